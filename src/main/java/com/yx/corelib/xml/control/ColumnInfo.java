/*
 * One column of a show_list row: its controls plus width, height and alignment. It is Serializable
 * together with the CustomCtrl controls it lists.
 */
package com.yx.corelib.xml.control;

import java.io.Serializable;
import java.util.List;

/***
 * 此类定义某一列信息实体：列的宽度、高度、对齐方式及列中的各控件
 */
public class ColumnInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 列中包含的控件列表
	 */
	private List<CustomCtrl> vectorCtrl;

	/**
	 * Width and height start at 0 until set.
	 */
	private int nWidth = 0;

	private int nHeight = 0;

	/**
	 * 对齐方式：0 靠左，1 居中，2 靠右
	 */
	private int nAlign = 0;

	public List<CustomCtrl> getVectorCtrl() {
		return vectorCtrl;
	}

	/**
	 * Named setCustomCtrl, not setVectorCtrl; it stores the list as given, so later changes to
	 * that list show through getVectorCtrl.
	 */
	public void setCustomCtrl(List<CustomCtrl> vectorCtrl) {
		this.vectorCtrl = vectorCtrl;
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

	public int getAlign() {
		return nAlign;
	}

	public void setAlign(int nAlign) {
		this.nAlign = nAlign;
	}
}
