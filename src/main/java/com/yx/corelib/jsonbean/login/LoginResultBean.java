/*
 * Gathers one response's parts: a RESULT string, a UserInfo, one PermissionInfo, and lists of
 * BindVDIInfo, MENURESINFOS and DiagnosisInfo entries. Each field has its own getter and setter
 * that store and return the reference as is, so any part left unset stays null. Java serialization
 * of an instance needs every non-null part and list element to be serializable too.
 */
package com.yx.corelib.jsonbean.login;

import com.yx.corelib.jsonbean.BindVDIInfo;
import com.yx.corelib.jsonbean.UserInfo;

import java.io.Serializable;
import java.util.List;

/**
 *<p>Title:        登录响应数据类</p>
 */
public class LoginResultBean implements Serializable {

    private UserInfo USERINFO;
    /**
     * Despite the plural name, this holds a single PermissionInfo object, not a list.
     */
    private PermissionInfo PERMISSIONINFOS;
    private List<BindVDIInfo> BINDVDIINFOS;
    private String RESULT;
    /**
     * The field has the same name as its element type MENURESINFOS. In List<MENURESINFOS> the name
     * still resolves to the type, because Java keeps type and field names in separate namespaces.
     */
    private List<MENURESINFOS> MENURESINFOS;
    /**
     * The element type is DiagnosisInfo, but the field and its accessors use the name
     * DIAGNOSISRESINFOS.
     */
    private List<DiagnosisInfo> DIAGNOSISRESINFOS;

    public List<MENURESINFOS> getMENURESINFOS() {
        return MENURESINFOS;
    }

    public void setMENURESINFOS(List<MENURESINFOS> MENURESINFOS) {
        this.MENURESINFOS = MENURESINFOS;
    }

    public List<DiagnosisInfo> getDIAGNOSISRESINFOS() {
        return DIAGNOSISRESINFOS;
    }

    public void setDIAGNOSISRESINFOS(List<DiagnosisInfo> DIAGNOSISRESINFOS) {
        this.DIAGNOSISRESINFOS = DIAGNOSISRESINFOS;
    }

    public PermissionInfo getPERMISSIONINFOS() {
        return PERMISSIONINFOS;
    }

    public void setPERMISSIONINFOS(PermissionInfo permissionInfo) {
        this.PERMISSIONINFOS = permissionInfo;
    }

    public String getRESULT() {
        return RESULT;
    }

    public void setRESULT(String RESULT) {
        this.RESULT = RESULT;
    }

    public List<BindVDIInfo> getBINDVDIINFOS() {
        return BINDVDIINFOS;
    }

    public void setBINDVDIINFOS(List<BindVDIInfo> bindVDIInfos) {
        this.BINDVDIINFOS = bindVDIInfos;
    }

    public UserInfo getUSERINFO() {
        return USERINFO;
    }

    public void setUSERINFO(UserInfo userInfo) {
        this.USERINFO = userInfo;
    }


}
