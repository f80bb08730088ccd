package com.yx.corelib.jsonbean.ResetPassword;

import java.io.Serializable;

/**
 * New password for the account of a phone number, proved by the SMS code.
 */
public class ResetPD implements Serializable {
	private String TEL;
	private String SMS; // verification code received by SMS
	private String PASSWORD;

	public String getTEL() {
		return TEL;
	}

	public void setTEL(String TEL) {
		this.TEL = TEL;
	}

	public String getSMS() {
		return SMS;
	}

	public void setSMS(String SMS) {
		this.SMS = SMS;
	}

	public String getPASSWORD() {
		return PASSWORD;
	}

	public void setPASSWORD(String PASSWORD) {
		this.PASSWORD = PASSWORD;
	}
}
