package com.yx.corelib.jsonbean.register;

import com.yx.corelib.jsonbean.BindVDIInfo;
import com.yx.corelib.jsonbean.UserInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Reply to a registration: the new user and the VDI boxes bound to it; RESULT is "YX_RP_OK" on
 * success.
 */
public class RegisterResultBean implements Serializable {
	private String RESULT;
	private UserInfo USERINFO;
	private List<BindVDIInfo> BINDVDIINFOS;

	public String getRESULT() {
		return RESULT;
	}

	public void setRESULT(String RESULT) {
		this.RESULT = RESULT;
	}

	public UserInfo getUSERINFO() {
		return USERINFO;
	}

	public void setUSERINFO(UserInfo USERINFO) {
		this.USERINFO = USERINFO;
	}

	public List<BindVDIInfo> getBINDVDIINFOS() {
		return BINDVDIINFOS;
	}

	public void setBINDVDIINFOS(List<BindVDIInfo> BINDVDIINFOS) {
		this.BINDVDIINFOS = BINDVDIINFOS;
	}
}
