/*
 * Starts at most one HTTP server per process, sending requests on two URL contexts to a SPARQL
 * handler and a query-translation handler. Both handlers share the Cyc connection held by the
 * parent class. main reads host, port and server port from the command line and calls the
 * synchronized start method.
 */
package eu.sellavan.sparql.server;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

/**
 * A simple implementation of a standalone SPARQL server in plain Java. We use
 * the suns HTTP server at com.sun.net.httpserver.HttpServer.
 */
public class StandAloneJavaHttpServer extends SparqlHTTPServer {

    /**
     * Assigned only after HttpServer.create returns, so a call that fails before that point leaves
     * this null and a later call can try again.
     */
    private static HttpServer server = null;
    /**
     * HttpServer.create treats a backlog of zero or less as the system default.
     */
    private static final int BACKLOG = 0;

    public static synchronized void start_standalone_sparql_server(String hostName, int hostPort, int serverPort) {
        try {
            // make sure we don't start the server twice
            if (server != null) {
                return;
            }

            // The connection is set before the handlers are built, because each handler receives
            // it through getCycConn.
            setCycConn(new CycConnApi(hostName, hostPort));

            server = HttpServer.create(new InetSocketAddress(serverPort), BACKLOG);

            server.createContext(URL_CONTEXT, new SparqlHandler(SparqlHTTPServer.getCycConn()));
            server.createContext(URL_CONTEXT_FOR_TRANSLATION, new SparqlHandlerForQueryTranslation(SparqlHTTPServer.getCycConn()));

            // Up to 15 requests are handled at the same time; any further requests wait for a free
            // thread.
            server.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(15));
            server.start();
            System.out.println("SPARQL server started on port " + serverPort + ".");
            System.out.println("Communications with Cyc at " + hostName + ":" + hostPort);
        } catch (Exception ex) {
            System.out.println("Error starting SPARQL Server.");
            ex.printStackTrace();
        }
    }

    public static void main(String[] args) {
        String hostName = args.length > 0 ? args[0] : "localhost";
        // A non-numeric argument makes parseInt throw, and that exception is not caught here. For
        // the arguments "myhost 3641", this gives Cyc port 3641 and server port 8000.
        int hostPort = args.length > 1 ? Integer.parseInt(args[1]) : 3640;
        int serverPort = args.length > 2 ? Integer.parseInt(args[2]) : 8000;

        start_standalone_sparql_server(hostName, hostPort, serverPort);
    }

}
