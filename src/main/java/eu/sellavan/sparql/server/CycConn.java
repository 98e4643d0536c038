/*
 * Declares the three operations the SPARQL server needs from a Cyc knowledge base: run a query and
 * get back variable bindings, assert a sentence, and retract one. Each operation names the
 * microtheory it works in. CycConnApi and CycConnJava both implement it, so the HTTP handlers work
 * with either one.
 */
package eu.sellavan.sparql.server;

import eu.sellavan.sparql.query.VariableBinding;

public interface CycConn {
	
	/**
	 * Sends a Cyc Query to the Cyc Knowledge Base
	 * @param cycQuery the query
	 * @param microTheory the microtheory where the assertions will be searched
	 * @return the result of the query
	 */
	public VariableBinding askCyc(String cycQuery, String microTheory);

	/**
	 * Insert an assertion in the Cyc Knowledge Base
	 * @param assertion the assertion to insert
	 * @param microTheory the microtheory where the assertion will be inserted
	 * @return TRUE if it was correctly inserted, FALSE in other case
	 */
	public boolean tellCyc(String assertion, String microTheory);
	
	/**
	 * Retract an assertion in the Cyc Knowledge Base
	 * @param assertion the assertion to retract
	 * @param microTheory the microtheory where the assertion will be retracted
	 * @return TRUE if it was correctly retracted, FALSE in other case
	 */
	public boolean retractCyc(String assertion, String microTheory);
}
