/*
 * Exposes starting and stopping of the SPARQL server to Lisp code as the SubL functions
 * START-SPARQL-SERVER and STOP-SPARQL-SERVER. Both forward to JavaHttpServer and return NIL. The
 * registration in declareFunctions needs the static me instance.
 */
package eu.sellavan.sparql.server;

import com.cyc.tool.subl.jrtl.nativeCode.type.core.SubLObject;
import com.cyc.tool.subl.util.SubLFile;
import com.cyc.tool.subl.util.SubLFiles;
import com.cyc.tool.subl.util.SubLTrampolineFile;

public class Sparql extends SubLTrampolineFile {

	public static final  SubLObject startSparqlServer(SubLObject port){
		// The port argument must be a SubL integer; it is converted to an int before use.
		int portNum =  port.toInteger().intValue();
		JavaHttpServer.start_sparql_server(portNum);
		return NIL;
	}
	
	public static final  SubLObject stopSparqlServer(){
		JavaHttpServer.stop_sparql_server();
		return NIL;
	}
	
    @Override
    public void declareFunctions() {
    	// Registered with one required argument, no optional arguments and no rest argument; the
    	// stop function takes none.
    	SubLFiles.declareFunction(me, "startSparqlServer", "START-SPARQL-SERVER",1,0,false);
        SubLFiles.declareFunction(me, "stopSparqlServer", "STOP-SPARQL-SERVER",0,0,false);
    }

    @Override
    public void initializeVariables() {
    }

    @Override
    public void runTopLevelForms() {
    }

	public static final SubLFile me = new Sparql();

}
