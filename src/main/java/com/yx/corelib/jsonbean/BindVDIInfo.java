/*
 * Serializable record of one VDI binding: serial, company, bind date, hardware id and a state,
 * each with a plain getter and setter and no checks.
 */
package com.yx.corelib.jsonbean;

import java.io.Serializable;

public class BindVDIInfo implements Serializable{
	private String VDISN;

	public String getVDISN() {
		return VDISN;
	}

	public void setVDISN(String vDISN) {
		VDISN = vDISN;
	}

	public String getCOMPANY() {
		return COMPANY;
	}

	public void setCOMPANY(String cOMPANY) {
		COMPANY = cOMPANY;
	}

	private String COMPANY;

	public String getBINDDate() {
		return BINDDate;
	}

	public void setBINDDate(String bINDDate) {
		BINDDate = bINDDate;
	}

	public String getHARDWAREID() {
		return HARDWAREID;
	}

	public void setHARDWAREID(String hARDWAREID) {
		HARDWAREID = hARDWAREID;
	}

	public Integer getSTATE() {
		return STATE;
	}

	public void setSTATE(Integer sTATE) {
		STATE = sTATE;
	}

	private String BINDDate;

	private String HARDWAREID;
	/**
	 * Integer rather than int, so the state reads back as null until it is set.
	 */
	private Integer STATE;//正常或禁用
}
