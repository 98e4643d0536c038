// Cyc stand-in: reads CycL text: lists, dotted pairs, 'forms, #$Constants, symbols, strings, numbers.
package com.cyc.tool.subl.jrtl.translatedCode.sublisp;

import com.cyc.cycjava.cycl.constants_high;
import com.cyc.tool.subl.jrtl.nativeCode.type.core.SubLList;
import com.cyc.tool.subl.jrtl.nativeCode.type.core.SubLNumber;
import com.cyc.tool.subl.jrtl.nativeCode.type.core.SubLObject;
import com.cyc.tool.subl.jrtl.nativeCode.type.core.SubLObjectFactory;
import com.cyc.tool.subl.jrtl.nativeCode.type.symbol.SubLNil;
import com.cyc.tool.subl.jrtl.nativeCode.type.symbol.SubLSymbol;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class reader {

	public static final SubLSymbol QUOTE = SubLSymbol.intern("QUOTE");

	private final String text;
	private int pos = 0;

	private reader(String text) {
		this.text = text;
	}

	/**
	 * This reads one form from the whole string and ignores the EOF, start, end and whitespace
	 * arguments, and unlike READ-FROM-STRING it returns no end position.
	 */
	public static SubLObject read_from_string(SubLObject string, SubLObject eofErrorP, SubLObject eofValue,
			SubLObject start, SubLObject end, SubLObject preserveWhitespace) {
		return new reader(string.getString()).read();
	}

	private SubLObject read() {
		char c = skipWhitespace();
		if (c == '(') {
			pos++;
			List<SubLObject> items = new ArrayList<>();
			SubLObject tail = SubLNil.NIL;
			while (skipWhitespace() != ')') {
				if (text.startsWith(". ", pos)) {
					pos++;
					tail = read();
					skipWhitespace();
					break;
				}
				items.add(read());
			}
			skip(')');
			return SubLList.list(items, tail);
		}
		if (c == '\'') {
			pos++;
			return SubLList.list(Arrays.asList(QUOTE, read()), SubLNil.NIL);
		}
		if (c == '"') {
			StringBuilder sb = new StringBuilder();
			for (pos++; pos < text.length() && text.charAt(pos) != '"'; pos++) {
				pos += text.charAt(pos) == '\\' ? 1 : 0;
				sb.append(text.charAt(pos));
			}
			skip('"');
			return SubLObjectFactory.makeString(sb.toString());
		}
		int start = pos;
		while (pos < text.length() && !Character.isWhitespace(text.charAt(pos)) && "()\"'".indexOf(text.charAt(pos)) < 0) {
			pos++;
		}
		String token = text.substring(start, pos);
		if (token.isEmpty()) {
			throw new IllegalArgumentException("Unexpected " + c + " in " + text);
		} else if (token.startsWith("#$")) {
			return constants_high.find_constant(SubLObjectFactory.makeString(token.substring(2)));
		} else if (token.matches("[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?")) {
			return new SubLNumber(token);
		}
		// The token is upcased as it stands, so | and \ escapes in symbols are not handled, unlike
		// the Lisp reader.
		return SubLSymbol.intern(token.toUpperCase());
	}

	private char skipWhitespace() {
		while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
			pos++;
		}
		if (pos == text.length()) {
			throw new IllegalArgumentException("Unexpected end of " + text);
		}
		return text.charAt(pos);
	}

	private void skip(char expected) {
		if (pos == text.length() || text.charAt(pos++) != expected) {
			throw new IllegalArgumentException("Expected " + expected + " in " + text);
		}
	}
}
