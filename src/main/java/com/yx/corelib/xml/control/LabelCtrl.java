/*
 * Holds a label control's caption, value, alignment, font and two scrollbar settings. Caption and
 * font are trimmed when set, while the value and both scrollbar strings are stored exactly as
 * given.
 */
package com.yx.corelib.xml.control;

/**
 * 此类为控件Label实体类，继承于基类CustomCtrl
 */
public class LabelCtrl extends CustomCtrl {
	private String strCaption;

	private String strValue;

	/**
	 * Alignment code as passed to setAlign; no range is checked here, and it stays 0 until set.
	 */
	private int nAlign;

	/**
	 * 显示字体，"TITLE" 时按标题显示
	 */
	private String strFont;

	private String strHscrollbar;

	private String strVscrollbar;

	public String getCaption() {
		return strCaption;
	}

	public void setCaption(String strCaption) {
		this.strCaption = (strCaption != null) ? strCaption.trim() : strCaption;
	}

	public void setValue(String strValue) {
		this.strValue = strValue;
	}

	public int getAlign() {
		return nAlign;
	}

	public void setAlign(int nAlign) {
		this.nAlign = nAlign;
	}

	public String getFont() {
		return strFont;
	}

	public void setFont(String strFont) {
		this.strFont = (strFont != null) ? strFont.trim() : strFont;
	}

	public void setHscrollbar(String strHscrollbar) {
		this.strHscrollbar = strHscrollbar;
	}

	public void setVscrollbar(String strVscrollbar) {
		this.strVscrollbar = strVscrollbar;
	}
}
