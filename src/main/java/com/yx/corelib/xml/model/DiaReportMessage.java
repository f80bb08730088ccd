/*
 * Serializable bundle of the data for one diagnosis report: the VIN, mileage and a description as
 * text, plus lists of PrintDSBean rows, SysDtc entries and SysTestResult entries. Each setter
 * stores the reference it is given, so a list the caller changes after setting it is seen here
 * too. Fields start as null.
 */
package com.yx.corelib.xml.model;

import com.yx.corelib.model.SysDtc;

import java.io.Serializable;
import java.util.List;

public class DiaReportMessage implements Serializable {

    private static final long serialVersionUID = -7620435178023928252L;

    private String VIN;
    private String description;
    private String mileage;
    private List<PrintDSBean> printDSBeanList;
    private List<SysDtc> sysDtcList;
    private List<SysTestResult> sysTestResultList;

    public DiaReportMessage() {
    }

    public void setVIN(String VIN) {
        this.VIN = VIN;
    }

    public void setSysTestResultList(List<SysTestResult> sysTestResultList) {
        this.sysTestResultList = sysTestResultList;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    /**
     * Stored without copying; null is accepted and returned as null by getSysDtcList.
     */
    public void setSysDtcList(List<SysDtc> sysDtcList) {
        this.sysDtcList = sysDtcList;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPrintDSBeanList(List<PrintDSBean> printDSBeanList) {
        this.printDSBeanList = printDSBeanList;
    }

    public String getVIN() {
        return VIN;
    }

    public List<SysTestResult> getSysTestResultList() {
        return sysTestResultList;
    }

    public String getMileage() {
        return mileage;
    }

    public List<SysDtc> getSysDtcList() {
        return sysDtcList;
    }

    public String getDescription() {
        return description;
    }

    public List<PrintDSBean> getPrintDSBeanList() {
        return printDSBeanList;
    }
}
