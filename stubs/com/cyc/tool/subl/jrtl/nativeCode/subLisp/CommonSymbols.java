// Cyc stand-in: common symbols.
package com.cyc.tool.subl.jrtl.nativeCode.subLisp;

import com.cyc.tool.subl.jrtl.nativeCode.type.symbol.SubLSymbol;

public final class CommonSymbols {

	public static final SubLSymbol T = SubLSymbol.intern("T");
	public static final SubLSymbol UNPROVIDED = SubLSymbol.intern(":UNPROVIDED");
}
