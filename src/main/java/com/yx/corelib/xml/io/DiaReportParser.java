/*
 * Reads a diagnostic report XML file into a tree of TreeItem nodes. parse() walks the document one
 * tag at a time. Each diareport start tag becomes a TreeItem filled from its attributes, with the
 * caption translated through captionTables, and parseChildren() recurses to attach nested
 * diareport elements as that item's children. Top-level items are gathered in one list, which is
 * given to the root TreeItem made at the root tag. Errors are printed rather than thrown, and
 * parse returns whatever root it has built, or null.
 */
package com.yx.corelib.xml.io;

import com.yx.corelib.xml.model.StrTable;
import com.yx.corelib.xml.model.TreeItem;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class DiaReportParser {
    /**
     * 父节点
     */
    private TreeItem parentReport;
    /**
     * Tables that StringTableLoader.translate uses to turn caption attribute values into display
     * titles.
     */
    private Map<String, StrTable> captionTables;

    public DiaReportParser(Map<String, StrTable> captionTables) {
        this.captionTables = captionTables;
    }

    public TreeItem parse(String filePath) {
        TreeItem root = null;
        // An empty path returns null without opening anything; a null path is not checked here and
        // throws NullPointerException.
        if (filePath == "" || filePath.length() <= 0) {
            return root;
        }
        List<TreeItem> items = new ArrayList<TreeItem>();
        FileInputStream in = null;
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance()
                    .newPullParser();
            in = new FileInputStream(filePath);
            parser.setInput(in, "UTF-8");
            TreeItem report = null ;  // 报表节点
            int eventType = parser.getEventType();
            // nextTag skips only whitespace; text content between tags raises
            // XmlPullParserException, caught below, which ends the walk.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = parser.getName();
                try {
                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:
                            break;
                        case XmlPullParser.START_TAG:
                            if ("diareport".equals(name)) {
                                report = new TreeItem();
                                if(parentReport != null) {
                                    report.setParent(parentReport);
                                }
                                // Attributes go into fields with other names: mileage to value,
                                // dsIDs to unit, throttle to caption and dsFunction to source. All
                                // of them must be read before nextTag, because attributes are only
                                // available on a start tag.
                                report.setName(parser.getAttributeValue(null, "ID"));
                                report.setTitle(StringTableLoader.translate(captionTables, parser.getAttributeValue(null, "caption")));
                                report.setPath(parser.getAttributeValue(null, "path"));
                                report.setType(parser.getAttributeValue(null, "dtcFunction"));
                                report.setValue(parser.getAttributeValue(null, "mileage"));
                                report.setUnit(parser.getAttributeValue(null, "dsIDs"));
                                report.setCaption(parser.getAttributeValue(null, "throttle"));
                                report.setSource(parser.getAttributeValue(null, "dsFunction"));
                                // Moves onto the first nested start tag or onto this element's own
                                // end tag, which is the event parseChildren expects to begin on.
                                parser.nextTag();
                                // Returns with the parser on this element's closing tag, and the
                                // nextTag at the end of the loop steps past it.
                                parseChildren(report, parser);
                                items.add(report);
                            }
                            else if("root".equals(name)) {
                                // Made at the root start tag, before any diareport has been added
                                // to items.
                                root = new TreeItem();
                                root.setChildren(items);
                            }
                            break;
                        case XmlPullParser.TEXT:
                            break;
                        case XmlPullParser.END_TAG:
                            break;
                    }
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
        return root;
    }

    /**
     * Reads the nested diareport elements of parent and sets them as its children. Trace for
     * <diareport A><diareport B/></diareport>: A's start leads here with the parser on B's start.
     * B is built, and this method recurses with the parser on B's end tag, where hasChild is
     * false, so it returns. Back in A's call, items is [B]; nextTag reaches A's end tag, and A
     * receives [B].
     */
    protected void parseChildren(TreeItem parent, XmlPullParser parser) {
        try {
            List<TreeItem> items = new ArrayList<TreeItem>();
            TreeItem report = null;
            int eventType = parser.getEventType();
            boolean hasChild = false;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = parser.getName();
                try {
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            // The recursion depth follows the nesting depth of the diareport
                            // elements.
                            if ("diareport".equals(name)) {
                                report = new TreeItem();
                                report.setParent(parent);
                                report.setName(parser.getAttributeValue(null, "ID"));
                                report.setTitle(StringTableLoader.translate(captionTables, parser.getAttributeValue(null, "caption")));
                                report.setPath(parser.getAttributeValue(null, "path"));
                                report.setType(parser.getAttributeValue(null, "dtcFunction"));
                                report.setValue(parser.getAttributeValue(null, "mileage"));
                                report.setUnit(parser.getAttributeValue(null, "dsIDs"));
                                report.setCaption(parser.getAttributeValue(null, "throttle"));
                                report.setSource(parser.getAttributeValue(null, "dsFunction"));
                                parser.nextTag();
                                parseChildren(report, parser);
                                items.add(report);
                                hasChild = true;
                            }
                            break;
                        case XmlPullParser.TEXT:
                            break;
                        case XmlPullParser.END_TAG:
                            if ("diareport".equals(name)) {
                                // A leaf returns without setting children, so its children keep
                                // whatever value TreeItem starts with.
                                if (!hasChild) {
                                    return;
                                }
                                // On an end tag getAttributeCount returns -1, so this branch runs
                                // at every closing diareport once a child has been seen.
                                if(parser.getAttributeCount() <= 0) {
                                    parent.setChildren(items);
                                    return;
                                }
                            }
                            break;
                    }
                    eventType = parser.nextTag();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    // Leaving the loop through an exception returns without setting parent's
                    // children, and the caller carries on from the parser's current position.
                    break;
                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
    }
}
