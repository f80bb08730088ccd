/*
 * Holds one radio button: its caption, alignment, selected flag, the function it triggers and its
 * group name. Caption, function ID and group are trimmed when set, so group names given with
 * surrounding whitespace still compare equal.
 */
package com.yx.corelib.xml.control;

/**
 * 此类为单选按钮控件实体类，继承于基类CustomCtrl
 */
public class RadioCtrl extends CustomCtrl {
	private String strCaption;

	private int nAlign;

	/**
	 * False until setSelected is called; nothing in this class clears the other buttons of the
	 * same group.
	 */
	private boolean bSelected;

	/**
	 * 触发功能ID
	 */
	private String strFunctionID;

	/**
	 * 所属分组
	 */
	private String strGroup;

	public String getCaption() {
		return strCaption;
	}

	public void setCaption(String strCaption) {
		this.strCaption = (strCaption != null) ? strCaption.trim() : strCaption;
	}

	public void setAlign(int nAlign) {
		this.nAlign = nAlign;
	}

	public boolean getSelected() {
		return bSelected;
	}

	public void setSelected(boolean bSelected) {
		this.bSelected = bSelected;
	}

	public String getFunctionID() {
		return strFunctionID;
	}

	public void setFunctionID(String strFunctionID) {
		this.strFunctionID = (strFunctionID != null) ? strFunctionID.trim() : strFunctionID;
	}

	public String getGroup() {
		return strGroup;
	}

	public void setGroup(String strGroup) {
		this.strGroup = (strGroup != null) ? strGroup.trim() : strGroup;
	}
}
