package com.yx.corelib.jsonbean.msgcode;

import java.io.Serializable;

/**
 * Phone number the verification code goes to.
 */
public class SmsInfo implements Serializable {
	private String TELPHONE;

	public String getTELPHONE() {
		return TELPHONE;
	}

	public void setTELPHONE(String TELPHONE) {
		this.TELPHONE = TELPHONE;
	}
}
