package com.yx.corelib.jsonbean.dtc;

import java.io.Serializable;
import java.util.List;

/**
 * Fault codes read from one system, sent as a DTC correction.
 */
public class DTCINFOS implements Serializable {
    private String SYSTEMCAPTION; // URL-encoded system caption
    private List<String> DtcId;

    public String getSYSTEMCAPTION() {
        return SYSTEMCAPTION;
    }

    public void setSYSTEMCAPTION(String SYSTEMCAPTION) {
        this.SYSTEMCAPTION = SYSTEMCAPTION;
    }

    public List<String> getDtcId() {
        return DtcId;
    }

    public void setDtcId(List<String> DtcId) {
        this.DtcId = DtcId;
    }
}
