// Cyc stand-in: the base of SubL objects.
package com.cyc.tool.subl.jrtl.nativeCode.type.core;

public abstract class SubLObject {

	public SubLObject first() {
		throw wrongType("a list");
	}

	public SubLObject rest() {
		throw wrongType("a list");
	}

	public boolean isSymbol() {
		return false;
	}

	public boolean isString() {
		return false;
	}

	public String getString() {
		throw wrongType("a string");
	}

	public SubLNumber toInteger() {
		throw wrongType("an integer");
	}

	/**
	 * This compares contents, while Lisp eql compares conses and strings by identity.
	 */
	public boolean eql(SubLObject other) {
		return equals(other);
	}

	private RuntimeException wrongType(String what) {
		return new IllegalArgumentException(this + " is not " + what + ".");
	}
}
