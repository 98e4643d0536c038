package eu.sellavan.sparql.exceptions;

/**
 * Checked base of these SPARQL exceptions; callers must catch or declare it.
 */
public class SparqlException extends Exception {

    private static final long serialVersionUID = 1L;

    public SparqlException(String cause) {
        super(cause);
    }
    
    /**
     * Passes the exception on as the cause, so the original stack is kept.
     */
    public SparqlException(String cause, Exception fnf) {
        super(cause, fnf);
    }
}
