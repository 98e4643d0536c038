// Cyc stand-in: signals an error.
package com.cyc.tool.subl.jrtl.nativeCode.subLisp;

public final class Errors {

	public static void error(String message, Exception cause) {
		throw new RuntimeException(message, cause);
	}
}
