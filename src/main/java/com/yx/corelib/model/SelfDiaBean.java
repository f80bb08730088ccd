package com.yx.corelib.model;

/**
 * One system row of the self-diagnosis scan: the menu it comes from, its scan state and the number
 * of fault codes found.
 */
public class SelfDiaBean {
	private int ID;
	private String menuID;
	private String caption;
	private String path;
	/**
	 * Scan state of the system; 0 until scanned, 3 when fault codes were found.
	 */
	private int state;
	private String DTCNumber;

	public void setID(int ID) {
		this.ID = ID;
	}

	public String getMenuID() {
		return menuID;
	}

	public void setMenuID(String menuID) {
		this.menuID = menuID;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getDTCNumber() {
		return DTCNumber;
	}

	public void setDTCNumber(String DTCNumber) {
		this.DTCNumber = DTCNumber;
	}
}
