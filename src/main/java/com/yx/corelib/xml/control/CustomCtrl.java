package com.yx.corelib.xml.control;

import java.io.Serializable;

/**
 * 控件基类：show_list 中各控件共有的ID、尺寸、可用状态和控件类型
 * <ul>
 * <li>nCtrlType: label 0, text 1, button 2, combo_box 3, data_stream_ctrl 4, image 5,
 * radio_button 6, check_box 7, data_stream_wave_ctrl 8, data_stream_group_wave_ctrl 9</li>
 * </ul>
 */
public class CustomCtrl implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 控件ID
	 */
	private String strID;

	/**
	 * 控件宽度
	 */
	private int nWidth;

	/**
	 * 控件高度
	 */
	private int nHeight;

	/**
	 * 控件是否可用
	 */
	private boolean bEnable;

	/**
	 * 控件类型
	 */
	private int nCtrlType;

	public String getID() {
		return strID;
	}

	public void setID(String strID) {
		// Trimmed, so IDs listed with spaces in enable or value lists still match. Null stays null.
		this.strID = (strID != null) ? strID.trim() : strID;
	}

	public int getWidth() {
		return nWidth;
	}

	public void setWidth(int nWidth) {
		this.nWidth = nWidth;
	}

	public int getHeight() {
		return nHeight;
	}

	public void setHeight(int nHeight) {
		this.nHeight = nHeight;
	}

	public boolean getEnable() {
		return bEnable;
	}

	public void setEnable(boolean bEnable) {
		this.bEnable = bEnable;
	}

	public int getCtrlType() {
		return nCtrlType;
	}

	public void setCtrlType(int nCtrlType) {
		this.nCtrlType = nCtrlType;
	}
}
