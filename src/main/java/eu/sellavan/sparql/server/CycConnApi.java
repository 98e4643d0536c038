/*
 * Talks to a Cyc server over the network through the OpenCyc API. A connection is opened in the
 * constructor and, if that fails, opened again on first use. Each public call turns the CycL text
 * and microtheory name into API objects, sends them, and logs the pair to standard output. Query
 * answers are turned into VariableBinding rows by parseCycSelectResult. I/O and API failures are
 * printed rather than thrown: askCyc then returns null and tellCyc or retractCyc return false.
 */
package eu.sellavan.sparql.server;

import eu.sellavan.sparql.query.Binding;
import eu.sellavan.sparql.query.BindingSet;
import eu.sellavan.sparql.query.Value;
import eu.sellavan.sparql.query.VariableBinding;

import java.io.IOException;
import java.net.UnknownHostException;

import org.opencyc.api.CycAccess;
import org.opencyc.api.CycApiException;
import org.opencyc.cycobject.CycConstant;
import org.opencyc.cycobject.CycList;
import org.opencyc.cycobject.CycNaut;
import org.opencyc.cycobject.CycVariable;
import org.opencyc.cycobject.ELMt;
import org.opencyc.inference.DefaultInferenceParameters;
import org.opencyc.inference.InferenceParameters;

public class CycConnApi implements CycConn{

	/**
	 * Stays null when the constructor cannot connect; getCycAccess fills it in later.
	 */
	private CycAccess cycAccess;
	private InferenceParameters inferenceParams;
	private final String cycUrl;
	private final int port;
	
	public CycConnApi(String cycUrl, int port) {
		this.cycUrl = cycUrl;
		this.port = port;
		try {
			cycAccess = new CycAccess(cycUrl, port);
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (CycApiException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		inferenceParams = new DefaultInferenceParameters(cycAccess);
	}

	/**
	 * @return the connection to Cyc, made now if Cyc could not be reached before
	 */
	private synchronized CycAccess getCycAccess() throws IOException {
		// Lazy retry: a server that was down at construction is tried again on every call until a
		// connection succeeds. The method is synchronized so that two requests cannot each open a
		// connection.
		if (cycAccess == null) {
			cycAccess = new CycAccess(cycUrl, port);
		}
		return cycAccess;
	}
	
	private CycList executeCycQuery(String cycQuery, String microTheory) throws 
		UnknownHostException, CycApiException, IOException{
		return executeCycQuery(cycQuery, microTheory, inferenceParams);
	}

	private CycList executeCycQuery(String cycQuery, String microTheory, InferenceParameters params) throws 
		UnknownHostException, CycApiException, IOException {
		
		ELMt mt = getCycAccess().makeELMt(microTheory);
		// Reading the field directly is valid because the getCycAccess call on the line above has
		// already made it non-null or thrown.
		CycList query = cycAccess.makeCycList(cycQuery);
		System.out.println(mt + ": " + query);
		return cycAccess.askNewCycQuery(query, mt, params);
	}
	
	/**
	 * Each answer row is a list of (variable . value) dotted pairs. A string value becomes a
	 * literal. A constant, or a list wrapped as a non-atomic term, becomes a URI holding its
	 * cyclified text. Cells of any other shape are skipped silently. A row that ends up with no
	 * bindings is dropped, so an empty answer gives an empty VariableBinding.
	 */
	private VariableBinding parseCycSelectResult(CycList answer){

		VariableBinding vb = new VariableBinding();

		for (Object rowObject : answer) {
			BindingSet bs = new BindingSet();

			if (rowObject instanceof CycList) {
				CycList rowCycList = (CycList) rowObject;
				for (Object cellObject : rowCycList) {
					if (cellObject instanceof CycList) {
						CycList cycList = (CycList) cellObject;
						Object firstElement = cycList.first();
						if (firstElement instanceof CycVariable) {
							CycVariable cycVariable = (CycVariable) firstElement;
							String head = cycVariable.name;
							Object dottedElement = cycList.rest();
							if (dottedElement instanceof String) {
								Value value = Value.getLiteral((String) dottedElement);
								bs.addBinding(new Binding(head, value));
							} else if (dottedElement instanceof CycConstant) {
								CycConstant cycConst = (CycConstant) dottedElement;
								Value value = Value.getUri(cycConst.cyclify());
								bs.addBinding(new Binding(head, value));
							} else if (dottedElement instanceof CycList) {
								CycNaut naut = new CycNaut((CycList) dottedElement);
								Value value = Value.getUri(naut.cyclify());
								bs.addBinding(new Binding(head, value));
							}
						}
					}
				}
			}
			if (!bs.isEmpty()){
				vb.addBindingSet(bs);
			}
		}
		
		return vb;
	}

	@Override
	/**
	 * Sends a Cyc Query to the Cyc Knowledge Base
	 * @param cycQuery the query
	 * @param microTheory the microtheory where the assertions will be searched
	 * @return the result of the query
	 */
	public VariableBinding askCyc(String cycQuery, String microTheory) {
		// Uses the default inference parameters that were built once in the constructor.
		return askCyc(cycQuery, microTheory, inferenceParams);
	}
	
	public VariableBinding askCyc(String cycQuery, String microTheory, InferenceParameters params) {

		CycList answer;
		try {
			answer = executeCycQuery(cycQuery, microTheory, params);
			return parseCycSelectResult(answer);
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (CycApiException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached only after an exception has been printed, so callers must be ready for null as
		// well as for an empty result.
		return null;
	}
	

	@Override
	/**
	 * Insert an assertion in the Cyc Knowledge Base
	 * @param cycQuery the assertion to insert
	 * @param microTheory the microtheory where the assertion will be inserted
	 * @return TRUE if it was correctly inserted, FALSE in other case
	 */
	public boolean tellCyc(String cycQuery, String microTheory) {
		
		try {
			ELMt mt = getCycAccess().makeELMt(microTheory);
			CycList query = cycAccess.makeCycList(cycQuery);
			System.out.println(mt + ": " + query);
			// The sentence is sent as its API string form, not as the parsed list object.
			cycAccess.assertSentence(query.stringApiValue(), mt, true, true);
			return true;
		} catch (Exception xcpt) {
			xcpt.printStackTrace();
			return false;
		}
	}

	@Override
	/**
	 * Retract an assertion in the Cyc Knowledge Base
	 * @param cycQuery the assertion to retract
	 * @param microTheory the microtheory where the assertion will be retracted
	 * @return TRUE if it was correctly retracted, FALSE in other case
	 */
	public boolean retractCyc(String cycQuery, String microTheory) {
		
		try {
			ELMt mt = getCycAccess().makeELMt(microTheory);
			CycList query = cycAccess.makeCycList(cycQuery);
			System.out.println(mt + ": " + query);
			cycAccess.unassertGaf(query, mt);
			return true;
		} catch (Exception xcpt) {
			xcpt.printStackTrace();
			return false;
		}
	}

}
