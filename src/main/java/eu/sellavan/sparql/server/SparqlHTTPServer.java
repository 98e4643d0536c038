/*
 * Holds state shared by the HTTP server and its handlers: the single static CycConn used for every
 * request, and the two URL paths that the query and translation endpoints are mounted on.
 */
package eu.sellavan.sparql.server;

public class SparqlHTTPServer {

	static CycConn connection;
	static final String URL_CONTEXT = "/sparql";
	static final String URL_CONTEXT_FOR_TRANSLATION = "/sparql-translate";
	
	public static CycConn getCycConn(){
		return connection;
	}

	public static void setCycConn(CycConn conn){
		connection = conn;
	}
}
