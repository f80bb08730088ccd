/*
 * Same layout as UpdateDTCCmpJsonBean, but with one DTCGOOD in place of a code list, so each
 * request votes for a single fault code. A stored row of this kind has type 1 in DTCUpdateBean.
 */
package com.yx.corelib.jsonbean.dtc;

import com.yx.corelib.jsonbean.UserInfo;

import java.io.Serializable;

/**
 * DTC "good" request, stored until SqliteDecodeUtils uploads it.
 */
public class UpdateDTCGOODBEAN implements Serializable {
    private String CLIENT;
    private UserInfo USERINFO;
    private DTCGOOD DTCGOOD;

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

    public DTCGOOD getDTCGOOD() {
        return DTCGOOD;
    }

    public void setDTCGOOD(DTCGOOD DTCGOOD) {
        this.DTCGOOD = DTCGOOD;
    }
}
