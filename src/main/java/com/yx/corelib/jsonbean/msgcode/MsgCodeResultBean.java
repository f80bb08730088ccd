package com.yx.corelib.jsonbean.msgcode;

import java.io.Serializable;

/**
 * Reply to a verification code request; RESULT is "YX_RP_OK" when the SMS was sent.
 */
public class MsgCodeResultBean implements Serializable {
	private String RESULT;

	public String getRESULT() {
		return RESULT;
	}

	public void setRESULT(String RESULT) {
		this.RESULT = RESULT;
	}
}
