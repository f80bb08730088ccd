/*
 * Serializable bean carrying one user's account data: ids, nickname, contact details, permission
 * values, chat credentials, registration time, company and an old/new password pair. Each field
 * has a plain getter and setter with no checks, so any value, including null, is stored as given.
 */
package com.yx.corelib.jsonbean;

import java.io.Serializable;

public class UserInfo implements Serializable {
	private String USERID;
	private String NICKNAME;
	private String TELPHONE;
	private String EMAIL;
	/**
	 * Long rather than long, so an unset permission reads back as null, and unboxing it without a
	 * check throws.
	 */
	private Long DIAGNOSISPERMISSION;//诊断权限
	private String REPAIRCODE;//维修代码
	private String CHATID;
	private String CHATPASSWORD;
	private String REGISTERTIME;//注册时间
	private String VEHICLEPERMISSON;//车辆权限
	/**
	 * The old and new passwords live on the same bean as the profile, so one object can carry both
	 * profile fields and a password change.
	 */
	private String OLDPASSWORD;//旧密码
	private String NEWPASSWORD;//新密码
	private String FIELD;

	public String getUSERID() {
		return USERID;
	}

	public void setUSERID(String USERID) {
		this.USERID = USERID;
	}

	public String getNICKNAME() {
		return NICKNAME;
	}

	public void setNICKNAME(String NICKNAME) {
		this.NICKNAME = NICKNAME;
	}

	public String getTELPHONE() {
		return TELPHONE;
	}

	public void setTELPHONE(String TELPHONE) {
		this.TELPHONE = TELPHONE;
	}

	public String getEMAIL() {
		return EMAIL;
	}

	public void setEMAIL(String EMAIL) {
		this.EMAIL = EMAIL;
	}

	public Long getDIAGNOSISPERMISSION() {
		return DIAGNOSISPERMISSION;
	}

	public void setDIAGNOSISPERMISSION(Long DIAGNOSISPERMISSION) {
		this.DIAGNOSISPERMISSION = DIAGNOSISPERMISSION;
	}

	public String getREPAIRCODE() {
		return REPAIRCODE;
	}

	public void setREPAIRCODE(String REPAIRCODE) {
		this.REPAIRCODE = REPAIRCODE;
	}

	public String getCHATID() {
		return CHATID;
	}

	public void setCHATID(String CHATID) {
		this.CHATID = CHATID;
	}

	public String getCHATPASSWORD() {
		return CHATPASSWORD;
	}

	public void setCHATPASSWORD(String CHATPASSWORD) {
		this.CHATPASSWORD = CHATPASSWORD;
	}

	public String getCOMPANY() {
		return COMPANY;
	}

	public void setCOMPANY(String COMPANY) {
		this.COMPANY = COMPANY;
	}

	/**
	 * COMPANY is declared among the accessors rather than with the other fields, but it is an
	 * ordinary instance field like them.
	 */
	private String COMPANY;

	public String getREGISTERTIME() {
		return REGISTERTIME;
	}

	public void setREGISTERTIME(String REGISTERTIME) {
		this.REGISTERTIME = REGISTERTIME;
	}

	public String getVEHICLEPERMISSON() {
		return VEHICLEPERMISSON;
	}

	/**
	 * From here the parameters start lower-case, unlike the fields, so each field is assigned
	 * without this.
	 */
	public void setVEHICLEPERMISSON(String vEHICLEPERMISSON) {
		VEHICLEPERMISSON = vEHICLEPERMISSON;
	}

	public String getOLDPASSWORD() {
		return OLDPASSWORD;
	}

	public void setOLDPASSWORD(String oLDPASSWORD) {
		OLDPASSWORD = oLDPASSWORD;
	}

	public String getNEWPASSWORD() {
		return NEWPASSWORD;
	}

	public void setNEWPASSWORD(String nEWPASSWORD) {
		NEWPASSWORD = nEWPASSWORD;
	}

	public String getFIELD() {
		return FIELD;
	}

	public void setFIELD(String fIELD) {
		FIELD = fIELD;
	}

}
