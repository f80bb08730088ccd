/*
 * Turns diagnostic configuration records into length-prefixed text and hands each result to the
 * native layer as one binary block through sendConfigBlock and ProtocolJNI.initProtocolConfig,
 * tagged with one of the type codes below. The send methods read static collections from
 * ModelRegistry, while the pack methods read maps of the ProgramModel passed in. Text-list and ECU
 * maps yield one block per map entry; the selected stream names, parameter tables and stream nodes
 * yield a single block for the whole collection, headed by a count written as "0x" plus four hex
 * digits. Null strings become empty fields, so every field still carries its prefix.
 */
package com.yx.corelib.core;

import com.yx.corelib.model.DataStreamInfo;
import com.yx.corelib.xml.model.DataStreamParam;
import com.yx.corelib.xml.model.EcuInfo;
import com.yx.corelib.xml.model.ModelRegistry;
import com.yx.corelib.xml.model.NodeRecord;
import com.yx.corelib.xml.model.ParamTable;
import com.yx.corelib.xml.model.ProgramModel;
import com.yx.corelib.xml.model.TextListRecord;
import com.yx.corelib.xml.model.ValueRecord;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Every field is written as a four-digit hex length followed by the field text.
 */
public class ProtocolSender {

    /**
     * Type codes passed as cmdType to sendConfigBlock and on to the native call. Each of the
     * fourteen codes is used by exactly one method below, and the pairing is set by those calls
     * rather than by the names: sendPrimaryRecords, for example, sends TYPE_PROTOCOL_MAP, and
     * packPrimaryRecords sends TYPE_PRIMARY.
     */
    public static int TYPE_PRIMARY = 0;
    public static int TYPE_SECONDARY = 1;
    public static int TYPE_TERTIARY = 2;
    public static int TYPE_STREAM_PARAM = 3;
    public static int TYPE_STREAM_LIST = 4;
    public static int TYPE_PROTOCOL_MAP = 5;
    public static int TYPE_QUATERNARY = 6;
    public static int TYPE_QUINARY = 7;
    public static int TYPE_SENARY = 8;
    public static int TYPE_SEPTENARY = 9;
    public static int TYPE_GROUP_PARAMS = 10;
    public static int TYPE_STREAM_INFO = 11;
    public static int TYPE_OCTENARY = 12;
    public static int TYPE_NONARY = 13;

    /**
     * Sends one TYPE_PROTOCOL_MAP block per entry of ModelRegistry.getTextListsByCode(), in the
     * map's iteration order. Each content is category, note, then every entry string, all
     * length-prefixed: category "A1", a null note and entries "x", "yz" give "0002A1" + "0000" +
     * "0001x" + "0002yz". The entries list itself must not be null, since its size is read
     * directly; an empty map sends nothing.
     */
    public static void sendPrimaryRecords() {

        Map<String, TextListRecord> vehiclePrimaryProtocolsConfigMap = ModelRegistry.getTextListsByCode();
        Iterator<Entry<String, TextListRecord>> iteratorRecords = vehiclePrimaryProtocolsConfigMap.entrySet().iterator();

        while (iteratorRecords.hasNext()) {
            Entry<String, TextListRecord> entry = iteratorRecords.next();
            // A fresh buffer per entry keeps each record in its own block.
            StringBuffer sbPrimaryRecordsContent = new StringBuffer();

            TextListRecord vehicleConfigRecord = entry.getValue();
            String photoUrl = (vehicleConfigRecord.getCategory() == null ? "" : vehicleConfigRecord.getCategory());
            // The prefix counts UTF-16 chars from String.length(), while the block header counts
            // encoded bytes; the two agree only when every char encodes to one byte. %04X pads to
            // four digits but does not truncate, so a field longer than 65535 chars gets a
            // five-digit prefix.
            sbPrimaryRecordsContent.append(String.format("%04X", photoUrl.length()));
            sbPrimaryRecordsContent.append(photoUrl);

            String cvipRemark = (vehicleConfigRecord.getNote() == null ? "" : vehicleConfigRecord.getNote());
            sbPrimaryRecordsContent.append(String.format("%04X", cvipRemark.length()));
            sbPrimaryRecordsContent.append(cvipRemark);

            List<String> idList = vehicleConfigRecord.getEntries();
            // No entry count is written; the list runs to the end of the content, and a null
            // element is written as the empty field "0000".
            for (int i = 0; i < idList.size(); i++) {
                String value = (idList.get(i) == null ? "" : idList.get(i));
                sbPrimaryRecordsContent.append(String.format("%04X", value.length()));
                sbPrimaryRecordsContent.append(value);
            }
            // The block is sent as soon as this record is built, so records reach the native layer
            // one at a time, in iteration order.
            sendConfigBlock(TYPE_PROTOCOL_MAP, sbPrimaryRecordsContent.toString());

        }
    }

    /**
     * Block layout: bytes 0-3 hold 1, 0, 0, 0; bytes 4-7 the content length (low byte first);
     * then the content bytes and one trailing zero byte.
     */
    private static void sendConfigBlock(int cmdType, String content) {

        // getBytes() with no argument encodes with the platform default charset, so both the bytes
        // and their count depend on that charset for non-ASCII text.
        byte[] tmpContentBuff = content.getBytes();
        // This is a count of encoded bytes, and it is the value written into the header.
        int contentLen = tmpContentBuff.length;
        // The buffer holds an 8-byte header, the content, and one trailing zero byte. Java
        // zero-fills new arrays, so the last byte is never written explicitly. Example: 15 content
        // bytes give a 24-byte block.
        int configBlkBuffDataLen = 8 + contentLen + 1;
        byte[] configBlkBuffData = new byte[configBlkBuffDataLen];
        // The first header word is the constant 1 read little-endian; it does not change with
        // cmdType, which travels as a separate argument of the native call.
        configBlkBuffData[0] = (byte) 1;
        configBlkBuffData[1] = (byte) 0;
        configBlkBuffData[2] = (byte) 0;
        configBlkBuffData[3] = (byte) 0;
        // This test always holds, because the buffer was sized one byte larger than 8 + contentLen
        // just above, so every call reaches the native send.
        if (8 + contentLen < configBlkBuffDataLen) {
            // Length is stored low byte first: 300 content bytes (0x012C) give 0x2C, 0x01, 0x00,
            // 0x00 in bytes 4 to 7.
            configBlkBuffData[4] = (byte) (contentLen & 0xff);
            configBlkBuffData[5] = (byte) ((contentLen & 0xff00) >> 8);
            configBlkBuffData[6] = (byte) ((contentLen & 0xff0000) >> 16);
            // contentLen is never negative, so the shift brings in zeros and the byte cast keeps
            // just the top byte of the length.
            configBlkBuffData[7] = (byte) ((contentLen & 0xff000000) >> 24);

            byte[] contentBuff = new byte[contentLen];
            System.arraycopy(tmpContentBuff, 0, contentBuff, 0, contentLen);
            // Content starts at offset 8, right after the header; the final byte of the buffer is
            // left at its zero fill.
            System.arraycopy(contentBuff, 0, configBlkBuffData, 8, contentLen);

            // Called once per block with the fixed string "init_config_from_xml", the caller's
            // type code and the finished buffer.
            ProtocolJNI.initProtocolConfig("init_config_from_xml", cmdType, configBlkBuffData);
        }
    }

    /**
     * Sends one TYPE_PRIMARY block per EcuInfo in the model's ECU map, each holding fourteen
     * length-prefixed fields in the order of the getters called below: name, address, version,
     * serial, hardware, software, description, protocol, bus, baud, mode, timeout, part number,
     * extra. No field names are written, so inserting or reordering a field shifts every later
     * position in the content.
     */
    public static void packPrimaryRecords(ProgramModel vehicleConfig) {

        Map<String, EcuInfo> ecuConfigMap = vehicleConfig.getEcuInfoMap();
        Iterator<Entry<String, EcuInfo>> ecuConfigMapIterator = ecuConfigMap.entrySet()
                .iterator();
        while (ecuConfigMapIterator.hasNext()) {
            Entry<String, EcuInfo> info = ecuConfigMapIterator.next();
            StringBuffer configContent = new StringBuffer();

            EcuInfo control = info.getValue();
            String name = (control.getName() == null ? "" : control.getName());
            // A name "ECU" starts the content with "0003ECU"; a null name writes "0000".
            configContent.append(String.format("%04X", name.length()))
                    .append(name);
            // From here the local variable names differ from the getters they read; the content
            // follows the getters, not the names.
            String idNumber = (control.getAddress() == null ? "" : control.getAddress());
            configContent.append(String.format("%04X", idNumber.length()))
                    .append(idNumber);
            String ecuAddress = (control.getVersion() == null ? "" : control.getVersion());
            configContent.append(String.format("%04X", ecuAddress.length()))
                    .append(ecuAddress);
            String companyId = (control.getSerial() == null ? "" : control.getSerial());
            configContent.append(String.format("%04X", companyId.length()))
                    .append(companyId);
            String pcb = (control.getHardware() == null ? "" : control.getHardware());
            configContent.append(String.format("%04X", pcb.length()))
                    .append(pcb);
            String hardware = (control.getSoftware() == null ? "" : control.getSoftware());
            configContent.append(String.format("%04X", hardware.length()))
                    .append(hardware);
            String software = (control.getDescription() == null ? "" : control.getDescription());
            configContent.append(String.format("%04X", software.length()))
                    .append(software);
            String protocolType = (control.getProtocol() == null ? "" : control.getProtocol());
            configContent.append(String.format("%04X", protocolType.length()))
                    .append(protocolType);
            String protocolCategory = (control.getBus() == null ? ""
                    : control.getBus());
            configContent.append(
                            String.format("%04X", protocolCategory.length()))
                    .append(protocolCategory);
            String protocolVersion = (control.getBaud() == null ? ""
                    : control.getBaud());
            configContent.append(
                            String.format("%04X", protocolVersion.length()))
                    .append(protocolVersion);
            String maxChannels = (control.getMode() == null ? "" : control.getMode());
            configContent.append(String.format("%04X", maxChannels.length()))
                    .append(maxChannels);
            String useFilter = (control.getTimeout() == null ? "" : control.getTimeout());
            configContent.append(String.format("%04X", useFilter.length()))
                    .append(useFilter);
            String ecuRemade = (control.getPartNumber() == null ? "" : control.getPartNumber());
            configContent.append(String.format("%04X", ecuRemade.length()))
                    .append(ecuRemade);
            String cmdValue = (control.getExtra() == null ? "" : control.getExtra());
            configContent.append(String.format("%04X", cmdValue.length()))
                    .append(cmdValue);
            // One block per ECU; an empty ECU map sends nothing.
            sendConfigBlock(TYPE_PRIMARY, configContent.toString());

        }
    }

    /**
     * Sends one TYPE_SECONDARY block per entry of the model's getTextMapA(), using the category,
     * note and entries layout shown for sendPrimaryRecords. An empty map sends nothing, and each
     * entry list must be non-null.
     */
    public static void packSecondaryRecords(ProgramModel vehicleConfig) {

        Map<String, TextListRecord> vehicleTertiaryProtocolsConfigMap = vehicleConfig.getTextMapA();
        Iterator<Entry<String, TextListRecord>> idValueListIterator = vehicleTertiaryProtocolsConfigMap
                .entrySet().iterator();
        while (idValueListIterator.hasNext()) {
            Entry<String, TextListRecord> idValueListEntry = idValueListIterator
                    .next();

            StringBuffer sbIdValueListContent = new StringBuffer();

            TextListRecord idValueListDict = idValueListEntry.getValue();
            String id = (idValueListDict.getCategory() == null ? "" : idValueListDict.getCategory());
            sbIdValueListContent.append(String.format("%04X", id.length()))
                    .append(id);
            String remark = (idValueListDict.getNote() == null ? "" : idValueListDict.getNote());
            sbIdValueListContent.append(String.format("%04X", remark.length()))
                    .append(remark);

            List<String> idList = idValueListDict.getEntries();
            for (int i = 0; i < idList.size(); i++) {
                String value = (idList.get(i) == null ? "" : idList.get(i));
                sbIdValueListContent.append(String.format("%04X", value.length()))
                        .append(value);
            }
            sendConfigBlock(TYPE_SECONDARY, sbIdValueListContent.toString());

        }
    }

    /**
     * Sends one TYPE_TERTIARY block per entry of getTextMapB(), laid out like sendPrimaryRecords;
     * only the source map and the type code differ from packSecondaryRecords.
     */
    public static void packTertiaryRecords(ProgramModel vehicleConfig) {

        Map<String, TextListRecord> vehicleTertiaryProtocolsConfigMap = vehicleConfig.getTextMapB();
        Iterator<Entry<String, TextListRecord>> idValueListIterator = vehicleTertiaryProtocolsConfigMap
                .entrySet().iterator();
        while (idValueListIterator.hasNext()) {
            Entry<String, TextListRecord> idValueListEntry = idValueListIterator
                    .next();

            StringBuffer sbIdValueListContent = new StringBuffer();

            TextListRecord idValueListDict = idValueListEntry.getValue();
            String id = (idValueListDict.getCategory() == null ? "" : idValueListDict.getCategory());
            sbIdValueListContent.append(String.format("%04X", id.length()))
                    .append(id);
            String remark = (idValueListDict.getNote() == null ? "" : idValueListDict.getNote());
            sbIdValueListContent.append(String.format("%04X", remark.length()))
                    .append(remark);

            List<String> idList = idValueListDict.getEntries();
            for (int i = 0; i < idList.size(); i++) {
                String value = (idList.get(i) == null ? "" : idList.get(i));
                sbIdValueListContent.append(String.format("%04X", value.length()))
                        .append(value);
            }

            // Blocks go out one per entry, so a map of three records makes three native calls.
            sendConfigBlock(TYPE_TERTIARY, sbIdValueListContent.toString());

        }
    }


    /**
     * Sends one TYPE_QUATERNARY block per entry of ModelRegistry.getTextListsByName(), in the
     * category, note and entries layout of sendPrimaryRecords.
     */
    public static void sendSecondaryRecords() {

        Map<String, TextListRecord> vehicleSeriesProtocolsConfigMap = ModelRegistry.getTextListsByName();
        Iterator<Entry<String, TextListRecord>> iteratorIDValueList = vehicleSeriesProtocolsConfigMap
                .entrySet().iterator();
        while (iteratorIDValueList.hasNext()) {
            Entry<String, TextListRecord> entryValue = iteratorIDValueList.next();

            StringBuffer sbContent = new StringBuffer();

            TextListRecord protocolsConfig = entryValue.getValue();
            String photoUrl = (protocolsConfig.getCategory() == null ? "" : protocolsConfig.getCategory());
            sbContent.append(String.format("%04X", photoUrl.length())).append(
                    photoUrl);
            String remark = (protocolsConfig.getNote() == null ? "" : protocolsConfig.getNote());
            sbContent.append(String.format("%04X", remark.length())).append(
                    remark);

            List<String> idList = protocolsConfig.getEntries();
            for (int i = 0; i < idList.size(); i++) {
                String value = (idList.get(i) == null ? "" : idList.get(i));
                sbContent.append(String.format("%04X", value.length())).append(
                        value);
            }

            sendConfigBlock(TYPE_QUATERNARY, sbContent.toString());

        }
    }


    /**
     * Sends one TYPE_QUINARY block per entry of ModelRegistry.getTextListsByRef(), in the same
     * category, note and entries layout; an empty map sends nothing.
     */
    public static void sendTertiaryRecords() {

        Map<String, TextListRecord> quinaryConfigMap = ModelRegistry.getTextListsByRef();
        Iterator<Entry<String, TextListRecord>> iteratorIDValueList = quinaryConfigMap
                .entrySet().iterator();
        while (iteratorIDValueList.hasNext()) {
            Entry<String, TextListRecord> entryValue = iteratorIDValueList.next();

            StringBuffer sbContent = new StringBuffer();

            TextListRecord protocolsConfig = entryValue.getValue();
            String id = (protocolsConfig.getCategory() == null ? "" : protocolsConfig.getCategory());
            sbContent.append(String.format("%04X", id.length())).append(
                    id);
            String remark = (protocolsConfig.getNote() == null ? "" : protocolsConfig.getNote());
            sbContent.append(String.format("%04X", remark.length())).append(
                    remark);

            List<String> idList = protocolsConfig.getEntries();
            for (int i = 0; i < idList.size(); i++) {
                String value = (idList.get(i) == null ? "" : idList.get(i));
                sbContent.append(String.format("%04X", value.length())).append(
                        value);
            }

            sendConfigBlock(TYPE_QUINARY, sbContent.toString());

        }
    }


    /**
     * Builds a single TYPE_STREAM_LIST block from the names in ModelRegistry.getSelectedNames(): a
     * count field, then code, label, unit and serial for each name whose ValueRecord is found, in
     * list order.
     */
    public static void sendStreamParamRecords() {
        List<String> vehicleSeriesProtocolsConfigidlist = ModelRegistry.getSelectedNames();
        int vehicleSeriesProtocolsConfigidlistlen = vehicleSeriesProtocolsConfigidlist
                .size();

        // With no selected names, no block is sent at all; with names but no matches, a block
        // holding only the zero count "00060x0000" is still sent.
        if (vehicleSeriesProtocolsConfigidlistlen > 0) {

            StringBuffer sbContent = new StringBuffer();
            // Only resolved names are counted, so the count always equals the number of four-field
            // groups that follow it.
            int foundCount = 0;

            for (int i = 0; i < vehicleSeriesProtocolsConfigidlist.size(); i++) {
                ValueRecord vehicleConfigItem = ModelRegistry
                        .findValueRecord(vehicleSeriesProtocolsConfigidlist.get(i));
                // A name with no ValueRecord adds nothing to the content and is not counted.
                if (vehicleConfigItem != null) {
                    foundCount++;
                    String adv = (vehicleConfigItem.getCode() == null ? ""
                            : vehicleConfigItem.getCode());
                    sbContent.append(String.format("%04X", adv.length()))
                            .append(adv);
                    String idvalue = (vehicleConfigItem.getLabel() == null ? ""
                            : vehicleConfigItem.getLabel());
                    sbContent.append(String.format("%04X", idvalue.length()))
                            .append(idvalue);
                    String category = (vehicleConfigItem.getUnit() == null ? ""
                            : vehicleConfigItem.getUnit());
                    sbContent.append(String.format("%04X", category.length()))
                            .append(category);
                    String icon = (vehicleConfigItem.getSerial() == null ? ""
                            : vehicleConfigItem.getSerial());
                    sbContent.append(String.format("%04X", icon.length()))
                            .append(icon);
                }
            }

            // The count is itself a length-prefixed text field placed first. Example: 3 ids found
            // give "0x0003", which is sent as "00060x0003".
            String tmpStr = "0x"
                    + String.format("%04X", foundCount);
            // Inserted at the front after the loop, because the number of matches is known only
            // once every name has been looked up.
            sbContent.insert(0, String.format("%04X", tmpStr.length()) + tmpStr);
            sendConfigBlock(TYPE_STREAM_LIST, sbContent.toString());

        }
    }

    /**
     * Builds one TYPE_GROUP_PARAMS block for all ModelRegistry parameter tables: the table count,
     * then for each table its label and parameter count, then seven fields per parameter: integer
     * key, command, valid byte offset, valid byte number, calculation type, resolved formula and
     * format. An empty table map sends nothing.
     */
    public static void sendGroupParamRecords() {

        Map<String, ParamTable> paramGroupMap = ModelRegistry.getParamTables();
        int paramGroupMaplen = paramGroupMap.size();

        if (paramGroupMaplen > 0) {
            StringBuffer sbContent = new StringBuffer();
            // Counts use the "0x" plus four hex digits form, six chars long, so up to 0xFFFF the
            // prefix is always "0006": two tables give "00060x0002".
            String tmpParamGroupMap = "0x"
                    + String.format("%04X", paramGroupMaplen);
            sbContent
                    .append(String.format("%04X", tmpParamGroupMap.length()))
                    .append(tmpParamGroupMap);
            Iterator<Entry<String, ParamTable>> paramGroupMapIterator = paramGroupMap
                    .entrySet().iterator();

            while (paramGroupMapIterator.hasNext()) {

                Entry<String, ParamTable> paramGroupEntry = paramGroupMapIterator
                        .next();

                ParamTable paramGroup = paramGroupEntry.getValue();
                String keyValue = (paramGroup.getLabel() == null ? "" : paramGroup.getLabel());
                sbContent.append(String.format("%04X", keyValue.length()))
                        .append(keyValue);
                Map<Integer, DataStreamParam> mapParams = paramGroup.getParams();
                // Taken from the map size, so it matches the number of parameter groups written
                // below; a table with no parameters writes "00060x0000" and nothing after it.
                String mapParamsLen = "0x" + String.format("%04X", mapParams.size());
                sbContent.append(String.format("%04X", mapParamsLen.length()))
                        .append(mapParamsLen);
                Iterator<Entry<Integer, DataStreamParam>> iteratorParams = mapParams
                        .entrySet().iterator();
                while (iteratorParams.hasNext()) {
                    Entry<Integer, DataStreamParam> mapParamsEntry = iteratorParams.next();
                    DataStreamParam dsP = mapParamsEntry.getValue();

                    int key = mapParamsEntry.getKey();

                    // Key 26 becomes "0x001A", written as "00060x001A". A negative key is
                    // formatted as eight hex digits of its two's-complement form: -1 gives
                    // "0xFFFFFFFF".
                    String keys = "0x" + String.format("%04X", key);
                    sbContent.append(String.format("%04X", keys.length()))
                            .append(keys);
                    String nameValue = (dsP.getCommand() == null ? "" : dsP.getCommand());
                    sbContent.append(String.format("%04X", nameValue.length()))
                            .append(nameValue);
                    String lowByteValue = (dsP.getValidByteOffset() == null ? "" : dsP.getValidByteOffset());
                    sbContent.append(String.format("%04X", lowByteValue.length()))
                            .append(lowByteValue);
                    String highByteValue = (dsP.getValidByteNumber() == null ? "" : dsP.getValidByteNumber());
                    sbContent.append(String.format("%04X", highByteValue.length()))
                            .append(highByteValue);
                    String cumType = (dsP.getCaculateType() == null ? "" : dsP.getCaculateType());
                    sbContent.append(String.format("%04X", cumType.length()))
                            .append(cumType);
                    // The converted formula is cached on the parameter after the first use
                    String valueForm = dsP.getFormatFormula();
                    // The resolved text is stored back on the DataStreamParam, so later calls
                    // reuse it; a change to the raw formula is not picked up while the stored
                    // value is non-null.
                    if (null == valueForm) {
                        // A null raw formula is resolved as the empty string.
                        valueForm = ModelRegistry
                                .resolveSwitch(dsP.getFormula() == null ? "" : dsP.getFormula());
                        dsP.setFormatFormula(valueForm);
                    }
                    sbContent.append(String.format("%04X", valueForm.length()))
                            .append(valueForm);
                    String unitsValue = (dsP.getFormat() == null ? "" : dsP.getFormat());
                    sbContent.append(String.format("%04X", unitsValue.length()))
                            .append(unitsValue);
                }

            }
            sendConfigBlock(TYPE_GROUP_PARAMS, sbContent.toString());
        }

    }

    /**
     * Sends one TYPE_SENARY block per entry of the model's getTextMapD(), in the category, note
     * and entries layout of sendPrimaryRecords.
     */
    public static void packGroupRecords(ProgramModel vehicleConfig) {

        Map<String, TextListRecord> senaryConfigMap = vehicleConfig.getTextMapD();
        Iterator<Entry<String, TextListRecord>> idValueListIterator = senaryConfigMap
                .entrySet().iterator();
        while (idValueListIterator.hasNext()) {
            Entry<String, TextListRecord> idValueListEntry = idValueListIterator
                    .next();

            StringBuffer sbIdValueListContent = new StringBuffer();

            TextListRecord idValueListDict = idValueListEntry.getValue();
            String id = (idValueListDict.getCategory() == null ? "" : idValueListDict.getCategory());
            sbIdValueListContent.append(String.format("%04X", id.length()))
                    .append(id);
            String remark = (idValueListDict.getNote() == null ? "" : idValueListDict.getNote());
            sbIdValueListContent.append(String.format("%04X", remark.length()))
                    .append(remark);

            List<String> idList = idValueListDict.getEntries();
            for (int i = 0; i < idList.size(); i++) {
                String value = (idList.get(i) == null ? "" : idList.get(i));
                sbIdValueListContent.append(String.format("%04X", value.length()))
                        .append(value);
            }

            sendConfigBlock(TYPE_SENARY, sbIdValueListContent.toString());

        }
    }

    /**
     * Builds one TYPE_STREAM_INFO block for all nodes in ModelRegistry.getNodes(), shaped like
     * sendGroupParamRecords: node count, then per node its key name and entry count, then per
     * entry its key and six fields from the entry's DataStreamParam. An empty node map sends
     * nothing.
     */
    public static void sendStreamInfoRecords() {

        Map<String, NodeRecord>
                vehicleDiagnosisStreamNodeConfigMap = ModelRegistry.getNodes();
        int vehicleDiagnosisStreamNodeConfigMaplen = vehicleDiagnosisStreamNodeConfigMap
                .size();

        if (vehicleDiagnosisStreamNodeConfigMaplen > 0) {
            StringBuffer sbContent = new StringBuffer();
            String tmpVehicleDiagnosisStreamNodeConfigMap = "0x"
                    + String.format("%04X",
                    vehicleDiagnosisStreamNodeConfigMaplen);
            sbContent
                    .append(String.format("%04X",
                            tmpVehicleDiagnosisStreamNodeConfigMap.length()))
                    .append(tmpVehicleDiagnosisStreamNodeConfigMap);
            Iterator<Entry<String, NodeRecord>>
                    vehicleDiagnosisStreamNodeConfigMapIterator = vehicleDiagnosisStreamNodeConfigMap
                    .entrySet().iterator();

            while (vehicleDiagnosisStreamNodeConfigMapIterator.hasNext()) {

                Entry<String, NodeRecord> vehicleDiagnosisStreamNodeConfigEntry = vehicleDiagnosisStreamNodeConfigMapIterator
                        .next();

                NodeRecord vehicleDiagnosisStreamNodeConfig = vehicleDiagnosisStreamNodeConfigEntry
                        .getValue();
                String keyValue = (vehicleDiagnosisStreamNodeConfig.getKeyName() == null ? ""
                        : vehicleDiagnosisStreamNodeConfig.getKeyName());
                sbContent.append(String.format("%04X", keyValue.length()))
                        .append(keyValue);
                Map<Integer, DataStreamInfo> mapIOCTL = vehicleDiagnosisStreamNodeConfig
                        .getStreamInfos();
                // Count of stream entries for this node, in the same six-char "0x" form; an empty
                // map writes "00060x0000".
                String mapIOCTLLen = "0x" + String.format("%04X", mapIOCTL.size());
                sbContent.append(String.format("%04X", mapIOCTLLen.length()))
                        .append(mapIOCTLLen);
                Iterator<Entry<Integer, DataStreamInfo>> iteratorIOCTL = mapIOCTL
                        .entrySet().iterator();
                while (iteratorIOCTL.hasNext()) {
                    Entry<Integer, DataStreamInfo> mapIOCTLEntry = iteratorIOCTL.next();
                    // Each DataStreamInfo value must be non-null, but the parameter inside it may
                    // be null; that case is handled below.
                    DataStreamParam dsI = mapIOCTLEntry.getValue().getObjDataStreamParam();

                    int key = mapIOCTLEntry.getKey();

                    // The key is written before the null check, so it appears even for a missing
                    // parameter.
                    String keys = "0x" + String.format("%04X", key);
                    sbContent.append(String.format("%04X", keys.length()))
                            .append(keys);
                    // A missing parameter still yields six fields: the 24 zeros below are six
                    // "0000" prefixes of empty fields (6 × 4 = 24), so every entry keeps its
                    // seven-field shape and the count written above stays true.
                    if (dsI != null) {
                        String nameValue = (dsI.getCommand() == null ? "" : dsI.getCommand());
                        sbContent.append(String.format("%04X", nameValue.length()))
                                .append(nameValue);
                        String lowByteValue = (dsI.getValidByteOffset() == null ? "" : dsI.getValidByteOffset());
                        sbContent.append(String.format("%04X", lowByteValue.length()))
                                .append(lowByteValue);
                        String highByteValue = (dsI.getValidByteNumber() == null ? "" : dsI.getValidByteNumber());
                        sbContent.append(String.format("%04X", highByteValue.length()))
                                .append(highByteValue);
                        String cumType = (dsI.getCaculateType() == null ? "" : dsI.getCaculateType());
                        sbContent.append(String.format("%04X", cumType.length()))
                                .append(cumType);
                        // Unlike sendGroupParamRecords, the formula is resolved again on every
                        // call and not stored back on the parameter.
                        String valueForm = ModelRegistry
                                .resolveSwitch(dsI.getFormula() == null ? "" : dsI.getFormula());
                        sbContent.append(String.format("%04X", valueForm.length()))
                                .append(valueForm);
                        String unitsValue = (dsI.getFormat() == null ? "" : dsI.getFormat());
                        sbContent.append(String.format("%04X", unitsValue.length()))
                                .append(unitsValue);
                    } else {
                        // six empty fields
                        sbContent.append("000000000000000000000000");
                    }
                }

            }
            sendConfigBlock(TYPE_STREAM_INFO, sbContent.toString());
        }

    }

    /**
     * Sends one TYPE_SEPTENARY block per entry of the model's getTextMapE(), in the category, note
     * and entries layout of sendPrimaryRecords.
     */
    public static void packProtocolMapRecords(ProgramModel vehicleConfig) {

        Map<String, TextListRecord> septenaryConfigMap = vehicleConfig.getTextMapE();
        Iterator<Entry<String, TextListRecord>> idValueListIterator = septenaryConfigMap
                .entrySet().iterator();
        while (idValueListIterator.hasNext()) {
            Entry<String, TextListRecord> idValueListEntry = idValueListIterator
                    .next();

            StringBuffer sbIdValueListContent = new StringBuffer();

            TextListRecord idValueListDict = idValueListEntry.getValue();
            String id = (idValueListDict.getCategory() == null ? "" : idValueListDict.getCategory());
            sbIdValueListContent.append(String.format("%04X", id.length()))
                    .append(id);
            String remark = (idValueListDict.getNote() == null ? "" : idValueListDict.getNote());
            sbIdValueListContent.append(String.format("%04X", remark.length()))
                    .append(remark);

            List<String> idList = idValueListDict.getEntries();
            for (int i = 0; i < idList.size(); i++) {
                String value = (idList.get(i) == null ? "" : idList.get(i));
                sbIdValueListContent.append(String.format("%04X", value.length()))
                        .append(value);
            }

            sendConfigBlock(TYPE_SEPTENARY, sbIdValueListContent.toString());

        }
    }


    /**
     * Sends one TYPE_NONARY block per entry of ModelRegistry.getTextListsByCategory(), in the same
     * category, note and entries layout; an empty map sends nothing.
     */
    public static void sendProtocolMapRecords() {

        Map<String, TextListRecord>
                vehicleDiagnosisStreamDescriptionConfigMap = ModelRegistry.getTextListsByCategory();
        Iterator<Entry<String, TextListRecord>>
                vehicleDiagnosisStreamDescriptionConfigMapIterator = vehicleDiagnosisStreamDescriptionConfigMap
                .entrySet().iterator();
        while (vehicleDiagnosisStreamDescriptionConfigMapIterator.hasNext()) {
            Entry<String, TextListRecord>
                    vehicleDiagnosisStreamDescriptionConfigRecordsEntry = vehicleDiagnosisStreamDescriptionConfigMapIterator
                    .next();

            StringBuffer sbVDSContent = new StringBuffer();

            TextListRecord vDSDescriptionConfig = vehicleDiagnosisStreamDescriptionConfigRecordsEntry
                    .getValue();
            String keyValue = (vDSDescriptionConfig.getCategory() == null ? "" : vDSDescriptionConfig.getCategory());
            sbVDSContent.append(String.format("%04X", keyValue.length()))
                    .append(keyValue);
            String keyDescriptionValue = (vDSDescriptionConfig.getNote() == null ? ""
                    : vDSDescriptionConfig.getNote());
            sbVDSContent
                    .append(String.format("%04X", keyDescriptionValue.length()))
                    .append(keyDescriptionValue);
            List<String> idList = vDSDescriptionConfig.getEntries();
            for (int i = 0; i < idList.size(); i++) {
                String value = (idList.get(i) == null ? "" : idList.get(i));
                sbVDSContent.append(String.format("%04X", value.length())).append(
                        value);
            }
            sendConfigBlock(TYPE_NONARY, sbVDSContent.toString());

        }
    }


    /**
     * Sends one TYPE_OCTENARY block per entry of the model's getTextMapF(), in the category, note
     * and entries layout of sendPrimaryRecords.
     */
    public static void packStreamInfoRecords(ProgramModel vehicleConfig) {

        Map<String, TextListRecord> octenaryConfigMap = vehicleConfig.getTextMapF();
        Iterator<Entry<String, TextListRecord>> idValueListIterator = octenaryConfigMap
                .entrySet().iterator();
        while (idValueListIterator.hasNext()) {
            Entry<String, TextListRecord> idValueListEntry = idValueListIterator
                    .next();

            StringBuffer sbIdValueListContent = new StringBuffer();

            TextListRecord idValueListDict = idValueListEntry.getValue();
            String id = (idValueListDict.getCategory() == null ? "" : idValueListDict.getCategory());
            sbIdValueListContent.append(String.format("%04X", id.length()))
                    .append(id);
            String remark = (idValueListDict.getNote() == null ? "" : idValueListDict.getNote());
            sbIdValueListContent.append(String.format("%04X", remark.length()))
                    .append(remark);

            List<String> idList = idValueListDict.getEntries();
            for (int i = 0; i < idList.size(); i++) {
                String value = (idList.get(i) == null ? "" : idList.get(i));
                sbIdValueListContent.append(String.format("%04X", value.length()))
                        .append(value);
            }

            sendConfigBlock(TYPE_OCTENARY, sbIdValueListContent.toString());

        }
    }


    /**
     * Sends one TYPE_STREAM_PARAM block per entry of the model's getTextMapC(), in the category,
     * note and entries layout of sendPrimaryRecords; each entry list must be non-null.
     */
    public static void packStreamParamRecords(ProgramModel vehicleConfig) {

        Map<String, TextListRecord> vehicleSeriesProtocolsConfigMap = vehicleConfig.getTextMapC();
        Iterator<Entry<String, TextListRecord>> vehicleSeriesProtocolsConfigMapIterator = vehicleSeriesProtocolsConfigMap
                .entrySet().iterator();

        while (vehicleSeriesProtocolsConfigMapIterator.hasNext()) {
            Entry<String, TextListRecord> vehicleSeriesProtocolsConfigEntry = vehicleSeriesProtocolsConfigMapIterator
                    .next();
            StringBuffer sbVehicleSeriesProtocolsConfigContent = new StringBuffer();

            TextListRecord vehicleSeriesProtocolsConfig = vehicleSeriesProtocolsConfigEntry
                    .getValue();
            String icon = (vehicleSeriesProtocolsConfig.getCategory() == null ? "" : vehicleSeriesProtocolsConfig.getCategory());
            sbVehicleSeriesProtocolsConfigContent.append(String.format("%04X", icon.length())).append(
                    icon);

            String ext = (vehicleSeriesProtocolsConfig.getNote() == null ? "" : vehicleSeriesProtocolsConfig.getNote());
            sbVehicleSeriesProtocolsConfigContent.append(String.format("%04X", ext.length())).append(
                    ext);

            List<String> supportProtocolsList = vehicleSeriesProtocolsConfig
                    .getEntries();
            for (int i = 0; i < supportProtocolsList.size(); i++) {
                String value = (supportProtocolsList.get(i) == null ? "" : supportProtocolsList.get(i));
                sbVehicleSeriesProtocolsConfigContent.append(String.format("%04X", value.length())).append(
                        value);
            }
            sendConfigBlock(TYPE_STREAM_PARAM, sbVehicleSeriesProtocolsConfigContent.toString());

        }
    }

}
