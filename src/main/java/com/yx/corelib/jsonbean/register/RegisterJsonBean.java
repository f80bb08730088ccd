/*
 * Five parts held by reference: the header, the pad facts, the new account, and the optional VDI
 * binding and agent, which may simply be left null. RegisterResultBean also lists bound boxes as
 * BindVDIInfo, so the bind entry here and the entries in the reply share one type.
 */
package com.yx.corelib.jsonbean.register;

import com.yx.corelib.jsonbean.BindVDIInfo;
import com.yx.corelib.jsonbean.PadInfo;
import com.yx.corelib.jsonbean.RequestInfo;

import java.io.Serializable;

/**
 * Registration request: the new account, the pad, and optionally the VDI box to bind and the
 * agent.
 */
public class RegisterJsonBean implements Serializable {
	private RequestInfo REQUESTINFO;
	private PadInfo PADINFO;
	private RegisterInfo REGINFO;
	/**
	 * Null when no box is bound.
	 */
	private BindVDIInfo BINDINFO;
	private AgentInfo AGENTINFO;

	public RequestInfo getREQUESTINFO() {
		return REQUESTINFO;
	}

	public void setREQUESTINFO(RequestInfo REQUESTINFO) {
		this.REQUESTINFO = REQUESTINFO;
	}

	public PadInfo getPADINFO() {
		return PADINFO;
	}

	public void setPADINFO(PadInfo PADINFO) {
		this.PADINFO = PADINFO;
	}

	public RegisterInfo getREGINFO() {
		return REGINFO;
	}

	public void setREGINFO(RegisterInfo REGINFO) {
		this.REGINFO = REGINFO;
	}

	public BindVDIInfo getBINDINFO() {
		return BINDINFO;
	}

	public void setBINDINFO(BindVDIInfo BINDINFO) {
		this.BINDINFO = BINDINFO;
	}

	public AgentInfo getAGENTINFO() {
		return AGENTINFO;
	}

	public void setAGENTINFO(AgentInfo AGENTINFO) {
		this.AGENTINFO = AGENTINFO;
	}
}
