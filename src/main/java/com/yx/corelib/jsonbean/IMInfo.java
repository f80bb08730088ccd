package com.yx.corelib.jsonbean;

import java.io.Serializable;

/**
 * One chat account, named by its chat id.
 */
public class IMInfo implements Serializable {
	private String CHATID;

	public String getCHATID() {
		return CHATID;
	}

	public void setCHATID(String CHATID) {
		this.CHATID = CHATID;
	}
}
