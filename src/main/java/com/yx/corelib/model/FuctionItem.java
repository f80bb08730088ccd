/*
 * Holds one record of string fields plus two lists of DiaLanguages, with a plain getter and setter
 * for each field and no other logic. Nothing is checked or converted, so a field that was never
 * set reads back as null.
 */
package com.yx.corelib.model;

import java.util.List;

public class FuctionItem {
    /**
     * DELETEFLAG is a free string; this class neither limits nor interprets its values.
     */
    private String DELETEFLAG;
    private String DESCRIPTION;
    /**
     * Per-language entries kept beside DESCRIPTION. The setter stores the caller's list reference
     * itself, so later changes to that list show through the getter.
     */
    private List<DiaLanguages> DESCRIPTION_LANGUAGE;
    private String DIAGNOSISRESID;
    private String DIAGNOSISRESNAME;
    /**
     * Handled the same way as DESCRIPTION_LANGUAGE but paired with DIAGNOSISRESNAME, and may be
     * null even when the plain name is set.
     */
    private List<DiaLanguages> DIAGNOSISRESNAME_LANGUAGE;
    private String DIAGNOSISRESNUMBER;
    /**
     * Kept as text, not a number, so an empty or non-numeric size is accepted here and only fails
     * where a caller parses it.
     */
    private String FILESIZE;
    /**
     * Stored as given. Any comparison against file contents happens outside this class.
     */
    private String MD5;
    private String TYPE;
    private String UNZIPPATH;
    private String UPDATETYPE;
    private String VERSION;

    public String getDELETEFLAG() {
        return DELETEFLAG;
    }

    public void setDELETEFLAG(String DELETEFLAG) {
        this.DELETEFLAG = DELETEFLAG;
    }

    public String getDESCRIPTION() {
        return DESCRIPTION;
    }

    public void setDESCRIPTION(String DESCRIPTION) {
        this.DESCRIPTION = DESCRIPTION;
    }

    public List<DiaLanguages> getDESCRIPTION_LANGUAGE() {
        return DESCRIPTION_LANGUAGE;
    }

    public void setDESCRIPTION_LANGUAGE(List<DiaLanguages> DESCRIPTION_LANGUAGE) {
        this.DESCRIPTION_LANGUAGE = DESCRIPTION_LANGUAGE;
    }

    public String getDIAGNOSISRESID() {
        return DIAGNOSISRESID;
    }

    public void setDIAGNOSISRESID(String DIAGNOSISRESID) {
        this.DIAGNOSISRESID = DIAGNOSISRESID;
    }

    public String getDIAGNOSISRESNAME() {
        return DIAGNOSISRESNAME;
    }

    public void setDIAGNOSISRESNAME(String DIAGNOSISRESNAME) {
        this.DIAGNOSISRESNAME = DIAGNOSISRESNAME;
    }

    public List<DiaLanguages> getDIAGNOSISRESNAME_LANGUAGE() {
        return DIAGNOSISRESNAME_LANGUAGE;
    }

    public void setDIAGNOSISRESNAME_LANGUAGE(List<DiaLanguages> DIAGNOSISRESNAME_LANGUAGE) {
        this.DIAGNOSISRESNAME_LANGUAGE = DIAGNOSISRESNAME_LANGUAGE;
    }

    public String getDIAGNOSISRESNUMBER() {
        return DIAGNOSISRESNUMBER;
    }

    public void setDIAGNOSISRESNUMBER(String DIAGNOSISRESNUMBER) {
        this.DIAGNOSISRESNUMBER = DIAGNOSISRESNUMBER;
    }

    public String getFILESIZE() {
        return FILESIZE;
    }

    public void setFILESIZE(String FILESIZE) {
        this.FILESIZE = FILESIZE;
    }

    public String getMD5() {
        return MD5;
    }

    public void setMD5(String MD5) {
        this.MD5 = MD5;
    }

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    public String getUNZIPPATH() {
        return UNZIPPATH;
    }

    public void setUNZIPPATH(String UNZIPPATH) {
        this.UNZIPPATH = UNZIPPATH;
    }

    public String getUPDATETYPE() {
        return UPDATETYPE;
    }

    public void setUPDATETYPE(String UPDATETYPE) {
        this.UPDATETYPE = UPDATETYPE;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

}
