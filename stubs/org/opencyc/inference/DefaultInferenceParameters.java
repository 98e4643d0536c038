// OpenCyc API client stand-in: Cyc's default inference parameters.
package org.opencyc.inference;

import org.opencyc.api.CycAccess;

public class DefaultInferenceParameters implements InferenceParameters {

	public DefaultInferenceParameters(CycAccess cycAccess) {
	}
}
