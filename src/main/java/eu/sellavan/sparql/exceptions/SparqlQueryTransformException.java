/*
 * Message-only SparqlException subtype; AbstractQuery.toCycMicroTheory declares it as a possible
 * failure.
 */
package eu.sellavan.sparql.exceptions;

public class SparqlQueryTransformException extends SparqlException {

    private static final long serialVersionUID = -1755020246909972161L;

    public SparqlQueryTransformException(String message) {
        super(message);
    }
}
