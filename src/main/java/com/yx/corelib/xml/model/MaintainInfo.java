/*
 * Serializable record of one maintenance entry, holding engineer, date, mileage and record text as
 * plain strings.
 */
package com.yx.corelib.xml.model;

import java.io.Serializable;

public class MaintainInfo implements Serializable {
    private static final long serialVersionUID = 1379349266583860736L;
    private String date;
    private String engineer;
    private String miles;
    private String records;

    public MaintainInfo() {
    }

    /**
     * Arguments run engineer, date, miles, records, which differs from the field declaration
     * order; keep call sites in this order.
     */
    public MaintainInfo(String engineer, String date, String miles, String records) {
        this.engineer = engineer;
        this.date = date;
        this.miles = miles;
        this.records = records;
    }

    public String getEngineer() {
        return this.engineer;
    }

    public void setEngineer(String engineer) {
        this.engineer = engineer;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMiles() {
        return this.miles;
    }

    /**
     * Miles are stored as text, so no unit or range is enforced here.
     */
    public void setMiles(String miles) {
        this.miles = miles;
    }

    public void setRecords(String records) {
        this.records = records;
    }
}
