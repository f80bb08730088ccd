/*
 * Pairs a tester name with a test time string. The fields are named like the tester_msg_tb columns
 * and are set without checks.
 */
package com.yx.uilib.db.bean;

public class TestTechnicianBean {
	
	private String TesterName;
	private String TestTime;
	public TestTechnicianBean(String testerName, String testTime) {
		TesterName = testerName;
		TestTime = testTime;
	}
	public String getTestTime() {
		return TestTime;
	}
	public String getTesterName() {
		return TesterName;
	}
	public void setTestTime(String testTime) {
		TestTime = testTime;
	}
	public void setTesterName(String testerName) {
		TesterName = testerName;
	}
	
	
}
