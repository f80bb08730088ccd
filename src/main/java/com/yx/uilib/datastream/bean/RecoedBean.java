package com.yx.uilib.datastream.bean;

/**
 * One data stream value of a recorded screen: the stream ID and its displayed value.
 */
public class RecoedBean {
    private int dsid;
    private String dsva;

    public int getDsid() {
        return dsid;
    }

    public String getDsva() {
        return dsva;
    }

    public void setDsid(int dsid) {
        this.dsid = dsid;
    }

    public void setDsva(String dsva) {
        this.dsva = dsva;
    }
}
