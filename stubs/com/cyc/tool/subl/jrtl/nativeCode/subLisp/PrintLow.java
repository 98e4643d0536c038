// Cyc stand-in: FORMAT, where ~% is a newline.
package com.cyc.tool.subl.jrtl.nativeCode.subLisp;

import com.cyc.tool.subl.jrtl.nativeCode.type.core.SubLObject;

import java.io.PrintStream;

public final class PrintLow {

	/**
	 * Other directives print literally, unlike FORMAT.
	 */
	public static void format(PrintStream stream, SubLObject control) {
		stream.print(control.getString().replace("~%", System.lineSeparator()));
		stream.flush();
	}
}
