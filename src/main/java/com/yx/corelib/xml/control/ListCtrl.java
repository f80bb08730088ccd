/*
 * Holds a list control's header strings; setHead keeps the caller's list object itself, not a
 * copy.
 */
package com.yx.corelib.xml.control;

import java.util.List;

/**
 * 此类为列表控件实体类，继承于基类CustomCtrl
 */
public class ListCtrl extends CustomCtrl {
	/**
	 * 列表表头
	 */
	private List<String> listHead;

	public List<String> getHead() {
		return listHead;
	}

	public void setHead(List<String> listHead) {
		this.listHead = listHead;
	}
}
