/*
 * One freeze frame value as three strings. The value is not parsed, so its number format stays
 * whatever the caller supplied.
 */
package com.yx.corelib.jsonbean.diagnosisreport;

import java.io.Serializable;

/**
 * One freeze frame data stream value.
 */
public class FFDSINFO implements Serializable {
    private String FFDS_NAME;
    private String FFDS_VALUE;
    /**
     * Held apart from FFDS_VALUE and never joined to it here.
     */
    private String FFDS_UNIT;

    public String getFFDS_NAME() {
        return FFDS_NAME;
    }

    public void setFFDS_NAME(String FFDS_NAME) {
        this.FFDS_NAME = FFDS_NAME;
    }

    public String getFFDS_VALUE() {
        return FFDS_VALUE;
    }

    public void setFFDS_VALUE(String FFDS_VALUE) {
        this.FFDS_VALUE = FFDS_VALUE;
    }

    public String getFFDS_UNIT() {
        return FFDS_UNIT;
    }

    public void setFFDS_UNIT(String FFDS_UNIT) {
        this.FFDS_UNIT = FFDS_UNIT;
    }
}
