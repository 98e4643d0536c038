// Cyc stand-in: finds constants; it knows every name.
package com.cyc.cycjava.cycl;

import com.cyc.tool.subl.jrtl.nativeCode.type.core.SubLObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class constants_high {

	private static final Map<String, SubLObject> CONSTANTS = new ConcurrentHashMap<>();

	public static SubLObject find_constant(SubLObject name) {
		// Unknown names create a new constant here, whereas Cyc's find_constant returns NIL.
		return CONSTANTS.computeIfAbsent(name.getString(), constant_handles.$constant_native::new);
	}
}
