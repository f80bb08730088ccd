/*
 * Holds five strings for one report entry: an ID, a VIN, a car type, a report URL and a creation
 * time. All five are filled at construction, and each can later be replaced on its own through its
 * setter.
 */
package com.yx.corelib.jsonbean.diagnosisreport;

public class DiaReportBaic {
    /**
     * This is the only constructor and there is no no-arg overload, so every instance needs all
     * five values. Because all five are Strings, passing them out of the order reportID, VIN,
     * cartype, reporturl, createtime still compiles but fills the wrong fields.
     */
    public DiaReportBaic(String reportID, String VIN,
                         String cartype, String reporturl, String createtime) {
        this.reportID = reportID;
        this.VIN = VIN;
        this.cartype = cartype;
        this.reporturl = reporturl;
        this.createtime = createtime;
    }


    private String reportID;
    private String VIN;
    private String cartype;
    private String reporturl;
    private String createtime;

    public String getCartype() {
        return cartype;
    }

    public void setCartype(String cartype) {
        this.cartype = cartype;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getReportID() {
        return reportID;
    }

    public void setReportID(String reportID) {
        this.reportID = reportID;
    }

    public String getReporturl() {
        return reporturl;
    }

    public void setReporturl(String reporturl) {
        this.reporturl = reporturl;
    }

    public String getVIN() {
        return VIN;
    }

    public void setVIN(String VIN) {
        this.VIN = VIN;
    }
}
