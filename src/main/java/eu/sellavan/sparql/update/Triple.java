/*
 * Holds one parsed subject, verb and object, and renders them as a Cyc formula with the verb
 * placed first.
 */
package eu.sellavan.sparql.update;

import eu.sellavan.sparql.exceptions.MalformedSparqlQueryException;
import eu.sellavan.sparql.exceptions.SparqlQueryTransformException;
import eu.sellavan.sparql.query.Value;

public final class Triple {

    private final Value subject;
    private final Value object;
    private final Value verb;

    public Triple(Value subject, Value verb, Value object) {
        this.subject = subject;
        this.verb = verb;
        this.object = object;
    }

    public Value getSubject() {
        return subject;
    }

    public Value getObject() {
        return object;
    }

    public Value getVerb() {
        return verb;
    }

    /**
     * The verb comes first, followed by the subject and then the object. For example, subject a,
     * verb b and object c give "(b a c)", each rendered through toCycQuery.
     */
    public String toCycFormula() throws MalformedSparqlQueryException, SparqlQueryTransformException {
        return "(" + verb.toCycQuery() + " " + subject.toCycQuery() + " " + object.toCycQuery() + ")";
    }

}
