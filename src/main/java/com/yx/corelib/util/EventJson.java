/*
 * Builds a JSON text for an event with its numeric code, its title and the current local time
 * formatted as yyyy-MM-dd HH:mm:ss.
 */
package com.yx.corelib.util;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class EventJson {

	public static String buildEventJson(String event,String title){
		SimpleDateFormat sDateFormat   =   new   SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String curDate = sDateFormat.format(new Date());

		// A non-numeric event throws NumberFormatException before any JSON is built; "12" is
		// stored as the number 12, not a string.
		int ievent = Integer.parseInt(event);
		
		JSONObject jsonObject = new JSONObject();
		String ret = "";
		try{
			jsonObject.put("event", ievent);
			jsonObject.put("title", title);
			jsonObject.put("time", curDate);
			ret = jsonObject.toString();
		}catch(JSONException e){
			e.printStackTrace();
		}
		// Stays empty if any put failed.
		return ret ;
		
	}
	
}
