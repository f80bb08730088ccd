/*
 * Decodes the byte vector of a protocol body into RealTimeStateInfo rows and appends them to a
 * list the caller supplies. The bytes are read as a run of records, and each record holds three
 * length-prefixed fields in the order color, bold, caption. Each length is a two-byte big-endian
 * count. Color and bold are taken as text and parsed with Integer.parseInt, while the caption
 * stays text. Parsing stops quietly at the first truncated prefix or field, and the records
 * decoded before it are kept.
 */
package com.yx.uilib.ureapump;

import android.content.Context;

import com.yx.corelib.model.ProtocolBody;
import com.yx.corelib.util.ParseUtils;

import java.util.List;
import java.util.Vector;

/**
 * 类描述：解析协议数据给实时状态
 */
public class ParseProtocolDataToRealTimeState {

	/**
	 * A null protocolBody leaves the list unchanged. Records are only appended, so the list must
	 * be non-null and mutable, and it is never cleared here.
	 */
	public static void Format(ProtocolBody protocolBody, List<RealTimeStateInfo> realTimeStateInfoList, Context context){

		if (null != protocolBody) {

            Vector<Byte> vectorData = protocolBody.getVectorValue();

            //分割数据帧的临时变量，存入解析出来的每一行的数据
            Vector<Byte> temp_Color = new Vector<Byte>();
            Vector<Byte> temp_Bold = new Vector<Byte>();
            Vector<Byte> temp_Caption = new Vector<Byte>();

            int len_Color = 0;
            int len_Bold = 0;
            int len_Caption = 0;
            int currentIndex = 0;

            while (currentIndex < vectorData.size()) {
                //先获取保存Color数值的数据长度，长度是两位
                if (currentIndex + 2 > vectorData.size()) {
                    break;
                }
                // The high byte comes first and is masked with 0xFF00 so that a negative signed
                // byte does not sign-extend. For example, the bytes 0x01 0x2C give 256 + 44 = 300.
                len_Color = (vectorData.get(currentIndex + 1).byteValue()) & 0xFF |
                        (vectorData.get(currentIndex).byteValue()<<8) & 0xFF00;
                currentIndex += 2;
                // This check runs before subList, so a declared length past the end of the buffer
                // ends parsing instead of throwing.
                if (currentIndex + len_Color > vectorData.size()) {
                    break;
                }
                //保存Color数值
                temp_Color.clear();
                temp_Color.addAll(vectorData.subList(currentIndex, currentIndex + len_Color));
                currentIndex += len_Color;

                //再获取保存Bold数值的长度，长度是两位
                if (currentIndex + 2 > vectorData.size()) {
                    break;
                }
                len_Bold = (vectorData.get(currentIndex + 1).byteValue()) & 0xFF |
                        (vectorData.get(currentIndex).byteValue()<<8) & 0xFF00;
                currentIndex += 2;
                if (currentIndex + len_Bold > vectorData.size()) {
                    break;
                }
                //保存Bold数值
                temp_Bold.clear();
                temp_Bold.addAll(vectorData.subList(currentIndex, currentIndex + len_Bold));
                currentIndex += len_Bold;

                //再取CaptionTitle长度，长度是两位
                if (currentIndex + 2 > vectorData.size()) {
                    break;
                }
                len_Caption = (vectorData.get(currentIndex + 1).byteValue()) & 0xFF |
                        (vectorData.get(currentIndex).byteValue()<<8) & 0xFF00;
                currentIndex += 2;
                if (currentIndex + len_Caption > vectorData.size()) {
                    break;
                }
                //保存CaptionTitle数值
                temp_Caption.clear();
                temp_Caption.addAll(vectorData.subList(currentIndex, currentIndex + len_Caption));
                currentIndex += len_Caption;

                // The constructor takes bold before color. If the color or bold text is not
                // numeric, the NumberFormatException leaves this method, and records added earlier
                // stay in the list.
                RealTimeStateInfo item = new RealTimeStateInfo(
                        Integer.parseInt(ParseUtils.bytesToString(temp_Bold)),
                        Integer.parseInt(ParseUtils.bytesToString(temp_Color)),
                        ParseUtils.bytesToString(temp_Caption));
                realTimeStateInfoList.add(item);
            }
        }
	}
	
}
