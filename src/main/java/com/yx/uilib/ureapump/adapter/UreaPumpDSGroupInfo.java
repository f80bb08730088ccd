package com.yx.uilib.ureapump.adapter;

/**
 * One row of a data stream group list: stream ID, caption, unit, the last value and whether the
 * stream is enabled.
 */
public class UreaPumpDSGroupInfo {
    public String ID;
    public String caption;
    public String unit;
    public String value;
    public boolean enable;

    public String getCaption() {
        return caption;
    }

    public String getID() {
        return ID;
    }

    public String getUnit() {
        return unit;
    }

    public String getValue() {
        return value;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
