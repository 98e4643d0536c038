// Cyc stand-in: NIL, the empty list and false.
package com.cyc.tool.subl.jrtl.nativeCode.type.symbol;

import com.cyc.tool.subl.jrtl.nativeCode.type.core.SubLObject;

public final class SubLNil extends SubLSymbol {

	public static final SubLNil NIL = new SubLNil();

	private SubLNil() {
		super("NIL");
	}

	@Override
	public SubLObject first() {
		return NIL;
	}

	@Override
	public SubLObject rest() {
		return NIL;
	}
}
