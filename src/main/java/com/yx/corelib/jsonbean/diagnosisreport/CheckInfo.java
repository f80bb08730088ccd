/*
 * Holds CHECKTIME and CHECKUSERNAME as plain strings, and the time is not parsed or validated, so
 * its format is whatever the setter received.
 */
package com.yx.corelib.jsonbean.diagnosisreport;

/**
 * 检测信息
 */
public class CheckInfo {
    private String CHECKTIME;
    private String CHECKUSERNAME;

    public String getCHECKTIME() {
        return CHECKTIME;
    }

    public void setCHECKTIME(String CHECKTIME) {
        this.CHECKTIME = CHECKTIME;
    }

    public String getCHECKUSERNAME() {
        return CHECKUSERNAME;
    }

    public void setCHECKUSERNAME(String CHECKUSERNAME) {
        this.CHECKUSERNAME = CHECKUSERNAME;
    }
}
