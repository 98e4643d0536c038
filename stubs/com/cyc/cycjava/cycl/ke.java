// Cyc stand-in: the KB, the formulas of each microtheory in memory, and the functions that change it.
package com.cyc.cycjava.cycl;

import com.cyc.tool.subl.jrtl.nativeCode.subLisp.CommonSymbols;
import com.cyc.tool.subl.jrtl.nativeCode.type.core.SubLList;
import com.cyc.tool.subl.jrtl.nativeCode.type.core.SubLObject;
import com.cyc.tool.subl.jrtl.nativeCode.type.core.SubLObjectFactory;
import com.cyc.tool.subl.jrtl.nativeCode.type.symbol.SubLNil;
import com.cyc.tool.subl.util.SubLFile;
import com.cyc.tool.subl.util.SubLFiles;
import com.cyc.tool.subl.util.SubLTrampolineFile;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ke extends SubLTrampolineFile {

	/**
	 * The formulas of each microtheory; lock it to read or change them.
	 */
	public static final Map<SubLObject, Set<SubLObject>> KB = new HashMap<>();

	/**
	 * The strength and direction arguments are ignored here, and the sentence is stored as given,
	 * split only at a top-level and, whereas Cyc keeps strength and direction on the new
	 * assertion.
	 */
	public static SubLObject ke_assert_now(SubLObject sentence, SubLObject mt, SubLObject strength, SubLObject direction) {
		List<SubLObject> formulas = conjuncts(sentence);
		synchronized (KB) {
			KB.computeIfAbsent(mt, key -> new LinkedHashSet<>()).addAll(formulas);
		}
		return CommonSymbols.T;
	}

	public static SubLObject ke_unassert_now(SubLObject gaf, SubLObject mt) {
		synchronized (KB) {
			return KB.containsKey(mt) && KB.get(mt).remove(gaf) ? CommonSymbols.T : SubLNil.NIL;
		}
	}

	/**
	 * The conjuncts of an (#$and ...), or the sentence alone.
	 */
	public static List<SubLObject> conjuncts(SubLObject sentence) {
		if (sentence.first() == constants_high.find_constant(SubLObjectFactory.makeString("and"))) {
			return SubLList.items(sentence.rest());
		}
		return Collections.singletonList(sentence);
	}

	@Override
	public void declareFunctions() {
		SubLFiles.declareFunction(me, "ke_assert_now", "KE-ASSERT-NOW", 2, 2, false);
		SubLFiles.declareFunction(me, "ke_unassert_now", "KE-UNASSERT-NOW", 2, 0, false);
	}

	public static final SubLFile me = new ke();
}
