// Stand-in for the OpenCyc API client (none is served): Cyc's default inference parameters.
package org.opencyc.inference;

import org.opencyc.api.CycAccess;

public class DefaultInferenceParameters implements InferenceParameters {

	public DefaultInferenceParameters(CycAccess cycAccess) {
	}
}
