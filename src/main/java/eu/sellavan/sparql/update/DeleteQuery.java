/*
 * Parses a DELETE DATA FROM update by supplying "FROM" as the keyword that the shared parser
 * expects before the graph URI.
 */
package eu.sellavan.sparql.update;

import eu.sellavan.sparql.exceptions.MalformedSparqlQueryException;
import eu.sellavan.sparql.query.Lexer;
import eu.sellavan.sparql.query.PrefixMap;

public class DeleteQuery extends AbstractUpdateQuery implements UpdateQuery {

    /**
     * Parsing runs in the constructor, so malformed input throws before any instance exists.
     */
    public DeleteQuery(Lexer lx, PrefixMap prefix) throws MalformedSparqlQueryException {
        super();
        parseQuery(lx, prefix);
    }
    @Override
    protected String getNamedGraphQualifier() {
        return "FROM";
    }
    
    
}
