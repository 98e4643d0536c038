// OpenCyc API client stand-in: a constant of the KB.
package org.opencyc.cycobject;

public class CycConstant {

	private final String name;

	public CycConstant(String name) {
		this.name = name;
	}

	public String cyclify() {
		return "#$" + name;
	}

	@Override
	public String toString() {
		return cyclify();
	}
}
