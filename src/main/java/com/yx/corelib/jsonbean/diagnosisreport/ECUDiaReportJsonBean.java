/*
 * Carries a request header, the shared REPORTINFO and the ECU lines. The setters keep the caller's
 * objects, so later edits to the list are seen through this bean.
 */
package com.yx.corelib.jsonbean.diagnosisreport;

import com.yx.corelib.jsonbean.RequestInfo;

import java.io.Serializable;
import java.util.List;

/**
 * ECU information report to share.
 */
public class ECUDiaReportJsonBean implements Serializable {
    private RequestInfo REQUESTINFO;
    private REPORTINFO REPORTINFO;
    /**
     * Each ECUINFO is a name and content pair, one line of the report.
     */
    private List<ECUINFO> ECUINFOS;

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

    public List<ECUINFO> getECUINFOS() {
        return ECUINFOS;
    }

    public void setECUINFOS(List<ECUINFO> ECUINFOS) {
        this.ECUINFOS = ECUINFOS;
    }
}
