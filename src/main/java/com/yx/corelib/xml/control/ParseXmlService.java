/*
 * Turns server update replies into string maps. parseResult reads a JSON object with four fixed
 * keys, and parseXml walks an XML document with a pull parser, picking out the text of three tags.
 * Both return whatever was collected before a parse error, instead of throwing.
 */
package com.yx.corelib.xml.control;

import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 检测软件更新：解析服务器返回的版本信息
 * 
 */
public class ParseXmlService {

	/**
	 * getString throws on a missing key and the catch swallows it, so keys copied before the
	 * failure stay and the rest are absent; invalid JSON gives an empty map.
	 */
	public HashMap<String, String> parseResult(String string) {
		HashMap<String, String> map = new HashMap<String, String>();
		try {
			JSONObject object = new JSONObject(string);
			map.put("RESULT", object.getString("RESULT"));
			map.put("VERSION", object.getString("VERSION"));
			map.put("DECRIPTION", object.getString("DECRIPTION"));
			map.put("APKPATH", object.getString("APKPATH"));

		} catch (Exception e) {

		}

		return map;
	}

	public HashMap<String, String> parseXml(String string) {
		HashMap<String, String> hashMap = null;
		// 创建一个XmlPullParse解析器
		try {
			XmlPullParser xmlPullParser = Xml.newPullParser();
			if (string != null) {
				xmlPullParser.setInput(new StringReader(string));
			}
			int event = xmlPullParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					// The map is only created at the START_DOCUMENT event, so an exception before
					// this event leaves the result null.
					hashMap = new HashMap<String, String>();
					break;
				case XmlPullParser.START_TAG:
					String name = xmlPullParser.getName();
					// Tag names match regardless of case. nextText consumes the element's text,
					// and a repeated tag overwrites the earlier value.
					if ("VERSIONCODE".equalsIgnoreCase(name)) {
						hashMap.put("versionCode",
								xmlPullParser.nextText().trim());
					} else if ("FILENAME".equalsIgnoreCase(name)) {
						hashMap.put("fileName", xmlPullParser.nextText().trim());
					} else if ("LOADURL".equalsIgnoreCase(name)) {
						hashMap.put("loadUrl", xmlPullParser.nextText().trim());
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				default:
					break;
				}
				event = xmlPullParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return hashMap;
	}
}
