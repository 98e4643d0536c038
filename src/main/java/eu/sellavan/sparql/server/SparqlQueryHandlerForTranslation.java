/*
 * Handles a query by returning its translation instead of running it. The CycL formula and the
 * microtheory are returned as one result row of literal bindings, and the knowledge base is never
 * touched.
 */
package eu.sellavan.sparql.server;

import eu.sellavan.sparql.exceptions.MalformedSparqlQueryException;
import eu.sellavan.sparql.exceptions.SparqlException;
import eu.sellavan.sparql.query.Binding;
import eu.sellavan.sparql.query.BindingSet;
import eu.sellavan.sparql.query.SparqlQuery;
import eu.sellavan.sparql.query.Value;
import eu.sellavan.sparql.query.VariableBinding;

class SparqlQueryHandlerForTranslation extends SparqlQueryHandler{

	public SparqlQueryHandlerForTranslation(CycConn conn) {
		super(conn);
	}

	@Override
	SparqlQuery getSparqlQueryFromQueryString(String queryString) throws MalformedSparqlQueryException {
		return new SparqlQuery(queryString);
	}

	/**
	 * The connection is ignored; the single row binds "query" to the CycL text and "mt" to the
	 * microtheory name.
	 */
	@Override
	VariableBinding askQuery(CycConn conn, String cycQuery, String microTheory) {
		
		VariableBinding result = new VariableBinding();
		BindingSet bindings = new BindingSet();
		
		Binding queryBinding = new Binding("query", new Value(Value.Type.LITERAL, cycQuery));
		Binding mtBinding = new Binding("mt", new Value(Value.Type.LITERAL, microTheory));
		
		bindings.addBinding(queryBinding);
		bindings.addBinding(mtBinding);

		result.addBindingSet(bindings);
		
		return result;
	}

	@Override
	VariableBinding updateQuery(CycConn conn, SparqlQuery query, String microTheory) throws SparqlException {
		// Updates are translated the same way, so nothing is asserted or retracted; the caller
		// gets back the formula that would have been sent.
		return askQuery(conn, query.toCycFormula(), microTheory);
	}
}
