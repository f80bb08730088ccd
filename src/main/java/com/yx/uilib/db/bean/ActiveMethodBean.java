/*
 * Carries one row of activesysmethod_info_tb: an activation value, its success count, the id of
 * the system it applies to and a time string. ActiveSysMethodDao matches rows on system plus value
 * and treats the count and time as the fields to update.
 */
package com.yx.uilib.db.bean;

public class ActiveMethodBean {
	
	private int activeValue;
	private int successNum;
	private int activeSystem;
	private String activeTime;
	
	public ActiveMethodBean(int activeValue, int successNum, int activeSystem,
			String activeTime) {
		super();
		this.activeValue = activeValue; 
		this.successNum = successNum;
		this.activeSystem = activeSystem;
		this.activeTime = activeTime;
	}
	public int getActiveSystem() {
		return activeSystem;
	}
	public String getActiveTime() {
		return activeTime;
	}
	public int getActiveValue() {
		return activeValue;
	}
	public int getSuccessNum() {
		return successNum;
	}
	public void setActiveSystem(int activeSystem) {
		this.activeSystem = activeSystem;
	}
	public void setActiveTime(String activeTime) {
		this.activeTime = activeTime;
	}
	public void setActiveValue(int activeValue) {
		this.activeValue = activeValue;
	}
	public void setSuccessNum(int successNum) {
		this.successNum = successNum;
	}
	
	
}
