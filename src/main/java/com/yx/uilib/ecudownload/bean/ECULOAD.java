/*
 * Holds a single ECU_PATH string behind a getter and a setter.
 */
package com.yx.uilib.ecudownload.bean;

public class ECULOAD {
    private String ECU_PATH;

    public String getECU_PATH() {
        return ECU_PATH;
    }

    public void setECU_PATH(String ECU_PATH) {
        this.ECU_PATH = ECU_PATH;
    }
}
