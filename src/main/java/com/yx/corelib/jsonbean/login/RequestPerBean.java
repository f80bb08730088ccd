/*
 * Bundles a UserInfo and a RequestInfo into one serializable object, each read and replaced
 * through its own getter and setter with no checks.
 */
package com.yx.corelib.jsonbean.login;

import com.yx.corelib.jsonbean.RequestInfo;
import com.yx.corelib.jsonbean.UserInfo;

import java.io.Serializable;

/**
 *<p>Title:        登录请求数据类</p>
 */
public class RequestPerBean implements Serializable {

    private UserInfo USERINFO;

    /**
     * Null until setREQUESTINFO is called, because no constructor fills it.
     */
    private RequestInfo REQUESTINFO;

    public UserInfo getUSERINFO() {
        return USERINFO;
    }

    public void setUSERINFO(UserInfo USERINFO) {
        this.USERINFO = USERINFO;
    }

    public RequestInfo getREQUESTINFO() {
        return REQUESTINFO;
    }

    public void setREQUESTINFO(RequestInfo REQUESTINFO) {
        this.REQUESTINFO = REQUESTINFO;
    }

}
