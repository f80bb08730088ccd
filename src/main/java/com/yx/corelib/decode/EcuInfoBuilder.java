package com.yx.corelib.decode;

import android.content.Context;

import com.yx.corelib.core.ProtocolDataCache;
import com.yx.corelib.model.ECUInfo;
import com.yx.corelib.model.IDAndValue;
import com.yx.corelib.model.ProtocolData;
import com.yx.corelib.model.ProtocolDataIDAndValue;
import com.yx.corelib.model.UIShowData;
import com.yx.corelib.util.Logger;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.xml.io.StringTableLoader;
import com.yx.corelib.xml.model.StrTable;

import java.util.List;
import java.util.Map;

public class EcuInfoBuilder {
	public static void fillEcuInfos(UIShowData data,
			List<Object> result,Context context) {
		if (data == null || result == null) {
			return;
		}
		for (int i = 0; i < data.getVectorValue().size(); i++) {
			// Here each vector entry is used directly as a cache path, without parsing a record
			// first.
			String path = data.getVectorValue().get(i);
			ProtocolData protData = ProtocolDataCache.getProtocolData(path);
			if (protData == null) {
				continue;
			}
			ProtocolDataIDAndValue idvalues = new ProtocolDataIDAndValue();
			Logger.debug("tester", protData.getBody().getVectorValue()+"");
			IdValueDecoder
					.fillIdValues(protData.getBody(), idvalues);

			// 取出字符串表
			Map<String, StrTable> strTable = StringTableLoader
					.loadStringTable((StoragePaths.appDataRoot + "DeviceInformation/StrTable.txt"));

			// Captions are translated through the DeviceInformation string table when it loads,
			// otherwise the raw ID is shown. The table is read from file again for every record.
			List<IDAndValue> idList = idvalues.GetDatas();
			for (int j = 0; j < idList.size(); j++) {
				ECUInfo eci = new ECUInfo();
				// StrId is the 1-based position within each record's body.
				eci.setStrId(String.valueOf(j + 1));
				if(strTable!=null){
					eci.setStrCaption(StringTableLoader.translate(strTable,  idList.get(j).getStrID()));
				}else{
					eci.setStrCaption(idList.get(j).getStrID());
				}
				
				// The value is trimmed of surrounding whitespace before display.
				eci.setStrInformation(idList.get(j).getStrValue().trim());
				result.add(eci);
			}
		}
	}
}
