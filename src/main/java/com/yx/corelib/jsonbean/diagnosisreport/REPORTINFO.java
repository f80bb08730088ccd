package com.yx.corelib.jsonbean.diagnosisreport;

import java.io.Serializable;

/**
 * Whose report it is and where in the diagnosis it was made.
 */
public class REPORTINFO implements Serializable {
    private String USERID;
    private String VEHICLE_SYSTEM;
    private String MENU_PATH;
    private String FREEZE_DTC; // fault code of a freeze frame report

    public String getUSERID() {
        return USERID;
    }

    public void setUSERID(String USERID) {
        this.USERID = USERID;
    }

    public String getVEHICLE_SYSTEM() {
        return VEHICLE_SYSTEM;
    }

    public void setVEHICLE_SYSTEM(String VEHICLE_SYSTEM) {
        this.VEHICLE_SYSTEM = VEHICLE_SYSTEM;
    }

    public String getMENU_PATH() {
        return MENU_PATH;
    }

    public void setMENU_PATH(String MENU_PATH) {
        this.MENU_PATH = MENU_PATH;
    }

    public String getFREEZE_DTC() {
        return FREEZE_DTC;
    }

    public void setFREEZE_DTC(String FREEZE_DTC) {
        this.FREEZE_DTC = FREEZE_DTC;
    }
}
