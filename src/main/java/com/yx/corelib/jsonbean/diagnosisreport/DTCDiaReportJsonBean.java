/*
 * Same shape as the other reports here: a request header, the REPORTINFO naming user, vehicle
 * system and menu path, and a list of fault code rows, each kept by reference without checks.
 */
package com.yx.corelib.jsonbean.diagnosisreport;

import com.yx.corelib.jsonbean.RequestInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Fault code report to share (service YX_SM_DTC_SHARE).
 */
public class DTCDiaReportJsonBean implements Serializable {
    private RequestInfo REQUESTINFO;
    private REPORTINFO REPORTINFO;
    /**
     * Stored exactly as given; a null list and an empty list are both accepted.
     */
    private List<DTCINFO> DTCINFOS;

    public RequestInfo getREQUESTINFO() {
        return REQUESTINFO;
    }

    public void setREQUESTINFO(RequestInfo REQUESTINFO) {
        this.REQUESTINFO = REQUESTINFO;
    }

    public REPORTINFO getREPORTINFO() {
        return REPORTINFO;
    }

    public void setREPORTINFO(REPORTINFO REPORTINFO) {
        this.REPORTINFO = REPORTINFO;
    }

    public List<DTCINFO> getDTCINFOS() {
        return DTCINFOS;
    }

    public void setDTCINFOS(List<DTCINFO> DTCINFOS) {
        this.DTCINFOS = DTCINFOS;
    }
}
