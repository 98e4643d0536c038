/*
 * SparqlException subtype that carries only a message and has no cause constructor.
 */
package eu.sellavan.sparql.exceptions;

public class SparqlQueryRefusedException extends SparqlException {

    private static final long serialVersionUID = 1L;

    public SparqlQueryRefusedException(String message) {
        super(message);
    }
}
