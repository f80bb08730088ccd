/*
 * Holds a consignee's address, name and phone as three strings; values are stored and returned as
 * given, so null stays null.
 */
package com.yx.corelib.jsonbean.wxpay;

public class Consignee {
	private String ADDRESS;

	private String NAME;

	private String PHONE;

	public String getADDRESS() {
		return ADDRESS;
	}

	public String getNAME() {
		return NAME;
	}

	public String getPHONE() {
		return PHONE;
	}

	public void setADDRESS(String ADDRESS) {
		this.ADDRESS = ADDRESS;
	}

	public void setNAME(String NAME) {
		this.NAME = NAME;
	}

	public void setPHONE(String PHONE) {
		this.PHONE = PHONE;
	}
}
