// OpenCyc API client stand-in: a CycL list, dotted or not.
package org.opencyc.cycobject;

import com.cyc.cycjava.cycl.constant_handles;
import com.cyc.tool.subl.jrtl.nativeCode.type.core.SubLList;
import com.cyc.tool.subl.jrtl.nativeCode.type.core.SubLObject;
import com.cyc.tool.subl.jrtl.nativeCode.type.core.SubLObjectFactory;
import com.cyc.tool.subl.jrtl.nativeCode.type.symbol.SubLNil;

import java.util.ArrayList;

public class CycList extends ArrayList<Object> {

	private static final long serialVersionUID = 1L;

	private Object dottedElement;

	/**
	 * Lists, constants, ?VARIABLES and strings as the API gives them; numbers and symbols as read.
	 */
	public static Object fromSubL(SubLObject object) {
		if (object == SubLNil.NIL || object instanceof SubLList) {
			CycList list = new CycList();
			for (; object instanceof SubLList; object = object.rest()) {
				list.add(fromSubL(object.first()));
			}
			list.dottedElement = object == SubLNil.NIL ? null : fromSubL(object);
			return list;
		}
		String text = object.toString();
		// The OpenCyc API gives Java numbers and CycSymbol objects here, while this stub hands
		// back the reader's SubLNumber and SubLSymbol.
		return object instanceof constant_handles.$constant_native ? new CycConstant(text.substring(2))
				: object.isString() ? object.getString()
				: object.isSymbol() && text.startsWith("?") ? new CycVariable(text.substring(1)) : object;
	}

	public Object first() {
		return get(0);
	}

	/**
	 * The value of a dotted pair, else the list after the first element.
	 */
	public Object rest() {
		if (size() == 1 && dottedElement != null) {
			return dottedElement;
		}
		CycList rest = new CycList();
		rest.addAll(subList(1, size()));
		rest.dottedElement = dottedElement;
		return rest;
	}

	public String stringApiValue() {
		return toString();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("(");
		for (Object element : this) {
			sb.append(sb.length() > 1 ? " " : "").append(cyclify(element));
		}
		return (dottedElement == null ? sb : sb.append(" . ").append(cyclify(dottedElement))).append(")").toString();
	}

	private static Object cyclify(Object element) {
		return element instanceof String ? SubLObjectFactory.makeString((String) element) : element;
	}
}
