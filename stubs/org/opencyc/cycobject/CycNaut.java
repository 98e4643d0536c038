// OpenCyc API client stand-in: a non-atomic term.
package org.opencyc.cycobject;

public class CycNaut {

	private final CycList formula;

	public CycNaut(CycList formula) {
		this.formula = formula;
	}

	public String cyclify() {
		return formula.toString();
	}
}
