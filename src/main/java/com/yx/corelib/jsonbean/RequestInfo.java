/*
 * Serializable request envelope: CLIENT is copied from StoragePaths.searchPath when the object is
 * built and has no setter, and SERVICE is set by the caller.
 */
package com.yx.corelib.jsonbean;

import com.yx.corelib.util.StoragePaths;

import java.io.Serializable;

public class RequestInfo implements Serializable {

	private String CLIENT =StoragePaths. searchPath;
	private String SERVICE;

	public String getCLIENT() {
		return CLIENT;
	}

	public String getSERVICE() {
		return SERVICE;
	}

	public void setSERVICE(String SERVICE) {
		this.SERVICE = SERVICE;
	}

}
