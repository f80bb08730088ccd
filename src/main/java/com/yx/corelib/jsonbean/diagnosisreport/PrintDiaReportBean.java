/*
 * Gathers the inputs for one printed report into one object: request and agent details, a
 * BaseInfo, a CheckInfo, a free-text DESCRIPTION, and lists of SysTestResult, SysDtc and
 * PrintDSBean items. There is no constructor logic, so a caller builds an instance by calling each
 * setter it needs, and any field left unset stays null. Lists are stored by reference, so changes
 * a caller makes to a list after setting it are seen through the getter. The class does not
 * implement Serializable, unlike the Serializable holders here.
 */
package com.yx.corelib.jsonbean.diagnosisreport;

import com.yx.corelib.jsonbean.RequestInfo;
import com.yx.corelib.jsonbean.register.AgentInfo;
import com.yx.corelib.model.SysDtc;
import com.yx.corelib.xml.model.PrintDSBean;
import com.yx.corelib.xml.model.SysTestResult;

import java.util.List;

public class PrintDiaReportBean {
    private RequestInfo REQUESTINFO;
    private AgentInfo AGENTINFO;
    private BaseInfo BASEINFO;
    private CheckInfo CHECKINFO;
    private String DESCRIPTION;

    public List<SysTestResult> getSYSTESTRESULTLIST() {
        return SYSTESTRESULTLIST;
    }

    public void setSYSTESTRESULTLIST(List<SysTestResult> SYSTESTRESULTLIST) {
        this.SYSTESTRESULTLIST = SYSTESTRESULTLIST;
    }

    private List<SysTestResult> SYSTESTRESULTLIST;

    /**
     * Null rather than an empty list until setSYSDTCLIST is called, so code that iterates the
     * getter's result needs a null check.
     */
    private List<SysDtc> SYSDTCLIST;
    /**
     * Like the other lists, the list is kept as passed, with no copy and no check of its elements.
     */
    private List<PrintDSBean> DATASTREAMLIST;

    public RequestInfo getREQUESTINFO() {
        return REQUESTINFO;
    }

    public void setREQUESTINFO(RequestInfo REQUESTINFO) {
        this.REQUESTINFO = REQUESTINFO;
    }

    public AgentInfo getAGENTINFO() {
        return AGENTINFO;
    }

    public void setAGENTINFO(AgentInfo AGENTINFO) {
        this.AGENTINFO = AGENTINFO;
    }

    public BaseInfo getBASEINFO() {
        return BASEINFO;
    }

    public void setBASEINFO(BaseInfo BASEINFO) {
        this.BASEINFO = BASEINFO;
    }

    public CheckInfo getCHECKINFO() {
        return CHECKINFO;
    }

    public void setCHECKINFO(CheckInfo CHECKINFO) {
        this.CHECKINFO = CHECKINFO;
    }

    public String getDESCRIPTION() {
        return DESCRIPTION;
    }

    public void setDESCRIPTION(String DESCRIPTION) {
        this.DESCRIPTION = DESCRIPTION;
    }

    public List<SysDtc> getSYSDTCLIST() {
        return SYSDTCLIST;
    }

    public void setSYSDTCLIST(List<SysDtc> SYSDTCLIST) {
        this.SYSDTCLIST = SYSDTCLIST;
    }

    public List<PrintDSBean> getDATASTREAMLIST() {
        return DATASTREAMLIST;
    }

    public void setDATASTREAMLIST(List<PrintDSBean> DATASTREAMLIST) {
        this.DATASTREAMLIST = DATASTREAMLIST;
    }
}
