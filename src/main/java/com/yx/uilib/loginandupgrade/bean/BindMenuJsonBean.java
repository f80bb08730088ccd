/*
 * Request body with three parts filled by setters, REQUESTINFO, USERINFO and MENUINFO; a part
 * never set stays null, and serialization uses the upper-case field names as they stand.
 */
package com.yx.uilib.loginandupgrade.bean;

import com.yx.corelib.jsonbean.RequestInfo;
import com.yx.corelib.jsonbean.UserInfo;
import com.yx.corelib.jsonbean.login.MENUINFO;

import java.io.Serializable;

/**
 * Request binding the user to one menu (service YX_SM_BIND_MENU).
 */
public class BindMenuJsonBean implements Serializable {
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
