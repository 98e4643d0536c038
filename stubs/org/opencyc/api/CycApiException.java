// OpenCyc API client stand-in: an error that Cyc reported.
package org.opencyc.api;

public class CycApiException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public CycApiException(String message) {
		super(message);
	}
}
