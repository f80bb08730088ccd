package com.yx.corelib.jsonbean.updatePw;

import com.yx.corelib.jsonbean.RequestInfo;
import com.yx.corelib.jsonbean.UserInfo;

import java.io.Serializable;

/**
 * Password change request; USERINFO carries the user id with the old and new password.
 */
public class UpdatePsJsonBean implements Serializable {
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
