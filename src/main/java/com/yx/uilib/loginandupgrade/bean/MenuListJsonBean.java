package com.yx.uilib.loginandupgrade.bean;

import com.yx.corelib.jsonbean.login.MENURESINFOS;

import java.io.Serializable;
import java.util.List;

/**
 * Reply to a menu list request: the result code and the menus.
 */
public class MenuListJsonBean implements Serializable {
	private String RESULT;
	private List<MENURESINFOS> MENURESINFOS;

	public String getRESULT() {
		return RESULT;
	}

	public List<MENURESINFOS> getMENURESINFOS() {
		return MENURESINFOS;
	}
}
