package com.yx.corelib.jsonbean.login;

import java.io.Serializable;

/**
 * A vehicle menu the user is bound to and its resource path, as kept in menures_tb.
 */
public class MENUPATH implements Serializable {
    private String MENUID;
    private String MENUPATH;

    public String getMENUID() {
        return MENUID;
    }

    public void setMENUID(String MENUID) {
        this.MENUID = MENUID;
    }

    public String getMENUPATH() {
        return MENUPATH;
    }

    public void setMENUPATH(String MENUPATH) {
        this.MENUPATH = MENUPATH;
    }
}
