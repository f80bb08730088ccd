/*
 * Saves and restores diagnostic history as UTF-8 XML using Android's pull parser and serializer.
 * Each kind of record has a root element that carries the ECU name and menu path, with one child
 * element per item. The DTC writer, the ECU writer and writeDataStreams build each item's
 * attributes by reflecting the declared fields of the object. The freeze-frame writer instead sets
 * six fixed attributes. Each reader walks the parser events, creates an item at its start tag,
 * fills it from named attributes (a missing one becomes an empty string) and appends it at its end
 * tag.
 */
package com.yx.corelib.xml.io;

import android.annotation.SuppressLint;
import android.util.Xml;

import com.yx.corelib.model.DataStreamInfo;
import com.yx.corelib.model.Dtc;
import com.yx.corelib.model.ECUInfo;
import com.yx.corelib.model.history.HistoryDtc;
import com.yx.corelib.model.history.HistoryECU;
import com.yx.corelib.model.history.HistoryFFDS;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

@SuppressLint("SimpleDateFormat")
public class HistoryXml {

    /**
     * 读取dtc
     *
     * @param in
     * @return
     */
    public static HistoryDtc readHistoryDtc(InputStream in) {
        // The list is attached to the result before parsing starts. So items appended below are
        // part of the returned object, and after a parse error the caller still gets the items
        // read up to that point.
        HistoryDtc dtcs = new HistoryDtc();
        List<Object> dtc_list = new ArrayList<>();
        dtcs.setDtcs(dtc_list);
        try {
            XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
            parser.setInput(in, "UTF-8"); // 设置输入流 并指明编码方式

            // The loop begins at the START_DOCUMENT event and advances with next() until
            // END_DOCUMENT. getName() is null for events without a tag, and calling equals on the
            // string literals handles that null.
            int eventType = parser.getEventType();
            Dtc currentDtc = null;

            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        // A self-closing DTC_ITEM still produces a START_TAG followed by an
                        // END_TAG, so it is built here and appended below like any other item.
                        if ("DTC_ITEM".equals(name)) {
                            currentDtc = new Dtc();

                            String id = parser.getAttributeValue(null, "id");
                            String LinkFile = parser.getAttributeValue(null, "LinkFile");
                            String description = parser.getAttributeValue(null, "description");
                            String functionID = parser.getAttributeValue(null, "functionID");
                            String status = parser.getAttributeValue(null, "status");
                            String faultCode = parser.getAttributeValue(null, "faultCode");

                            // Each absent attribute is stored as an empty string, so none of these
                            // six Dtc fields is left null.
                            if (id == null) {
                                id = "";
                            }
                            currentDtc.setId(id);
                            if (functionID == null) {
                                functionID = "";
                            }
                            currentDtc.setFunctionID(functionID);
                            if (status == null) {
                                status = "";
                            }
                            currentDtc.setStatus(status);
                            if (LinkFile == null) {
                                LinkFile = "";
                            }
                            currentDtc.setLinkFile(LinkFile);
                            if (faultCode == null) {
                                faultCode = "";
                            }
                            currentDtc.setFaultCode(faultCode);
                            if (description == null) {
                                description = "";
                            }
                            currentDtc.setDescription(description);
                        }

                        // Root attributes go onto the result itself. If a document held several
                        // DTC elements, the values from the last one would remain.
                        if ("DTC".equals(name)) {
                            String ecuname = parser.getAttributeValue(null, "ecuname");
                            String menupath = parser.getAttributeValue(null, "menupath");
                            if (ecuname == null) {
                                ecuname = "";
                            }
                            dtcs.setEcuname(ecuname);

                            if (menupath == null) {
                                menupath = "";
                            }
                            dtcs.setMenupath(menupath);

                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // An item is appended only when its end tag is reached. A DTC_ITEM that is
                        // cut off by a parse error is therefore not added.
                        if ("DTC_ITEM".equals(name)) {
                            Object dtc = currentDtc;
                            dtc_list.add(dtc);
                            currentDtc = null;
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            // Parser and stream errors are printed and swallowed. The caller receives whatever was
            // gathered, with no error signal.
            e.printStackTrace();
        }
        return dtcs;

    }

    /**
     * 写dtc
     *
     * @param infos
     * @param filePath
     * @throws IllegalAccessException
     * @throws IOException
     */
    public static void writeHistoryDtc(List<Object> infos, String filePath, String menupath, String ecuname) throws IOException, IllegalAccessException {

        File file = new File(filePath);
        XmlSerializer serializer = Xml.newSerializer();
        // The stream is opened before the try, so a failure to create the file throws with nothing
        // to close. Once the stream is open, the finally block closes it whether writing succeeds
        // or throws.
        FileOutputStream ops = new FileOutputStream(file);
        try {
        serializer.setOutput(ops, "UTF-8");
        serializer.startDocument("UTF-8", true);

        serializer.startTag("", "DTC");
        // Null root attributes are written as empty strings, which matches how readHistoryDtc
        // treats absent ones.
        if (menupath == null) {
            menupath = "";
        }
        serializer.attribute("", "menupath", menupath.toString());

        if (ecuname == null) {
            ecuname = "";
        }
        serializer.attribute("", "ecuname", ecuname.toString());

        for (Object info : infos) {
            serializer.startTag("", "DTC_ITEM");
            Class<? extends Object> cls = info.getClass();
            // Only fields declared on the item's own runtime class are written, not inherited
            // ones, and Java gives them no fixed order. readHistoryDtc looks up only id, LinkFile,
            // description, functionID, status and faultCode. Any other written field is ignored on
            // reading, and a value is restored only if its field carries one of those names.
            Field[] declaredFields = cls.getDeclaredFields();
            for (int j = 0; j < declaredFields.length; j++) {
                String attributeName = declaredFields[j].getName();
                // setAccessible lets private fields be read. Field.get sits outside the inner try,
                // so an exception from it ends the whole write, with the stream still closed by
                // the finally block.
                declaredFields[j].setAccessible(true); // 设置些属性是可以访问的
                Object attributeValue = declaredFields[j].get(info);

                try {
                    // A null field is written as an empty value, and any other value is written
                    // through toString(). For example, an Integer 3 becomes "3". If writing one
                    // attribute fails, the error is printed and the rest of the item is still
                    // written.
                    if (attributeValue == null) {
                        attributeValue = "";
                    }
                    serializer.attribute("", attributeName, attributeValue.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            serializer.endTag("", "DTC_ITEM");
        }


        serializer.endTag("", "DTC");
        serializer.endDocument();
        // Flushing before the close in the finally block pushes the serializer's buffered output
        // into the file.
        ops.flush();
        } finally {
            ops.close();
        }
    }

    //=============ffds====

    /**
     * 写ffds
     *
     * @param infos
     * @param filePath
     * @throws IOException
     */
    @SuppressWarnings("unchecked")
    public static void writeFreezeFrame(List<Object> infos, String filePath, String menupath, String ecuname, String freeze_frame_dtc_num) throws IOException {

        File file = new File(filePath);
        XmlSerializer serializer = Xml.newSerializer();
        // Uses the same open-then-try-finally pattern as writeHistoryDtc. Errors propagate to the
        // caller after the stream is closed.
        FileOutputStream ops = new FileOutputStream(file);
        try {
        serializer.setOutput(ops, "UTF-8");
        serializer.startDocument("UTF-8", true);

        serializer.startTag("", "FREEZE_FRAME");
        if (menupath == null) {
            menupath = "";
        }
        serializer.attribute("", "menupath", menupath.toString());

        if (ecuname == null) {
            ecuname = "";
        }
        serializer.attribute("", "ecuname", ecuname.toString());

        // The count is kept as text. readFreezeFrame reads it back into the field with the same
        // name.
        if (freeze_frame_dtc_num == null) {
            freeze_frame_dtc_num = "";
        }
        serializer.attribute("", "freeze_frame_dtc_num", freeze_frame_dtc_num.toString());

        // The double cast through the raw List lets a List<Object> be iterated as DataStreamInfo.
        // An element of another type throws ClassCastException here, and the exception propagates
        // after the stream is closed.
        for (DataStreamInfo info : (List<DataStreamInfo>) (List) infos) {
            serializer.startTag("", "FREEZE_FRAME_DS_ITEM");
            String id = info.getStrID();
            if (id == null) {
                id = "";
            }
            serializer.attribute(null, "id", id);

            String name = info.getStrCaption();
            if (name == null) {
                name = "";
            }
            serializer.attribute(null, "name", name);

            String state = info.getStrValue();
            if (state == null) {
                state = "";
            }
            serializer.attribute(null, "state", state);

            // The local names do not match their contents: minimum carries the unit, max the
            // minimum value and min the maximum value. What matters for reading are the attribute
            // names unit, min and max, which are the ones readFreezeFrame looks up.
            String minimum = info.getStrUnit();
            if (minimum == null) {
                minimum = "";
            }
            serializer.attribute(null, "unit", minimum);

            String max = info.getStrMinValue();
            if (max == null) {
                max = "";
            }
            serializer.attribute(null, "min", max);

            String min = info.getStrMaxValue();
            if (min == null) {
                min = "";
            }
            serializer.attribute(null, "max", min);


            serializer.endTag("", "FREEZE_FRAME_DS_ITEM");
        }
        serializer.endTag("", "FREEZE_FRAME");
        serializer.endDocument();
        ops.flush();
        } finally {
            ops.close();
        }
    }


    //===========ds---

    /**
     * 写数据流
     *
     * @param infos
     * @param filePath
     * @param TargetTag
     * @return
     */
    public static boolean writeDataStreams(List<Object> infos, String filePath, String TargetTag) {

        // Unlike the other writers, every failure here is caught, including failure to create the
        // file. It is printed and reported by returning false, and the file may be left partly
        // written.
        File file = new File(filePath);
        XmlSerializer serializer = Xml.newSerializer();
        FileOutputStream ops = null;
        try {
            ops = new FileOutputStream(file);
            serializer.setOutput(ops, "UTF-8");
            serializer.startDocument("UTF-8", true);

            // TargetTag becomes the root element name, so the same method can write data streams
            // under different roots.
            serializer.startTag("", TargetTag);

            for (Object info : infos) {
                // Each object becomes a data_stream element whose attributes are its declared
                // fields, reflected as in writeHistoryDtc.
                serializer.startTag("", "data_stream");
                Class<? extends Object> cls = info.getClass();
                Field[] declaredFields = cls.getDeclaredFields();
                for (int j = 0; j < declaredFields.length; j++) {
                    String attributeName = declaredFields[j].getName();
                    declaredFields[j].setAccessible(true); // 设置些属性是可以访问的
                    Object attributeValue = declaredFields[j].get(info);

                    try {
                        if (attributeValue == null) {
                            attributeValue = "";
                        }
                        serializer.attribute("", attributeName, attributeValue.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                serializer.endTag("", "data_stream");
            }
            serializer.endTag("", TargetTag);
            serializer.endDocument();
            // On success the stream is closed here. On failure the catch block closes it and
            // ignores any close error, so false is still returned.
            ops.flush();
            ops.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (ops != null) {
                try {
                    ops.close();
                } catch (IOException ignored) {
                }
            }
            return false;
        }

        return true;
    }


    // =============ecuinfo=========

    /**
     * 读取ecu
     *
     * @param in
     * @return
     */
    public static HistoryECU readHistoryEcu(InputStream in) {
        // Walks the parser events in the same way as readHistoryDtc, but for an ECU_INFO root and
        // ECU_INFO_ITEM items.
        HistoryECU ecus = new HistoryECU();
        List<Object> ecuinfos_list = new ArrayList<>();
        ecus.setEcus(ecuinfos_list);
        try {
            XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
            parser.setInput(in, "UTF-8"); // 设置输入流 并指明编码方式

            int eventType = parser.getEventType();
            ECUInfo currentEcuinfo = null;

            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:

                        break;
                    case XmlPullParser.START_TAG:
                        if ("ECU_INFO_ITEM".equals(name)) {
                            currentEcuinfo = new ECUInfo();

                            // The id comes from the upper-case attribute ID, and the attribute
                            // value fills setStrInformation. writeHistoryEcu writes reflected
                            // field names, so an item reads back in full only if those names are
                            // ID, caption and value.
                            String id = parser.getAttributeValue(null, "ID");
                            String caption = parser.getAttributeValue(null, "caption");
                            String value = parser.getAttributeValue(null, "value");

                            if (id == null) {
                                id = "";
                            }
                            currentEcuinfo.setStrId(id);

                            if (caption == null) {
                                caption = "";
                            }
                            currentEcuinfo.setStrCaption(caption);

                            if (value == null) {
                                value = "";
                            }
                            currentEcuinfo.setStrInformation(value);



                        }
                        // Root attributes go onto the result itself. If the document held several
                        // ECU_INFO elements, the values from the last one would remain.
                        if ("ECU_INFO".equals(name)) {
                            String ecuname = parser.getAttributeValue(null, "ecuname");
                            String menupath = parser.getAttributeValue(null, "menupath");

                            if (ecuname == null) {
                                ecuname = "";
                            }
                            ecus.setEcuname(ecuname);

                            if (menupath == null) {
                                menupath = "";
                            }
                            ecus.setMenupath(menupath);

                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // The item is appended only at its end tag. The local variable is then
                        // cleared ready for the next item.
                        if ("ECU_INFO_ITEM".equals(name)) {
                            Object ecu = currentEcuinfo;
                            ecuinfos_list.add(ecu);
                            currentEcuinfo = null;
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            // Errors are printed and swallowed, and the caller receives the items read so far.
            e.printStackTrace();
        }
        return ecus;
    }


    /**
     * 写ecuinfo
     *
     * @param infos
     * @param filePath
     * @throws IllegalAccessException
     * @throws IOException
     */
    public static void writeHistoryEcu(List<Object> infos, String filePath, String menupath, String ecuname) throws IOException, IllegalAccessException {

        File file = new File(filePath);
        XmlSerializer serializer = Xml.newSerializer();
        // Follows the same pattern as writeHistoryDtc, with ECU_INFO and ECU_INFO_ITEM elements.
        // Exceptions propagate after the finally block closes the stream.
        FileOutputStream ops = new FileOutputStream(file);
        try {
        serializer.setOutput(ops, "UTF-8");
        serializer.startDocument("UTF-8", true);

        serializer.startTag("", "ECU_INFO");
        if (menupath == null) {
            menupath = "";
        }
        serializer.attribute("", "menupath", menupath.toString());

        if (ecuname == null) {
            ecuname = "";
        }
        serializer.attribute("", "ecuname", ecuname.toString());

        for (Object info : infos) {
            serializer.startTag("", "ECU_INFO_ITEM");
            Class<? extends Object> cls = info.getClass();
            // Fields declared on the object's own class become attributes in no fixed order. A
            // null value is written as an empty string.
            Field[] declaredFields = cls.getDeclaredFields();
            for (int j = 0; j < declaredFields.length; j++) {
                String attributeName = declaredFields[j].getName();
                declaredFields[j].setAccessible(true); // 设置些属性是可以访问的
                Object attributeValue = declaredFields[j].get(info);

                try {
                    if (attributeValue == null) {
                        attributeValue = "";
                    }
                    serializer.attribute("", attributeName, attributeValue.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            serializer.endTag("", "ECU_INFO_ITEM");
        }


        serializer.endTag("", "ECU_INFO");
        serializer.endDocument();
        ops.flush();
        } finally {
            ops.close();
        }
    }

    // =====================ffds


    /**
     * 读取ffds
     *
     * @param in
     * @return
     */

    public static HistoryFFDS readFreezeFrame(InputStream in) {
        // The item list is typed as DataStreamInfo here, whereas the other readers use a
        // List<Object>. It is attached first, so a parse error still returns the items read so
        // far.
        HistoryFFDS freze_frame = new HistoryFFDS();
        List<DataStreamInfo> freze_frame_list = new ArrayList<DataStreamInfo>();
        freze_frame.setFfds(freze_frame_list);
        try {
            XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
            parser.setInput(in, "UTF-8"); // 设置输入流 并指明编码方式

            int eventType = parser.getEventType();
            DataStreamInfo currentFreze_frame = null;

            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:

                        break;
                    case XmlPullParser.START_TAG:
                        if ("FREEZE_FRAME_DS_ITEM".equals(name)) {

                            currentFreze_frame = new DataStreamInfo();

                            // As in the writer, the local names differ from what they hold:
                            // minimum holds the min attribute, max the max attribute and min the
                            // unit attribute. Each one reaches the matching setter. For example,
                            // unit="V" min="0" max="5" gives unit V, minimum value 0 and maximum
                            // value 5.
                            String id = parser.getAttributeValue(null, "id");
                            String caption = parser.getAttributeValue(null, "name");
                            String value = parser.getAttributeValue(null, "state");
                            String minimum = parser.getAttributeValue(null, "min");
                            String max = parser.getAttributeValue(null, "max");
                            String min = parser.getAttributeValue(null, "unit");

                            if (id == null) {
                                id = "";
                            }
                            currentFreze_frame.setStrID(id);

                            if (caption == null) {
                                caption = "";
                            }
                            currentFreze_frame.setStrCaption(caption);

                            if (value == null) {
                                value = "";
                            }
                            currentFreze_frame.setStrValue(value);

                            if (min == null) {
                                min = "";
                            }
                            currentFreze_frame.setStrUnit(min);

                            if (max == null) {
                                max = "";
                            }
                            currentFreze_frame.setStrMaxValue(max);

                            if (minimum == null) {
                                minimum = "";
                            }
                            currentFreze_frame.setStrMinValue(minimum);
                        }

                        // Root attributes go onto the result, including the freeze_frame_dtc_num
                        // text written by writeFreezeFrame. Each absent attribute becomes an empty
                        // string.
                        if ("FREEZE_FRAME".equals(name)) {
                            String ecuname = parser.getAttributeValue(null, "ecuname");
                            String menupath = parser.getAttributeValue(null, "menupath");
                            String freeze_frame_dtc_num = parser.getAttributeValue(null, "freeze_frame_dtc_num");

                            if (ecuname == null) {
                                ecuname = "";
                            }
                            freze_frame.setEcuname(ecuname);

                            if (menupath == null) {
                                menupath = "";
                            }
                            freze_frame.setMenupath(menupath);

                            if (freeze_frame_dtc_num == null) {
                                freeze_frame_dtc_num = "";
                            }
                            freze_frame.setFreeze_frame_dtc_num(freeze_frame_dtc_num);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if ("FREEZE_FRAME_DS_ITEM".equals(name)) {
                            // The item is appended at its end tag, and the reference is cleared
                            // ready for the next FREEZE_FRAME_DS_ITEM.
                            freze_frame_list.add(currentFreze_frame);
                            currentFreze_frame = null;
                        }
                        break;
                }
                eventType = parser.next();
            }

        } catch (Exception e) {
            // Errors are printed and swallowed, with no signal to the caller.
            e.printStackTrace();
        }
        return freze_frame;
    }


}
