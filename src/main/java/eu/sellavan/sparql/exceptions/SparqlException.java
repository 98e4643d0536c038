/*
 * Checked exception that the other SPARQL exceptions extend; it takes a message and, optionally, a
 * causing exception.
 */
package eu.sellavan.sparql.exceptions;

public class SparqlException extends Exception {

    private static final long serialVersionUID = 1L;

    public SparqlException(String message) {
        super(message);
    }
    
    public SparqlException(String message, Exception cause) {
        super(message, cause);
    }
}
