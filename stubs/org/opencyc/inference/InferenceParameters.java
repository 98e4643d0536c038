// OpenCyc API client stand-in: the parameters of an inference.
package org.opencyc.inference;

public interface InferenceParameters {
}
