/*
 * Wraps the request header and the reset details. Both are held by reference and stay null until
 * set; ResetPD carries the phone number, the SMS code and the new password.
 */
package com.yx.corelib.jsonbean.ResetPassword;

import com.yx.corelib.jsonbean.RequestInfo;

import java.io.Serializable;

/**
 * Password reset request (service YX_SM_RESET_PD).
 */
public class ResetPDjsonBean implements Serializable {
	private RequestInfo REQUESTINFO;
	private ResetPD RESETPD;

	public RequestInfo getREQUESTINFO() {
		return REQUESTINFO;
	}

	public void setREQUESTINFO(RequestInfo REQUESTINFO) {
		this.REQUESTINFO = REQUESTINFO;
	}

	public ResetPD getRESETPD() {
		return RESETPD;
	}

	public void setRESETPD(ResetPD RESETPD) {
		this.RESETPD = RESETPD;
	}
}
