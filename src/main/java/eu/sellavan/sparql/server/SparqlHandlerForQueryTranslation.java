/*
 * Serves the translation endpoint: it reuses the query handler's request handling and only swaps
 * in a query handler that translates queries instead of running them.
 */
package eu.sellavan.sparql.server;

public class SparqlHandlerForQueryTranslation extends SparqlHandler{

	public SparqlHandlerForQueryTranslation(CycConn conn) {
		super(conn);
	}
	
	@Override
	SparqlQueryHandler getNewSparqlQueryHandler(CycConn conn){
		return new SparqlQueryHandlerForTranslation(conn);
	}

}
