/*
 * Decodes a control-state body into strings. Each record is a two-byte big-endian length followed
 * by that many bytes, and records come in enable/disable pairs, so the list grows by two entries
 * per loop pass.
 */
package com.yx.uilib.ureapump;

import android.content.Context;

import com.yx.corelib.model.ProtocolBody;
import com.yx.corelib.util.ParseUtils;

import java.util.List;
import java.util.Vector;

public class FormatProtocolDataToCtrlState {
	
	public static void Format(ProtocolBody protocolBody, List<String> list,Context context){
		
		if(protocolBody!=null){
			
			Vector<Byte> bytes = protocolBody.getVectorValue();
			Vector<Byte> tempBytes  = new Vector<Byte>();
			Vector<Byte> tempBytes1 = new Vector<Byte>();
			int startIndex=0;
			while(startIndex<bytes.size()){
				
				tempBytes.clear();
				// The masks undo sign extension, so bytes 0x01 0x02 give 0x0102 = 258. A zero
				// length adds an empty string and consumes only the two length bytes.
				int idLen = bytes.get(startIndex+1)&0xff|(bytes.get(startIndex)<<8)&0xff00;
				if(idLen!=0){
					tempBytes.addAll(bytes.subList(startIndex+2, startIndex+2+idLen));
					String enableStr = ParseUtils.bytesToString(tempBytes);
					list.add(enableStr);
				}else{
					list.add("");
				}
				startIndex+=(2+idLen);
				tempBytes1.clear();
				int disableLen = bytes.get(startIndex+1)&0xff|(bytes.get(startIndex)<<8)&0xff00;
				if(disableLen!=0){
					tempBytes1.addAll(bytes.subList(startIndex+2, startIndex+2+disableLen));
					String disableStr =ParseUtils.bytesToString(tempBytes1);
					list.add(disableStr);
				}else{
					list.add("");
				}
				startIndex=startIndex+2+disableLen;
			}
		}
		
	}

}
