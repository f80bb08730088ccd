package com.yx.uilib.repairguide;

/**
 * One data stream on the right-hand list of the repair guide: its caption and ID, whether it is
 * checked for reading, and whether it matched a recommended keyword (shown in another colour).
 */
public class RepairGuideBean {
    private String caption;
    private int datastreamid;
    private boolean ischeck;
    private boolean textColorChange;

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public int getDatastreamid() {
        return datastreamid;
    }

    public void setDatastreamid(int datastreamid) {
        this.datastreamid = datastreamid;
    }

    public boolean isIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }

    public boolean isTextColorChange() {
        return textColorChange;
    }

    public void setTextColorChange(boolean textColorChange) {
        this.textColorChange = textColorChange;
    }
}
