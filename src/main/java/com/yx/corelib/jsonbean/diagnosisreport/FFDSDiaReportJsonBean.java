/*
 * Freeze frame report: a request header, a REPORTINFO whose FREEZE_DTC names the frame's fault
 * code, and the frame's values.
 */
package com.yx.corelib.jsonbean.diagnosisreport;

import com.yx.corelib.jsonbean.RequestInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Freeze frame data stream report to share.
 */
public class FFDSDiaReportJsonBean implements Serializable {
    private RequestInfo REQUESTINFO;
    private REPORTINFO REPORTINFO;
    /**
     * Each FFDSINFO keeps name, value and unit as separate strings; list order stays as the caller
     * built it.
     */
    private List<FFDSINFO> FFDSINFOS;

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

    public List<FFDSINFO> getFFDSINFOS() {
        return FFDSINFOS;
    }

    public void setFFDSINFOS(List<FFDSINFO> FFDSINFOS) {
        this.FFDSINFOS = FFDSINFOS;
    }
}
