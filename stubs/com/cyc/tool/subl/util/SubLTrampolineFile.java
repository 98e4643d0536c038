// Cyc stand-in: the base of a SubL file written in Java.
package com.cyc.tool.subl.util;

import com.cyc.tool.subl.jrtl.nativeCode.type.core.SubLObject;
import com.cyc.tool.subl.jrtl.nativeCode.type.symbol.SubLNil;

public abstract class SubLTrampolineFile implements SubLFile {

	public static final SubLObject NIL = SubLNil.NIL;

	public void initializeVariables() {
	}

	public void runTopLevelForms() {
	}
}
