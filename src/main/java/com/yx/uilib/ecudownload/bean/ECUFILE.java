/*
 * Holds one file entry of an ECUDIR tree: a numeric ECUID, text for name, description, size, unzip
 * path, version and MD5, and DiaLanguages lists for the description and the name. Public fields
 * sit beside getters and setters. The two language lists have no accessors here and are reached
 * through the fields.
 */
package com.yx.uilib.ecudownload.bean;

import com.yx.corelib.model.DiaLanguages;

import java.util.List;

public class ECUFILE {

    public int ECUID;
    public String DESCRIPTION;
    public String ECUNAME;
    /**
     * The size is held as a String, and nothing here parses or checks it.
     */
    public String FILESIZE;
    public String UNZIPPATH;
    public String VERSION;
    public String MD5;
    public List<DiaLanguages> DESCRIPTION_LANGUAGE;
    public List<DiaLanguages> ECUNAME_LANGUAGE;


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


    public void setECUID(int ECUID) {
        this.ECUID = ECUID;
    }


    public void setDESCRIPTION(String DESCRIPTION) {
        this.DESCRIPTION = DESCRIPTION;
    }


    public void setECUNAME(String ECUNAME) {
        this.ECUNAME = ECUNAME;
    }


    public void setFILESIZE(String FILESIZE) {
        this.FILESIZE = FILESIZE;
    }


    public void setUNZIPPATH(String UNZIPPATH) {
        this.UNZIPPATH = UNZIPPATH;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    public void setMD5(String MD5) {
        this.MD5 = MD5;
    }

    @Override
    public String toString() {
        // Prints every scalar field, with all but ECUID in quotes. Both language lists are left
        // out, and a null field prints as null through string concatenation.
        return "ECUFILE{" +
                "ECUID=" + ECUID +
                ", DESCRIPTION='" + DESCRIPTION + '\'' +
                ", ECUNAME='" + ECUNAME + '\'' +
                ", FILESIZE='" + FILESIZE + '\'' +
                ", UNZIPPATH='" + UNZIPPATH + '\'' +
                ", VERSION='" + VERSION + '\'' +
                ", MD5='" + MD5 + '\'' +
                '}';
    }
}
