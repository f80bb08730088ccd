package com.yx.corelib.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A group row of an expandable check list: its ID, caption, check state and child rows.
 */
public class GroupInfo {
	private String strID;
	private String strCaption;
	private boolean bChecked;
	/**
	 * Created with the group, so a group without children reads as empty.
	 */
	private List<ChildInfo> listChildren = new ArrayList<ChildInfo>();

	public void setStrID(String strID) {
		this.strID = strID;
	}

	public String getStrCaption() {
		return strCaption;
	}

	public void setStrCaption(String strCaption) {
		this.strCaption = strCaption;
	}

	public boolean isbChecked() {
		return bChecked;
	}

	public void setbChecked(boolean bChecked) {
		this.bChecked = bChecked;
	}

	public List<ChildInfo> getListChildren() {
		return listChildren;
	}
}
