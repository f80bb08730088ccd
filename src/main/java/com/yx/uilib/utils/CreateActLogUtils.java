/*
 * Builds a JSON activity-log string holding an integer event code, a title and the current local
 * time.
 */
package com.yx.uilib.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateActLogUtils {

	public static String createActLog(String event, String title){
		SimpleDateFormat format = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		String time = format.format(new Date());
		String result = "";

		// A non-numeric or null event throws NumberFormatException to the caller; for example, "3"
		// becomes 3.
		int eType = Integer.parseInt(event);
		
		JSONObject json = new JSONObject();
		try {
			json.put("event", eType);
			json.put("title", title);
			json.put("time", time);
			result = json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return result;
	}
}
