/*
 * Holds an ECU name and a menu path; RecordDataStreamUtils fills one from the recorded mode JSON.
 */
package com.yx.uilib.datastream.bean;

public class DsModePathBean {
    private String ecuname;
    private String menupath;

    public String getEcuname() {
        return ecuname;
    }

    public String getMenupath() {
        return menupath;
    }

    public void setEcuname(String ecuname) {
        this.ecuname = ecuname;
    }

    public void setMenupath(String menupath) {
        this.menupath = menupath;
    }
}
