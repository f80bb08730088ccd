/*
 * Describes one resource being downloaded: version, resource type, diagnosis id, size, download
 * path and MD5 string, kept in public fields with matching accessors and no checks.
 */
package com.yx.corelib.db.bean;

public class DownLoadingBean {
    public String Version;
    public int ResType;
    public String DiagnosisID;
    /**
     * Size is kept as text; nothing here parses it.
     */
    public String FileSize;
    public String DownLoadpath;
    /**
     * The MD5 value is only stored; no hashing or comparison happens in this class.
     */
    public String Md5;
    
    public DownLoadingBean() {
    }
    
    /**
     * Parameters follow the field declaration order.
     */
    public DownLoadingBean(String version, int resType, String diagnosisID,
			String fileSize, String downLoadpath, String md5) {
		super();
		Version = version;
		ResType = resType;
		DiagnosisID = diagnosisID;
		FileSize = fileSize;
		DownLoadpath = downLoadpath;
		Md5 = md5;
	}
	public String getDiagnosisID() {
        return DiagnosisID;
    }
    public String getDownLoadpath() {
        return DownLoadpath;
    }
    public String getFileSize() {
        return FileSize;
    }
    public String getMd5() {
        return Md5;
    }
    public int getResType() {
        return ResType;
    }
    public String getVersion() {
        return Version;
    }
    
    
    public void setDiagnosisID(String diagnosisID) {
        DiagnosisID = diagnosisID;
    }
    public void setDownLoadpath(String downLoadpath) {
        DownLoadpath = downLoadpath;
    }
    public void setFileSize(String fileSize) {
        FileSize = fileSize;
    }
    public void setMd5(String md5) {
        Md5 = md5;
    }
    public void setResType(int resType) {
        ResType = resType;
    }
    public void setVersion(String version) {
        Version = version;
    }
}
