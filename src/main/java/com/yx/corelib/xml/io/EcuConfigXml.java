/*
 * Saves and loads per-ECU control settings as XML in the shape ecu_configs, then ecu_config with
 * an ID, then control with ID and text. read() turns such a file into a map from ECU ID to its
 * list of EcuSaveConfigBean. write() serializes a map of that shape into a new timestamped file,
 * so a written file has the layout read() expects. Both methods are static and keep no state.
 */
package com.yx.corelib.xml.io;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Xml;

import com.yx.corelib.model.EcuSaveConfigBean;
import com.yx.corelib.model.FileBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

@SuppressLint("SimpleDateFormat")
public class EcuConfigXml {

    /**
     * 读取配置的xml文件
     */
    public static Map<String, List<EcuSaveConfigBean>> read(FileBean fileBean) {
        // Stays null unless an ecu_configs start tag is seen; a missing file or a parse error
        // leaves it null or partly filled.
        Map<String, List<EcuSaveConfigBean>> maps = null;
        List<EcuSaveConfigBean> ecuSaveConfigBeans = null;
        String ecuid = null;
        FileInputStream fis = null;
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance()
                    .newPullParser();
            fis = new FileInputStream(fileBean.getFilePath());
            parser.setInput(fis, "UTF-8");
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = parser.getName();

                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        if ("ecu_configs".equals(name)) {
                            maps = new HashMap<String, List<EcuSaveConfigBean>>();
                        }
                        // Each ecu_config starts a new list, and a control that comes before any
                        // ecu_config would find that list null.
                        if ("ecu_config".equals(name)) { // 1 级
                            ecuSaveConfigBeans = new ArrayList<EcuSaveConfigBean>();
                            ecuid = parser.getAttributeValue(null, "ID");
                        }
                        if ("control".equals(name)) {
                            EcuSaveConfigBean ecuSaveConfigBean = new EcuSaveConfigBean();
                            ecuSaveConfigBean.setControlid(parser.getAttributeValue(null, "ID"));
                            ecuSaveConfigBean.setCcontrotext(parser.getAttributeValue(null, "text"));
                            ecuSaveConfigBeans.add(ecuSaveConfigBean);
                        }
                        break;
                    case XmlPullParser.END_TAG:

                        if ("ecu_configs".equals(name)) {

                        }
                        if ("ecu_config".equals(name)) {
                            // Stored only at the closing tag; a repeated ID replaces the earlier
                            // list, and a missing ID becomes a null key.
                            maps.put(ecuid, ecuSaveConfigBeans);
                        }
                        if ("control".equals(name)) {

                        }
                        break;
                }
                // next() is used rather than nextTag(), so text and whitespace between elements
                // are stepped over without error.
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return maps;

    }

    /**
     * 创建xml文件
     *
     * @param dirpath   文件路径前缀
     * @throws IOException
     */
    public static void write(Context context, String dirpath, Map<String, List<EcuSaveConfigBean>> listMaps)
            throws IOException {
        // Names the file <dirpath>_yyyyMMdd_HHmmss.xml; two writes with the same prefix in the
        // same second get the same name, and the later write overwrites the earlier file.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss"); //格式化时间
        String date = simpleDateFormat.format(new Date());
        File file = new File(dirpath + "_" + date + ".xml");
        // Opened before the try, so a failure here throws to the caller with nothing to close.
        FileOutputStream fos = new FileOutputStream(file);
        try {
        XmlSerializer serializer = Xml.newSerializer();
        serializer.setOutput(fos, "UTF-8");
        // Declares UTF-8 encoding and standalone="yes" in the XML header.
        serializer.startDocument("UTF-8", true);

        //创建根节点
        serializer.startTag(null, "ecu_configs");

        //遍历集合建立节点
        Iterator<Map.Entry<String, List<EcuSaveConfigBean>>> it = listMaps
                .entrySet().iterator();

        List<EcuSaveConfigBean> ecuSaveConfigBeans = null;
        // Elements are written in the map's own iteration order, which is unspecified for a
        // HashMap.
        while (it.hasNext()) {
            Map.Entry<String, List<EcuSaveConfigBean>> entry = it.next();
            String suid = entry.getKey();
            //写入子节点 ecu_config
            ecuSaveConfigBeans = entry.getValue();
            serializer.startTag(null, "ecu_config");
            serializer.attribute(null, "ID", suid);

            for (EcuSaveConfigBean ecuSaveConfigBean : ecuSaveConfigBeans) {
                serializer.startTag(null, "control");
                serializer.attribute(null, "ID", ecuSaveConfigBean.getControlid());
                serializer.attribute(null, "text", ecuSaveConfigBean.getCcontrotext());
                serializer.endTag(null, "control");
            }

            serializer.endTag(null, "ecu_config");

        }
        //创建根节点end
        serializer.endTag(null, "ecu_configs");
        serializer.endDocument();
        fos.flush();
        } finally {
            // Closes the file both after a full write and when the serializer throws.
            fos.close();
        }
    }
}
