package com.yx.corelib.model;

import java.io.Serializable;

/**
 * Status of a pushed file download, reported back to the server; the field names are the JSON keys.
 */
public class FileStatus implements Serializable {
	private String MSGID;
	private String TYPE;
	private String FILE;
	private String INFO;

	public void setMSGID(String MSGID) {
		this.MSGID = MSGID;
	}

	public void setTYPE(String TYPE) {
		this.TYPE = TYPE;
	}

	public void setFILE(String FILE) {
		this.FILE = FILE;
	}

	public void setINFO(String INFO) {
		this.INFO = INFO;
	}
}
