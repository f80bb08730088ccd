/*
 * Carries four strings for one entry: name, description, state and time. Each has a getter and a
 * setter that store the reference without checks.
 */
package com.yx.corelib.jsonbean.diagnosisreport;

import java.io.Serializable;

/**
 * 故障码信息
 */
public class DTCINFO implements Serializable{
    private String DTC_NAME;
    private String DTC_DESCRIPTION;
    /**
     * DTC_STATE and DTC_TIME are free text. Nothing limits the state to a fixed set of values or
     * parses the time, so callers can only compare them as strings.
     */
    private String DTC_STATE;
    private String DTC_TIME;

    public String getDTC_NAME() {
        return DTC_NAME;
    }

    public void setDTC_NAME(String DTC_NAME) {
        this.DTC_NAME = DTC_NAME;
    }

    public String getDTC_DESCRIPTION() {
        return DTC_DESCRIPTION;
    }

    public void setDTC_DESCRIPTION(String DTC_DESCRIPTION) {
        this.DTC_DESCRIPTION = DTC_DESCRIPTION;
    }

    public String getDTC_STATE() {
        return DTC_STATE;
    }

    public void setDTC_STATE(String DTC_STATE) {
        this.DTC_STATE = DTC_STATE;
    }

    public String getDTC_TIME() {
        return DTC_TIME;
    }

    public void setDTC_TIME(String DTC_TIME) {
        this.DTC_TIME = DTC_TIME;
    }
}
