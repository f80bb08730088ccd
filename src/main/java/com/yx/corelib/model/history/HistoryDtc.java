/*
 * Plain holder for one saved fault-code record; each field stays null until its setter runs, and
 * no setter checks its input.
 */
package com.yx.corelib.model.history;

import java.util.List;

/**
 * 历史故障码文件：ECU名称、菜单路径和读出的故障码（Dtc）
 */
public class HistoryDtc {
	private String ecuname;
	private String menupath;
	/**
	 * Entries are untyped Object, so each reader must cast them.
	 */
	private List<Object> dtcs;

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

	public List<Object> getDtcs() {
		return dtcs;
	}

	public void setDtcs(List<Object> dtcs) {
		this.dtcs = dtcs;
	}
}
