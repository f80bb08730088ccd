/*
 * Request body built from three setters, REQUESTINFO, USERINFO and MENUINFO, with no getters; any
 * part not set is sent as null, under the upper-case field names used as keys as they stand.
 */
package com.yx.uilib.loginandupgrade.bean;

import com.yx.corelib.jsonbean.RequestInfo;
import com.yx.corelib.jsonbean.UserInfo;
import com.yx.corelib.jsonbean.login.MENUINFO;

import java.io.Serializable;

/**
 * Request removing the user's binding to one menu (service YX_SM_UNBIND_MENU).
 */
public class UnBindMenuJsonBean implements Serializable {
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
