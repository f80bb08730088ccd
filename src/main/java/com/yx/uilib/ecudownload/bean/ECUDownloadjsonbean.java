/*
 * Carries the three parts of an ECU file download request: the request info, the user info and the
 * ECUDOWNLOADINFO that names the file's ID. Each part has its own setter, and the class has no
 * getters.
 */
package com.yx.uilib.ecudownload.bean;

import com.yx.corelib.jsonbean.RequestInfo;
import com.yx.corelib.jsonbean.UserInfo;

/**
 * Request to download one ECU file (service YX_SM_ECU_DOWN_LOAD_FILE).
 */
public class ECUDownloadjsonbean {
    private RequestInfo REQUESTINFO;
    private UserInfo USERINFO;
    private ECUDOWNLOADINFO ECUDOWNLOADINFO;

    public void setREQUESTINFO(RequestInfo REQUESTINFO) {
        this.REQUESTINFO = REQUESTINFO;
    }

    public void setUSERINFO(UserInfo USERINFO) {
        this.USERINFO = USERINFO;
    }

    public void setECUDOWNLOADINFO(ECUDOWNLOADINFO ECUDOWNLOADINFO) {
        this.ECUDOWNLOADINFO = ECUDOWNLOADINFO;
    }
}
