// Cyc stand-in: a SubL symbol, one object per name; ?NAME is a variable.
package com.cyc.tool.subl.jrtl.nativeCode.type.symbol;

import com.cyc.tool.subl.jrtl.nativeCode.type.core.SubLObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SubLSymbol extends SubLObject {

	private static final Map<String, SubLSymbol> SYMBOLS = new ConcurrentHashMap<>();

	private final String name;

	SubLSymbol(String name) {
		this.name = name;
	}

	/**
	 * There are no packages here, so a keyword is just a name that begins with a colon.
	 */
	public static SubLSymbol intern(String name) {
		return "NIL".equals(name) ? SubLNil.NIL : SYMBOLS.computeIfAbsent(name, SubLSymbol::new);
	}

	@Override
	public boolean isSymbol() {
		return true;
	}

	@Override
	public String toString() {
		return name;
	}
}
