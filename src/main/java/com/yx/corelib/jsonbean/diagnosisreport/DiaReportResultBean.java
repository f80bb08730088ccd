/*
 * Holds three strings, RESULT, reportID and URL, each set and read directly.
 */
package com.yx.corelib.jsonbean.diagnosisreport;

public class DiaReportResultBean {

    public String getRESULT() {
        return RESULT;
    }

    public void setRESULT(String RESULT) {
        this.RESULT = RESULT;
    }

    public String getReportID() {
        return reportID;
    }

    public void setReportID(String reportID) {
        this.reportID = reportID;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    /**
     * The names differ in case: RESULT and URL are uppercase while reportID is camel case, so code
     * that matches these names must use each one exactly.
     */
    private String RESULT;
    private String reportID;
    private String URL;
}
