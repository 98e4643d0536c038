/*
 * Pairs the name of one result variable with its Value. SparqlQueryHandler reads both parts to
 * write one binding element of the results XML.
 */
package eu.sellavan.sparql.query;

/**
 * A variable name and the value bound to it.
 */
public class Binding {

    private final String name;
    private final Value value;

    public Binding(String name, Value value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Value getValue() {
        return value;
    }
}
