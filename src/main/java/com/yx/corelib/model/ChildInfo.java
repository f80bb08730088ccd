package com.yx.corelib.model;

/**
 * A child row of an expandable check list: its caption and check state.
 */
public class ChildInfo {
	private String strCaption;
	private boolean bChecked;

	public String getStrCaption() {
		return strCaption;
	}

	public boolean isbChecked() {
		return bChecked;
	}

	public void setbChecked(boolean bChecked) {
		this.bChecked = bChecked;
	}
}
