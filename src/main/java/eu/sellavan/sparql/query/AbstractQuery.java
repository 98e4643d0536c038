/*
 * Base Query that holds an optional named graph, whose Cyc form becomes the microtheory.
 */
package eu.sellavan.sparql.query;

import eu.sellavan.sparql.exceptions.SparqlQueryTransformException;

public abstract class AbstractQuery implements Query {

    protected Value namedGraph;
 
    public String toCycMicroTheory() throws SparqlQueryTransformException {
        if (this.namedGraph != null) {
            return this.namedGraph.toCycQuery();
        } else {
            // With no named graph, callers receive null.
            return null;
        }
    }
}
