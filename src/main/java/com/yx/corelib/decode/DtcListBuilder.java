package com.yx.corelib.decode;

import android.content.Context;
import android.text.TextUtils;

import com.yx.corelib.R;
import com.yx.corelib.core.ProtocolDataCache;
import com.yx.corelib.model.Dtc;
import com.yx.corelib.model.IDAndValue;
import com.yx.corelib.model.ProtocolData;
import com.yx.corelib.model.ProtocolDataIDAndValue;
import com.yx.corelib.model.UIShowData;
import com.yx.corelib.util.ParseUtils;
import com.yx.corelib.xml.model.DescriptorRecord;
import com.yx.corelib.xml.model.LabelRecord;
import com.yx.corelib.xml.model.ModelRegistry;

import java.util.List;
import java.util.Map;

public class DtcListBuilder {
	/**
	 * Returns the resolved unit of the first record whose count is 13. If that record's unit is
	 * empty, the search stops and "" is returned.
	 */
	public static String getFirstDisplayText(UIShowData data) {
		String displayText = "";
		if (data == null) {
			return displayText;
		}
		for (int i = 0; i < data.getVectorValue().size(); i++) {
			Object tripObj = ParseUtils.parseTriple(data.getVectorValue().get(
					i));
			LabelRecord triple = null;
			if (tripObj != null) {
				triple = (LabelRecord) tripObj;
			}
			if (triple != null) {
				if (triple.getCount() == 13) {
					String unit = triple.getUnit();
					if (!TextUtils.isEmpty(unit)) {
						return ParseUtils.resolveStrings(unit,
								ModelRegistry.getStrTables());
					}
					break;
				}
			}
		}
		return displayText;
	}
	
	
	/**
	 * Only records with count 0 are used. Their unit names cached ProtocolData whose body holds
	 * ID/value pairs, and each pair becomes a Dtc.
	 */
	public static void fillDtcList(UIShowData data, List<Object> result,Context context) {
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
			Map<String, DescriptorRecord> dataItems = ModelRegistry
					.getDataItems();
			for (int j = 0; j < idList.size(); j++) {
				Dtc dtc = new Dtc();
				dtc.setId(idList.get(j).getStrID());
				// The lookup uses the upper-cased ID, while the Dtc keeps the ID as decoded.
				DescriptorRecord desc = dataItems.get(idList.get(j).getStrID().toUpperCase());			
				if (desc != null) {
					dtc.setFaultCode(desc.getKind());
					dtc.setDescription(desc.getLabel());
					dtc.setFunctionID(desc.getNote());
					dtc.setLinkFile(desc.getTag());
				} else {
					dtc.setFaultCode(idList.get(j).getStrID());
					dtc.setDescription("");
				}
				dtc.setStatus(ParseUtils.resolveStringsSpaced(
						idList.get(j).getStrValue(), ModelRegistry.getStrTables()));
				// Values containing DTC_BIT0_TRUE are shown as current faults. All other values
				// are shown as history.
				if(idList.get(j).getStrValue().contains("DTC_BIT0_TRUE")){
					dtc.setDtcTime(context.getResources().getString(R.string.dtc_now));
				}else{
					dtc.setDtcTime(context.getResources().getString(R.string.dtc_histroy));
				}	
				
				// 检验要添加的DTC是否已存在于list中
				boolean bHave = false;
				// Duplicates are matched case-insensitively by ID and the first occurrence wins,
				// including entries already in result. Every element of result must be a Dtc, or
				// the cast fails.
				for (int k = 0; k < result.size(); k++) {
					if (((Dtc) result.get(k)).getId().equalsIgnoreCase(
							dtc.getId())) {
						bHave = true;
						break;
					}
				}
				if (bHave == false) {
					result.add(dtc);
				}
			}
		}
	}
}
