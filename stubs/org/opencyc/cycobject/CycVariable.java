// OpenCyc API client stand-in: a variable; its name has no "?".
package org.opencyc.cycobject;

public class CycVariable {

	public final String name;

	public CycVariable(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return "?" + name;
	}
}
