/*
 * Decides, from the users in the local user table, whether a menu entry is restricted, and
 * reorders menu lists by that result. A true from either check means at least one user lacks the
 * permission. Each sort method does a stable split on that result, putting entries that check
 * false first and keeping the original order within both groups.
 */
package com.yx.uilib.utils;

import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.db.UserInfoImpl;
import com.yx.corelib.jsonbean.UserInfo;
import com.yx.corelib.xml.model.MDSMenu;
import com.yx.corelib.xml.model.Menu;

import java.util.ArrayList;
import java.util.List;

/**
 * 诊断权限判断
 * 
 */
public class CheckPermissionUtil {
	/**
	 * 检查权限
	 */
	public static boolean checkPermission(Menu menu) {
		boolean rst = false;
		// No vehicle permission or an empty user table gives false; users with a null permission
		// string are skipped, and the first user whose string lacks the menu's value makes the
		// result true.
		if (menu.getVehiclePermission() != null) {
			UserInfoImpl userdb = new UserInfoImpl(AppContextHolder.getContext());
			List<UserInfo> userlist = userdb.findAll();
			for (UserInfo u : userlist) {
				if (null == u.getVEHICLEPERMISSON() || u.getVEHICLEPERMISSON().contains(menu.getVehiclePermission())) {
					continue;
				}
				rst = true;
				break;
			}
		}
		return rst;
	}

	/**
	 * 从权限高到低排序
	 */
	public static List<Menu> sortByPermission(List<Menu> menus) {
		List<Menu> cheked_menus = new ArrayList<Menu>();
		List<Menu> uncheked_menus = new ArrayList<Menu>();
		for (Menu menu : menus) {
			if (checkPermission(menu)) {
				uncheked_menus.add(menu);
			} else {
				cheked_menus.add(menu);
			}
		}
		for (Menu menu : uncheked_menus) {
			cheked_menus.add(menu);
		}
		return cheked_menus;
	}
	
	/**
	 * 检查权限
	 */
	public static boolean checkDiaPermission(String sub_id) {
		boolean rst = false;
		if (sub_id != null) {
			UserInfoImpl userdb = new UserInfoImpl(AppContextHolder.getContext());
			List<UserInfo> userlist = userdb.findAll();
			for (UserInfo u : userlist) {
				if (null == u.getDIAGNOSISPERMISSION()) {
					continue;
				}
				// sub_id is a bit index: "3" gives 1<<3 = 8, so a user value of 12 (binary 1100)
				// has the bit and is skipped, while 5 (binary 101) makes the result true. A
				// non-numeric sub_id throws NumberFormatException, and Java masks the shift count
				// to 0 to 31.
				int dia_id = Integer.valueOf(1 << Integer.parseInt(sub_id));
				if ((dia_id & u.getDIAGNOSISPERMISSION()) != 0) {
					continue;
				}
				rst = true;
				break;
			}
		}
		return rst;
	}

	/**
	 * 从权限高到低排序
	 */
	public static List<Menu> sortByDiaPermission(List<Menu> menus) {
		List<Menu> cheked_menus = new ArrayList<Menu>();
		List<Menu> uncheked_menus = new ArrayList<Menu>();
		for (Menu menu : menus) {
			if (checkDiaPermission(menu.getDiaPermission())) {
				uncheked_menus.add(menu);
			} else {
				cheked_menus.add(menu);
			}
		}
		for (Menu menu : uncheked_menus) {
			cheked_menus.add(menu);
		}
		return cheked_menus;
	}
	
	/**
	 * 从权限高到低排序
	 */
	public static List<MDSMenu> sortByDiaSysPermission(List<MDSMenu> menus) {
		List<MDSMenu> cheked_menus = new ArrayList<MDSMenu>();
		List<MDSMenu> uncheked_menus = new ArrayList<MDSMenu>();
		for (MDSMenu menu : menus) {
			if (checkDiaPermission(menu.getDiaPermission())) {
				uncheked_menus.add(menu);
			} else {
				cheked_menus.add(menu);
			}
		}
		for (MDSMenu menu : uncheked_menus) {
			cheked_menus.add(menu);
		}
		return cheked_menus;
	}
}
