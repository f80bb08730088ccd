/*
 * Same two fields as UpdatePsJsonBean and FindPsJsonBean; what differs is which UserInfo fields
 * the caller fills, here the details to update. Both stay null until set.
 */
package com.yx.corelib.jsonbean.updateinfo;

import com.yx.corelib.jsonbean.RequestInfo;
import com.yx.corelib.jsonbean.UserInfo;

import java.io.Serializable;

/**
 * Request changing the user's own details (company, nickname, field).
 */
public class UpdataInfoJsonBean implements Serializable {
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
