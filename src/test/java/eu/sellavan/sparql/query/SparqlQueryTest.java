/*
 * Checks SparqlQuery without Cyc. Shared fixture queries and small inline ones are parsed and
 * translated, and assertError expects an exact exception class plus a message fragment. Test here
 * is the fixture class of this package, written in full because org.junit.Test is also imported.
 */
package eu.sellavan.sparql.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import eu.sellavan.sparql.exceptions.MalformedSparqlQueryException;
import eu.sellavan.sparql.exceptions.SparqlException;
import eu.sellavan.sparql.exceptions.SparqlQueryTransformException;

import org.junit.Test;

public class SparqlQueryTest {

    private static final String CYC = "PREFIX cyc: <http://www.cycfoundation.org/concepts/> ";

    @Test
    public void translatesTheTestQueries() throws Exception {
        // One CycL expectation per SELECT_TESTS entry, in order; numbers keep their written form.
        String[] expected = { "(#$genls ?NAME #$Dog)", "(#$nameString ?NAME \"New York\")",
                "(#$termStrings ?NAME \"New York\")", "(#$greaterThan ?NAME 5)", "(#$greaterThan ?NAME -5.0)",
                "(#$greaterThan ?NAME 5)", "(#$greaterThan ?NAME -5.0)" };
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], new SparqlQuery(eu.sellavan.sparql.query.Test.SELECT_TESTS[i]).toCycQuery());
        }
        // INSERT DATA and DELETE DATA of the same triples translate to the same conjunction, and
        // the insert also names its microtheory.
        String triples = "(#$likesAsFriend #$Okafor #$DanaPrice) (#$likesAsFriend #$Okafor #$SamReyes) "
                + "(#$likesAsFriend #$DanaPrice #$Okafor) (#$likesAsFriend #$SamReyes #$Okafor)";
        SparqlQuery insert = new SparqlQuery(eu.sellavan.sparql.query.Test.INSERT_TESTS[1]);
        assertEquals("#$CyclistsMt", insert.toCycMicroTheory());
        assertEquals("(#$and " + triples + ")", insert.toCycFormula());
        assertEquals("(#$and " + triples + ")", new SparqlQuery(eu.sellavan.sparql.query.Test.DELETE_TESTS[1]).toCycFormula());
    }

    @Test
    public void joinsPatternsAndKeepsTheVariableNames() throws Exception {
        // Two patterns with a trailing dot: variables come out upper-cased, and the IRI after #
        // gives #$Person.
        SparqlQuery query = new SparqlQuery(CYC + "SELECT * WHERE { ?who cyc:likesAsFriend ?x . ?x cyc:isa <http://a/b#Person> . }");
        assertEquals("(#$and (#$likesAsFriend ?WHO ?X) (#$isa ?X #$Person))", query.toCycFormula());
        assertEquals("who", query.getVariableName("WHO"));
    }

    @Test
    public void rejectsMalformedQueries() {
        // An undeclared prefix; the message quotes the prefixed name.
        assertError(MalformedSparqlQueryException.class, "foo:Bar", CYC + "SELECT ?x WHERE { ?x foo:Bar cyc:Dog }");
        // A missing closing brace, once for SELECT and once for an update.
        assertError(MalformedSparqlQueryException.class, "end of query", CYC + "SELECT ?x WHERE { ?x cyc:genls cyc:Dog");
        assertError(MalformedSparqlQueryException.class, "end of query", CYC + "INSERT DATA INTO cyc:Mt { cyc:a cyc:b cyc:c");
        // An unclosed string runs to the end of the query.
        assertError(MalformedSparqlQueryException.class, "end of query", CYC + "SELECT ?x WHERE { ?x cyc:nameString \"New York }");
        // ASK is not a supported form, and the message quotes the keyword.
        assertError(MalformedSparqlQueryException.class, "'ASK'", CYC + "ASK { ?x cyc:genls cyc:Dog }");
        // A pattern with only two terms.
        assertError(MalformedSparqlQueryException.class, "two terms", CYC + "DELETE DATA FROM cyc:Mt { cyc:a cyc:b . }");
    }

    @Test
    public void rejectsTermsWithoutCycForm() {
        String on = CYC + "PREFIX xsd: <http://www.w3.org/2001/XMLSchema#> SELECT ?x WHERE { ?x cyc:on ";
        // These fail only in translation, which is why assertError calls toCycFormula: xsd:date
        // has no CycL form, and "five" is no integer.
        assertError(SparqlQueryTransformException.class, "date", on + "\"5\"^^xsd:date }");
        assertError(SparqlQueryTransformException.class, "no number", on + "\"five\"^^xsd:integer }");
        // "cyc:" alone expands to the prefix IRI, which ends in / and so has no local name.
        assertError(SparqlQueryTransformException.class, "local name", CYC + "SELECT ?x WHERE { ?x cyc: cyc:Dog }");
    }

    private static void assertError(Class<? extends SparqlException> type, String part, String query) {
        try {
            new SparqlQuery(query).toCycFormula();
            // fail raises an AssertionError, which is no SparqlException, so it is not caught
            // below.
            fail("No error for " + query);
        } catch (SparqlException e) {
            // The class must match exactly; a subclass would fail here.
            assertEquals(type, e.getClass());
            assertTrue(e.getMessage(), e.getMessage().contains(part));
        }
    }
}
