package com.yx.corelib.model;

import java.io.File;

/**
 * One log file offered for upload: its name, the file itself, its size and whether the user picked
 * it.
 */
public class SendMsgBean {
	private int type;
	private String msg;
	private File sendFile;
	private long size;
	private boolean checked;

	public void setType(int type) {
		this.type = type;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public File getSendFile() {
		return sendFile;
	}

	public void setSendFile(File sendFile) {
		this.sendFile = sendFile;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public boolean getChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
