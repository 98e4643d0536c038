package eu.sellavan.sparql.update;

import eu.sellavan.sparql.exceptions.MalformedSparqlQueryException;
import eu.sellavan.sparql.exceptions.SparqlQueryTransformException;
import eu.sellavan.sparql.query.AbstractQuery;
import eu.sellavan.sparql.query.Lexer;
import eu.sellavan.sparql.query.PrefixMap;
import eu.sellavan.sparql.query.Value;

import java.util.ArrayList;
import java.util.List;

/**
 * Parse an "insert data" or "delete data" query.
 */

public abstract class AbstractUpdateQuery extends AbstractQuery {

    protected final List<Triple> triples;

    protected AbstractUpdateQuery() {
        triples = new ArrayList<>();
    }

    /**
     * Expects "INSERT|DELETE DATA INTO|FROM <graph> { s p o . s p o ; p o . }". Stops with the
     * lexer on the closing brace.
     */
    protected void parseQuery(Lexer lx, PrefixMap prefix) throws MalformedSparqlQueryException {

        lx.next(); // consume INSERT or DELETE

        lx.matchAndConsume("DATA");

        lx.matchAndConsume(getNamedGraphQualifier());
        namedGraph = lx.consumeURI(prefix);

        lx.matchTokenType(Lexer.TokenType.LEFT_CURLY_BRACKET);
        lx.next(); // start of triples

        boolean done = false;
        Value lastSubject = null;

        while (!done) {
            // read first value
            Value first = new Value(lx, prefix);

            // read second value; it may be followed by a third value, a dot or a semicolon
            Value second = new Value(lx, prefix);

            // Two terms followed by "." or ";" form a predicate-object pair that reuses the
            // subject of the last full triple.
            if (Lexer.TokenType.DOT.equals(lx.getTokenType()) || Lexer.TokenType.SEMICOLON.equals(lx.getTokenType())) {
                // read a - b, reusing the previous subject
                if (lastSubject == null) {
                    throw new MalformedSparqlQueryException("Expected triple, but only got two terms.");
                }
                triples.add(new Triple(lastSubject, first, second));
            } else {

                // read a - b - c

                // read third element
                Value third = new Value(lx, prefix);

                triples.add(new Triple(first, second, third));

                // Remembered so that a following ";" pair can reuse this subject.
                lastSubject = first;
            }

            if (Lexer.TokenType.DOT.equals(lx.getTokenType())) {
                // A dot ends the subject's scope, so a two-term pair after it is rejected.
                lastSubject = null;
                lx.next(); // continue
            } else if (Lexer.TokenType.SEMICOLON.equals(lx.getTokenType())) {
                lx.next(); // continue
            } else if (Lexer.TokenType.RIGHT_CURLY_BRACKET.equals(lx.getTokenType())) {
                done = true;

            } else {
                lx.unexpectedToken(lx.getTokenType());
            }
        }

        // At least one triple is required.
        if (triples.isEmpty()) {
            throw new MalformedSparqlQueryException("Empty triples specification");
        }
    }

    /**
     * Return the specific keyword used in the update query,
     * e.g. "FROM" in "DELETE DATA FROM"
     * 
     * Overwritten in each implementing class
     * 
     * @return the keyword preceding the named graph
     */
    protected abstract String getNamedGraphQualifier();

    public List<Triple> getTriples() {
        // Returns the internal list itself, so changes by callers affect this query.
        return triples;
    }

    @Override
    public String toCycFormula() throws SparqlQueryTransformException, MalformedSparqlQueryException {
        StringBuilder sb = new StringBuilder();
        // Two triples give "(#$and (p1 s1 o1) (p2 s2 o2))".
        sb.append("(#$and");
        for (Triple triple : triples) {
            sb.append(" ").append(triple.toCycFormula());
        }
        sb.append(")");
        return sb.toString();
    }
}
