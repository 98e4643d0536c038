/*
 * Gives access to the triples parsed from an update query, as DeleteQuery and InsertQuery do.
 */
package eu.sellavan.sparql.update;

import java.util.List;

public interface UpdateQuery {
    
    public List<Triple> getTriples();
 
}
