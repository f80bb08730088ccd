package com.yx.uilib.ecudownload.bean;

/**
 * Names the ECU file to download by its ID.
 */
public class ECUDOWNLOADINFO {
    private int ECUID;

    public void setECUID(int ECUID) {
        this.ECUID = ECUID;
    }
}
