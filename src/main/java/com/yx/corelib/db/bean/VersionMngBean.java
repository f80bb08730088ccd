/*
 * Carries one version management entry for a resource: diagnosis id, names and descriptions each
 * in a plain and an En form, version, destination path, size, MD5, number, resource type, delete
 * flag and update type. All fields are public and also exposed through plain getters and setters
 * that store values unchecked.
 */
package com.yx.corelib.db.bean;

public class VersionMngBean {
    /**
     * Three int codes not interpreted in this class; a bean built with the empty constructor holds
     * 0 in each.
     */
    public int Updatetype,ResType,DelFlag;
    /**
     * FileSize, Md5 and Number are held as text, not numbers, and stay null until set.
     */
    public String DiagnosisID,DiagnosisName,EnDiagnosisName,Version,DestPath,Description,FileSize,Md5,Number,EnDescription;
    
    public VersionMngBean() {
    }
    
	/**
	 * Thirteen parameters in an order unlike the field declarations: names first, then id, path,
	 * version, both descriptions, size, MD5, the ints as resType, delFlag, updatetype, and number
	 * last; swapping positional arguments of the same type still compiles.
	 */
	public VersionMngBean(String diagnosisName, String enDiagnosisName,
			String diagnosisID, String destPath, String version,
			String description, String enDescription, String fileSize,
			String md5, int resType, int delFlag, int updatetype,String number) {
		super();
		DiagnosisName = diagnosisName;
		EnDiagnosisName = enDiagnosisName;
		DiagnosisID = diagnosisID;
		DestPath = destPath;
		Version = version;
		Description = description;
		EnDescription = enDescription;
		FileSize = fileSize;
		Md5 = md5;
		ResType = resType;
		DelFlag = delFlag;
		Updatetype = updatetype;
		Number = number;
	}
    
	public int getDelFlag() {
        return DelFlag;
    }
    public String getDescription() {
        return Description;
    }
    public String getDestPath() {
        return DestPath;
    }
    public String getDiagnosisID() {
        return DiagnosisID;
    }
    public String getDiagnosisName() {
        return DiagnosisName;
    }
    public String getEnDescription() {
        return EnDescription;
    }
    public String getEnDiagnosisName() {
        return EnDiagnosisName;
    }
    public String getFileSize() {
        return FileSize;
    }
    public String getMd5() {
        return Md5;
    }
    public String getNumber() {
        return Number;
    }
    public int getResType() {
        return ResType;
    }
    public int getUpdatetype() {
        return Updatetype;
    }
    public String getVersion() {
        return Version;
    }
    
    
    public void setDelFlag(int delFlag) {
        DelFlag = delFlag;
    }
    public void setDescription(String description) {
        Description = description;
    }
    public void setDestPath(String destPath) {
        DestPath = destPath;
    }
    public void setDiagnosisID(String diagnosisID) {
        DiagnosisID = diagnosisID;
    }
    public void setDiagnosisName(String diagnosisName) {
        DiagnosisName = diagnosisName;
    }
    public void setEnDescription(String enDescription) {
        EnDescription = enDescription;
    }
    public void setEnDiagnosisName(String enDiagnosisName) {
        EnDiagnosisName = enDiagnosisName;
    }
    public void setFileSize(String fileSize) {
        FileSize = fileSize;
    }
    public void setMd5(String md5) {
        Md5 = md5;
    }
    public void setNumber(String number) {
        Number = number;
    }
    public void setResType(int resType) {
        ResType = resType;
    }
    public void setUpdatetype(int updatetype) {
        Updatetype = updatetype;
    }
    public void setVersion(String version) {
        Version = version;
    }
    
    
}
