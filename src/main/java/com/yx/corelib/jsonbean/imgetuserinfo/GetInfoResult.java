package com.yx.corelib.jsonbean.imgetuserinfo;

import com.yx.corelib.jsonbean.UserInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Reply with one UserInfo per asked chat id; RESULT is "YX_RP_OK" on success.
 */
public class GetInfoResult implements Serializable {
	private String RESULT;
	private List<UserInfo> USERINFOS;

	public String getRESULT() {
		return RESULT;
	}

	public void setRESULT(String RESULT) {
		this.RESULT = RESULT;
	}

	public List<UserInfo> getUSERINFOS() {
		return USERINFOS;
	}

	public void setUSERINFOS(List<UserInfo> USERINFOS) {
		this.USERINFOS = USERINFOS;
	}
}
