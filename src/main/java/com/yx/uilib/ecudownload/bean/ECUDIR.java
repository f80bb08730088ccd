/*
 * A tree node: each ECUDIR holds child ECUDIR nodes, ECUFILE leaves, a name and a DiaLanguages
 * list for that name. The fields are public, so direct access and the getters and setters read and
 * write the same state.
 */
package com.yx.uilib.ecudownload.bean;

import com.yx.corelib.model.DiaLanguages;

import java.util.List;

public class ECUDIR {

    /**
     * This is null until it is set, because no default list is created.
     */
    public List<ECUDIR> ECUDIR;
    public List<ECUFILE> ECUFILE;
    public String ECUNAME;
    public List<DiaLanguages> ECUNAME_LANGUAGE;


    public List<ECUDIR> getECUDIR() {
        return ECUDIR;
    }


    public List<ECUFILE> getECUFILE() {
        return ECUFILE;
    }


    public String getECUNAME() {
        return ECUNAME;
    }

    public List<DiaLanguages> getECUNAME_LANGUAGE() {
        return ECUNAME_LANGUAGE;
    }


    public void setECUDIR(List<ECUDIR> ECUDIR) {
        this.ECUDIR = ECUDIR;
    }


    public void setECUFILE(List<ECUFILE> ECUFILE) {
        this.ECUFILE = ECUFILE;
    }


    public void setECUNAME(String ECUNAME) {
        this.ECUNAME = ECUNAME;
    }


    public void setECUNAME_LANGUAGE(List<DiaLanguages> ECUNAME_LANGUAGE) {
        this.ECUNAME_LANGUAGE = ECUNAME_LANGUAGE;
    }
}
