/*
 * Wraps a single system path string, the value stored in syspath_info_tb.
 */
package com.yx.uilib.db.bean;

public class SystemPathBean {
	
	private String sysPath;
	
	public SystemPathBean(String sysPath){
		this.sysPath = sysPath;
	}
	
	public String getSysPath() {
		return sysPath;
	}
	
	public void setSysPath(String sysPath) {
		this.sysPath = sysPath;
	}
	
}
