// Cyc stand-in: a cons, the cell of a SubL list.
package com.cyc.tool.subl.jrtl.nativeCode.type.core;

import com.cyc.tool.subl.jrtl.nativeCode.type.symbol.SubLNil;

import java.util.ArrayList;
import java.util.List;

public final class SubLList extends SubLObject {

	/**
	 * These fields are final here, while a Lisp cons can be changed in place by RPLACA and RPLACD.
	 */
	private final SubLObject car;
	private final SubLObject cdr;

	public SubLList(SubLObject car, SubLObject cdr) {
		this.car = car;
		this.cdr = cdr;
	}

	/**
	 * The list of these items that ends in tail, NIL for a proper list.
	 */
	public static SubLObject list(List<SubLObject> items, SubLObject tail) {
		for (int i = items.size() - 1; i >= 0; i--) {
			tail = new SubLList(items.get(i), tail);
		}
		return tail;
	}

	public static List<SubLObject> items(SubLObject list) {
		List<SubLObject> items = new ArrayList<>();
		for (; list != SubLNil.NIL; list = list.rest()) {
			items.add(list.first());
		}
		return items;
	}

	@Override
	public SubLObject first() {
		return car;
	}

	@Override
	public SubLObject rest() {
		return cdr;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof SubLList && car.equals(((SubLList) other).car) && cdr.equals(((SubLList) other).cdr);
	}

	@Override
	public int hashCode() {
		return 31 * car.hashCode() + cdr.hashCode();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("(").append(car);
		SubLObject tail = cdr;
		for (; tail instanceof SubLList; tail = tail.rest()) {
			sb.append(' ').append(tail.first());
		}
		return (tail == SubLNil.NIL ? sb : sb.append(" . ").append(tail)).append(')').toString();
	}
}
