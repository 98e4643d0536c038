/*
 * Maps prefix names, stored without their colon, to IRIs, and expands prefixed names against them.
 * SparqlQuery fills it from PREFIX lines, and Value expands WORD tokens with it.
 */
package eu.sellavan.sparql.query;

import eu.sellavan.sparql.exceptions.MalformedSparqlQueryException;

import java.util.HashMap;
import java.util.Map;

/**
 * The "PREFIX p: <iri>" declarations of a query.
 */
public class PrefixMap {

    private final Map<String, String> prefixes = new HashMap<>();

    public void addPrefix(String prefix, String iri) {
        // A repeated prefix overwrites the earlier IRI, so the last declaration wins.
        prefixes.put(prefix, iri);
    }

    /**
     * "p:name" becomes the IRI of p followed by name.
     */
    public String expand(String prefixedName) throws MalformedSparqlQueryException {
        int colon = prefixedName.indexOf(':');
        String iri = prefixes.get(prefixedName.substring(0, colon));
        if (iri == null) {
            throw new MalformedSparqlQueryException("Undeclared prefix in " + prefixedName);
        }
        return iri + prefixedName.substring(colon + 1);
    }
}
