/*
 * Process-wide static store for model data: menus, function units, descriptor, node, value, map,
 * flag and text-list tables, parameter and string tables, item groups and stream info. initialize
 * creates the maps, so the adders, replaceNodeIndex and clearTextListsByRef throw
 * NullPointerException if called before it. Setters replace whole maps, while addParamTables and
 * addMapRecords merge into the existing ones. The helpers read these maps: resolveValues turns
 * value keys into subtitles, resolveSwitch expands a SWITCH formula from mapRecords,
 * encodeStreamParam serializes a stream parameter, and parseFunctionCall fills a registered
 * FunctionUnit. reset empties maps in place for reuse.
 */
package com.yx.corelib.xml.model;

import com.yx.corelib.model.DataStreamInfo;
import com.yx.corelib.model.DtcLib;
import com.yx.corelib.model.datastream.DataStreamBean;
import com.yx.corelib.model.datastream.DataStreamGroupBean;
import com.yx.corelib.util.ValueType;
import com.yx.corelib.xml.function.FunctionParam;
import com.yx.corelib.xml.function.FunctionUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ModelRegistry {

    private static DtcLib dtcLib;
    /**
     * menu, groups and groupsByName are public, so callers can replace them directly without going
     * through the setters.
     */
    public static MenuHolder menu;
    public static ArrayList<ItemGroup> groups;
    public static Map<String, ArrayList<ItemGroup>> groupsByName;
    private static Map<String,MDSMenu> menus;
    private static Map<String, FunctionUnit> functions;
    private static Map<String, DescriptorRecord> dataItems;
    private static Map<String, NodeRecord> nodes;
    private static Map<String, DataStreamGroupBean> streamGroups;
    private static Map<String, DataStreamGroupBean> streamGroupsByName;
    private static Map<Integer, DataStreamBean> streamBeans;
    private static Map<String, DataStreamGroupBean> streamGroupsByKey;
    /**
     * This is the only map created at declaration rather than in initialize. So encodeStreamParam
     * already works before initialize and returns an empty string for any index.
     */
    private static Map<Integer, DataStreamInfo> streamInfoByIndex = new LinkedHashMap<>();
    private static Map<String, NodeRecord> nodeIndex;
    private static Map<Integer, DataStreamInfo> streamInfos;
    private static Map<String, ParamTable> paramTables;

    private static Map<String, StrTable> strTables;

    private static Map<String, StrTable> textTables;

    private static Map<String, ValueRecord> valueRecords;

    private static List<String> selectedNames;
    private static Map<String, TextListRecord> textListsByCode;
    private static Map<String, TextListRecord> textListsByName;

    private static Map<String, TextListRecord> textListsByRef;
    private static Map<String, MapRecord> mapRecords;

    private static Map<String, FlagRecord> flagRecords;

    private static NameRecord nameRecord;
    private static Map<String, TextListRecord> textListsByCategory;



    public static Map<String, ParamTable> getParamTables() {
        return paramTables;
    }

    public static Map<String, StrTable> getTextTables() {
        return textTables;
    }

    public static ArrayList<ItemGroup> getGroups() {
        return groups;
    }

    public static Map<String, ArrayList<ItemGroup>> getGroupsByName() {
        return groupsByName;
    }

    public static MenuHolder getMenu() {
        return menu;
    }

    /**
     * Maps a comma-separated list of value keys to their subtitles. Each part is trimmed and
     * looked up in valueRecords, and unknown keys are dropped. Example: with records A→"x" and
     * B→"y", input "A, B" yields "x,y". Null input throws NullPointerException. valueRecords must
     * already exist, through initialize or setValueRecords.
     */
    public static String resolveValues(String input) {
        // 按逗号分割
        String[] parts = input.split(",");
        StringBuffer result = new StringBuffer(); // 用来存放解析结果

        for (int i = 0; i < parts.length; i++) {
            String part = parts[i].trim();

            // 查找对应 ValueRecord
            ValueRecord record = valueRecords.get(part);
            if (record != null) {
                result.append(record.getSubtitle());
                // The separator follows a resolved subtitle whenever another input part comes
                // after it in the input.
                if(i+1 < parts.length) {
                    result.append(",");
                }
            }
        }
        return result.toString();
    }

    public static void setDtcLib(DtcLib dtcLib) {
        ModelRegistry.dtcLib = dtcLib;

    }

    public static void setNameRecord(NameRecord nameRecord) {
        ModelRegistry.nameRecord = nameRecord;
    }


    public static void setMenu(MenuHolder menu) {
        ModelRegistry.menu = menu;
    }

    public static void setSelectedNames(List<String> selectedNames) {
        ModelRegistry.selectedNames = selectedNames;
    }

    public static void setStrTables(Map<String, StrTable> strTables) {
        ModelRegistry.strTables = strTables;
    }

    /**
     * Returns null for an unknown key. The map must already exist, through initialize or
     * setValueRecords.
     */
    public static ValueRecord findValueRecord(String valueKey) {
        return valueRecords.get(valueKey);
    }

    public static Map<Integer, DataStreamInfo> getStreamInfos() {
        return streamInfos;
    }

    public static void setDataItems(Map<String, DescriptorRecord> dataItems) {
        ModelRegistry.dataItems = dataItems;
    }

    public static DtcLib getDtcLib() {
        return dtcLib;
    }

    /**
     * 拼接指定数据流参数对象的各个属性值，生成一段固定格式的字符串。
     *
     * <p>该方法会从数据流信息集合中根据传入的索引，
     * 获取对应的 {@link DataStreamParam} 对象，
     * 并将它的多个字段（命令、偏移、字节数、公式等）按约定格式拼接为字符串。</p>
     *
     * <p>拼接规则为：
     * 每个字段前会带上4位字符长度的十六进制前缀。</p>
     *
     * @param key 十进制数据流索引，用于查找 streamInfoByIndex 中的信息
     * @return 返回拼接后的完整参数字符串
     */
    public static String encodeStreamParam(String key) {
        StringBuffer result = new StringBuffer();
        // A non-decimal key throws NumberFormatException. The parsed Integer is the map key, so
        // "007" and "7" find the same entry.
        int index = Integer.parseInt(key);

        // 从流信息集合中获取对应对象
        DataStreamInfo dataStreamInfo = streamInfoByIndex.get(index);
        // An unknown index, or an info without a parameter object, yields an empty string rather
        // than null.
        if (dataStreamInfo != null) {

            DataStreamParam dataStreamParam = dataStreamInfo.getObjDataStreamParam();
            if (dataStreamParam != null) {
                // 按固定格式拼接每个字段
                result.append(String.format("%04X", dataStreamParam.getCommand().length()));
                result.append(dataStreamParam.getCommand());

                result.append(String.format("%04X", dataStreamParam.getValidByteOffset().length()));
                result.append(dataStreamParam.getValidByteOffset());

                result.append(String.format("%04X", dataStreamParam.getValidByteNumber().length()));
                result.append(dataStreamParam.getValidByteNumber());

                result.append(String.format("%04X", dataStreamParam.getCaculateType().length()));
                result.append(dataStreamParam.getCaculateType());
                // The resolved formula is cached on the parameter object, so resolveSwitch runs at
                // most once per parameter. Later changes to mapRecords do not alter a formula that
                // is already cached.
                String formatFormula = dataStreamParam.getFormatFormula();
                // 处理公式解析
                if (formatFormula == null) {
                    formatFormula = resolveSwitch(dataStreamParam.getFormula());
                    dataStreamParam.setFormatFormula(formatFormula);
                }
                result.append(String.format("%04X", formatFormula.length()));
                result.append(formatFormula);

                result.append(String.format("%04X", dataStreamParam.getFormat().length()));
                result.append(dataStreamParam.getFormat());
            }
        }

        return result.toString();
    }

    public static void setNodes(Map<String, NodeRecord> nodes) {
        ModelRegistry.nodes = nodes;
    }

    /**
     * Expands a SWITCH formula using mapRecords; any other formula comes back only uppercased and
     * trimmed. Trace: "switch(T1, x)" becomes "SWITCH(T1, X)". Dropping six characters and the
     * bracket leaves "T1, X)". Splitting on commas gives the table key "T1" and, after trimming
     * and removing the last character, "X". If "T1" holds the entry a→b with label L, the result
     * is "X:<a,b><L>".
     */
    public static String resolveSwitch(String formatFormula) {
        String s = formatFormula.toUpperCase().trim();
        if(s.indexOf("SWITCH")>=0){
            // Cutting the first six characters removes SWITCH only when the formula starts with
            // it.
            String s1 = s.substring(6, s.length());
            String s2 = s1.trim().substring(1);
            String[] split = s2.split(",");
            // The formula needs at least one comma, otherwise split[1] throws
            // ArrayIndexOutOfBoundsException. Any text after a second comma is ignored.
            String substring = split[1].trim();
            substring = substring.substring(0,substring.length() -1 );

            // 获取 MapRecord 集合
            Map<String, MapRecord> valueMap = ModelRegistry.getMapRecords();
            if (valueMap != null) {
                // The lookup key comes from the uppercased formula, so a mapRecords key must be
                // uppercase to match.
                MapRecord tableData = valueMap.get(split[0].trim());

                StringBuffer sb = new StringBuffer();
                // With no matching table, s keeps the uppercased, trimmed formula.
                if (tableData != null) {
                    // 拼接成对的键值
                    Map<String, String> entries = tableData.getEntries();
                    for (Map.Entry<String, String> entry : entries.entrySet()) {
                        sb.append("<");
                        sb.append(entry.getKey()).append(",").append(entry.getValue()).append(">");
                    }
                    sb.append("<").append(tableData.getLabel()).append(">");
                    s = substring+":"+ sb.toString();
                }
            }
        }
        return s;
    }

    public static Map<String, StrTable> getStrTables() {
        return strTables;
    }

    /**
     * 替换 nodeIndex 中的所有记录。
     * <p>该方法会先清除 nodeIndex 中的所有现有记录，然后将传入的 mNodeIndex 中的所有记录复制到 nodeIndex 中。</p>
     *
     * @param mNodeIndex 需要复制到 nodeIndex 中的 Map，其中键是字符串类型，值是 NodeRecord 类型。
     */
    public static void replaceNodeIndex(Map<String, NodeRecord> mNodeIndex) {
        // 清除 nodeIndex 中的所有记录
        nodeIndex.clear();

        // 遍历 mNodeIndex 中的每个条目，并将其复制到 nodeIndex 中
        for (Map.Entry<String, NodeRecord> entry : mNodeIndex.entrySet()) {
            // nodeIndex keeps its identity, so maps obtained earlier from getNodeIndex see the new
            // contents. Passing nodeIndex itself leaves it empty, because clear runs first.
            // Requires initialize.
            nodeIndex.put(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Parses a call such as "Read('A';'K1,K2')" and returns the registered FunctionUnit with its
     * parameters filled. The name is the text before the first "(". The arguments are the text up
     * to the first ")", split on ";" and stripped of single quotes, giving "A" and "K1,K2". A
     * TYPE_COMMAND parameter is also passed through resolveValues. An unknown name returns null.
     * Input without ")" returns the unit with its parameters untouched.
     */
    public static FunctionUnit parseFunctionCall(String input) {
        int leftIndex = input.indexOf("(");
        String functionName = "";
        // A "(" at position 0 counts as absent, so the whole trimmed input, brackets included,
        // becomes the name.
        if(leftIndex>0){
            functionName = input.substring(0,leftIndex).trim();
        }else{
            functionName = input.trim();
        }
        String args = null;
        int rightIndex = input.indexOf(")");
        if(rightIndex>0){
            args = input.substring(leftIndex+1,rightIndex);
        }
        // functions.get hands back the stored unit itself, so the returned object is shared by
        // every caller that looks up the same name.
        FunctionUnit functionUnit = functions.get(functionName);
        if(args!=null && functionUnit !=null){
            String[] split = args.split(";");
            List<FunctionParam> arrayFunctionParam = functionUnit.getArrayFunctionParam();
            if(arrayFunctionParam !=null){
                for (int i = 0; i < arrayFunctionParam.size(); i++) {
                    FunctionParam param = arrayFunctionParam.get(i);
                    // Arguments are matched to the declared parameters by position. Fewer
                    // arguments than parameters throws ArrayIndexOutOfBoundsException, and extra
                    // arguments are ignored.
                    String s = split[i].trim().replace("'","");
                    if(param.getnType() == ValueType.TYPE_COMMAND){
                        s = resolveValues(s);
                    }
                    param.setStrValue(s);
                }
            }
        }

        return functionUnit;
    }

    public static Map<String, MDSMenu> getMenus() {
        return menus;
    }

    /**
     * Merges into the existing paramTables, and a new table overwrites one with the same key.
     * Throws NullPointerException before initialize.
     */
    public static void addParamTables(Map<String, ParamTable> mParamTables) {
        for (Map.Entry<String, ParamTable> stringParamTableEntry : mParamTables.entrySet()) {
            paramTables.put(stringParamTableEntry.getKey(),stringParamTableEntry.getValue());
        }
    }

    public static Map<String, FunctionUnit> getFunctions() {
        return functions;
    }

    public static void setValueRecords(Map<String, ValueRecord> valueRecords) {
        ModelRegistry.valueRecords = valueRecords;
    }

    public static Map<String, DescriptorRecord> getDataItems() {
        return dataItems;
    }

    public static void setTextListsByCode(Map<String, TextListRecord> textListsByCode) {
        ModelRegistry.textListsByCode = textListsByCode;
    }

    public static Map<String, NodeRecord> getNodes() {
        return nodes;
    }

    public static void setTextListsByName(Map<String, TextListRecord> textListsByName) {
        ModelRegistry.textListsByName = textListsByName;
    }

    public static Map<String, DataStreamGroupBean> getStreamGroupsByKey() {
        return streamGroupsByKey;
    }

    public static void setTextListsByRef(Map<String, TextListRecord> textListsByRef) {
        ModelRegistry.textListsByRef = textListsByRef;
    }

    public static Map<Integer, DataStreamInfo> getStreamInfoByIndex() {
        return streamInfoByIndex;
    }

    /**
     * Merges into the existing mapRecords, and a new record overwrites one with the same key.
     * Throws NullPointerException before initialize.
     */
    public static void addMapRecords(Map<String, MapRecord> textMapInputs) {
        for (Map.Entry<String, MapRecord> stringMapRecordEntry : textMapInputs.entrySet()) {
            mapRecords.put(stringMapRecordEntry.getKey(),stringMapRecordEntry.getValue());
        }
    }

    public static Map<String, NodeRecord> getNodeIndex() {
        return nodeIndex;
    }

    public static void setFlagRecords(Map<String, FlagRecord> flagRecords) {
        ModelRegistry.flagRecords = flagRecords;
    }

    public static void setTextListsByCategory(Map<String, TextListRecord> textListsByCategory) {
        ModelRegistry.textListsByCategory = textListsByCategory;
    }

    // 初始化，只执行一次
    public static void initialize() {
        // The flag is checked and set before the maps are created. A second call therefore keeps
        // every existing map and its contents.
        if(!initialized) {
            initialized = true;

            menus = new HashMap<>();
            functions = new HashMap<>();
            dataItems = new HashMap<>();
            nodes = new LinkedHashMap<>();
            streamGroupsByKey = new LinkedHashMap<>();
            nodeIndex = new LinkedHashMap<>();
            streamInfos = new LinkedHashMap<>();
            paramTables = new LinkedHashMap<>();
            strTables = new HashMap<>();
            valueRecords = new HashMap<>();
            selectedNames = new ArrayList<>();
            textListsByCode = new LinkedHashMap<>();
            textListsByName = new LinkedHashMap<>();
            textListsByRef = new LinkedHashMap<>();
            mapRecords = new LinkedHashMap<>();
            flagRecords = new LinkedHashMap<>();
            // Default NameRecord and DtcLib objects, so their getters return non-null values after
            // initialize.
            setNameRecord(new NameRecord());
            setDtcLib(new DtcLib());
            textListsByCategory = new LinkedHashMap<>();
            groups = new ArrayList<>();
            groupsByName = new LinkedHashMap<>();

        }
    }

    public static void setTextTables(Map<String, StrTable> textTables) {
        ModelRegistry.textTables = textTables;
    }

    /**
     * Once this is true it is never reset, so reset leaves it set and initialize never rebuilds
     * the maps.
     */
    private static boolean initialized = false;

    /**
     * Requires initialize or setTextListsByRef to have run first.
     */
    public static void clearTextListsByRef() {
        textListsByRef.clear();
    }

    public static Map<String, ValueRecord> getValueRecords() {
        return valueRecords;
    }

    public static Map<String, TextListRecord> getTextListsByCode() {
        return textListsByCode;
    }

    public static Map<String, TextListRecord> getTextListsByName() {
        return textListsByName;
    }

    public static Map<String, TextListRecord> getTextListsByRef() {
        return textListsByRef;
    }

    public static Map<String, MapRecord> getMapRecords() {
        return mapRecords;
    }

    public static List<String> getSelectedNames() {
        return selectedNames;
    }

    public static NameRecord getNameRecord() {
        return nameRecord;
    }

    public static Map<String, DataStreamGroupBean> getStreamGroups() {
        return streamGroups;
    }

    public static Map<String, DataStreamGroupBean> getStreamGroupsByName() {
        return streamGroupsByName;
    }

    public static Map<Integer, DataStreamBean> getStreamBeans() {
        return streamBeans;
    }

    public static Map<String, TextListRecord> getTextListsByCategory() {
        return textListsByCategory;
    }

    /**
     * Empties the registry maps in place and drops menu, so map references held by callers see
     * empty maps. It does not touch groups, groupsByName, flagRecords, selectedNames, textTables,
     * nameRecord or dtcLib.
     */
    public static void reset() {
        // Any exception, such as a null map before initialize, stops the clearing at that point
        // and is swallowed. The maps after that point stay filled.
        try {
            getMenus().clear();
            getNodes().clear();
            getStreamInfoByIndex().clear();
            getStreamGroupsByKey().clear();
            getDataItems().clear();
            getParamTables().clear();
            getFunctions().clear();
            // 这三个集合从未被赋值，跳过空值以免中断后续清理
            if (getStreamGroups() != null) {
                getStreamGroups().clear();
            }
            if (getStreamGroupsByName() != null) {
                getStreamGroupsByName().clear();
            }
            if (getStreamBeans() != null) {
                getStreamBeans().clear();
            }
            getValueRecords().clear();
            getTextListsByCode().clear();
            getTextListsByRef().clear();
            getTextListsByName().clear();
            getNodeIndex().clear();
            getStrTables().clear();
            getMapRecords().clear();
            getTextListsByCategory().clear();
            getStreamInfos().clear();
            menu=null;
        }catch (Exception e){
        }
    }
}
