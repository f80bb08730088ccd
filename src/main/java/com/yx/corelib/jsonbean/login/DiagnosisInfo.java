package com.yx.corelib.jsonbean.login;

import java.io.Serializable;

/**
 * A diagnosis resource the user may use, and the folder it is unpacked to under the app data root.
 */
public class DiagnosisInfo implements Serializable {
    private String DIAGNOSISRESNAME;
    private String DIAGNOSISRESID;
    private String UNZIPPATH;

    public String getDIAGNOSISRESNAME() {
        return DIAGNOSISRESNAME;
    }

    public void setDIAGNOSISRESNAME(String DIAGNOSISRESNAME) {
        this.DIAGNOSISRESNAME = DIAGNOSISRESNAME;
    }

    public String getDIAGNOSISRESID() {
        return DIAGNOSISRESID;
    }

    public void setDIAGNOSISRESID(String DIAGNOSISRESID) {
        this.DIAGNOSISRESID = DIAGNOSISRESID;
    }

    public String getUNZIPPATH() {
        return UNZIPPATH;
    }

    public void setUNZIPPATH(String UNZIPPATH) {
        this.UNZIPPATH = UNZIPPATH;
    }
}
