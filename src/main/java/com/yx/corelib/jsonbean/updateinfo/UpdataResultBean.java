package com.yx.corelib.jsonbean.updateinfo;

import java.io.Serializable;

/**
 * Reply that carries only a RESULT code, "YX_RP_OK" on success.
 */
public class UpdataResultBean implements Serializable {
	private String RESULT;

	public String getRESULT() {
		return RESULT;
	}

	public void setRESULT(String RESULT) {
		this.RESULT = RESULT;
	}
}
