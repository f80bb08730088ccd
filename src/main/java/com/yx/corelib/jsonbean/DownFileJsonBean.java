/*
 * Bundles the request header, the user and the file status, each held by reference without checks,
 * so any part left unset stays null.
 */
package com.yx.corelib.jsonbean;

import com.yx.corelib.model.FileStatus;

import java.io.Serializable;

/**
 * Request reporting how a pushed file download went (service YX_SM_UPDATE_NOTIFY).
 */
public class DownFileJsonBean implements Serializable {
	private RequestInfo REQUESTINFO;
	private UserInfo USERINFO;
	/**
	 * FileStatus has only setters, so its message id, type, file and info can be written before
	 * the bean is sent but not read back through it.
	 */
	private FileStatus FILESTATUS;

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

	public FileStatus getFILESTATUS() {
		return FILESTATUS;
	}

	public void setFILESTATUS(FileStatus FILESTATUS) {
		this.FILESTATUS = FILESTATUS;
	}
}
