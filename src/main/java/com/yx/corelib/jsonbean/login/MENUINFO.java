package com.yx.corelib.jsonbean.login;

import java.io.Serializable;

/**
 * A vehicle menu and the language to get it in.
 */
public class MENUINFO implements Serializable {
    private String MENUID;
    private String LANG;

    public String getMENUID() {
        return MENUID;
    }

    public void setMENUID(String MENUID) {
        this.MENUID = MENUID;
    }

    public String getLANG() {
        return LANG;
    }

    public void setLANG(String LANG) {
        this.LANG = LANG;
    }
}
