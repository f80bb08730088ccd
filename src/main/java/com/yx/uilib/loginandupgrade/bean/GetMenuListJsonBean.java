/*
 * Request body whose three parts are filled by setters, REQUESTINFO, USERINFO and MENUINFO;
 * nothing reads them here, parts left unset stay null, and serialization takes the upper-case
 * field names as written.
 */
package com.yx.uilib.loginandupgrade.bean;

import com.yx.corelib.jsonbean.RequestInfo;
import com.yx.corelib.jsonbean.UserInfo;
import com.yx.corelib.jsonbean.login.MENUINFO;

import java.io.Serializable;

/**
 * Request for the menus under one menu ID (service YX_SM_GET_MENU).
 */
public class GetMenuListJsonBean implements Serializable {
	private RequestInfo REQUESTINFO;
	private UserInfo USERINFO;
	private MENUINFO MENUINFO;

	public void setREQUESTINFO(RequestInfo REQUESTINFO) {
		this.REQUESTINFO = REQUESTINFO;
	}

	public void setUSERINFO(UserInfo USERINFO) {
		this.USERINFO = USERINFO;
	}

	public void setMENUINFO(MENUINFO MENUINFO) {
		this.MENUINFO = MENUINFO;
	}
}
