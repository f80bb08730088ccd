/*
 * Holds a text input control's default value, input type and maximum length. Only the input type
 * is trimmed, so it compares without surrounding whitespace, while the default value keeps its
 * spaces.
 */
package com.yx.corelib.xml.control;

/**
 * 此类为文本输入控件实体类，继承于基类CustomCtrl
 */
public class TextCtrl extends CustomCtrl {
	private String strDefaultValue;

	/**
	 * 输入类型，"number" 时只接受数字
	 */
	private String strInputType;

	/**
	 * 最大输入长度，0 表示不限
	 */
	private int nMaxLength;

	public String getDefaultValue() {
		return strDefaultValue;
	}

	public void setDefaultValue(String strDefaultValue) {
		this.strDefaultValue = strDefaultValue;
	}

	public String getInputType() {
		return strInputType;
	}

	public void setInputType(String strInputType) {
		this.strInputType = (strInputType != null) ? strInputType.trim() : strInputType;
	}

	public int getMaxLength() {
		return nMaxLength;
	}

	/**
	 * Stored unchecked, so a negative value is kept as given.
	 */
	public void setMaxLength(int nMaxLength) {
		this.nMaxLength = nMaxLength;
	}
}
