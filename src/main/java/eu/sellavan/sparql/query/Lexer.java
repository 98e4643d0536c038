/*
 * Turns query text into tokens one at a time. The constructor reads the first token, getTokenType
 * and getToken report the current one, and next moves on. Parsers such as SparqlQuery and Value
 * take what they need from the current token before calling next. They report errors through
 * describe, so the position in the text is the only state the lexer and its callers share.
 */
package eu.sellavan.sparql.query;

import eu.sellavan.sparql.exceptions.MalformedSparqlQueryException;

/**
 * Splits a SPARQL query into tokens. The lexer always stands on one token; next() moves on.
 */
public class Lexer {

    public enum TokenType {
        WORD, VARIABLE, IRI, STRING, NUMBER, DOUBLE_CARET,
        LEFT_CURLY_BRACKET, RIGHT_CURLY_BRACKET, DOT, SEMICOLON, END
    }

    private final String text;
    private int pos = 0;
    private TokenType type;
    private String token;

    public Lexer(String text) throws MalformedSparqlQueryException {
        this.text = text;
        next();
    }

    public TokenType getTokenType() {
        return type;
    }

    /**
     * The token's text: a variable without "?", an IRI without "<>", a string without quotes.
     */
    public String getToken() {
        return token;
    }

    public void next() throws MalformedSparqlQueryException {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
            pos++;
        }
        int start = pos;
        // At the end of the text c is 0, which makes the token END. END then repeats on every
        // later call, because pos no longer moves.
        char c = pos < text.length() ? text.charAt(pos++) : 0;
        // A leading dot is a DOT token only when no word character follows it. So the dot in "c .
        // }" ends a pattern, while ".5" goes on to the word branch and becomes a number.
        type = c == 0 ? TokenType.END : c == '{' ? TokenType.LEFT_CURLY_BRACKET : c == '}' ? TokenType.RIGHT_CURLY_BRACKET
                : c == ';' ? TokenType.SEMICOLON : c == '.' && !isWordChar(pos) ? TokenType.DOT : null;
        // Single-character tokens take their text straight from the query; the branches below
        // store cleaned text instead. A lone ^ still increments pos in the test below, but it then
        // reaches the word branch, which resets pos to start and throws because ^ is no word
        // character.
        if (type != null) {
            token = text.substring(start, pos);
        } else if (c == '^' && text.startsWith("^", pos++)) {
            set(TokenType.DOUBLE_CARET, "^^");
        } else if (c == '<' || c == '"') {
            StringBuilder sb = new StringBuilder();
            char close = c == '<' ? '>' : '"';
            // The loop stops with pos on the closing character, or at the end of the text if there
            // is none.
            for (; pos < text.length() && text.charAt(pos) != close; pos++) {
                // Inside a string a backslash is skipped and the next character is kept as it is,
                // so the quoted text a\"b yields a"b. IRIs take no escapes.
                pos += c == '"' && text.charAt(pos) == '\\' ? 1 : 0;
                sb.append(text.charAt(pos));
            }
            // pos at the end means no closing character was found; otherwise the increment steps
            // past it.
            if (pos++ >= text.length()) {
                throw new MalformedSparqlQueryException("Expected " + close + " to close " + text.substring(start) + " but got end of query");
            }
            set(c == '<' ? TokenType.IRI : TokenType.STRING, sb.toString());
        } else {
            // Words are scanned again from their first character, so a leading ?, $ or sign stays
            // part of the word.
            pos = start;
            // Inside a word a dot is kept only when a word character follows it. So "5.0" stays
            // one word, but in "?x ." the word ends at x.
            while (isWordChar(pos) || text.startsWith(".", pos) && isWordChar(pos + 1)) {
                pos++;
            }
            if (pos == start) {
                throw new MalformedSparqlQueryException("Unexpected '" + c + "'");
            }
            String word = text.substring(start, pos);
            // Variables lose their ? or $. Other words are numbers when they match the pattern,
            // for example "-5.0" or "1e3". Everything else is a WORD, such as a keyword or a
            // prefixed name like "cyc:Dog".
            if (c == '?' || c == '$') {
                set(TokenType.VARIABLE, word.substring(1));
            } else {
                set(word.matches("[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?") ? TokenType.NUMBER : TokenType.WORD, word);
            }
        }
    }

    private boolean isWordChar(int i) {
        // Whitespace and the characters that form tokens of their own end a word. An index past
        // the end also counts as no word character, so callers need no bounds check.
        return i < text.length() && !Character.isWhitespace(text.charAt(i)) && "{};<>\"^.".indexOf(text.charAt(i)) < 0;
    }

    private void set(TokenType type, String token) {
        this.type = type;
        this.token = token;
    }

    /**
     * Consumes the keyword, in any case, or throws.
     */
    public void matchAndConsume(String keyword) throws MalformedSparqlQueryException {
        if (!isKeyword(keyword)) {
            throw new MalformedSparqlQueryException("Expected " + keyword + " but got " + describe());
        }
        next();
    }

    public boolean isKeyword(String keyword) {
        return type == TokenType.WORD && token.equalsIgnoreCase(keyword);
    }

    /**
     * Reads an IRI, written in "<>", prefixed or bare, and moves past it.
     */
    public Value consumeURI(PrefixMap prefix) throws MalformedSparqlQueryException {
        // The description is taken first because the Value constructor moves the lexer on.
        String found = describe();
        Value value = new Value(this, prefix);
        if (value.getType() != Value.Type.URI) {
            throw new MalformedSparqlQueryException("Expected an IRI but got " + found);
        }
        return value;
    }

    /**
     * Checks that the current token is of this type, without consuming it.
     */
    public void matchTokenType(TokenType expected) throws MalformedSparqlQueryException {
        if (type != expected) {
            // The enum name is turned into readable text, so a missing brace reads "Expected right
            // curly bracket but got end of query".
            throw new MalformedSparqlQueryException("Expected " + expected.name().toLowerCase().replace('_', ' ') + " but got " + describe());
        }
    }

    public void unexpectedToken(TokenType found) throws MalformedSparqlQueryException {
        throw new MalformedSparqlQueryException("Unexpected " + describe());
    }

    String describe() {
        // STRING and IRI tokens are shown without their quotes or angle brackets, since getToken
        // stores them that way.
        return type == TokenType.END ? "end of query" : "'" + token + "'";
    }
}
