/*
 * Checked SparqlException subtype, built from a message alone or from a message plus the exception
 * that caused it.
 */
package eu.sellavan.sparql.exceptions;

public class MalformedSparqlQueryException extends SparqlException {

    private static final long serialVersionUID = 1L;

    public MalformedSparqlQueryException(String msg) {
        super(msg);
    }
    
    public MalformedSparqlQueryException(String msg, Exception cause) {
        super(msg, cause);
    }
}
