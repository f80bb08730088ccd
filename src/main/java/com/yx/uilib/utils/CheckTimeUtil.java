/*
 * Compares the permission time and last-run time stored in UserPrefs with the current clock. Both
 * methods count whole days since KEY_PERMISSION_TIME. isBeyondLegalTime also compares the clock
 * against KEY_LAST_RUN_TIME. Whenever it reports the time as passed, it records the current time
 * as the new last-run time.
 */
package com.yx.uilib.utils;

import com.yx.corelib.util.Logger;
import com.yx.corelib.util.UserPrefs;
import com.yx.corelib.util.AppContextHolder;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间判断
 * 
 * <pre>
 * CheckTimeUtil.java
 * </pre>
 */
public class CheckTimeUtil {
	/**
	 * 计算距授权时间的剩余天数
	 * 
	 * @return 超过给定天数时返回31减去已过天数，否则返回0
	 */
	public int distanceLimitDays(int disableuse) {
		long pandlers = 0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String currentTime = sdf.format(new Date());
		String permissionTime = UserPrefs.readUserString(AppContextHolder.getContext(),
				UserPrefs.KEY_PERMISSION_TIME, "");
		Date date;
		try {
			// The current time is formatted and parsed back, so both dates share second precision;
			// if the stored time is unset or malformed, parsing throws and the day count stays 0.
			date = sdf.parse(currentTime);
			Date date2 = sdf.parse(permissionTime);
			pandlers = (date.getTime() - date2.getTime()) / (1000 * 60 * 60 * 24);
		} catch (Exception e) {
			e.printStackTrace();
		}
		int day = 0;
		// Days truncate toward zero. With disableuse 25: 28 days gives 3, 40 days gives -9, 20
		// days gives 0.
		if (pandlers > disableuse) {
			day = 31 - (int) pandlers;
		}
		return day;
	}

	/**
	 * 判断是否过了给定时间
	 * 
	 * @return true为过了时间，false没有过时间
	 */
	public boolean isBeyondLegalTime(int disableuse) {
		long pandlers = 0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String currentTime = sdf.format(new Date());
		String permissionTime = UserPrefs.readUserString(AppContextHolder.getContext(),
				UserPrefs.KEY_PERMISSION_TIME, "");
		String lastRunTime = UserPrefs.readUserString(AppContextHolder.getContext(),
				UserPrefs.KEY_LAST_RUN_TIME, "");
		Logger.info("disableuse", "permissionTime" + permissionTime);
		Logger.info("disableuse", "lastRunTime" + lastRunTime);
		Date date;
		long hours = 0;
		try {
			date = sdf.parse(currentTime);
			Date date2 = sdf.parse(lastRunTime);
			// Integer hours truncate, so the branch below needs the last run to lie at least 13
			// hours in the future; then disableuse 25 returns false and any other value returns
			// true.
			hours = (date2.getTime() - date.getTime()) / (1000 * 60 * 60);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 上次运行时间晚于当前时间超过12小时
		if (hours > 12) {
			if (disableuse != 25) {
				return true;
			} else {
				return false;
			}
		}
		try {
			date = sdf.parse(currentTime);
			Date date2 = sdf.parse(permissionTime);
			pandlers = (date.getTime() - date2.getTime()) / (1000 * 60 * 60 * 24);
			Logger.info("disableuse", "leadDays" + pandlers);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// With 25 the result is true only from 26 through 30 days; otherwise only above 30 days.
		// Either way, a true result first stores the current time as the last-run time.
		if(disableuse==25){
			if(pandlers >disableuse&&pandlers<=30){
				sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				currentTime = sdf.format(new Date());
				UserPrefs.writeUserString(AppContextHolder.getContext(), UserPrefs.KEY_LAST_RUN_TIME,  currentTime);
				return true;
			}
		}else if (pandlers > 30) {
			sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			currentTime = sdf.format(new Date());
			UserPrefs.writeUserString(AppContextHolder.getContext(), UserPrefs.KEY_LAST_RUN_TIME,  currentTime);
			return true;
		}
		return false;

	}
}
