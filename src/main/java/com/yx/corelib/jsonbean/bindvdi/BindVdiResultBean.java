/*
 * Holds a RESULT string and a list of BindVDIInfo entries, each read and written directly with no
 * checks.
 */
package com.yx.corelib.jsonbean.bindvdi;

import com.yx.corelib.jsonbean.BindVDIInfo;

import java.io.Serializable;
import java.util.List;

/**
 *<p>Title:        绑定VDI</p>
 */
public class BindVdiResultBean implements Serializable {
    private String RESULT;

    public String getRESULT() {
        return RESULT;
    }

    public void setRESULT(String result) {
        this.RESULT = result;
    }

    public List<BindVDIInfo> getBINDVDIINFOS() {
        return BINDVDIINFOS;
    }

    public void setBINDVDIINFOS(List<BindVDIInfo> bindvdiinfos) {
        this.BINDVDIINFOS = bindvdiinfos;
    }

    /**
     * The list is kept as passed, not copied, so getBINDVDIINFOS returns the caller's own list, or
     * null if it was never set.
     */
    private List<BindVDIInfo> BINDVDIINFOS;
}
