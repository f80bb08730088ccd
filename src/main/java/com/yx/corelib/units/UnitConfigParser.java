/*
 * Reads the unit conversion XML at a path into a list of UnitPair. A config tag starts the list,
 * and each unit tag appends a new pair. Each item tag inside a unit becomes a UnitEntry, placed in
 * the pair's metric or imperial slot by its type attribute. Caught errors print a stack trace and
 * end parsing, and the method returns whatever was built so far. An empty or null path returns
 * null.
 */
package com.yx.corelib.units;

import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

//解析xml，获取单位及单位属性集合
public class UnitConfigParser {


    public static List<UnitPair> parse(String path) {
        if (!TextUtils.isEmpty(path)) {
            List<UnitPair> units = null;
            FileInputStream fileInputStream = null;
            try {
                XmlPullParser xmlPullParser = XmlPullParserFactory.newInstance().newPullParser();
                fileInputStream = new FileInputStream(path);
                xmlPullParser.setInput(fileInputStream, "UTF-8");
                int eventType = xmlPullParser.getEventType();
                UnitPair unit = null;
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    String name = xmlPullParser.getName();
                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:
                            break;
                        case XmlPullParser.START_TAG:
                            // A unit tag must come after config, because the list exists only once
                            // config is seen. A second config tag starts a fresh list and drops
                            // the earlier pairs.
                            if ("config".equals(name)) {
                                units = new ArrayList<UnitPair>();
                            } else if ("unit".equals(name)) {
                                unit = new UnitPair();
                                units.add(unit);
                            } else if ("item".equals(name)) {
                                UnitEntry item = new UnitEntry();
                                item.setCaption(xmlPullParser.getAttributeValue(null, "caption"));
                                item.setType(xmlPullParser.getAttributeValue(null, "type"));
                                item.setMultiple(xmlPullParser.getAttributeValue(null, "multiple"));
                                item.setDecimal(xmlPullParser.getAttributeValue(null, "decimal"));
                                // Each item needs a type attribute. A type other than metric or
                                // imperial is read but discarded, and a repeated type overwrites
                                // the earlier entry.
                                if (item.getType().equalsIgnoreCase("metric")) {
                                    unit.setMetric(item);
                                } else if (item.getType().equalsIgnoreCase("imperial")) {
                                    unit.setImperial(item);
                                }
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            break;
                    }
                    // nextTag moves only between start and end tags and skips whitespace text. Any
                    // other text makes it throw XmlPullParserException, which ends the loop
                    // through the catch below.
                    eventType = xmlPullParser.nextTag();
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            return units;
        }
        return null;
    }
}
