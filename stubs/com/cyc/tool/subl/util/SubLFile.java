// Cyc stand-in: a SubL file, as Cyc loads it.
package com.cyc.tool.subl.util;

public interface SubLFile {

	void declareFunctions();

	void initializeVariables();

	void runTopLevelForms();
}
