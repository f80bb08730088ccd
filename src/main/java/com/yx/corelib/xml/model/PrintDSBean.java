/*
 * Serializable report row: a DSINFO entry with its test result and treatment proposal text, all
 * stored as given and starting null.
 */
package com.yx.corelib.xml.model;

import com.yx.corelib.jsonbean.diagnosisreport.DSINFO;

import java.io.Serializable;

public class PrintDSBean implements Serializable {
    private DSINFO DATASTREAM;
    private String TESTRESULT;
    private String TREATMENT_PROPOSAL;

    public PrintDSBean() {
    }

    /**
     * Stores the DSINFO reference without copying, so later changes to that object are visible
     * here.
     */
    public void setDatastream(DSINFO datastream) {
        this.DATASTREAM = datastream;
    }

    public void setTestResult(String testResult) {
        this.TESTRESULT = testResult;
    }

    public void setTreatmentProposal(String treatmentProposal) {
        this.TREATMENT_PROPOSAL = treatmentProposal;
    }

    public DSINFO getDatastream() {
        return DATASTREAM;
    }

    public String getTestResult() {
        return TESTRESULT;
    }

    public String getTreatmentProposal() {
        return TREATMENT_PROPOSAL;
    }

}
