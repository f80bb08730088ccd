/*
 * Holds a DIAGNOSISPERMISSION string and a list of strings under VEHICLEPERMISSON, each read and
 * written through its own accessors with no checks.
 */
package com.yx.corelib.jsonbean.login;

import java.io.Serializable;
import java.util.List;

public class PermissionInfo implements Serializable
{
    private String DIAGNOSISPERMISSION;
    /**
     * Stored and returned as the same list reference, and null until set. Its values are plain
     * strings, and no check of their contents is made here.
     */
    private List<String> VEHICLEPERMISSON;

    public String getDIAGNOSISPERMISSION()
    {
        return DIAGNOSISPERMISSION;
    }

    public void setDIAGNOSISPERMISSION(String DIAGNOSISPERMISSION)
    {
        this.DIAGNOSISPERMISSION = DIAGNOSISPERMISSION;
    }

    public List<String> getVEHICLEPERMISSON()
    {
        return VEHICLEPERMISSON;
    }

    public void setVEHICLEPERMISSON(List<String> VEHICLEPERMISSON)
    {
        this.VEHICLEPERMISSON = VEHICLEPERMISSON;
    }
}
