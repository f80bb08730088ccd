package com.yx.corelib.model;

/**
 * One USB (FTDI) device in the device list: its description and connect and select state.
 */
public class UsbDeviceModel {
	private String desription;
	private boolean bConnect;
	private boolean bSelect;

	public String getDesription() {
		return desription;
	}

	public void setDesription(String desription) {
		this.desription = desription;
	}

	public void setbConnect(boolean bConnect) {
		this.bConnect = bConnect;
	}

	public boolean isbSelect() {
		return bSelect;
	}

	public void setbSelect(boolean bSelect) {
		this.bSelect = bSelect;
	}
}
