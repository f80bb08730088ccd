package com.yx.corelib.decode;

import com.yx.corelib.util.ParseUtils;
import com.yx.corelib.model.ProtocolBody;

import java.util.List;
import java.util.Vector;

/**
 * The body is a sequence of fields, each [2-byte big-endian length][payload].
 */
public class ProtocolBodyDecoder {
	/**
	 * Returns null for a null body, otherwise the fields joined with commas.
	 */
	public static String toDisplayString(ProtocolBody body) {
		StringBuffer sb = new StringBuffer();		
		if (body == null) {
			return null;
		}
		Vector<Byte> vecTmp = body.getVectorValue();
		Vector<Byte> vecHexList = new Vector<Byte>();
		int iSubLen = 0;
		// Each step skips the 2-byte header plus the payload. Example: 00 02 AA BB 00 01 CC gives
		// two fields.
		for (int i = 0; i < vecTmp.size(); i += iSubLen + 2) {
			// The length is unsigned. The masks stop bytes of 0x80 or more from sign-extending, so
			// 0x01 0x02 gives 258.
			iSubLen = (((vecTmp.get(i).byteValue() << 8) & 0xFF00) | (vecTmp
					.get(i + 1).byteValue() & 0xFF));
			vecHexList.clear();
			vecHexList.addAll(vecTmp.subList(i + 2, i + 2 + iSubLen));
			sb.append(ParseUtils.bytesToString(vecHexList));
			sb.append(",");
		}	
		// Drops the trailing comma, so "A,B," becomes "A,B".
		String result = sb.length() == 0 ? "" : sb.toString().substring(0, sb.toString().lastIndexOf(","));
		return result;
		
	}
	
	/**
	 * Appends to result without clearing it, so existing entries are kept.
	 */
	public static void fillStrings(ProtocolBody body, List<String> result) {		
		if (body == null) {
			return;
		}
		Vector<Byte> vecTmp = body.getVectorValue();
		Vector<Byte> vecHexList = new Vector<Byte>();
		int iSubLen = 0;
		for (int i = 0; i < vecTmp.size(); i += iSubLen + 2) {
			iSubLen = (((vecTmp.get(i).byteValue() << 8) & 0xFF00) | (vecTmp
					.get(i + 1).byteValue() & 0xFF));
			vecHexList.clear();
			vecHexList.addAll(vecTmp.subList(i + 2, i + 2 + iSubLen));
			result.add(ParseUtils.bytesToString(vecHexList));
		}
	}
}
