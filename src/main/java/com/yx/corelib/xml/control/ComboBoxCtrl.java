/*
 * Drop-down control that adds only its option list to the base control's ID, size and enable
 * state.
 */
package com.yx.corelib.xml.control;

import com.yx.corelib.xml.model.ComboBoxItem;

import java.util.List;

/**
 * 此类为下拉框控件实体类，继承于基类CustomCtrl
 */
public class ComboBoxCtrl extends CustomCtrl {
	/**
	 * 下拉选项，首项为解析时加入的空选项
	 */
	private List<ComboBoxItem> listItem;

	public List<ComboBoxItem> getItemList() {
		return listItem;
	}

	/**
	 * Stored as given; null until set.
	 */
	public void setItemList(List<ComboBoxItem> listItem) {
		this.listItem = listItem;
	}
}
