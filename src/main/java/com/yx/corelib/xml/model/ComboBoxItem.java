/*
 * Serializable combo box entry: caption text, a value string and a selected flag. The caption and
 * value are trimmed when set.
 */
package com.yx.corelib.xml.model;

import java.io.Serializable;

public class ComboBoxItem implements Serializable {
    private static final long serialVersionUID = 5207682665809226958L;
    private boolean bSelected;
    private String strCaption;
    private String strValue;

    public String getCaption() {
        return this.strCaption;
    }

    public void setCaption(String strCaption) {
        if (strCaption != null) {
            strCaption = strCaption.trim();
        }
        this.strCaption = strCaption;
    }

    public void setSelected(boolean bSelected) {
        this.bSelected = bSelected;
    }

    public String getValue() {
        return this.strValue;
    }

    /**
     * Null stays null; only non-null values are trimmed, so " a " is stored as "a".
     */
    public void setValue(String strValue) {
        if (strValue != null) {
            strValue = strValue.trim();
        }
        this.strValue = strValue;
    }

    public boolean isSelected() {
        return this.bSelected;
    }
}
