/*
 * Holds an image control's path, stored trimmed of surrounding whitespace, with null kept as null.
 */
package com.yx.corelib.xml.control;

/**
 * 此类为图片控件实体类，继承于基类CustomCtrl
 */
public class ImageCtrl extends CustomCtrl {
	/**
	 * 图片路径
	 */
	private String strPath;

	public String getPath() {
		return strPath;
	}

	public void setPath(String strPath) {
		this.strPath = (strPath != null) ? strPath.trim() : strPath;
	}
}
