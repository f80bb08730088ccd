/*
 * Holds one response of resource version data: system, diagnosis, menu and platform lists of
 * FuctionItem, a single client version entry and a RESULT string, each stored as set without
 * checks.
 */
package com.yx.corelib.db.bean;

import com.yx.corelib.model.FuctionItem;

import java.util.List;

public class ALLResBean {
    /**
     * The diagnosis list lives in DIAGRESVERSION while its getter and setter use
     * DIAGNOSISRESVERSION, so a mapper reading fields and one reading accessors see different
     * names.
     */
    private List<FuctionItem> SYSTEMRESVERSION,DIAGRESVERSION,MENURESVERSION,PLATFORMRESVERSION;
    private FuctionItem CLIENTVERSIONINFO;
    private String RESULT;


    public List<FuctionItem> getDIAGNOSISRESVERSION() {
        return DIAGRESVERSION;
    }
    public List<FuctionItem> getMENURESVERSION() {
        return MENURESVERSION;
    }
    public List<FuctionItem> getPLATFORMRESVERSION() {
        return PLATFORMRESVERSION;
    }
    public String getRESULT() {
        return RESULT;
    }
    public List<FuctionItem> getSYSTEMRESVERSION() {
        return SYSTEMRESVERSION;
    }
    public FuctionItem getCLIENTVERSIONINFO() {
        return CLIENTVERSIONINFO;
    }


    public void setDIAGNOSISRESVERSION(List<FuctionItem> dIAGRESVERSION) {
        DIAGRESVERSION = dIAGRESVERSION;
    }
    public void setMENURESVERSION(List<FuctionItem> mENURESVERSION) {
        MENURESVERSION = mENURESVERSION;
    }
    public void setPLATFORMRESVERSION(List<FuctionItem> pLATFORMRESVERSION) {
        PLATFORMRESVERSION = pLATFORMRESVERSION;
    }
    public void setRESULT(String rESULT) {
        RESULT = rESULT;
    }
    public void setSYSTEMRESVERSION(List<FuctionItem> sYSTEMRESVERSION) {
        SYSTEMRESVERSION = sYSTEMRESVERSION;
    }
    public void setCLIENTVERSIONINFO(FuctionItem cLIENTVERSIONINFO) {
        CLIENTVERSIONINFO = cLIENTVERSIONINFO;
    }
}
