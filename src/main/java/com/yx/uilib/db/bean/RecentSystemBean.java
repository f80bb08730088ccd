/*
 * Holds one recently used system: its name, path, path ID, time, caption path and a demo flag kept
 * as an int. The getters and setters store and return values as given, with no checks or
 * conversion.
 */
package com.yx.uilib.db.bean;

public class RecentSystemBean {
	
	private String sysName;
	private String sysTime;
	private String sysPath;
	private String captionPath;
	private String sysPathID;
	private int isDemo;
	/**
	 * Arguments come in the order name, path, path ID, time, caption path, demo flag, which
	 * differs from the field order. Positional callers must follow this parameter list.
	 */
	public RecentSystemBean(String sysName, String sysPath, String sysPathID,String sysTime,String captionPath,int isDemo) {
		this.sysName = sysName;
		this.sysTime = sysTime;
		this.sysPath = sysPath;
		this.captionPath = captionPath;
		this.sysPathID = sysPathID;
		this.isDemo = isDemo;
	}
	
	public String getCaptionPath() {
		return captionPath;
	}

	public int getIsDemo() {
		return isDemo;
	}

	public String getSysName() {
		return sysName;
	}
	public String getSysPath() {
		return sysPath;
	}
	
	public String getSysPathID() {
		return sysPathID;
	}
	
	public String getSysTime() {
		return sysTime;
	}

	public void setCaptionPath(String captionPath) {
		this.captionPath = captionPath;
	}

	public void setIsDemo(int isDemo) {
		this.isDemo = isDemo;
	}

	public void setSysName(String sysName) {
		this.sysName = sysName;
	}
	public void setSysPath(String sysPath) {
		this.sysPath = sysPath;
	}
	public void setSysPathID(String sysPathID) {
		this.sysPathID = sysPathID;
	}
	public void setSysTime(String sysTime) {
		this.sysTime = sysTime;
	}
	
	
}
