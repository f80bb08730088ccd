package com.yx.corelib.decode;

import android.content.Context;

import com.yx.corelib.core.ProtocolDataCache;
import com.yx.corelib.model.DataStreamInfo;
import com.yx.corelib.model.IDAndValue;
import com.yx.corelib.model.ProtocolData;
import com.yx.corelib.model.ProtocolDataIDAndValue;
import com.yx.corelib.model.UIShowData;
import com.yx.corelib.util.ParseUtils;
import com.yx.corelib.xml.model.LabelRecord;
import com.yx.corelib.xml.model.ModelRegistry;
import com.yx.corelib.xml.model.NodeRecord;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DataStreamBuilder {
	public static void fillDataStreams(UIShowData data,
			List<Object> result,Context context) {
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

			ProtocolDataIDAndValue idvalues = new ProtocolDataIDAndValue();
			IdValueDecoder
					.fillIdValues(protData.getBody(), idvalues);
			List<IDAndValue> idList = idvalues.GetDatas();
			Map<String, NodeRecord> nodeMap = ModelRegistry.getNodeIndex();
			for (int j = 0; j < idList.size(); j++) {
				DataStreamInfo streamInfo = new DataStreamInfo();
				// StrID is the 1-based position within this body. It restarts at 1 for each
				// record, so IDs can repeat within one call.
				streamInfo.setStrID(String.valueOf(j + 1));
				// The decoded ID must be decimal text, or parseInt throws NumberFormatException.
				int DSIndex = Integer.parseInt(idList.get(j).getStrID());
				if (nodeMap != null) {
					// Nodes are searched in map iteration order. The first node with a stream
					// entry for DSIndex supplies group, caption, range and unit. If no node
					// matches, those fields stay unset.
					for (Iterator<String> it = nodeMap.keySet().iterator(); it
							.hasNext();) {
						String key = it.next();
						NodeRecord node = nodeMap.get(key);
						DataStreamInfo info = node.getStreamInfos().get(
								DSIndex);
						if (info != null) {
							streamInfo.setStrGroup(node.getGroupName());
							streamInfo.setStrCaption(info.getStrCaption());
							streamInfo.setStrMinValue(info
									.getStrMinValue());
							streamInfo.setStrMaxValue(info
									.getStrMaxValue());
							streamInfo.setStrUnit(info.getStrUnit());
							break;
						} else {
							continue;
						}
					}
				}
				// The value is resolved through the string tables whether or not a node matched.
				streamInfo.setStrValue(ParseUtils.resolveStrings(
						idList.get(j).getStrValue(), ModelRegistry.getStrTables()));
				result.add(streamInfo);
			}
		}
	}
}
