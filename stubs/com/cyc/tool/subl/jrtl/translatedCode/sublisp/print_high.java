// Cyc stand-in: prints SubL objects as CycL text.
package com.cyc.tool.subl.jrtl.translatedCode.sublisp;

import com.cyc.tool.subl.jrtl.nativeCode.type.core.SubLObject;
import com.cyc.tool.subl.jrtl.nativeCode.type.core.SubLObjectFactory;

public final class print_high {

	public static SubLObject prin1_to_string(SubLObject object) {
		return SubLObjectFactory.makeString(object.toString());
	}
}
