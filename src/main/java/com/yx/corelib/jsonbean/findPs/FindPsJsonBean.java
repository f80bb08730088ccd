/*
 * Only a request header and a UserInfo. No code or new password travels here, unlike
 * ResetPDjsonBean, which needs the SMS code. Both fields stay null until set.
 */
package com.yx.corelib.jsonbean.findPs;

import com.yx.corelib.jsonbean.RequestInfo;
import com.yx.corelib.jsonbean.UserInfo;

import java.io.Serializable;

/**
 * Forgotten password request; USERINFO names the account by e-mail or phone.
 */
public class FindPsJsonBean implements Serializable {
	private RequestInfo REQUESTINFO;
	private UserInfo USERINFO;

	public RequestInfo getREQUESTINFO() {
		return REQUESTINFO;
	}

	public void setREQUESTINFO(RequestInfo REQUESTINFO) {
		this.REQUESTINFO = REQUESTINFO;
	}

	public UserInfo getUSERINFO() {
		return USERINFO;
	}

	public void setUSERINFO(UserInfo USERINFO) {
		this.USERINFO = USERINFO;
	}
}
