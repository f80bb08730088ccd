/*
 * Empty self-diagnosis callback taking an int result, for subclasses to override.
 */
package com.yx.corelib.core;

public class SelfDiagnosisAdapter {
	public void onSelfDiagnosis(int iResult){
	}
}
