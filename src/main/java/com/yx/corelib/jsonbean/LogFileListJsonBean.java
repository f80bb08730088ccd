/*
 * Pairs the request and user headers with the list of files to upload. The setters keep the
 * caller's objects as given, so changes made to the list after setFILEINFO show in this bean.
 */
package com.yx.corelib.jsonbean;

import com.yx.corelib.model.FILE;

import java.io.Serializable;
import java.util.List;

/**
 * Request listing the log files waiting for upload (service YX_SM_UPLOAD_LOG_LIST).
 */
public class LogFileListJsonBean implements Serializable {
	private RequestInfo REQUESTINFO;
	private UserInfo USERINFO;
	/**
	 * Each FILE carries a name and a size and exposes only setters.
	 */
	private List<FILE> FILEINFO;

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

	public List<FILE> getFILEINFO() {
		return FILEINFO;
	}

	public void setFILEINFO(List<FILE> FILEINFO) {
		this.FILEINFO = FILEINFO;
	}
}
