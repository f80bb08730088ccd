/*
 * Name and content of one ECU information line, both free text. Nothing ties the two together or
 * checks them, so either may be null.
 */
package com.yx.corelib.jsonbean.diagnosisreport;

import java.io.Serializable;

/**
 * One line of ECU information.
 */
public class ECUINFO implements Serializable {
    private String ECU_INFO_NAME;
    private String ECU_INFO_CONTENT;

    public String getECU_INFO_NAME() {
        return ECU_INFO_NAME;
    }

    public void setECU_INFO_NAME(String ECU_INFO_NAME) {
        this.ECU_INFO_NAME = ECU_INFO_NAME;
    }

    public String getECU_INFO_CONTENT() {
        return ECU_INFO_CONTENT;
    }

    public void setECU_INFO_CONTENT(String ECU_INFO_CONTENT) {
        this.ECU_INFO_CONTENT = ECU_INFO_CONTENT;
    }
}
