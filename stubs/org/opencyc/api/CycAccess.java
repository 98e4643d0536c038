// OpenCyc API client stand-in: talks to the API port of the Cyc stand-in, one SubL form a line.
package org.opencyc.api;

import com.cyc.tool.subl.jrtl.nativeCode.subLisp.CommonSymbols;
import com.cyc.tool.subl.jrtl.nativeCode.type.core.SubLObjectFactory;
import com.cyc.tool.subl.jrtl.translatedCode.sublisp.reader;

import org.opencyc.cycobject.CycList;
import org.opencyc.cycobject.ELMt;
import org.opencyc.inference.InferenceParameters;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.Socket;

public class CycAccess {

	private final BufferedReader in;
	private final PrintStream out;

	public CycAccess(String hostName, int port) throws IOException {
		Socket socket = new Socket(hostName, port);
		in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
		out = new PrintStream(socket.getOutputStream(), true, "UTF-8");
	}

	public ELMt makeELMt(String name) {
		return new ELMt(name);
	}

	public CycList makeCycList(String text) {
		Object list = CycList.fromSubL(reader.read_from_string(SubLObjectFactory.makeString(text), CommonSymbols.UNPROVIDED,
				CommonSymbols.UNPROVIDED, CommonSymbols.UNPROVIDED, CommonSymbols.UNPROVIDED, CommonSymbols.UNPROVIDED));
		if (!(list instanceof CycList)) {
			throw new CycApiException(text + " is not a list.");
		}
		return (CycList) list;
	}

	/**
	 * The params argument is never sent, unlike the OpenCyc client, which passes it to the query.
	 */
	public CycList askNewCycQuery(CycList query, ELMt mt, InferenceParameters params) throws IOException {
		return makeCycList(converse("NEW-CYC-QUERY", query.stringApiValue(), mt));
	}

	/**
	 * The bookkeeping and transcript flags are ignored here, while the OpenCyc client uses them to
	 * record bookkeeping data and a transcript of the assert.
	 */
	public void assertSentence(String sentence, ELMt mt, boolean bookkeeping, boolean transcript) throws IOException {
		converse("KE-ASSERT-NOW", sentence, mt);
	}

	public void unassertGaf(CycList gaf, ELMt mt) throws IOException {
		converse("KE-UNASSERT-NOW", gaf.stringApiValue(), mt);
	}

	private synchronized String converse(String function, String sentence, ELMt mt) throws IOException {
		out.println("(" + function + " '" + sentence + " " + mt + ")");
		String answer = in.readLine();
		if (answer == null) {
			throw new IOException("Cyc closed the connection.");
		}
		if (answer.startsWith("ERROR ") || answer.equals("NIL") && function.startsWith("KE-")) {
			throw new CycApiException(function + " of " + sentence + " in " + mt + ": " + answer);
		}
		return answer;
	}
}
