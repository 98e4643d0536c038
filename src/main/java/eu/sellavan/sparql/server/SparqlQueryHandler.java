/*
 * Carries one query through Cyc. process parses it, picks the microtheory, asks Cyc for a SELECT
 * or tells and retracts for an update, and turns the variable bindings into SPARQL results XML.
 * The parse and the two Cyc calls sit in package-private methods that a subclass can replace.
 */
package eu.sellavan.sparql.server;

import eu.sellavan.sparql.exceptions.MalformedSparqlQueryException;
import eu.sellavan.sparql.exceptions.SparqlException;
import eu.sellavan.sparql.exceptions.SparqlQueryRefusedException;
import eu.sellavan.sparql.query.Binding;
import eu.sellavan.sparql.query.BindingSet;
import eu.sellavan.sparql.query.SparqlQuery;
import eu.sellavan.sparql.query.Value;
import eu.sellavan.sparql.query.VariableBinding;
import eu.sellavan.sparql.update.AbstractUpdateQuery;
import eu.sellavan.sparql.update.InsertQuery;
import eu.sellavan.sparql.update.Triple;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Runs one SPARQL query in Cyc and writes its answer.
 */
class SparqlQueryHandler {

	/**
	 * Used when the query names no graph.
	 */
	static final String DEFAULT_MICRO_THEORY = "#$EverythingPSC";

	private final CycConn conn;

	public SparqlQueryHandler(CycConn conn) {
		this.conn = conn;
	}

	SparqlQuery getSparqlQueryFromQueryString(String queryString) throws MalformedSparqlQueryException {
		return new SparqlQuery(queryString);
	}

	VariableBinding askQuery(CycConn conn, String cycQuery, String microTheory) {
		return conn.askCyc(cycQuery, microTheory);
	}

	/**
	 * Asserts an INSERT DATA, or retracts the triples of a DELETE DATA one by one.
	 * @return null, as an update has no results
	 */
	VariableBinding updateQuery(CycConn conn, SparqlQuery query, String microTheory) throws SparqlException {
		// Only called for an update; for a SELECT getUpdate gives null.
		AbstractUpdateQuery update = query.getUpdate();
		// Starts true, so a DELETE DATA with no triples counts as done.
		boolean done = true;
		if (update instanceof InsertQuery) {
			// An INSERT DATA is told as one formula, the (#$and ...) of all its triples.
			done = conn.tellCyc(update.toCycFormula(), microTheory);
		} else {
			for (Triple triple : update.getTriples()) {
				// &= does not short-circuit, so every triple is retracted even after one fails,
				// and a single failure makes the whole update refused.
				done &= conn.retractCyc(triple.toCycFormula(), microTheory);
			}
		}
		if (!done) {
			throw new SparqlQueryRefusedException("Cyc refused the update in " + microTheory + ".");
		}
		return null;
	}

	/**
	 * @return the SPARQL results XML, or null for an update that was done
	 */
	String process(String queryString) throws SparqlException {
		SparqlQuery query = getSparqlQueryFromQueryString(queryString);
		String graph = query.toCycMicroTheory();
		String microTheory = graph == null ? DEFAULT_MICRO_THEORY : graph;
		VariableBinding result = query.isSelect() ? askQuery(conn, query.toCycQuery(), microTheory)
				: updateQuery(conn, query, microTheory);
		// Null means no answer from Cyc for a SELECT, but success for an update.
		if (result == null) {
			if (query.isSelect()) {
				throw new SparqlQueryRefusedException("Cyc gave no answer to " + query.toCycQuery() + ".");
			}
			return null;
		}
		// Each variable enters the head once, in the order it was first bound. A variable never
		// bound in any result is not listed.
		Set<String> names = new LinkedHashSet<>();
		StringBuilder results = new StringBuilder();
		for (BindingSet bindingSet : result.getBindingSets()) {
			results.append("<result>");
			for (Binding binding : bindingSet.getBindings()) {
				String name = escape(query.getVariableName(binding.getName()));
				// The kind includes the closing ">", so it forms both the opening and the closing
				// tag. A URI #$Dog bound to who gives <binding
				// name="who"><uri>#$Dog</uri></binding>, and every other type is written as a
				// literal.
				String kind = binding.getValue().getType() == Value.Type.URI ? "uri>" : "literal>";
				names.add("<variable name=\"" + name + "\"/>");
				results.append("<binding name=\"" + name + "\"><" + kind + escape(binding.getValue().getValue()) + "</" + kind + "</binding>");
			}
			results.append("</result>\n");
		}
		return "<?xml version=\"1.0\"?>\n<sparql xmlns=\"http://www.w3.org/2005/sparql-results#\">\n<head>" + String.join("", names)
				+ "</head>\n<results>\n" + results + "</results>\n</sparql>\n";
	}

	private static String escape(String text) {
		// & is replaced first so the entities added after it are not escaped a second time.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
