// Cyc stand-in: the standard output stream.
package com.cyc.tool.subl.jrtl.nativeCode.subLisp;

import java.io.PrintStream;

public final class StreamsLow {

	public static final StreamsLow $standard_output$ = new StreamsLow();

	public PrintStream toOutputTextStream() {
		return System.out;
	}
}
