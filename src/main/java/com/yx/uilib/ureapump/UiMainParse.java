/*
 * Reads UI_Main.xml from a protocol directory with an XML pull parser and fills the static maps of
 * MainUiConfig with button, input, control and data-stream bindings, each keyed by its ID
 * attribute. A section tag sets INDEX, and every later item tag is built into the binding type of
 * the most recent section, so an item's kind depends only on where it appears. Captions and units
 * are translated through the string-table map given to the constructor, and main_init stores its
 * function attribute. The parser reads a copy made by FileUtils.backupXmlToTemp, which is handed
 * to FileUtils.deleteIfDifferent together with the original path once parsing ends.
 */
package com.yx.uilib.ureapump;

import com.yx.corelib.util.FileUtils;
import com.yx.corelib.util.ParseUtils;
import com.yx.corelib.xml.io.StringTableLoader;
import com.yx.corelib.xml.model.StrTable;
import com.yx.uilib.ureapump.bean.ButtonBindInfo;
import com.yx.uilib.ureapump.bean.CtrlBindInfo;
import com.yx.uilib.ureapump.bean.DSBindInfo;
import com.yx.uilib.ureapump.bean.InputBindInfo;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class UiMainParse {
    /**
     * StringTableLoader.translate uses this map to translate the caption and unit attributes.
     */
    private Map<String, StrTable> mapStrTable;

    /**
     * Carries the current section between events: 0 is button, 1 input, 2 control and 3 data
     * stream. It starts at 0, so item tags that come before any section tag are read as buttons,
     * and it is not reset between calls.
     */
    public int INDEX;

    /**
     * 用字符串表翻译控件显示文本的构造方法
     *
     * @param mapStrTable
     */
    public UiMainParse(Map<String, StrTable> mapStrTable) {
        this.mapStrTable = mapStrTable;
    }

    public void parseUIMain(String protocolPath) {
        // commid is the path of the file that is actually opened.
        String commid = FileUtils.backupXmlToTemp(protocolPath + "/UI_Main.xml");

        XmlPullParserFactory factory;
        FileInputStream fis = null;
        try {
            factory = XmlPullParserFactory.newInstance();
            XmlPullParser xmlPullParser = factory.newPullParser();
            fis = new FileInputStream(commid);
            xmlPullParser.setInput(fis, "UTF-8");
            int eventType = xmlPullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {

                try {
                    // getName returns null for events that are not tags, and the literal-first
                    // equals checks handle that without error.
                    String nodeName = xmlPullParser.getName();
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            if ("button_bind_info".equals(nodeName)) {
                                INDEX = 0;
                            } else if ("input_bind_info".equals(nodeName)) {
                                INDEX = 1;
                            } else if ("ctrl_bind_info".equals(nodeName)) {
                                INDEX = 2;
                            } else if ("ds_bind_info".equals(nodeName)) {
                                INDEX = 3;
                            } else if ("main_init".equals(nodeName)) {
                                MainUiConfig.initFucntion = xmlPullParser.getAttributeValue(null, "function");
                            } else if ("item".equals(nodeName)) {
                                if (INDEX == 0) {
                                    ButtonBindInfo bbInfo = new ButtonBindInfo(
                                            xmlPullParser.getAttributeValue(null, "ID"),
                                            StringTableLoader.translate(mapStrTable, xmlPullParser.getAttributeValue(null, "caption")),
                                            xmlPullParser.getAttributeValue(null, "function"),
                                            ParseUtils.parseBooleanFlag(xmlPullParser.getAttributeValue(null, "showDisable"))
                                    );
                                    // A repeated ID replaces the earlier entry. The maps are not
                                    // cleared here, so entries from earlier calls stay.
                                    MainUiConfig.buttonBindInfoMAP.put(xmlPullParser.getAttributeValue(null, "ID"), bbInfo);

                                } else if (INDEX == 1) {

                                    InputBindInfo ibInfo = new InputBindInfo();
                                    ibInfo.setID(xmlPullParser.getAttributeValue(null, "ID"));
                                    ibInfo.setCaption(StringTableLoader.translate(mapStrTable, xmlPullParser.getAttributeValue(null, "caption")));
                                    ibInfo.setGear(xmlPullParser.getAttributeValue(null, "gear"));
                                    ibInfo.setUnit(StringTableLoader.translate(mapStrTable, xmlPullParser.getAttributeValue(null, "unit")));
                                    MainUiConfig.inputBindInfoMAP.put(xmlPullParser.getAttributeValue(null, "ID"), ibInfo);
                                } else if (INDEX == 2) {
                                    CtrlBindInfo cbInfo = new CtrlBindInfo();
                                    cbInfo.setID(xmlPullParser.getAttributeValue(null, "ID"));
                                    cbInfo.setCaption(StringTableLoader.translate(mapStrTable, xmlPullParser.getAttributeValue(null, "caption")));
                                    MainUiConfig.CTRLBindInfoMAP.put(xmlPullParser.getAttributeValue(null, "ID"), cbInfo);
                                } else if (INDEX == 3) {
                                    DSBindInfo dsInfo = new DSBindInfo();
                                    dsInfo.setID(xmlPullParser.getAttributeValue(null, "ID"));
                                    dsInfo.setDs_id(xmlPullParser.getAttributeValue(null, "ds_id"));
                                    MainUiConfig.DSBindInfoMAP.put(xmlPullParser.getAttributeValue(null, "ID"), dsInfo);
                                }
                            }
                            break;

                    }
                    // nextTag skips whitespace text and accepts only start or end tags. At the end
                    // of the document, or on other content, it throws instead of returning
                    // END_DOCUMENT, so parsing normally ends through the catch below with every
                    // map entry already stored.
                    eventType = xmlPullParser.nextTag();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Breaking out here still runs the finally block, which closes the stream.
                    break;
                }

            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // Cleanup runs after success and after failure alike, so the copy is always passed to
            // deleteIfDifferent.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            FileUtils.deleteIfDifferent(commid, protocolPath + "/UI_Main.xml");
        }
    }
}
