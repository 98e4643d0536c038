// Cyc stand-in: the declared SubL functions.
package com.cyc.tool.subl.util;

import com.cyc.tool.subl.jrtl.nativeCode.type.core.SubLObject;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SubLFiles {

	/**
	 * The Java method of each SubL name; arguments not given are UNPROVIDED.
	 */
	public static final Map<String, Method> FUNCTIONS = new ConcurrentHashMap<>();

	/**
	 * The rest flag is ignored, and only a method taking required plus optional SubLObject
	 * parameters is looked up.
	 */
	public static void declareFunction(SubLFile me, String javaName, String sublName, int required, int optional, boolean rest) {
		Class<?>[] types = new Class<?>[required + optional];
		Arrays.fill(types, SubLObject.class);
		try {
			FUNCTIONS.put(sublName, me.getClass().getMethod(javaName, types));
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException("No method " + javaName + " for " + sublName, e);
		}
	}
}
