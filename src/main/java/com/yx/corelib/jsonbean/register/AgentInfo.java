/*
 * Holds an agent's code and name as two strings, set and read through plain accessors with no
 * checks or defaults.
 */
package com.yx.corelib.jsonbean.register;

/**
 * 代理商信息
 * 
 */
public class AgentInfo {
	private String AGENTCODE;// 代理商代码

	private String AGENTNAME;// 代理商名称

	public String getAGENTCODE() {
		return AGENTCODE;
	}

	public String getAGENTNAME() {
		return AGENTNAME;
	}

	public void setAGENTCODE(String AGENTCODE) {
		this.AGENTCODE = AGENTCODE;
	}

	public void setAGENTNAME(String AGENTNAME) {
		this.AGENTNAME = AGENTNAME;
	}
}
