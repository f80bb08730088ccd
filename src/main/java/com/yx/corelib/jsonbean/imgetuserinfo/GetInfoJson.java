/*
 * Holds the request header, the asking user and the IMInfo list, each stored by reference. The
 * list is sent in the order the caller built it, and nothing removes duplicate chat ids.
 */
package com.yx.corelib.jsonbean.imgetuserinfo;

import com.yx.corelib.jsonbean.IMInfo;
import com.yx.corelib.jsonbean.RequestInfo;
import com.yx.corelib.jsonbean.UserInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Asks for the user information behind chat ids (service YX_SM_IM_GET_USER_INFO).
 */
public class GetInfoJson implements Serializable {
	private RequestInfo REQUESTINFO;
	private UserInfo USERINFO;
	/**
	 * Each IMInfo holds only a CHATID string.
	 */
	private List<IMInfo> IMINFOS;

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

	public List<IMInfo> getIMINFOS() {
		return IMINFOS;
	}

	public void setIMINFOS(List<IMInfo> IMINFOS) {
		this.IMINFOS = IMINFOS;
	}
}
