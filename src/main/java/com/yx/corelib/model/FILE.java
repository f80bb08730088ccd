package com.yx.corelib.model;

import java.io.Serializable;

/**
 * One log file in an upload list request; the field names are the JSON keys.
 */
public class FILE implements Serializable {
	private String NAME;
	private long SIZE;

	public void setNAME(String NAME) {
		this.NAME = NAME;
	}

	public void setSIZE(long SIZE) {
		this.SIZE = SIZE;
	}
}
