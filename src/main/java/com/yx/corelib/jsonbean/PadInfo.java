/*
 * Nine string facts about the pad, set one by one and read back unchanged. No field is checked or
 * defaulted, so an unset one stays null. The same bean type goes into both the login request and
 * the registration request, so a pad is described alike in both.
 */
package com.yx.corelib.jsonbean;

import java.io.Serializable;

/**
 * Facts about the pad sent as PADINFO in web requests; see DeviceInfo.
 */
public class PadInfo implements Serializable {
	private String PADUUID;
	private String PADMAC;
	private String MODEL;
	private String RESOLUTION;
	/**
	 * Kept as a string even though it is numeric, so the caller chooses its format.
	 */
	private String DPI;
	/**
	 * All four version fields are free-form strings; nothing here parses or compares them.
	 */
	private String ANDROIDVERSION;
	private String KERNELVERSION;
	private String BLUETOOTHVERSION;
	private String PADVERSION;

	public String getPADUUID() {
		return PADUUID;
	}

	public void setPADUUID(String PADUUID) {
		this.PADUUID = PADUUID;
	}

	public String getPADMAC() {
		return PADMAC;
	}

	public void setPADMAC(String PADMAC) {
		this.PADMAC = PADMAC;
	}

	public String getMODEL() {
		return MODEL;
	}

	public void setMODEL(String MODEL) {
		this.MODEL = MODEL;
	}

	public String getRESOLUTION() {
		return RESOLUTION;
	}

	public void setRESOLUTION(String RESOLUTION) {
		this.RESOLUTION = RESOLUTION;
	}

	public String getDPI() {
		return DPI;
	}

	public void setDPI(String DPI) {
		this.DPI = DPI;
	}

	public String getANDROIDVERSION() {
		return ANDROIDVERSION;
	}

	public void setANDROIDVERSION(String ANDROIDVERSION) {
		this.ANDROIDVERSION = ANDROIDVERSION;
	}

	public String getKERNELVERSION() {
		return KERNELVERSION;
	}

	public void setKERNELVERSION(String KERNELVERSION) {
		this.KERNELVERSION = KERNELVERSION;
	}

	public String getBLUETOOTHVERSION() {
		return BLUETOOTHVERSION;
	}

	public void setBLUETOOTHVERSION(String BLUETOOTHVERSION) {
		this.BLUETOOTHVERSION = BLUETOOTHVERSION;
	}

	public String getPADVERSION() {
		return PADVERSION;
	}

	public void setPADVERSION(String PADVERSION) {
		this.PADVERSION = PADVERSION;
	}
}
