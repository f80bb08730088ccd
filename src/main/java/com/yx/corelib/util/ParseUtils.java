/*
 * Turns text attributes from parsed XML into the int codes, booleans and strings the library uses.
 * The name-to-code methods compare against fixed keywords and fall back to a per-method default.
 * The string resolvers split on commas and translate each key through StringTableLoader with the
 * caller's table map. All methods are static and share no state.
 */
package com.yx.corelib.util;

import com.yx.corelib.xml.io.StringTableLoader;
import com.yx.corelib.xml.model.LabelRecord;
import com.yx.corelib.xml.model.StrTable;

import java.util.Map;
import java.util.Vector;

/**
 * xml解析工具类
 *
 */
public class ParseUtils {
	// 转换十六进制字符成数字
	private static byte hexCharToNibble(char c) {
		// Returns the digit's value for 0-9 and uppercase A-F; any other character, lowercase
		// included, gives indexOf's -1 cast to byte.
		return (byte) "0123456789ABCDEF".indexOf(c);
	}

    //获取弹窗类型 wait_dlg  还是 yes|no
    public static int getDialogType(String dialogType) {
        // Names match ignoring case, and unknown names return -1; a null name throws
        // NullPointerException.
        if (dialogType.equalsIgnoreCase("wait_dlg")) {
            return 0;
        } else if (dialogType.equalsIgnoreCase("yes|no")) {
            return 1;
        } else if (dialogType.equalsIgnoreCase("ok")){
            return 2;
        } else if (dialogType.equalsIgnoreCase("TIMING")){
            return 3;
        } else if (dialogType.equalsIgnoreCase("progress")){
            return 4;
        }
        return -1;
    }
    
	public static String resolveStrings(String source,Map<String,StrTable> map) {
		String target = "";
		// Keys are translated in order and joined with no separator; split drops trailing empty
		// pieces, so "a,b," translates two keys.
		String[] stringArray = source.split(",");
		for (int i = 0; i < stringArray.length; i++) {
			target += StringTableLoader.translate(map, stringArray[i]);
		}
		return target;
	}
	
	public static String bytesToString(Vector<Byte> bytes){
		String target;
		// A null vector gives an empty string rather than null.
		if(bytes == null){
			target = "";
		}else{
			int len = bytes.size();
			StringBuffer sb = new StringBuffer();
			char [] chars = new char[len];
			for(int i = 0 ;i < len;i ++){
				// The cast sign-extends each byte, so 0x00-0x7F map to the same char but 0x80-0xFF
				// become U+FF80-U+FFFF.
				chars[i] = (char)bytes.get(i).byteValue();
			}
			sb.append(chars);
			target = sb.toString();
		}		
		return target;
	}
	
	

	public static String toHexString(byte[] source, int size) {
		StringBuilder sb = new StringBuilder("");
		String target = null;
		// Null or empty input returns null, not an empty string.
		if (source == null || source.length <= 0) {
			return null;
		}
	
		int i = 0;
		// Emits min(size, source.length) bytes, so a size of zero or less gives an empty string.
		while (i < source.length && i < size) {
			// Masking with 0xFF makes -1 print as FF, and single digits get a leading zero; {0x0A,
			// (byte) 0xFF} with size 2 gives "0A FF " with a trailing space.
			String hex = Integer.toHexString(source[i] & 0xFF).toUpperCase();
			if (hex.length() < 2) {
				sb.append(0);
			}
			sb.append(hex);
			sb.append(' ');
			i++;
		}
		target = sb.toString();
		return target;
	}

	public static byte[] hexStringsToBytes(String[] source) {
		byte[] data = null;
		// Null or empty input returns null; otherwise there is one byte per entry.
		if (source != null && source.length > 0) {
			int len = source.length;
			data = new byte[len];
			for (int i = 0; i < len; i++) {
				char [] chars = source[i].toCharArray();
				// Only the first two characters are read, as high and low nibble: "3C" gives (3 <<
				// 4) | 12 = 0x3C. A shorter entry throws ArrayIndexOutOfBoundsException.
				data[i] = (byte) ((hexCharToNibble(chars[0]) << 4) | hexCharToNibble(chars[1]));
			}

		}
		return data;
	}

	public static int getActionCode(String actionString) {
		// Unmatched names return 0, the same code as show_dtc, and 5 and 16 are never returned.
		// Matching is case-sensitive through show_Ecu_information and ignores case after it.
		int actionCode = 0;
		if (actionString.equals("show_dtc")) {
			actionCode = 0;
		} else if (actionString.equals("show_freeze_frame_dtc")) {
			actionCode = 1;
		} else if (actionString.equals("show_freeze_frame_data_stream")) {
			actionCode = 2;
		} else if (actionString.equals("data_stream_select")) {
			actionCode = 3;
		} else if (actionString.equals("read_data_stream")) {
			actionCode = 4;
		}  else if (actionString.equals("show_Ecu_information")) {
			actionCode = 6;
		} else if (actionString.equalsIgnoreCase("special_function_list")) {
			actionCode = 7;
		} else if (actionString.equalsIgnoreCase("show_vw_data_stream")) {
			actionCode = 8;
		} else if (actionString.equalsIgnoreCase("update_vw_data_stream")) {
			actionCode = 9;
		} else if (actionString.equalsIgnoreCase("show_menu")) {
			actionCode = 10;
		} else if (actionString.equalsIgnoreCase("obd_data_stream")) {// obd数据流功能
			actionCode = 11;
		} else if (actionString.equalsIgnoreCase("obd_data_stream_select")) { // obd数据流编辑功能
			actionCode = 12;
		} else if (actionString.equalsIgnoreCase("obd_data_stream_group_select")) {
			actionCode = 13;
		} else if (actionString.equalsIgnoreCase("show_select_file_dlg")) {
			actionCode = 14;
		} else if (actionString.equalsIgnoreCase("show_active_menu")) {
			actionCode = 15;
		} else if (actionString.equalsIgnoreCase("update_dtc")) {
			actionCode = 17;
		} 
		return actionCode;
	}
	
	public static String resolveStringsSpaced(String source,Map<String,StrTable> map) {
		// Like resolveStrings, but puts one space between translated keys and none after the last,
		// so "a,b" gives translate(a) + " " + translate(b).
		String[] splitedStrings = source.split(",");
		String target = "";
		int i = 0; 
		while (i < splitedStrings.length) {
			target += StringTableLoader.translate(map, splitedStrings[i]);
			if (i != splitedStrings.length - 1) {
				target += " ";
			}
			i++;
		}
		return target;
	}

	public static int parseAlignment(String alignmentString) {
		// Null and unrecognized text return 0, the same code as left.
		int alignment = 0;
		if (alignmentString != null) {
			if (alignmentString.equalsIgnoreCase("center")) {
				alignment = 1;
			} else if (alignmentString.equalsIgnoreCase("left")) {
				alignment = 0;
			} else if (alignmentString.equalsIgnoreCase("right")) {
				alignment = 2;
			} else if (alignmentString.equalsIgnoreCase("top")) {
				alignment = 3;
			} else if (alignmentString.equalsIgnoreCase("vertical_center")) {
				alignment = 4;
			} else if (alignmentString.equalsIgnoreCase("bottom")) {
				alignment = 5;

			}
		}

		return alignment;
	}

	public static boolean parseBoolean(String boolString) {
		// Only a case-insensitive "true" gives true; null and any other text give false.
		boolean boolValue = false;
		if (boolString != null) {
			if ("true".equalsIgnoreCase(boolString)) {
				boolValue = true;
			} else if ("false".equalsIgnoreCase(boolString)) {
				boolValue = false;
			}
		}
		return boolValue;

	}
	public static boolean parseBooleanDefaultTrue(String boolString) {
		// Opposite default: only a case-insensitive "false" gives false, and null or any other
		// text gives true.
		boolean boolValue = true;
		if (boolString != null) {
			if ("true".equalsIgnoreCase(boolString)) {
				boolValue = true;
			} else if ("false".equalsIgnoreCase(boolString)) {
				boolValue = false;
			}
		}
		return boolValue;

	}

	public static boolean parseBooleanFlag(String flag) {
		// Same result as parseBoolean: only "true", ignoring case, gives true.
		boolean isShow = false;
		if (flag != null) {
			if ("true".equalsIgnoreCase(flag)) {
				isShow = true;
			} else if ("false".equalsIgnoreCase(flag)) {
				isShow = false;
			}
		}
		return isShow;

	}

	public static int getDataType(String data) {
		// Null returns -1, known names match ignoring case, and any other text falls through to 8;
		// no input yields 9.
		if(data == null){
			return -1;
		}
		if (data.equalsIgnoreCase("protocol_data")) {
			return 0;
		} else if (data.equalsIgnoreCase("function")) {
			return 1;
		} else if (data.equalsIgnoreCase("dtc_function")) {
			return 15;
		}  else if (data.equalsIgnoreCase("ui_data_buffer")) {
			return 2;
		} else if (data.equalsIgnoreCase("int")) {
			return 3;
		} else if (data.equalsIgnoreCase("ui_control_data")) {
			return 4;
		} else if (data.equalsIgnoreCase("string")) {
			return 5;
		} else if (data.equalsIgnoreCase("command")) {
			return 6;
		} else if (data.equalsIgnoreCase("function_param")) {
			return 7;
		} else if (data.equalsIgnoreCase("ECU_system_path")) {
			return 10;
		} else if (data.equalsIgnoreCase("control_ID")) {
			return 11;
		} else if (data.equalsIgnoreCase("connect_type")) {
			return 12;
		} else if (data.equalsIgnoreCase("DTC_state_column_name")) {
			return 13;
		} else if (data.equalsIgnoreCase("user_permission")) {
			return 14;
		} else  {
			return 8;
		}
	}

	public static int parseHexOrInt(String source) {
		int target = 0;
		// Null or empty returns 0. Text with no 0x or 0X anywhere is read as signed decimal;
		// otherwise the first two characters are dropped and the rest is read as hex, so "0x1A"
		// gives 26.
		if (source == null || "".equals(source)) {
			target = 0;
		} else if (source.indexOf("0x") < 0 && source.indexOf("0X") < 0) {
			target = Integer.valueOf(source).intValue();
		} else {
			target = Integer.parseInt(source.substring(2, source.length()), 16);
		}
		return target;
	}

	public static int parseHexOrIntDefaultNeg(String source) {
		// Same parsing as parseHexOrInt, but null or empty returns -1, which is indistinguishable
		// from an input of "-1".
		int target = -1;
		if (source == null || "".equals(source)) {
			target = -1;
		} else if (source.indexOf("0x") < 0 && source.indexOf("0X") < 0) {
			target = Integer.valueOf(source).intValue();
		} else {
			target = Integer.parseInt(source.substring(2, source.length()), 16);
		}
		return target;
	}

	public static Object parseTriple(String source) {
		LabelRecord target = null;
		target = new LabelRecord();
		String title , count , unit;
				
		// Expects "title,count,unit", so "Speed,3,km/h" gives title Speed, count 3 and unit km/h;
		// a source with no comma returns null.
		int tag = source.indexOf(',');
		if (tag == -1) {
			target = null;
		} else {
			title = source.substring(0, tag);
			source = source.substring(tag + 1, source.length());
			tag = source.indexOf(',');
			// With only one comma, tag is -1 here and substring throws
			// StringIndexOutOfBoundsException; everything after the second comma becomes the unit.
			count = source.substring(0, tag);
			source = source.substring(tag + 1, source.length());
			unit = source;
			target.setTitle(title);
			// The count must be a decimal integer, or NumberFormatException is thrown.
			target.setCount(Integer.valueOf(count).intValue());
			target.setUnit(unit);
		}
		return target;

	}
	
	//获取命令value值的类型，0：INT，1：STRING，2：COMMAND
	public static int getValueTypeCode(String valueType){
		// Null or unrecognized text returns -1; matches ignore case and map to the ValueType
		// constants 0, 1 and 2.
		int valueTypeCode = -1;
		if (valueType != null) {
			if (valueType.equalsIgnoreCase("INT")) {
				valueTypeCode = ValueType.TYPE_INT;
			}else if(valueType.equalsIgnoreCase("STRING")){
				valueTypeCode = ValueType.TYPE_STRING;
			}else if(valueType.equalsIgnoreCase("COMMAND")){
				valueTypeCode = ValueType.TYPE_COMMAND;
			}
		}
		return valueTypeCode;
	}
	
	//获取控件的类型码
	public static int getControlTypeCode(String control_type){
		// Null, empty and unrecognized names all return MessageCodes.CTRL_DEFAULT; matches ignore
		// case.
		int code = MessageCodes.CTRL_DEFAULT;
		if(control_type == null || control_type.isEmpty()){
			return code;
		}
		if(control_type.equalsIgnoreCase("data_stream_ctrl")){
			code = MessageCodes.CTRL_DATA_STREAM;
		}else if(control_type.equalsIgnoreCase("vw_data_stream_ctrl")){
			code = MessageCodes.CTRL_VW_DATA_STREAM;
		}else if(control_type.equalsIgnoreCase("data_stream_wave_ctrl")){
			code = MessageCodes.CTRL_DATA_STREAM_WAVE;
		}else if(control_type.equalsIgnoreCase("data_stream_group_wave_ctrl")){
			code = MessageCodes.CTRL_DATA_STREAM_GROUP_WAVE;
		}else if(control_type.equalsIgnoreCase("list_ctrl")){
			code = MessageCodes.CTRL_LIST;
		}
		return code;
	}
}
