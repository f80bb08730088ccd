/*
 * Pairs a system name with its list of DTCINFO entries for serialization. The list field is named
 * DTCLIST but is reached through getDtcList and setDtcList.
 */
package com.yx.corelib.model;

import com.yx.corelib.jsonbean.diagnosisreport.DTCINFO;

import java.io.Serializable;
import java.util.List;

public class SysDtc implements Serializable {

	private String SYSNAME;
	private List<DTCINFO> DTCLIST;

	public List<DTCINFO> getDtcList() {
		return DTCLIST;
	}

	public String getSYSNAME() {
		return SYSNAME;
	}

	public void setDtcList(List<DTCINFO> dtcList) {
		this.DTCLIST = dtcList;
	}

	public void setSYSNAME(String sysname) {
		this.SYSNAME = sysname;
	}


}
