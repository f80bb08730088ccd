/*
 * Serializes a UIReturnData into JSON text with its type, its label and a "valuevector" array
 * holding one {"value": ...} object per vector element, in order.
 */
package com.yx.corelib.util;

import com.yx.corelib.model.UIReturnData;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class UiReturnJson {
	public static String toJson(UIReturnData data){
		JSONObject jsonObject = new JSONObject();
		try{
			jsonObject.put("type", data.getType());
			jsonObject.put("label", data.getLabel());
			
			JSONArray arr = new JSONArray();
			Vector<String> pvec = data.getVectorValue();
			int nCount = 0;
			// A null vector leaves the count at zero and produces an empty array.
			if(pvec!=null)
				nCount = pvec.size();
			for(int i = 0; i<nCount; i++){
				JSONObject jb2 = new JSONObject();
				jb2.put("value", pvec.get(i));
				arr.put(jb2);
			}
			jsonObject.put("valuevector", arr);
		}catch(Exception e)
		{
			
		}
		// Any exception is ignored, so the text holds only the fields put before the failure.
		return jsonObject.toString();	
	}
}
