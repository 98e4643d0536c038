// OpenCyc API client stand-in: a microtheory, as CycL text.
package org.opencyc.cycobject;

public class ELMt {

	private final String cycl;

	public ELMt(String cycl) {
		this.cycl = cycl;
	}

	@Override
	public String toString() {
		return cycl;
	}
}
