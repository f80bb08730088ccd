/*
 * Two strings naming one fault code and its system for a good vote. Neither is checked or
 * converted, so any encoding of SYSTEMCAPTION is done by the caller before setting it.
 */
package com.yx.corelib.jsonbean.dtc;

import java.io.Serializable;

/**
 * One fault code marked as helpful ("good").
 */
public class DTCGOOD implements Serializable {
    private String DtcPsition;
    private String SYSTEMCAPTION; // URL-encoded system caption

    public String getDtcPsition() {
        return DtcPsition;
    }

    public void setDtcPsition(String DtcPsition) {
        this.DtcPsition = DtcPsition;
    }

    public String getSYSTEMCAPTION() {
        return SYSTEMCAPTION;
    }

    public void setSYSTEMCAPTION(String SYSTEMCAPTION) {
        this.SYSTEMCAPTION = SYSTEMCAPTION;
    }
}
