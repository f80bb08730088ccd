/*
 * Pairs a LOGINNAME and a PASSWORD string in a serializable holder. The password is kept exactly
 * as given and getPASSWORD returns it unchanged.
 */
package com.yx.corelib.jsonbean.login;

import java.io.Serializable;

public class LoginInfo implements Serializable
{
    private String LOGINNAME;
    private String PASSWORD;

    public String getLOGINNAME()
    {
        return LOGINNAME;
    }

    public void setLOGINNAME(String LOGINNAME)
    {
        this.LOGINNAME = LOGINNAME;
    }

    public String getPASSWORD()
    {
        return PASSWORD;
    }

    public void setPASSWORD(String PASSWORD)
    {
        this.PASSWORD = PASSWORD;
    }
}
