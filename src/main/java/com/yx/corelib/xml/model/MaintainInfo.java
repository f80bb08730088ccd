package com.yx.corelib.xml.model;

import java.io.Serializable;

/**
 * Maintenance record of engineer, date, miles and records, all kept as strings.
 */
public class MaintainInfo implements Serializable {
    private static final long serialVersionUID = 1379349266583860736L;
    private String date;
    private String engineer;
    private String miles;
    private String records;

    public MaintainInfo() {
    }

    /**
     * The argument order is engineer, date, miles, records. Keep it in step with callers.
     */
    public MaintainInfo(String engineer2, String date2, String miles2, String records2) {
        this.engineer = engineer2;
        this.date = date2;
        this.miles = miles2;
        this.records = records2;
    }

    public String getEngineer() {
        return this.engineer;
    }

    public void setEngineer(String engineer2) {
        this.engineer = engineer2;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date2) {
        this.date = date2;
    }

    public String getMiles() {
        return this.miles;
    }

    public void setMiles(String miles2) {
        this.miles = miles2;
    }

    public void setRecords(String records2) {
        this.records = records2;
    }
}
