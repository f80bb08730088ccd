/*
 * Three parts, the request header, the credentials and the pad facts, each held as given. PadInfo
 * is the same type RegisterJsonBean sends, so a pad is described alike at login and at
 * registration.
 */
package com.yx.corelib.jsonbean.login;

import com.yx.corelib.jsonbean.PadInfo;
import com.yx.corelib.jsonbean.RequestInfo;

import java.io.Serializable;

/**
 * Login request: the credentials and the pad they are used on.
 */
public class LoginJsonBean implements Serializable {
    private RequestInfo REQUESTINFO;
    private LoginInfo LOGININFO;
    /**
     * Left null if never set; no default PadInfo is made.
     */
    private PadInfo PADINFO;

    public RequestInfo getREQUESTINFO() {
        return REQUESTINFO;
    }

    public void setREQUESTINFO(RequestInfo REQUESTINFO) {
        this.REQUESTINFO = REQUESTINFO;
    }

    public LoginInfo getLOGININFO() {
        return LOGININFO;
    }

    public void setLOGININFO(LoginInfo LOGININFO) {
        this.LOGININFO = LOGININFO;
    }

    public PadInfo getPADINFO() {
        return PADINFO;
    }

    public void setPADINFO(PadInfo PADINFO) {
        this.PADINFO = PADINFO;
    }
}
