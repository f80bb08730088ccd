package com.yx.corelib.decode;

import com.yx.corelib.util.ParseUtils;
import com.yx.corelib.model.IDAndValue;
import com.yx.corelib.model.ProtocolBody;
import com.yx.corelib.model.ProtocolDataIDAndValue;

import java.util.Vector;

/**
 * Entries are appended to result in body order.
 */
public class IdValueDecoder {
	public static void fillIdValues(ProtocolBody body,
			ProtocolDataIDAndValue result) {
		if (body == null) {
			return;
		}

		Vector<Byte> vecTmp = body.getVectorValue();
		Vector<Byte> vecHexListID = new Vector<Byte>();
		Vector<Byte> vecHexListValue = new Vector<Byte>();
		int iSubLenID = 0;
		int iSubLenValue = 0;
		int index = 0;
		// 每项由 [ID长度(2字节)][ID][值长度(2字节)][值] 组成
		for (int i = 0; i < vecTmp.size(); i += index, i += 2) {
			iSubLenID = (((vecTmp.get(i).byteValue() << 8) & 0xFF00) | (vecTmp
					.get(i + 1).byteValue() & 0xFF));
			vecHexListID.clear();
			vecHexListID.addAll(vecTmp.subList(i + 2, i + 2 + iSubLenID));

			// curIndex points at the value-length header that directly follows the ID bytes.
			int curIndex = i + 2 + iSubLenID;
			iSubLenValue = (((vecTmp.get(curIndex).byteValue() << 8) & 0xFF00) | (vecTmp
					.get(curIndex + 1).byteValue() & 0xFF));
			vecHexListValue.clear();
			vecHexListValue.addAll(vecTmp.subList(curIndex + 2, curIndex + 2
					+ iSubLenValue));
			index = iSubLenID + iSubLenValue + 2;
			IDAndValue idvalue = new IDAndValue(
					ParseUtils.bytesToString(vecHexListID),
					ParseUtils.bytesToString(vecHexListValue));
			result.AddData(idvalue);
		}	
	}
}
