/*
 * Represents one term, either built directly by getLiteral and getUri or read from the Lexer with
 * the PrefixMap, and renders it as CycL in toCycQuery. Reading picks the type from the token kind
 * and expands prefixed names. Rendering turns variables into upper-case ?-names, IRIs into #$
 * constants named by their local name, and literals into quoted strings or bare numbers.
 */
package eu.sellavan.sparql.query;

import eu.sellavan.sparql.exceptions.MalformedSparqlQueryException;
import eu.sellavan.sparql.exceptions.SparqlQueryTransformException;

import java.math.BigDecimal;

/**
 * One term of a query or of a result: an IRI, a literal, a variable or a plain number.
 */
public class Value {

    public enum Type {
        URI, LITERAL, VARIABLE, NUMBER
    }

    private static final String XSD = "http://www.w3.org/2001/XMLSchema#";
    private static final String XSD_NUMBER = "(integer|decimal|double|float|int|long|short|byte|nonNegativeInteger"
            + "|nonPositiveInteger|positiveInteger|negativeInteger|unsigned(Long|Int|Short|Byte))";

    private final Type type;
    private final String value;
    private String datatype;

    public Value(Type type, String value) {
        this.type = type;
        this.value = value;
    }

    /**
     * Reads the term the lexer stands on, with the "^^datatype" of a literal, and moves past it.
     */
    public Value(Lexer lx, PrefixMap prefix) throws MalformedSparqlQueryException {
        String token = lx.getToken();
        switch (lx.getTokenType()) {
        case VARIABLE: type = Type.VARIABLE; break;
        case IRI: type = Type.URI; break;
        case NUMBER: type = Type.NUMBER; break;
        case STRING: type = Type.LITERAL; break;
        // A WORD is a term only when it holds a colon. Without one it falls through to default and
        // is rejected, so a keyword such as WHERE inside a triple gives "Expected a term".
        case WORD:
            if (token.indexOf(':') >= 0) {
                type = Type.URI;
                // A word containing "://" is taken as a bare IRI and kept as written. Any other
                // colon marks a prefixed name, so "cyc:Dog" is expanded, and an undeclared prefix
                // throws.
                token = token.contains("://") ? token : prefix.expand(token);
                break;
            }
        default:
            throw new MalformedSparqlQueryException("Expected a term but got " + lx.describe());
        }
        value = token;
        lx.next();
        // Only a literal takes a ^^ datatype. After a number or an IRI the ^^ stays current and
        // the caller meets it.
        if (type == Type.LITERAL && lx.getTokenType() == Lexer.TokenType.DOUBLE_CARET) {
            lx.next();
            datatype = lx.consumeURI(prefix).value;
        }
    }

    public static Value getLiteral(String text) {
        return new Value(Type.LITERAL, text);
    }

    public static Value getUri(String uri) {
        return new Value(Type.URI, uri);
    }

    public Type getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String toCycQuery() throws SparqlQueryTransformException {
        switch (type) {
        case VARIABLE:
            // Upper-casing matches the names Cyc gives back, which getVariableName of SparqlQuery
            // maps to the query's spelling; "who" becomes ?WHO.
            return "?" + value.toUpperCase();
        case NUMBER:
            return value;
        case URI:
            // The local name follows the last / or #, so an IRI ending in #Person gives #$Person.
            // An IRI ending in / or # has no local name and is refused.
            String localName = value.substring(Math.max(value.lastIndexOf('/'), value.lastIndexOf('#')) + 1);
            if (localName.isEmpty()) {
                throw new SparqlQueryTransformException("The IRI <" + value + "> has no local name for a Cyc constant");
            }
            return "#$" + localName;
        default:
            // A plain or xsd:string literal becomes a CycL string with \ and " escaped, so New
            // York gives "New York".
            if (datatype == null || datatype.equals(XSD + "string")) {
                return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
            }
            // Numeric XSD types keep their text unchanged once BigDecimal accepts it, so
            // "5"^^xsd:integer gives 5. Any other datatype, such as xsd:date, throws below.
            if (datatype.startsWith(XSD) && datatype.substring(XSD.length()).matches(XSD_NUMBER)) {
                try {
                    new BigDecimal(value);
                    return value;
                } catch (NumberFormatException e) {
                    throw new SparqlQueryTransformException("\"" + value + "\" is no number of type <" + datatype + ">");
                }
            }
            throw new SparqlQueryTransformException("The datatype <" + datatype + "> has no CycL form");
        }
    }
}
