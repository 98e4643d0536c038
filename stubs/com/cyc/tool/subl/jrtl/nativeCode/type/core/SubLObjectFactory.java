// Cyc stand-in: makes strings and processes.
package com.cyc.tool.subl.jrtl.nativeCode.type.core;

public final class SubLObjectFactory {

	public static SubLObject makeString(String value) {
		return new SubLString(value);
	}

	public static void makeProcess(SubLObject name, Runnable task) {
		new Thread(task, name.getString()).start();
	}
}
