// Cyc stand-in, the host: loads SubL files, answers API clients on a port (one SubL form a line
// in, one line out) and reads SubL forms at a prompt. Its KB is empty and in memory.
package com.cyc.standin;

import com.cyc.tool.subl.jrtl.nativeCode.subLisp.CommonSymbols;
import com.cyc.tool.subl.jrtl.nativeCode.type.core.SubLList;
import com.cyc.tool.subl.jrtl.nativeCode.type.core.SubLObject;
import com.cyc.tool.subl.jrtl.nativeCode.type.core.SubLObjectFactory;
import com.cyc.tool.subl.jrtl.translatedCode.sublisp.reader;
import com.cyc.tool.subl.util.SubLFile;
import com.cyc.tool.subl.util.SubLFiles;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CycServer {

	/**
	 * Usage: CycServer [apiPort] [SubL file classes...]
	 */
	public static void main(String[] args) throws Exception {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 3640, Arrays.copyOfRange(args, Math.min(1, args.length), args.length));
		serve(new BufferedReader(new InputStreamReader(System.in, "UTF-8")), System.out, "CYC> ", "Error: ");
	}

	/**
	 * Loads the KE and inference files and the named ones, then answers API clients on the port.
	 */
	public static void start(int apiPort, String... files) throws Exception {
		List<String> names = new ArrayList<>(Arrays.asList("com.cyc.cycjava.cycl.ke",
				"com.cyc.cycjava.cycl.inference.harness.inference_kernel"));
		names.addAll(Arrays.asList(files));
		for (String name : names) {
			SubLFile file = (SubLFile) Class.forName(name).getField("me").get(null);
			file.declareFunctions();
			file.initializeVariables();
			file.runTopLevelForms();
		}
		ServerSocket server = new ServerSocket(apiPort);
		new Thread(() -> {
			while (true) {
				try {
					Socket client = server.accept();
					new Thread(() -> serve(client), "CYC-API-CLIENT").start();
				} catch (IOException e) {
					System.out.println("Error: " + e);
				}
			}
		}, "CYC-API").start();
		System.out.println("Cyc stand-in: API on port " + apiPort + ".");
	}

	private static void serve(Socket client) {
		try (Socket socket = client) {
			serve(new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8")),
					new PrintStream(socket.getOutputStream(), true, "UTF-8"), "", "ERROR ");
		} catch (IOException e) {
			System.out.println("Error: " + e);
		}
	}

	/**
	 * Evaluates each line and prints its value, or the error and its message.
	 */
	private static void serve(BufferedReader in, PrintStream out, String prompt, String error) throws IOException {
		out.print(prompt);
		for (String line; (line = in.readLine()) != null; out.print(prompt)) {
			try {
				out.println(line.trim().isEmpty() ? "" : eval(line).replace('\n', ' '));
			} catch (Exception e) {
				out.println(error + (e.getMessage() == null ? e : e.getMessage())
						+ (e.getCause() == null ? "" : " (" + e.getCause() + ")"));
			}
		}
	}

	/**
	 * Reads one SubL form, evaluates it and prints its value.
	 */
	public static String eval(String form) throws Exception {
		return eval(reader.read_from_string(SubLObjectFactory.makeString(form), CommonSymbols.UNPROVIDED,
				CommonSymbols.UNPROVIDED, CommonSymbols.UNPROVIDED, CommonSymbols.UNPROVIDED, CommonSymbols.UNPROVIDED)).toString();
	}

	/**
	 * Only QUOTE is special here, and a non-list evaluates to itself, so symbols are not looked up
	 * as variables as in SubL, and there are no other special forms such as LET or PROGN.
	 */
	private static SubLObject eval(SubLObject form) throws Exception {
		if (!(form instanceof SubLList)) {
			return form;
		}
		List<SubLObject> args = SubLList.items(form.rest());
		if (form.first() == reader.QUOTE) {
			return args.get(0);
		}
		Method function = SubLFiles.FUNCTIONS.get(form.first().toString());
		if (function == null) {
			throw new IllegalArgumentException("Undefined function " + form.first());
		}
		Object[] values = new Object[Math.max(args.size(), function.getParameterCount())];
		Arrays.fill(values, CommonSymbols.UNPROVIDED);
		for (int i = 0; i < args.size(); i++) {
			values[i] = eval(args.get(i));
		}
		try {
			return (SubLObject) function.invoke(null, values);
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
		}
	}
}
