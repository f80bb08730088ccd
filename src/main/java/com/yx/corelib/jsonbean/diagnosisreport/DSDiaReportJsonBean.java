/*
 * Has the same request header and REPORTINFO as the other report beans in this package and adds
 * the data stream rows. All three are plain references that stay null until set.
 */
package com.yx.corelib.jsonbean.diagnosisreport;

import com.yx.corelib.jsonbean.RequestInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Data stream report to share.
 */
public class DSDiaReportJsonBean implements Serializable {
    private RequestInfo REQUESTINFO;
    private REPORTINFO REPORTINFO;
    /**
     * DSINFO rows, kept in the order the caller put them in the list.
     */
    private List<DSINFO> DSINFOS;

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

    public List<DSINFO> getDSINFOS() {
        return DSINFOS;
    }

    public void setDSINFOS(List<DSINFO> DSINFOS) {
        this.DSINFOS = DSINFOS;
    }
}
