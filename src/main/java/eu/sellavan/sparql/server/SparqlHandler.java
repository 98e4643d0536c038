/*
 * Serves HTTP requests for queries. It takes the query text from the URL, or else from a form
 * body, and hands it to a new SparqlQueryHandler. It then maps the outcome to a status and a
 * plain-text or results-XML body, sent as UTF-8.
 */
package eu.sellavan.sparql.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import eu.sellavan.sparql.exceptions.MalformedSparqlQueryException;
import eu.sellavan.sparql.exceptions.SparqlQueryTransformException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;

/**
 * Answers the SPARQL query in the "query" parameter of a GET URL or of a POST form.
 */
public class SparqlHandler implements HttpHandler {

	private final CycConn conn;

	public SparqlHandler(CycConn conn) {
		this.conn = conn;
	}

	SparqlQueryHandler getNewSparqlQueryHandler(CycConn conn) {
		return new SparqlQueryHandler(conn);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		String contentType = "application/sparql-results+xml";
		String body;
		try {
			String query = getQueryParameter(exchange.getRequestURI().getRawQuery());
			if (query == null) {
				// The URL's query parameter wins; the body is read only when the URL has none.
				query = getQueryParameter(readBody(exchange.getRequestBody()));
			}
			if (query == null) {
				throw new MalformedSparqlQueryException("No query parameter given.");
			}
			body = getNewSparqlQueryHandler(conn).process(query);
			// A null answer means an update that succeeded.
			if (body == null) {
				contentType = "text/plain";
				body = "Update done.\n";
			}
		} catch (MalformedSparqlQueryException | SparqlQueryTransformException e) {
			// Parse and translation errors lie with the request, so they give 400 with the message
			// alone.
			status = 400;
			contentType = "text/plain";
			body = e.getMessage() + "\n";
		} catch (Exception e) {
			// Any other failure, such as an update that Cyc refused, gives 500 with the
			// exception's toString.
			status = 500;
			contentType = "text/plain";
			body = "The query failed: " + e + "\n";
		}
		// The length sent is the number of UTF-8 bytes, which differs from the string's length
		// once non-ASCII characters appear.
		byte[] bytes = body.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", contentType + "; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	static String readBody(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Reads until read gives -1. An empty body yields the empty string, which holds no query
		// parameter.
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		return bytes.toString("UTF-8");
	}

	private static String getQueryParameter(String form) throws IOException {
		if (form != null) {
			for (String pair : form.split("&")) {
				if (pair.startsWith("query=")) {
					// The first "query=" pair wins. Its value is form-decoded, so + becomes a
					// space.
					return URLDecoder.decode(pair.substring(6), "UTF-8");
				}
			}
		}
		return null;
	}
}
