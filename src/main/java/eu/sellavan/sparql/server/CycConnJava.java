/*
 * Runs queries, assertions and retractions directly against a Cyc image in the same JVM, by
 * calling its translated SubL functions instead of going over a socket. The microtheory name loses
 * any "#$" prefix and is looked up as a constant. The CycL text is parsed with the SubL reader,
 * and the result goes to the inference kernel or the KE assert and unassert functions. Query
 * results, which are SubL lists, are walked cell by cell into VariableBinding rows.
 */
package eu.sellavan.sparql.server;

import com.cyc.cycjava.cycl.constant_handles;
import com.cyc.cycjava.cycl.constants_high;
import com.cyc.cycjava.cycl.inference.harness.inference_kernel;
import com.cyc.cycjava.cycl.ke;
import com.cyc.tool.subl.jrtl.nativeCode.subLisp.CommonSymbols;
import com.cyc.tool.subl.jrtl.nativeCode.type.core.SubLList;
import com.cyc.tool.subl.jrtl.nativeCode.type.core.SubLObject;
import com.cyc.tool.subl.jrtl.nativeCode.type.core.SubLObjectFactory;
import com.cyc.tool.subl.jrtl.nativeCode.type.symbol.SubLNil;
import com.cyc.tool.subl.jrtl.translatedCode.sublisp.print_high;
import com.cyc.tool.subl.jrtl.translatedCode.sublisp.reader;

import eu.sellavan.sparql.query.Binding;
import eu.sellavan.sparql.query.BindingSet;
import eu.sellavan.sparql.query.Value;
import eu.sellavan.sparql.query.VariableBinding;

public class CycConnJava implements CycConn{

	private SubLObject executeCycQuery(String cycQuery, String _microTheory){
		// NIL as the parameter list means the query runs with the kernel's default inference
		// parameters.
		return executeCycQuery(cycQuery, _microTheory, SubLNil.NIL);
	}

	private SubLObject executeCycQuery(String cycQuery, String _microTheory, SubLObject parameters){
		
		// strip the CycL constant prefix before looking the constant up
		String microTheory = _microTheory;
		// For example, "#$BaseKB" becomes "BaseKB", because find_constant expects the bare
		// constant name.
		if (microTheory.startsWith("#$")){
			microTheory = _microTheory.substring(2);
		}
		
		final SubLObject sublMicroTheory = constants_high.find_constant(SubLObjectFactory.makeString(microTheory));
		final SubLObject sublCycQuery = reader.read_from_string(SubLObjectFactory.makeString(cycQuery),
				CommonSymbols.UNPROVIDED, CommonSymbols.UNPROVIDED, CommonSymbols.UNPROVIDED, CommonSymbols.UNPROVIDED,
				CommonSymbols.UNPROVIDED);
		return inference_kernel.new_cyc_query(sublCycQuery, sublMicroTheory, parameters);
	}
	
	
	private VariableBinding parseCycSelectResult(SubLObject result){

		VariableBinding vb = new VariableBinding();

		// SubL lists end at NIL, so both loops walk by rest() until they reach NIL. A NIL result,
		// meaning no answers, gives an empty VariableBinding.
		for (SubLObject rows = result; SubLNil.NIL != rows; rows = rows.rest()) {
			BindingSet bs = new BindingSet();
			for (SubLObject cells = rows.first(); SubLNil.NIL != cells; cells = cells.rest()) {
				final SubLObject cell = cells.first();
				String variableName = null;
				if (cell.first().isSymbol()){
					variableName = cell.first().toString();
					if (variableName != null && !variableName.isEmpty()){
						// SubL prints variables with a leading '?', so "?X" is bound under the
						// name "X".
						if (variableName.charAt(0) == '?'){
							variableName = variableName.substring(1);
						}
						Value value = null;
						if (cell.rest().isString()) {
							value = Value.getLiteral(cell.rest().getString());
						} else if (cell.rest() instanceof constant_handles.$constant_native) {
							SubLObject readable = print_high.prin1_to_string(cell.rest());
							value = Value.getUri(readable.getString());
						} else if (cell.rest() instanceof SubLList){
							SubLObject readable = print_high.prin1_to_string(cell.rest());
							value = Value.getUri(readable.getString());
						} else {
							// Values that are not a string, constant or list are skipped without
							// adding a binding.
							continue;
						}
						bs.addBinding(new Binding(variableName, value));
					}
				}
			}
			if (!bs.isEmpty()){
				vb.addBindingSet(bs);
			}
		}
		
		return vb;
	}
	
	@Override
	public VariableBinding askCyc(String cycQuery, String microTheory) {
		SubLObject cycResult =  executeCycQuery(cycQuery, microTheory);
		return parseCycSelectResult(cycResult);
	}

	@Override
	public boolean tellCyc(String cycQuery, String microTheory) {

		if (microTheory.startsWith("#$")){
			microTheory = microTheory.substring(2);
		}
		
		SubLObject sublMicroTheory = constants_high.find_constant(SubLObjectFactory.makeString(microTheory));
		SubLObject sublCycQuery = reader.read_from_string(SubLObjectFactory.makeString(cycQuery), CommonSymbols.UNPROVIDED,
				CommonSymbols.UNPROVIDED, CommonSymbols.UNPROVIDED, CommonSymbols.UNPROVIDED, CommonSymbols.UNPROVIDED);
		final SubLObject flag = ke.ke_assert_now(sublCycQuery, sublMicroTheory, CommonSymbols.UNPROVIDED,
				CommonSymbols.UNPROVIDED);
		// Success only when the KE function returns exactly T; any other return value counts as
		// failure.
		return CommonSymbols.T.eql(flag);
	}
	
	@Override
	public boolean retractCyc(String cycQuery, String microTheory) {

		if (microTheory.startsWith("#$")){
			microTheory = microTheory.substring(2);
		}
		
		SubLObject sublMicroTheory = constants_high.find_constant(SubLObjectFactory.makeString(microTheory));
		SubLObject sublCycQuery = reader.read_from_string(SubLObjectFactory.makeString(cycQuery), CommonSymbols.UNPROVIDED,
				CommonSymbols.UNPROVIDED, CommonSymbols.UNPROVIDED, CommonSymbols.UNPROVIDED, CommonSymbols.UNPROVIDED);
		final SubLObject flag = ke.ke_unassert_now(sublCycQuery, sublMicroTheory);
		return CommonSymbols.T.eql(flag);
	}	


}
