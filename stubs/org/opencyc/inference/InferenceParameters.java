// Stand-in for the OpenCyc API client (none is served): the parameters of an inference.
package org.opencyc.inference;

public interface InferenceParameters {
}
