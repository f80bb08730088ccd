package com.yx.corelib.xml.model;

import java.io.Serializable;

/**
 * One option of a combo box. Caption and value are trimmed, and a null is kept as null.
 */
public class ComboBoxItem implements Serializable {
    private static final long serialVersionUID = 5207682665809226958L;
    private boolean bSelected;
    private String strCaption;
    private String strValue;

    public String getCaption() {
        return this.strCaption;
    }

    /**
     * Trims the caption, so " Auto " becomes "Auto".
     */
    public void setCaption(String strCaption2) {
        if (strCaption2 != null) {
            strCaption2 = strCaption2.trim();
        }
        this.strCaption = strCaption2;
    }

    public void setSelected(boolean bSelected2) {
        this.bSelected = bSelected2;
    }

    public String getValue() {
        return this.strValue;
    }

    /**
     * Trims the value the same way as the caption.
     */
    public void setValue(String strValue2) {
        if (strValue2 != null) {
            strValue2 = strValue2.trim();
        }
        this.strValue = strValue2;
    }

    public boolean isSelected() {
        return this.bSelected;
    }
}
