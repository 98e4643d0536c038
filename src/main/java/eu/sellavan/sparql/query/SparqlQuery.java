/*
 * Parses a whole query in its constructor and then translates it to CycL. PREFIX lines fill a
 * PrefixMap. The first keyword then picks SELECT, whose triple patterns are kept here, or an
 * InsertQuery or DeleteQuery that reads its own block. Every form must end with "}" and nothing
 * after it. toCycFormula then gives the WHERE conjunction or the update's formula, and
 * getVariableName maps the variable names Cyc returns back to the query's spelling.
 */
package eu.sellavan.sparql.query;

import eu.sellavan.sparql.exceptions.MalformedSparqlQueryException;
import eu.sellavan.sparql.exceptions.SparqlQueryTransformException;
import eu.sellavan.sparql.update.AbstractUpdateQuery;
import eu.sellavan.sparql.update.DeleteQuery;
import eu.sellavan.sparql.update.InsertQuery;
import eu.sellavan.sparql.update.Triple;

import java.util.ArrayList;
import java.util.List;

/**
 * A SPARQL query: its PREFIX declarations, then a SELECT, an INSERT DATA or a DELETE DATA.
 */
public class SparqlQuery extends AbstractQuery {

    private final PrefixMap prefix = new PrefixMap();
    /**
     * Filled only for a SELECT, in the order of the WHERE block; getVariableName searches it as
     * well.
     */
    private final List<Triple> patterns = new ArrayList<>();
    /**
     * Stays null for a SELECT, which is how isSelect tells the forms apart.
     */
    private AbstractUpdateQuery update;

    public SparqlQuery(String queryString) throws MalformedSparqlQueryException {
        Lexer lx = new Lexer(queryString);
        while (lx.isKeyword("PREFIX")) {
            lx.next();
            String name = lx.getToken();
            // A prefix name must be a single WORD ending in a colon, such as "cyc:". The colon is
            // dropped before the name is stored.
            if (lx.getTokenType() != Lexer.TokenType.WORD || !name.endsWith(":")) {
                throw new MalformedSparqlQueryException("Expected a prefix name such as 'cyc:' but got " + lx.describe());
            }
            lx.next();
            lx.matchTokenType(Lexer.TokenType.IRI);
            prefix.addPrefix(name.substring(0, name.length() - 1), lx.getToken());
            lx.next();
        }
        if (lx.isKeyword("SELECT")) {
            parseSelect(lx);
        } else if (lx.isKeyword("INSERT")) {
            update = new InsertQuery(lx, prefix);
            // The update's named graph is copied into this query's own field.
            namedGraph = update.namedGraph;
        } else if (lx.isKeyword("DELETE")) {
            update = new DeleteQuery(lx, prefix);
            namedGraph = update.namedGraph;
        } else {
            throw new MalformedSparqlQueryException("Expected SELECT, INSERT DATA or DELETE DATA but got " + lx.describe());
        }
        // Both parseSelect and the update readers stop on the closing brace without consuming it,
        // so it is checked and consumed here once. The END check that follows rejects any text
        // after it.
        lx.matchTokenType(Lexer.TokenType.RIGHT_CURLY_BRACKET);
        lx.next();
        lx.matchTokenType(Lexer.TokenType.END);
    }

    /**
     * Reads "SELECT ?a ?b WHERE { s p o . s p o }" up to the closing brace.
     */
    private void parseSelect(Lexer lx) throws MalformedSparqlQueryException {
        lx.next();
        // Without variables the projection must be "*". Listed variables are read and discarded;
        // nothing here keeps the projection.
        if (lx.getTokenType() != Lexer.TokenType.VARIABLE) {
            lx.matchAndConsume("*");
        }
        while (lx.getTokenType() == Lexer.TokenType.VARIABLE) {
            lx.next();
        }
        lx.matchAndConsume("WHERE");
        lx.matchTokenType(Lexer.TokenType.LEFT_CURLY_BRACKET);
        lx.next();
        // Each pass reads three terms. A dot followed by "}", or no dot at all, ends the block, so
        // a final dot is optional. An empty "{ }" is rejected because its first term is missing.
        while (true) {
            patterns.add(new Triple(new Value(lx, prefix), new Value(lx, prefix), new Value(lx, prefix)));
            if (lx.getTokenType() != Lexer.TokenType.DOT) {
                break;
            }
            lx.next();
            if (lx.getTokenType() == Lexer.TokenType.RIGHT_CURLY_BRACKET) {
                break;
            }
        }
    }

    public boolean isSelect() {
        return update == null;
    }

    /**
     * The INSERT DATA or DELETE DATA of this query, null for a SELECT.
     */
    public AbstractUpdateQuery getUpdate() {
        return update;
    }

    /**
     * The CycL of the WHERE block of a SELECT.
     */
    public String toCycQuery() throws MalformedSparqlQueryException, SparqlQueryTransformException {
        // A single pattern is returned bare. Two or more are wrapped, as in "(#$and
        // (#$likesAsFriend ?WHO ?X) (#$isa ?X #$Person))".
        if (patterns.size() == 1) {
            return patterns.get(0).toCycFormula();
        }
        StringBuilder sb = new StringBuilder("(#$and");
        for (Triple pattern : patterns) {
            sb.append(" ").append(pattern.toCycFormula());
        }
        return sb.append(")").toString();
    }

    @Override
    public String toCycFormula() throws SparqlQueryTransformException, MalformedSparqlQueryException {
        return isSelect() ? toCycQuery() : update.toCycFormula();
    }

    /**
     * The name of a variable as the query wrote it, for the name that Cyc gives back.
     */
    public String getVariableName(String cycName) {
        // The first variable that matches ignoring case wins, so "WHO" maps back to "who". A name
        // that is not found is returned unchanged.
        for (Triple pattern : patterns) {
            for (Value value : new Value[] { pattern.getSubject(), pattern.getVerb(), pattern.getObject() }) {
                if (value.getType() == Value.Type.VARIABLE && value.getValue().equalsIgnoreCase(cycName)) {
                    return value.getValue();
                }
            }
        }
        return cycName;
    }
}
