/*
 * A mutable pair of strings, an ID and a value. The no-argument constructor leaves both null until
 * the setters fill them.
 */
package com.yx.corelib.model;

public class IDAndValue {
	private String strID;
	private String strValue;

	public IDAndValue() {
	}

	public IDAndValue(String strID, String strValue) {
		super();
		this.strID = strID;
		this.strValue = strValue;
	}

	public String getStrID() {
		return strID;
	}

	public String getStrValue() {
		return strValue;
	}

	public void setStrID(String strID) {
		this.strID = strID;
	}

	public void setStrValue(String strValue) {
		this.strValue = strValue;
	}
}
