package com.yx.uilib.datastream.bean;

import java.util.List;

/**
 * The mode data written at the start of a recording: the ECU and menu path, and the recorded
 * data streams.
 */
public class DsModeBean {
    private DsModePathBean sysinfo;
    private List<DataStreamModeBean> dsinfo;

    public DsModePathBean getSysinfo() {
        return sysinfo;
    }

    public List<DataStreamModeBean> getDsinfo() {
        return dsinfo;
    }

    public void setSysinfo(DsModePathBean sysinfo) {
        this.sysinfo = sysinfo;
    }

    public void setDsinfo(List<DataStreamModeBean> dsinfo) {
        this.dsinfo = dsinfo;
    }
}
