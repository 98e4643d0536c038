/*
 * Hosts the SPARQL endpoint on the JDK's built-in HTTP server inside the Cyc process. Starting
 * wires one shared in-process CycConnJava to two contexts: one answers queries and one translates
 * them. Every exchange is run in a newly created SubL process. Start and stop are synchronized and
 * guarded by the static server field, so repeated calls are harmless and a stopped server can be
 * started again.
 */
package eu.sellavan.sparql.server;

import com.cyc.tool.subl.jrtl.nativeCode.subLisp.Errors;
import com.cyc.tool.subl.jrtl.nativeCode.subLisp.PrintLow;
import com.cyc.tool.subl.jrtl.nativeCode.subLisp.StreamsLow;
import com.cyc.tool.subl.jrtl.nativeCode.type.core.SubLObjectFactory;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.Executor;

public class JavaHttpServer extends SparqlHTTPServer{

	private static HttpServer server;
	/**
	 * A backlog of zero or less tells HttpServer to use the system default.
	 */
	private static final int BACKLOG = 0;
	private static long request = 0;

	// runs each request in its own SubL process
	static class SubLThreadPerTaskExecutor implements Executor {

		   /**
		    * Synchronized so that incrementing the counter is serialized, which gives each process
		    * a distinct name, such as SPARQL-REQUEST-PROCESSOR-0, then -1.
		    */
		   public synchronized void execute(Runnable r) {
			    SubLObjectFactory.makeProcess(SubLObjectFactory.makeString("SPARQL-REQUEST-PROCESSOR-"+(JavaHttpServer.request++)),r);
		   }
	}
	
	public static synchronized void start_sparql_server(int port) {
		
		try {
			if (server == null){
				// The connection is stored in the shared static slot before the handlers are
				// built, because both handlers take it from there.
				setCycConn(new CycConnJava());
				server = HttpServer.create(new InetSocketAddress(port), BACKLOG);
				server.createContext(URL_CONTEXT, new SparqlHandler(getCycConn()));
				server.createContext(URL_CONTEXT_FOR_TRANSLATION, new SparqlHandlerForQueryTranslation(getCycConn()));
		        server.setExecutor(new SubLThreadPerTaskExecutor());
		        server.start();
		        PrintLow.format(StreamsLow.$standard_output$.toOutputTextStream(), 
		        		SubLObjectFactory.makeString("~%SPARQL server started on port " + port + ".~%"));
			}
		} catch (Exception ex) {
			Errors.error("Error starting SPARQL Server.",ex);
		}
	}
	
	public static synchronized void stop_sparql_server() {
		
		try {
			if (server != null){
				// A delay of zero closes the listener without waiting for exchanges still in
				// progress.
				server.stop(0);
				// Clearing the field lets a later start create a fresh server.
				server = null;
			}
		} catch (Exception ex) {
			Errors.error("Error stopping SPARQL Server.",ex);
		}
	}
		
}
