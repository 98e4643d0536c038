/*
 * Holds the result rows of an answer in the order they are added. SparqlQueryHandler writes one
 * result element per BindingSet, so an empty list gives an empty results element.
 */
package eu.sellavan.sparql.query;

import java.util.ArrayList;
import java.util.List;

/**
 * The results of a query, one BindingSet each.
 */
public class VariableBinding {

    private final List<BindingSet> bindingSets = new ArrayList<>();

    public void addBindingSet(BindingSet bindingSet) {
        bindingSets.add(bindingSet);
    }

    public List<BindingSet> getBindingSets() {
        return bindingSets;
    }
}
