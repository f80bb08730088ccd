package com.yx.uilib.feedback.adapter;

/**
 * One checkable description in the feedback list.
 */
public class FeedBackDesInfo {
    public boolean checked;
    private String des;

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }
}
