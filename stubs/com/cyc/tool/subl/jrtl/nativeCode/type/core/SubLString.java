// Cyc stand-in: a SubL string.
package com.cyc.tool.subl.jrtl.nativeCode.type.core;

final class SubLString extends SubLObject {

	private final String value;

	SubLString(String value) {
		this.value = value;
	}

	@Override
	public boolean isString() {
		return true;
	}

	@Override
	public String getString() {
		return value;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof SubLString && value.equals(((SubLString) other).value);
	}

	@Override
	public int hashCode() {
		return value.hashCode();
	}

	@Override
	public String toString() {
		return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
