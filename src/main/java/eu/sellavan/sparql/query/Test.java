/*
 * Command-line check of SELECT parsing against a Cyc host. main takes an optional host and port,
 * installs a CycConnApi built from them as SparqlHTTPServer's static connection, then parses each
 * SELECT_TESTS string into a SparqlQuery. A string that isSelect rejects is reported as a failure;
 * otherwise its Cyc query is printed. INSERT_TESTS and DELETE_TESTS hold sample updates on a named
 * graph.
 */
package eu.sellavan.sparql.query;

import eu.sellavan.sparql.server.CycConnApi;
import eu.sellavan.sparql.server.SparqlHTTPServer;

public class Test {

	/**
	 * Each string writes the object a different way: a plain string, typed literals with a
	 * prefixed, bracketed or bare datatype IRI, and unquoted numbers.
	 */
	public static final String SELECT_TESTS [] = { 
		"PREFIX cyc: <http://opencyc.org/> SELECT ?name where { ?name cyc:genls cyc:Dog }",
		"PREFIX cyc: <http://opencyc.org/> SELECT ?name where { ?name cyc:nameString \"New York\" }",
		"PREFIX cyc: <http://opencyc.org/> SELECT ?name where { ?name cyc:termStrings \"New York\"^^http://www.w3.org/2001/XMLSchema#string }",
		"PREFIX cyc: <http://opencyc.org/> PREFIX xsd: <http://www.w3.org/2001/XMLSchema#> SELECT ?name where { ?name cyc:greaterThan \"5\"^^xsd:integer }",
		"PREFIX cyc: <http://opencyc.org/> SELECT ?name where { ?name cyc:greaterThan \"-5.0\"^^<http://www.w3.org/2001/XMLSchema#decimal> }",
		"PREFIX cyc: <http://opencyc.org/> PREFIX xsd: <http://www.w3.org/2001/XMLSchema#> SELECT ?name where { ?name cyc:greaterThan 5 }",
		"PREFIX cyc: <http://opencyc.org/> SELECT ?name where { ?name cyc:greaterThan -5.0 }" };

	public static final String INSERT_TESTS [] = { 
		"PREFIX cyc: <http://www.cycfoundation.org/concepts/> INSERT DATA INTO cyc:CyclistsMt { cyc:Halvorsen cyc:isa cyc:ArtificialIntelligenceResearcher }",
		"PREFIX cyc: <http://www.cycfoundation.org/concepts/> INSERT DATA INTO cyc:CyclistsMt { " +
					"cyc:Okafor cyc:likesAsFriend cyc:DanaPrice ;" +
					"               cyc:likesAsFriend cyc:SamReyes   ." +
					"  cyc:DanaPrice cyc:likesAsFriend cyc:Okafor ." +
					"  cyc:SamReyes   cyc:likesAsFriend cyc:Okafor " + 
					"}"
	};

	public static final String DELETE_TESTS [] = { 
		"PREFIX cyc: <http://www.cycfoundation.org/concepts/> DELETE DATA FROM cyc:CyclistsMt { cyc:Halvorsen cyc:isa cyc:ArtificialIntelligenceResearcher }",
		"PREFIX cyc: <http://www.cycfoundation.org/concepts/> DELETE DATA FROM cyc:CyclistsMt { " +
					"cyc:Okafor cyc:likesAsFriend cyc:DanaPrice ;" +
					"               cyc:likesAsFriend cyc:SamReyes   ." +
					"  cyc:DanaPrice cyc:likesAsFriend cyc:Okafor ." +
					"  cyc:SamReyes   cyc:likesAsFriend cyc:Okafor " + 
					"}"
	};
	
    /**
     * Main method for testing.
     */
    public static void main(String[] args) throws Exception {
    	String hostName = args.length>0 ? args[0] : "kb-host.example";
    	// A non-numeric second argument makes Integer.parseInt throw NumberFormatException, which
    	// propagates out of main.
    	int hostPort = args.length>1 ? Integer.parseInt(args[1]) : 3660;
    	System.out.println("Using " + hostName + ":" + hostPort);
        SparqlHTTPServer.setCycConn(new CycConnApi(hostName, hostPort));

    	System.out.println("Testing SELECT / INSERT / DELETE queries:");
        for (String qStr : SELECT_TESTS) {
        	SparqlQuery q = new SparqlQuery(qStr);
        	if (!q.isSelect()) {
            	System.out.println("Failed to correctly parse " + qStr + " as a SELECT statement.");
        	} else {
        		System.out.println(q.toCycQuery());
        	}
        }
    	System.out.println("All done");
    	// Exiting explicitly stops the JVM even if other threads are still running.
    	System.exit(0);
    	
    }
}
