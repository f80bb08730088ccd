/*
 * A Serializable flat record with the same scalar fields as ECUFILE, plus an ISDIR flag and
 * separate ENDESCRIPTION and ENECUNAME texts in place of language lists. All fields are private
 * and are reached through getters and setters. The seven-argument constructor fills the main
 * fields and leaves ISDIR false and both EN texts null.
 */
package com.yx.uilib.ecudownload.bean;

import java.io.Serializable;

public class ECUFileBean implements Serializable {
    private boolean ISDIR;
    private int ECUID;
    private String DESCRIPTION;
    private String ECUNAME;
    private String FILESIZE;
    private String UNZIPPATH;
    private String VERSION;
    private String MD5;
    private String ENDESCRIPTION;
    private String ENECUNAME;

    /**
     * Leaves every field at its default, for code that fills the bean through setters.
     */
    public ECUFileBean() {
    }

    /**
     * The parameter order differs from the field order: the name comes before the description and
     * unzipPath is last, so a call must read new ECUFileBean(1, name, desc, size, ver, md5, path).
     */
    public ECUFileBean(int ecuId, String ecuName, String description, String fileSize, String version, String MD5, String unzipPath) {
        ECUNAME = ecuName;
        ECUID = ecuId;
        DESCRIPTION = description;
        FILESIZE = fileSize;
        UNZIPPATH = unzipPath;
        VERSION = version;
        // The this. prefix is needed here because the MD5 parameter shadows the field of the same
        // name.
        this.MD5 = MD5;
    }

    public boolean getISDIR() {
        return ISDIR;
    }


    public int getECUID() {
        return ECUID;
    }


    public String getDESCRIPTION() {
        return DESCRIPTION;
    }


    public String getECUNAME() {
        return ECUNAME;
    }


    public String getFILESIZE() {
        return FILESIZE;
    }


    public String getUNZIPPATH() {
        return UNZIPPATH;
    }

    public String getVERSION() {
        return VERSION;
    }

    public String getMD5() {
        return MD5;
    }

    public String getENDESCRIPTION() {
        return ENDESCRIPTION;
    }

    public String getENECUNAME() {
        return ENECUNAME;
    }

    public void setISDIR(boolean isdir) {
        this.ISDIR = isdir;
    }

    public void setECUID(int ecuID) {
        this.ECUID = ecuID;
    }


    public void setDESCRIPTION(String description) {
        this.DESCRIPTION = description;
    }


    public void setECUNAME(String ecuName) {
        this.ECUNAME = ecuName;
    }


    public void setFILESIZE(String fileSize) {
        this.FILESIZE = fileSize;
    }


    public void setUNZIPPATH(String unzipPath) {
        this.UNZIPPATH = unzipPath;
    }

    public void setVERSION(String version) {
        this.VERSION = version;
    }

    public void setMD5(String md5) {
        this.MD5 = md5;
    }

    public void setENDESCRIPTION(String enDescription) {
        ENDESCRIPTION = enDescription;
    }

    public void setENECUNAME(String enEcuName) {
        ENECUNAME = enEcuName;
    }


}
