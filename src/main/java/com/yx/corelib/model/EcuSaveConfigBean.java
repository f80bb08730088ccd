/*
 * A Serializable pair of strings, a control ID and its text, held with plain getters and setters
 * and no checks; either one may be null.
 */
package com.yx.corelib.model;

import java.io.Serializable;

public class EcuSaveConfigBean implements Serializable {
    private String ccontrotext;
    private String controlid;

    public String getCcontrotext() {
        return ccontrotext;
    }

    public void setCcontrotext(String ccontrotext) {
        this.ccontrotext = ccontrotext;
    }

    public String getControlid() {
        return controlid;
    }

    public void setControlid(String controlid) {
        this.controlid = controlid;
    }
}
