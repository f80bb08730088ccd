/*
 * Reads a menu definition XML file into a tree of Menu nodes. parse() walks the top-level menu
 * elements and fills each Menu from its attributes, with the caption translated through
 * captionTables; parseChildren() recurses to build the nested menus. A menu is left out of its
 * parent's list when FormatUtils.containsItem matches StoragePaths.searchPath against its
 * project_hide attribute, but it and its subtree are still parsed. Top-level menus are gathered in
 * a list given to the root Menu made at the root tag. Errors are printed, and the partly built
 * root, or null, is returned.
 */
package com.yx.corelib.xml.io;

import com.yx.corelib.util.FormatUtils;
import com.yx.corelib.util.ParseUtils;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.xml.model.Menu;
import com.yx.corelib.xml.model.StrTable;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class MenuParser {
    /**
     * 父节点
     */
    private Menu                         parentMenu;
    /**
     * Tables that StringTableLoader.translate uses to turn caption IDs into display text; the raw
     * ID is also kept through setCaptionId.
     */
    private Map<String, StrTable> captionTables;

    public MenuParser(Map<String, StrTable> captionTables) {
        this.captionTables = captionTables;
    }

    public Menu parse(String filePath) {
        Menu root = null;
        // An empty path returns null without opening a file; a null path throws
        // NullPointerException here.
        if (filePath == "" || filePath.length() <= 0) {
            return root;
        }
        List<Menu> items = new ArrayList<Menu>();
        FileInputStream in = null;
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance()
                    .newPullParser();
            in = new FileInputStream(filePath);
            parser.setInput(in, "UTF-8");
            Menu menu = null;  // 功能菜单节点
            int eventType = parser.getEventType();
            // nextTag accepts only whitespace between tags; any other text raises
            // XmlPullParserException and ends parsing with the root built so far.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = parser.getName();
                try {
                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:
                            break;
                        case XmlPullParser.START_TAG:
                            if ("menu".equals(name)) {
                                menu = new Menu();
                                if (parentMenu != null) {
                                    menu.setParent(parentMenu);
                                }
                                menu.setStyle(parser.getAttributeValue(null, "style"));
                                menu.setCaptionId(parser.getAttributeValue(null, "caption"));
                                menu.setCaption(StringTableLoader.translate(captionTables, parser.getAttributeValue(null, "caption")));
                                menu.setPath(parser.getAttributeValue(null, "path"));
                                menu.setSystemActive(ParseUtils.parseBooleanDefaultTrue(parser.getAttributeValue(null, "system_activate")));
                                menu.setSelfDiagnosis(ParseUtils.parseBoolean(parser.getAttributeValue(null, "self_diagnosis")));
                                menu.setDiagnosisReport(ParseUtils.parseBoolean(parser.getAttributeValue(null, "diagnosis_report")));
                                menu.setIcon(parser.getAttributeValue(null, "icon"));
                                menu.setGuide(parser.getAttributeValue(null, "guide"));
                                menu.setId(parser.getAttributeValue(null, "ID"));
                                menu.setType(parser.getAttributeValue(null, "type"));
                                // The colours come from bkcolor, hotbkcolor and tvcolor, and
                                // hotbkcolor is stored as the pressed background.
                                menu.setBkcolor(parser.getAttributeValue(null, "bkcolor"));
                                menu.setPressbkcolor(parser.getAttributeValue(null, "hotbkcolor"));
                                menu.setTvcolor(parser.getAttributeValue(null, "tvcolor"));
                                menu.setReadVIN(parser.getAttributeValue(null, "readVIN"));
                                menu.setDiaPermission(parser.getAttributeValue(null, "permission_bit_index"));
                                menu.setVehiclePermission(parser.getAttributeValue(null, "car_type_number"));
                                // Read now because attributes are only available while the parser
                                // is on the start tag, and the nextTag below moves it away.
                                String projectHide = parser.getAttributeValue(null, "project_hide");
                                parser.nextTag();
                                // Must run even for menus that will be hidden, because it consumes
                                // the menu's subtree and leaves the parser on its end tag.
                                parseChildren(menu, parser);
                                // Hidden menus are dropped only after their children are built, so
                                // nothing under them appears either.
                                if(!FormatUtils.containsItem(StoragePaths.searchPath, projectHide)) {
                                    items.add(menu);
                                }
                            }
                            else if("root".equals(name)) {
                                // Made at the root start tag, before any menu has been added to
                                // items; the root also takes the style attribute.
                                root = new Menu();
                                root.setStyle(parser.getAttributeValue(null, "style"));
                                root.setChilds(items);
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
     * Builds the child menus of parent and sets them as its children, with one level of recursion
     * per nested menu element. Nested menus copy fewer attributes than top-level ones: guide, ID,
     * bkcolor, hotbkcolor and tvcolor are not read here.
     */
    protected void parseChildren(Menu parent, XmlPullParser parser) {
        try {
            List<Menu> items = new ArrayList<Menu>();
            int eventType = parser.getEventType();
            boolean hasChild = false;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = parser.getName();
                try {
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            if ("menu".equals(name)) {
                                Menu menu = new Menu();
                                menu.setParent(parent);
                                menu.setStyle(parser.getAttributeValue(null, "style"));
                                menu.setType(parser.getAttributeValue(null, "type"));
                                menu.setCaptionId(parser.getAttributeValue(null, "caption"));
                                menu.setIcon(parser.getAttributeValue(null, "icon"));
                                menu.setCaption(StringTableLoader.translate(captionTables,parser.getAttributeValue(null, "caption")));
                                menu.setPath(parser.getAttributeValue(null, "path"));
                                menu.setSystemActive(ParseUtils.parseBooleanDefaultTrue(parser.getAttributeValue(null, "system_activate")));
                                menu.setReadVIN(parser.getAttributeValue(null, "readVIN"));
                                menu.setSelfDiagnosis(ParseUtils.parseBoolean(parser.getAttributeValue(null, "self_diagnosis")));
                                menu.setDiagnosisReport(ParseUtils.parseBoolean(parser.getAttributeValue(null, "diagnosis_report")));
                                menu.setDiaPermission(parser.getAttributeValue(null, "permission_bit_index"));
                                menu.setVehiclePermission(parser.getAttributeValue(null, "car_type_number"));
                                // Read before nextTag for the same reason as in parse: the
                                // attributes are gone once the parser leaves the start tag.
                                String projectHide = parser.getAttributeValue(null, "project_hide");
                                parser.nextTag();
                                parseChildren(menu, parser);
                                if(!FormatUtils.containsItem(StoragePaths.searchPath, projectHide)) {
                                    items.add(menu);
                                }
                                // Set even when the child is hidden, so a menu whose children are
                                // all hidden gets an empty list instead of none.
                                hasChild = true;
                            }
                            break;
                        case XmlPullParser.TEXT:
                            break;
                        case XmlPullParser.END_TAG:
                            if ("menu".equals(name)) {
                                // A menu with no nested menus returns here, leaving its children
                                // unset.
                                if (!hasChild) {
                                    return;
                                }
                                // getAttributeCount is -1 on an end tag, so once a child exists
                                // this branch runs at the closing menu. For <menu A><menu B/><menu
                                // C/></menu>, where containsItem matches B's project_hide, A gets
                                // the children [C].
                                if(parser.getAttributeCount() <= 0) {
                                    parent.setChilds(items);
                                    return;
                                }
                            }
                            break;
                    }
                    eventType = parser.nextTag();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    // Leaving through an exception returns without setting parent's children, and
                    // the caller continues from the parser's current position.
                    break;
                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                }
            }
        } catch (XmlPullParserException e) {
            // A malformed document ends the recursion here the same way, with parent's children
            // left unset.
            e.printStackTrace();
        }
    }
}
