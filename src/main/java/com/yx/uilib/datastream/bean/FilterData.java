package com.yx.uilib.datastream.bean;

import java.util.List;

/**
 * One buffered screen of a filtered drive record and the time it arrived, in milliseconds.
 */
public class FilterData {
    private List<RecoedBean> data;
    private long time;

    public List<RecoedBean> getData() {
        return data;
    }

    public long getTime() {
        return time;
    }

    public void setData(List<RecoedBean> data) {
        this.data = data;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
