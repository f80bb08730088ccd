/*
 * Records which version of a diagnosis resource is in use: its id, names, current and highest
 * version strings and resource type, in public fields with matching accessors.
 */
package com.yx.corelib.db.bean;

public class VersionUsingBean {
    /**
     * CurrVersion and HightVersion are plain strings; nothing here compares them.
     */
    public String DiagnosisID,CurrVersion,DiagnosisName,EnDiagnosisName,HightVersion;
    public int ResType;
    	
	public VersionUsingBean() {
    }
    
	/**
	 * Parameter order is names, highest version, type, current version, then id; the two version
	 * strings share a type, so swapping them compiles unnoticed.
	 */
	public VersionUsingBean(String diagnosisName, String enDiagnosisName,
			String hightVersion, int resType, String currVersion,
			String diagnosisID) {
		super();
		DiagnosisName = diagnosisName;
		EnDiagnosisName = enDiagnosisName;
		HightVersion = hightVersion;
		ResType = resType;
		CurrVersion = currVersion;
		DiagnosisID = diagnosisID;
	}

	public String getCurrVersion() {
        return CurrVersion;
    }
    public String getDiagnosisID() {
        return DiagnosisID;
    }
    public String getDiagnosisName() {
        return DiagnosisName;
    }
    public String getEnDiagnosisName() {
        return EnDiagnosisName;
    }
    public String getHightVersion() {
        return HightVersion;
    }
    public int getResType() {
        return ResType;
    }
    
    
    public void setCurrVersion(String currVersion) {
        CurrVersion = currVersion;
    }
    public void setDiagnosisID(String diagnosisID) {
        DiagnosisID = diagnosisID;
    }
    public void setDiagnosisName(String diagnosisName) {
        DiagnosisName = diagnosisName;
    }
    public void setEnDiagnosisName(String enDiagnosisName) {
        EnDiagnosisName = enDiagnosisName;
    }
    public void setHightVersion(String hightVersion) {
        HightVersion = hightVersion;
    }
    public void setResType(int resType) {
        ResType = resType;
    }
}
