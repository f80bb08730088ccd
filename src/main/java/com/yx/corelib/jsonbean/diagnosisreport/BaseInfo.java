/*
 * Keeps three strings, VIN, MILEAGE and VEHICLEMODEL, each read and written through matching
 * accessors with no parsing.
 */
package com.yx.corelib.jsonbean.diagnosisreport;

/**
 * 基本信息
 */
public class BaseInfo {
    private String VIN;
    /**
     * MILEAGE is a String, so nothing checks that it is numeric, and any number format or unit
     * text is kept as given.
     */
    private String MILEAGE;
    private String VEHICLEMODEL;

    public String getVIN() {
        return VIN;
    }

    public void setVIN(String VIN) {
        this.VIN = VIN;
    }

    public String getMILEAGE() {
        return MILEAGE;
    }

    public void setMILEAGE(String MILEAGE) {
        this.MILEAGE = MILEAGE;
    }

    public String getVEHICLEMODEL() {
        return VEHICLEMODEL;
    }

    public void setVEHICLEMODEL(String VEHICLEMODEL) {
        this.VEHICLEMODEL = VEHICLEMODEL;
    }
}
