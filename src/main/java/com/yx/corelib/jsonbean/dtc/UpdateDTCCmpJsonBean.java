/*
 * Carries no RequestInfo, only a CLIENT string, next to the user and a single DTCINFOS group
 * holding one system's fault code ids. A stored row of this kind has type 0 in DTCUpdateBean.
 */
package com.yx.corelib.jsonbean.dtc;

import com.yx.corelib.jsonbean.UserInfo;

import java.io.Serializable;

/**
 * DTC correction request, stored until SqliteDecodeUtils uploads it.
 */
public class UpdateDTCCmpJsonBean implements Serializable {
    private String CLIENT;
    private UserInfo USERINFO;
    private DTCINFOS DTCINFOS;

    public String getCLIENT() {
        return CLIENT;
    }

    public void setCLIENT(String CLIENT) {
        this.CLIENT = CLIENT;
    }

    public UserInfo getUSERINFO() {
        return USERINFO;
    }

    public void setUSERINFO(UserInfo USERINFO) {
        this.USERINFO = USERINFO;
    }

    public DTCINFOS getDTCINFOS() {
        return DTCINFOS;
    }

    public void setDTCINFOS(DTCINFOS DTCINFOS) {
        this.DTCINFOS = DTCINFOS;
    }
}
