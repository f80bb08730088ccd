/*
 * Carries the three parts of a request for one level of the ECU tree: the request info, the user
 * info and the ECULOAD part. Each is set through its own setter.
 */
package com.yx.uilib.ecudownload.bean;

import com.yx.corelib.jsonbean.RequestInfo;
import com.yx.corelib.jsonbean.UserInfo;

/**
 * Request for one level of the server's ECU tree (service YX_SM_GET_ECU_LIST_NEW).
 */
public class GetECUListJsonBean {
    private RequestInfo REQUESTINFO;
    private UserInfo USERINFO;
    private ECULOAD ECULOAD;

    public void setREQUESTINFO(RequestInfo REQUESTINFO) {
        this.REQUESTINFO = REQUESTINFO;
    }

    public void setUSERINFO(UserInfo USERINFO) {
        this.USERINFO = USERINFO;
    }

    public void setECULOAD(ECULOAD ECULOAD) {
        this.ECULOAD = ECULOAD;
    }
}
