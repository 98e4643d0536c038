package eu.sellavan.sparql.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyc.standin.CycServer;

import eu.sellavan.sparql.query.Test;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;

import org.junit.BeforeClass;

/**
 * Both servers as the program starts them: the one inside the Cyc stand-in through Sparql, and
 * the standalone one, started before Cyc, through the stand-in's API port.
 */
public class HttpTest {

	private static final String SELECT = "PREFIX cyc: <http://www.cycfoundation.org/concepts/> "
			+ "SELECT ?who WHERE { ?who cyc:likesAsFriend cyc:Okafor }";

	private static int insideCyc;
	private static int standAlone;

	@BeforeClass
	public static void startServers() throws Exception {
		// Each port is found by binding port 0 and closing the socket, then handed to a server.
		int apiPort = freePort();
		insideCyc = freePort();
		standAlone = freePort();
		// The standalone server gets the host, the API port and its own HTTP port, and it starts
		// before Cyc listens on that API port.
		StandAloneJavaHttpServer.main(new String[] { "localhost", "" + apiPort, "" + standAlone });
		CycServer.start(apiPort, Sparql.class.getName());
		CycServer.eval("(START-SPARQL-SERVER " + insideCyc + ")");
	}

	@org.junit.Test
	public void updatesAndSelectsReachOneKbFromBothServers() throws Exception {
		// Inserting through the server inside Cyc and selecting through the standalone one shows
		// that both reach one KB.
		assertEquals("200", post(insideCyc, "/sparql", Test.INSERT_TESTS[1])[0]);
		String[] selected = post(standAlone, "/sparql", SELECT);
		assertEquals("200", selected[0]);
		// startsWith is used because the handler appends a charset.
		assertTrue(selected[1].startsWith("application/sparql-results+xml"));
		assertTrue(selected[2], selected[2].contains("<head><variable name=\"who\"/></head>"));
		assertTrue(selected[2], selected[2].contains("<result><binding name=\"who\"><uri>#$DanaPrice</uri></binding></result>"));
		assertTrue(selected[2], selected[2].contains("<result><binding name=\"who\"><uri>#$SamReyes</uri></binding></result>"));
		// The delete goes through the other server, and afterwards no result remains.
		assertEquals("200", post(standAlone, "/sparql", Test.DELETE_TESTS[1])[0]);
		assertFalse(post(insideCyc, "/sparql", SELECT)[2].contains("<result>"));
	}

	@org.junit.Test
	public void translationShowsTheCyclAndLeavesTheKb() throws Exception {
		// /sparql-translate answers with the CycL and the microtheory as literal bindings.
		String body = post(insideCyc, "/sparql-translate", Test.INSERT_TESTS[1])[2];
		assertTrue(body, body.contains("<binding name=\"query\"><literal>(#$and (#$likesAsFriend #$Okafor #$DanaPrice) "));
		assertTrue(body, body.contains("<binding name=\"mt\"><literal>#$CyclistsMt</literal>"));
		// The translated INSERT must have left the KB unchanged.
		assertFalse(post(standAlone, "/sparql", SELECT)[2].contains("<result>"));
		// A GET with the query in the URL, so the URL parameter is checked as well as the form
		// body.
		HttpURLConnection get = (HttpURLConnection) new URL("http://localhost:" + standAlone
				+ "/sparql-translate?query=" + URLEncoder.encode(SELECT, "UTF-8")).openConnection();
		assertTrue(SparqlHandler.readBody(get.getInputStream()).contains("<literal>(#$likesAsFriend ?WHO #$Okafor)</literal>"));
	}

	@org.junit.Test
	public void mistakesAndRefusalsAreAnswered() throws Exception {
		// There is no PREFIX line, so foo is undeclared: 400 quoting foo:genls.
		String[] unknownPrefix = post(standAlone, "/sparql", "SELECT ?x WHERE { ?x foo:genls foo:Dog }");
		assertEquals("400", unknownPrefix[0]);
		assertTrue(unknownPrefix[2].contains("foo:genls"));
		// Removing } leaves the WHERE block unclosed.
		assertEquals("400", post(insideCyc, "/sparql-translate", SELECT.replace("}", ""))[0]);
		// An empty body carries no query parameter.
		assertEquals("400", post(insideCyc, "/sparql", null)[0]);
		// DELETE_TESTS[0] is expected to be refused by Cyc, which the handler reports as 500.
		String[] absent = post(insideCyc, "/sparql", Test.DELETE_TESTS[0]);
		assertEquals("500", absent[0]);
		assertTrue(absent[2].contains("refused"));
	}

	@org.junit.Test
	public void stopFreesThePort() throws Exception {
		CycServer.eval("(STOP-SPARQL-SERVER)");
		// Binding the port throws if the stopped server still holds it. The server is started
		// again afterwards for the other tests.
		new ServerSocket(insideCyc).close();
		CycServer.eval("(START-SPARQL-SERVER " + insideCyc + ")");
	}

	/**
	 * @return the status, the content type and the body
	 */
	private static String[] post(int port, String path, String query) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL("http://localhost:" + port + path).openConnection();
		// Enabling output makes HttpURLConnection send a POST.
		conn.setDoOutput(true);
		try (OutputStream out = conn.getOutputStream()) {
			out.write(query == null ? new byte[0] : ("query=" + URLEncoder.encode(query, "UTF-8")).getBytes("UTF-8"));
		}
		int status = conn.getResponseCode();
		// For status 400 and above getInputStream throws, so the body is read from the error
		// stream.
		String body = SparqlHandler.readBody(status < 400 ? conn.getInputStream() : conn.getErrorStream());
		return new String[] { "" + status, conn.getContentType(), body };
	}

	private static int freePort() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}
}
