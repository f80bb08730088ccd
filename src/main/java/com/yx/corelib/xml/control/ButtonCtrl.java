package com.yx.corelib.xml.control;

/**
 * 此类为控件Button实体类，继承于基类CustomCtrl，增加三个属性成员
 * 
 */
public class ButtonCtrl extends CustomCtrl {
	/**
	 * 触发功能ID
	 */
	private String strFunctionID;

	/**
	 * 显示文本值
	 */
	private String strCaption;

	/**
	 * 显示字体
	 */
	private String strFont;

	/**
	 * 获取显示文本值
	 * 
	 * @return 显示文本值
	 */
	public String getCaption() {
		return strCaption;
	}

	/**
	 * 获取显示字体
	 * 
	 * @return 显示字体
	 */
	public String getFont() {
		return strFont;
	}

	/**
	 * 获取触发功能ID
	 * 
	 * @return 触发功能ID
	 */
	public String getFunctionID() {
		return strFunctionID;
	}

	/**
	 * 设置显示文本值
	 * 
	 * @param strCaption
	 *            显示文本值
	 */
	public void setCaption(String strCaption) {
		// Surrounding whitespace is trimmed from every stored value, and null stays null. The
		// other setters keep the same rule.
		this.strCaption = (strCaption != null) ? strCaption.trim() : strCaption;
	}

	/**
	 * 设置控件显示字体
	 * 
	 * @param strFont
	 *            控件显示字体
	 */
	public void setFont(String strFont) {
		this.strFont = (strFont != null) ? strFont.trim() : strFont;
	}

	/**
	 * 设置触发功能ID
	 * 
	 * @param strFunctionID
	 *            触发功能ID
	 */
	public void setFunctionID(String strFunctionID) {
		// Trimmed like the other setters, so an ID with stray spaces still compares equal.
		this.strFunctionID = (strFunctionID != null) ? strFunctionID.trim()
				: strFunctionID;
	}
}
