package com.yx.uilib.ecudownload.bean;

import java.util.List;

/**
 * Reply to the ECU list request: RESULT is "YX_RP_OK" on success, with the subdirectories and
 * files under the requested path.
 */
public class GetECUListResultBean {
    private String RESULT;
    private List<ECUDIR> ECUDIR;
    private List<ECUFILE> ECUFILE;

    public String getRESULT() {
        return RESULT;
    }

    public List<ECUDIR> getECUDIR() {
        return ECUDIR;
    }

    public List<ECUFILE> getECUFILE() {
        return ECUFILE;
    }
}
