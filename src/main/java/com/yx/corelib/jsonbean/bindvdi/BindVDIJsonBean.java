/*
 * Groups four objects into one serializable holder: a BindVDIInfo, a RequestInfo, a PadInfo and a
 * UserInfo, each with its own getter and setter. No method checks or copies its argument. A field
 * stays null until its setter is called, and changes a caller makes to a passed object are seen
 * through the matching getter. Java serialization of an instance also needs each non-null
 * referenced object to be serializable.
 */
package com.yx.corelib.jsonbean.bindvdi;

import com.yx.corelib.jsonbean.BindVDIInfo;
import com.yx.corelib.jsonbean.PadInfo;
import com.yx.corelib.jsonbean.RequestInfo;
import com.yx.corelib.jsonbean.UserInfo;

import java.io.Serializable;

public class BindVDIJsonBean implements Serializable {
    private BindVDIInfo BINDINFO;

    public BindVDIInfo getBINDINFO() {
        return this.BINDINFO;
    }

    public void setBINDINFO(BindVDIInfo bindinfo) {
        this.BINDINFO = bindinfo;
    }

    private RequestInfo REQUESTINFO;
    private PadInfo PADINFO;
    private UserInfo USERINFO;

    public PadInfo getPADINFO() {
        return this.PADINFO;
    }

    public void setPADINFO(PadInfo padinfo) {
        this.PADINFO = padinfo;
    }

    public RequestInfo getREQUESTINFO() {
        return this.REQUESTINFO;
    }

    public void setREQUESTINFO(RequestInfo requestinfo) {
        this.REQUESTINFO = requestinfo;
    }

    public UserInfo getUSERINFO() {
        return this.USERINFO;
    }

    public void setUSERINFO(UserInfo userinfo) {
        this.USERINFO = userinfo;
    }
}
