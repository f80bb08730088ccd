/*
 * Holds invoice details as seven strings (type, title, number, address, phone, bank name, bank
 * account), each with a plain getter and setter.
 */
package com.yx.corelib.jsonbean.wxpay;

public class InvoiceInfo {
	private String ADDRESS;

	private String BANKACCOUNT;

	private String BANKNAME;

	private String NUMBER;

	private String PHONE;

	private String TITLE;

	/**
	 * Kept as free text; no set of allowed invoice types is checked, so any string, including
	 * null, is stored.
	 */
	private String TYPE;// 发票类型

	public String getADDRESS() {
		return ADDRESS;
	}

	public String getBANKACCOUNT() {
		return BANKACCOUNT;
	}

	public String getBANKNAME() {
		return BANKNAME;
	}

	public String getNUMBER() {
		return NUMBER;
	}

	public String getPHONE() {
		return PHONE;
	}

	public String getTITLE() {
		return TITLE;
	}

	public String getTYPE() {
		return TYPE;
	}

	public void setADDRESS(String ADDRESS) {
		this.ADDRESS = ADDRESS;
	}

	public void setBANKACCOUNT(String BANKACCOUNT) {
		this.BANKACCOUNT = BANKACCOUNT;
	}

	public void setBANKNAME(String BANKNAME) {
		this.BANKNAME = BANKNAME;
	}

	public void setNUMBER(String NUMBER) {
		this.NUMBER = NUMBER;
	}

	public void setPHONE(String PHONE) {
		this.PHONE = PHONE;
	}

	public void setTITLE(String TITLE) {
		this.TITLE = TITLE;
	}

	public void setTYPE(String TYPE) {
		this.TYPE = TYPE;
	}
}
