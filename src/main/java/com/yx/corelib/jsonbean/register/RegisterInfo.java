/*
 * Holds a user's registration data as five strings (email, password, phone, verification code,
 * VIN), each stored and returned as given.
 */
package com.yx.corelib.jsonbean.register;

/**
 * 注册用户信息
 * 
 */
public class RegisterInfo {
	private String EMAIL;// 邮箱

	private String PASSWORD;// 登录密码

	private String TELPHONE;// 手机号码

	private String VERIFICATIONCODE;// 验证码

	private String VIN;// vin码

	/**
	 * Reads the EMAIL field, though the accessor pair is named EMAI, so no getEMAIL method exists.
	 */
	public String getEMAI() {
		return EMAIL;
	}

	public String getPASSWORD() {
		return PASSWORD;
	}

	public String getTELPHONE() {
		return TELPHONE;
	}

	public String getVERIFICATIONCODE() {
		return VERIFICATIONCODE;
	}

	public String getVIN() {
		return VIN;
	}

	public void setEMAI(String EMAI) {
		this.EMAIL = EMAI;
	}

	public void setPASSWORD(String PASSWORD) {
		this.PASSWORD = PASSWORD;
	}

	public void setTELPHONE(String TELPHONE) {
		this.TELPHONE = TELPHONE;
	}

	public void setVERIFICATIONCODE(String VERIFICATIONCODE) {
		this.VERIFICATIONCODE = VERIFICATIONCODE;
	}

	public void setVIN(String VIN) {
		this.VIN = VIN;
	}
}
