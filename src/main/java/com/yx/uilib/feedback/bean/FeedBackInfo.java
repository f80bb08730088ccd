/*
 * Holds the feedback's fields as write-only data: each setter stores its argument unchanged, null
 * included, and nothing here reads them back, so they leave the object only through serialization,
 * which takes the upper-case field names as they stand.
 */
package com.yx.uilib.feedback.bean;

import java.io.Serializable;

/**
 * The feedback itself. Field names are the JSON keys sent to the server.
 */
public class FeedBackInfo implements Serializable {
    private String DESSELECT;
    private String DESCRIPTION;
    private String DIAGNOSISFUN;
    private String DIAGNOSISPATH;
    private String FEEDBACKETEL;
    private String DIAGNOSISVERSION;

    public void setDESSELECT(String DESSELECT) {
        this.DESSELECT = DESSELECT;
    }

    public void setDESCRIPTION(String DESCRIPTION) {
        this.DESCRIPTION = DESCRIPTION;
    }

    public void setDIAGNOSISFUN(String DIAGNOSISFUN) {
        this.DIAGNOSISFUN = DIAGNOSISFUN;
    }

    public void setDIAGNOSISPATH(String DIAGNOSISPATH) {
        this.DIAGNOSISPATH = DIAGNOSISPATH;
    }

    public void setFEEDBACKETEL(String FEEDBACKETEL) {
        this.FEEDBACKETEL = FEEDBACKETEL;
    }

    public void setDIAGNOSISVERSION(String DIAGNOSISVERSION) {
        this.DIAGNOSISVERSION = DIAGNOSISVERSION;
    }
}
