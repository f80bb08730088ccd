/*
 * Builds ECUInfo rows from the vector entries of a UIShowData and appends them to the caller's
 * list. Each entry is parsed as a LabelRecord, and its unit selects cached ProtocolData.
 * IdValueDecoder splits that data's body into ID/value pairs. Each pair becomes one row. The row's
 * caption is found by numeric ID in the registry's param tables, and its information is the value
 * resolved through the string tables.
 */
package com.yx.corelib.decode;

import android.content.Context;

import com.yx.corelib.core.ProtocolDataCache;
import com.yx.corelib.model.ECUInfo;
import com.yx.corelib.model.IDAndValue;
import com.yx.corelib.model.ProtocolData;
import com.yx.corelib.model.ProtocolDataIDAndValue;
import com.yx.corelib.model.UIShowData;
import com.yx.corelib.util.ParseUtils;
import com.yx.corelib.xml.model.LabelRecord;
import com.yx.corelib.xml.model.ModelRegistry;
import com.yx.corelib.xml.model.ParamTable;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class EcuInfoLoader
{
	
	public static void loadEcuInfos(UIShowData showData,List<Object> items,Context context)
	{
		if (showData == null || (null == items))
		{
			return;
		}
		for (int i = 0; i < showData.getVectorValue().size(); i++)
		{
			LabelRecord labelRecord = (LabelRecord) ParseUtils.parseTriple(showData.getVectorValue().get(i));
			// Only records that parse and have a count of 0 are read. Any other entry adds no
			// rows, and so does one whose unit has no cached data.
			if (labelRecord == null || labelRecord.getCount() != 0)
			{
				continue;
			}
			ProtocolData protocolData = ProtocolDataCache.getProtocolData(labelRecord.getUnit());
			if (protocolData == null)
			{
				continue;
			}
			ProtocolDataIDAndValue IDAndValue = new ProtocolDataIDAndValue();
			IdValueDecoder.fillIdValues(protocolData.getBody(), IDAndValue);
			List<IDAndValue> idAndValueList = IDAndValue.GetDatas();
			Map<String, ParamTable> paramTableMap = ModelRegistry.getParamTables();
			for (int j = 0; j < idAndValueList.size(); j++)
			{
				ECUInfo ecuInfo = new ECUInfo();
				// Numbering restarts at 1 for each record, so rows from two records can share a
				// strId.
				ecuInfo.setStrId(String.valueOf(j+1));
				// IDs are parsed as decimal integers. A non-numeric ID throws
				// NumberFormatException out of the method, and rows already added stay in the
				// list.
				int idStr = Integer.parseInt(idAndValueList.get(j).getStrID());
				if (null != paramTableMap)
				{
					Set<String> paramTableKeys = paramTableMap.keySet();
					// Tables are tried in the map's iteration order, and the first caption found
					// wins. If no table names the ID, the caption stays unset.
					for (String key : paramTableKeys)
					{
						ParamTable paramTable = paramTableMap.get(key);
						if (null == paramTable)
						{
							continue;
						}
						String caption = paramTable.getNames().get(idStr);
						if (null != caption)
						{
							ecuInfo.setStrCaption(caption);
							break;
						}
					}
				}
				
				
				String strTable = ParseUtils.resolveStrings(idAndValueList.get(j).getStrValue(),
							ModelRegistry.getStrTables());
				ecuInfo.setStrInformation(strTable.trim());
				items.add(ecuInfo);
			}
		}

	}
}
