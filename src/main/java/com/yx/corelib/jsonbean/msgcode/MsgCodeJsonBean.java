/*
 * Request header plus a SmsInfo holding the one phone number. No other field is sent, and both
 * parts stay null until their setters run.
 */
package com.yx.corelib.jsonbean.msgcode;

import com.yx.corelib.jsonbean.RequestInfo;

import java.io.Serializable;

/**
 * Asks the server to send a verification code by SMS.
 */
public class MsgCodeJsonBean implements Serializable {
	private RequestInfo REQUESTINFO;
	private SmsInfo SMSINFO;

	public RequestInfo getREQUESTINFO() {
		return REQUESTINFO;
	}

	public void setREQUESTINFO(RequestInfo REQUESTINFO) {
		this.REQUESTINFO = REQUESTINFO;
	}

	public SmsInfo getSMSINFO() {
		return SMSINFO;
	}

	public void setSMSINFO(SmsInfo SMSINFO) {
		this.SMSINFO = SMSINFO;
	}
}
