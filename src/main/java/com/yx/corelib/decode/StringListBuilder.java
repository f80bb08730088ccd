package com.yx.corelib.decode;

import com.yx.corelib.core.ProtocolDataCache;
import com.yx.corelib.model.ProtocolData;
import com.yx.corelib.model.UIShowData;
import com.yx.corelib.util.ParseUtils;
import com.yx.corelib.xml.model.LabelRecord;

import java.util.List;

public class StringListBuilder {
	/**
	 * For each count-0 record, the referenced body is decoded as length-prefixed strings and
	 * appended. Records that fail to parse, have another count, or have no cached data are
	 * skipped.
	 */
	public static void fillStringList(UIShowData data, List<String> result) {
		if (data == null || result == null) {
			return;
		}
		for (int i = 0; i < data.getVectorValue().size(); i++) {
			LabelRecord triple = (LabelRecord) ParseUtils.parseTriple(data
					.getVectorValue().get(i));
			if (triple == null) {
				continue;
			}
			if (triple.getCount() != 0) {
				continue;
			}
			ProtocolData protData = ProtocolDataCache.getProtocolData(triple
					.getUnit());
			if (protData == null) {
				continue;
			}
			ProtocolBodyDecoder.fillStrings(protData.getBody(), result);
		}
	}
}
