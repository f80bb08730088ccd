/*
 * Carries a label, a vector of display strings and an int type. Only the label getter replaces
 * null, with "", so getVectorValue returns null until a vector is set.
 */
package com.yx.corelib.model;

import java.util.Vector;

public class UIReturnData {
	private String strLabel; 												// 显示文字
	private Vector<String> vectorShowValue; 								// 显示值
	private int nType;

	public String getLabel() {
		return strLabel == null ? "" : strLabel;
	}

	public int getType() {
		return nType;
	}

	public Vector<String> getVectorValue() {
		return vectorShowValue;
	}

	public void setLabel(String label) {
		this.strLabel = label;
	}

	public void setType(int mtype) {
		this.nType = mtype;
	}

	public void setVectorValue(Vector<String> value) {
		this.vectorShowValue = value;
	}
}
