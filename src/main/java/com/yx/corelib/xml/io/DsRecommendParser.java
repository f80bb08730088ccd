/*
 * Collects every DS_recommend_select element of an XML file into a list of PairRecord, with the
 * name attribute as first and the keyword attribute as second. The list and the record being built
 * are instance fields, so each call to parse replaces the list made by the previous call. Errors
 * are printed, and the records read so far are returned.
 */
package com.yx.corelib.xml.io;

import com.yx.corelib.xml.model.PairRecord;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class DsRecommendParser {

    /**
     * 当前成员节点
     */
    PairRecord             current     = null;
    List<PairRecord> items   = null;

    public List<PairRecord> parse(String filePath) {
        FileInputStream in = null;
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance()
                    .newPullParser();
            in = new FileInputStream(filePath);
            parser.setInput(in, "UTF-8");
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = parser.getName();
                try {
                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:
                            // The first event is START_DOCUMENT, so the list exists before any
                            // element is seen. If the file cannot be opened this never runs, and
                            // the result is null on a first call or the previous call's list.
                            items = new ArrayList<PairRecord>();
                            break;
                        case XmlPullParser.START_TAG:
                            if ("DS_recommend_select".equals(name)) {
                                current = new PairRecord();
                                current.setFirst(parser.getAttributeValue(null,"name"));
                                current.setSecond(parser.getAttributeValue(null,"keyword"));
                                // Moves to the element's end tag, so the loop's nextTag reaches
                                // the next element.
                                parser.nextTag();
                                items.add(current);
                                current = null;
                            }
                            break;
                        case XmlPullParser.TEXT:
                            break;
                    }
                    // Text other than whitespace between tags throws XmlPullParserException, which
                    // leaves the records read so far as the result.
                    eventType = parser.nextTag();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    break;
                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return items;
    }

}
