package eu.sellavan.sparql.query;

import eu.sellavan.sparql.exceptions.MalformedSparqlQueryException;
import eu.sellavan.sparql.exceptions.SparqlQueryTransformException;

/**
 * Both methods throw checked exceptions, and only toCycFormula may also throw
 * MalformedSparqlQueryException.
 */
public interface Query {

    /**
     * return the equivalent Cyc formula to be asserted into a particular
     * microtheory.
     */
    public String toCycFormula() throws SparqlQueryTransformException, MalformedSparqlQueryException;

    /**
     * return the Cyc microtheory representing the graph present in the SPARQL update.
     */
    public String toCycMicroTheory() throws SparqlQueryTransformException;
}
