/*
 * Holds a RESULT string and a VDIPROGRAMVERSION object, both with package access, so code in the
 * same package can read them without the accessors.
 */
package com.yx.corelib.model;

public class VdiVersionBean {
    String RESULT;
    com.yx.corelib.model.VDIPROGRAMVERSION VDIPROGRAMVERSION;

    public String getRESULT() {
        return RESULT;
    }

    public void setRESULT(String RESULT) {
        this.RESULT = RESULT;
    }

    public VDIPROGRAMVERSION getVDIPROGRAMVERSION() {
        return VDIPROGRAMVERSION;
    }

    public void setVDIPROGRAMVERSION(com.yx.corelib.model.VDIPROGRAMVERSION VDIPROGRAMVERSION) {
        this.VDIPROGRAMVERSION = VDIPROGRAMVERSION;
    }


}
