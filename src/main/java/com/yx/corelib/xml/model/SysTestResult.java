/*
 * Serializable per-system test result: system name, result text, treatment proposal and a
 * no-module flag, all stored as given.
 */
package com.yx.corelib.xml.model;

import java.io.Serializable;

public class SysTestResult implements Serializable {
    private boolean NO_MODLE;
    private String SYSNAME;
    private String TESTRESULT;
    private String TREATMENT_PROPOSAL;

    public SysTestResult() {
    }

    public void setSysName(String sysName) {
        this.SYSNAME = sysName;
    }

    /**
     * Starts false; isNoModule reads back whatever was last set.
     */
    public void setNoModule(boolean noModule) {
        this.NO_MODLE = noModule;
    }

    /**
     * Result text is stored unchecked, and null is allowed.
     */
    public void setTestResult(String testResult) {
        this.TESTRESULT = testResult;
    }

    public void setTreatmentProposal(String treatmentProposal) {
        this.TREATMENT_PROPOSAL = treatmentProposal;
    }

    public String getSysName() {
        return SYSNAME;
    }

    public boolean isNoModule() {
        return NO_MODLE;
    }

    public String getTestResult() {
        return TESTRESULT;
    }

    public String getTreatmentProposal() {
        return TREATMENT_PROPOSAL;
    }

}
