/*
 * Collects the bindings of one result row in the order they are added. getBindings returns the
 * field itself, so the handler writes the bindings in that same order.
 */
package eu.sellavan.sparql.query;

import java.util.ArrayList;
import java.util.List;

/**
 * The bindings of one result.
 */
public class BindingSet {

    private final List<Binding> bindings = new ArrayList<>();

    public void addBinding(Binding binding) {
        bindings.add(binding);
    }

    public boolean isEmpty() {
        return bindings.isEmpty();
    }

    public List<Binding> getBindings() {
        return bindings;
    }
}
