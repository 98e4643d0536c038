// Cyc stand-in: a SubL number, kept as written.
package com.cyc.tool.subl.jrtl.nativeCode.type.core;

import java.math.BigDecimal;

public final class SubLNumber extends SubLObject {

	private final BigDecimal value;

	public SubLNumber(String value) {
		this.value = new BigDecimal(value);
	}

	@Override
	public SubLNumber toInteger() {
		return this;
	}

	public int intValue() {
		return value.intValueExact();
	}

	/**
	 * Here 1.0 and 1.00 are unequal, while Lisp reads both as the same float.
	 */
	@Override
	public boolean equals(Object other) {
		return other instanceof SubLNumber && value.equals(((SubLNumber) other).value);
	}

	@Override
	public int hashCode() {
		return value.hashCode();
	}

	@Override
	public String toString() {
		return value.toString();
	}
}
