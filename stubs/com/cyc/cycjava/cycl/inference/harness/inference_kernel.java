// Cyc stand-in for inference: NEW-CYC-QUERY matches a literal, or an (#$and ...) of literals, against
// the formulas of the KB; no rules, no reasoning.
package com.cyc.cycjava.cycl.inference.harness;

import com.cyc.cycjava.cycl.constants_high;
import com.cyc.cycjava.cycl.ke;
import com.cyc.tool.subl.jrtl.nativeCode.type.core.SubLList;
import com.cyc.tool.subl.jrtl.nativeCode.type.core.SubLObject;
import com.cyc.tool.subl.jrtl.nativeCode.type.core.SubLObjectFactory;
import com.cyc.tool.subl.jrtl.nativeCode.type.symbol.SubLNil;
import com.cyc.tool.subl.util.SubLFile;
import com.cyc.tool.subl.util.SubLFiles;
import com.cyc.tool.subl.util.SubLTrampolineFile;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class inference_kernel extends SubLTrampolineFile {

	/**
	 * @return a binding list ((?VAR . value) ...) per match, NIL for none
	 */
	public static SubLObject new_cyc_query(SubLObject sentence, SubLObject mt, SubLObject properties) {
		// Only formulas asserted in mt itself are searched, or those of every microtheory for
		// #$EverythingPSC; Cyc would also search the microtheories mt inherits from through
		// genlMt. The properties argument is ignored, whereas Cyc reads query properties such as
		// answer or time limits.
		boolean everywhere = mt == constants_high.find_constant(SubLObjectFactory.makeString("EverythingPSC"));
		List<SubLObject> formulas = new ArrayList<>();
		synchronized (ke.KB) {
			for (Map.Entry<SubLObject, Set<SubLObject>> entry : ke.KB.entrySet()) {
				if (everywhere || entry.getKey() == mt) {
					formulas.addAll(entry.getValue());
				}
			}
		}
		Set<SubLObject> answers = new LinkedHashSet<>();
		solve(ke.conjuncts(sentence), new LinkedHashMap<SubLObject, SubLObject>(), formulas, answers);
		return SubLList.list(new ArrayList<>(answers), SubLNil.NIL);
	}

	private static void solve(List<SubLObject> literals, Map<SubLObject, SubLObject> bindings, List<SubLObject> formulas,
			Set<SubLObject> answers) {
		if (literals.isEmpty()) {
			List<SubLObject> pairs = new ArrayList<>();
			for (Map.Entry<SubLObject, SubLObject> binding : bindings.entrySet()) {
				pairs.add(new SubLList(binding.getKey(), binding.getValue()));
			}
			answers.add(SubLList.list(pairs, SubLNil.NIL));
			return;
		}
		for (SubLObject formula : formulas) {
			Map<SubLObject, SubLObject> extended = new LinkedHashMap<>(bindings);
			if (match(literals.get(0), formula, extended)) {
				solve(literals.subList(1, literals.size()), extended, formulas, answers);
			}
		}
	}

	private static boolean match(SubLObject pattern, SubLObject formula, Map<SubLObject, SubLObject> bindings) {
		if (pattern.isSymbol() && pattern.toString().startsWith("?")) {
			SubLObject bound = bindings.putIfAbsent(pattern, formula);
			return bound == null || bound.equals(formula);
		}
		if (pattern instanceof SubLList && formula instanceof SubLList) {
			return match(pattern.first(), formula.first(), bindings) && match(pattern.rest(), formula.rest(), bindings);
		}
		return pattern.equals(formula);
	}

	@Override
	public void declareFunctions() {
		SubLFiles.declareFunction(me, "new_cyc_query", "NEW-CYC-QUERY", 2, 1, false);
	}

	public static final SubLFile me = new inference_kernel();
}
