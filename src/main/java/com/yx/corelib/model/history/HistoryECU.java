/*
 * Plain holder for one saved ECU-information record; every field starts null and is only set and
 * read through its accessors, with no checks.
 */
package com.yx.corelib.model.history;

import java.util.List;

/**
 * 历史ECU信息文件：ECU名称、菜单路径和读出的ECU信息（ECUInfo）
 */
public class HistoryECU {
	private String ecuname;
	private String menupath;
	/**
	 * Entries are untyped Object, so readers must cast each one.
	 */
	private List<Object> ecus;

	public String getEcuname() {
		return ecuname;
	}

	public void setEcuname(String ecuname) {
		this.ecuname = ecuname;
	}

	public String getMenupath() {
		return menupath;
	}

	public void setMenupath(String menupath) {
		this.menupath = menupath;
	}

	public List<Object> getEcus() {
		return ecus;
	}

	public void setEcus(List<Object> ecus) {
		this.ecus = ecus;
	}
}
