package com.yx.corelib.jsonbean.ResetPassword;

import java.io.Serializable;

/**
 * Reply to a password reset; RESULT is "YX_RP_OK" on success.
 */
public class ResetPDResultBean implements Serializable {
	private String RESULT;

	public String getRESULT() {
		return RESULT;
	}

	public void setRESULT(String RESULT) {
		this.RESULT = RESULT;
	}
}
