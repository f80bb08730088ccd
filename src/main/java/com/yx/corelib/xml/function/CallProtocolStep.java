/*
 * Runs one native protocol call: it packs the step's parameters into a byte buffer, calls
 * ProtocolJNI with the function name, wraps the output as ProtocolData, caches it under the step
 * label and posts it to the UI as message 11. Each record's count field chooses where its value
 * comes from: the UI reply queue, static config, storage paths, connection flags or the user
 * database. The idle thread is disarmed before the call and re-armed before each return. Under
 * remote control the native call is skipped, and the result may come from the remote queue
 * instead.
 */
package com.yx.corelib.xml.function;

import android.os.Handler;
import android.os.Message;

import com.yx.corelib.BaseApplication;
import com.yx.corelib.communication.DataService;
import com.yx.corelib.core.ProtocolDataCache;
import com.yx.corelib.core.ProtocolJNI;
import com.yx.corelib.core.UIDataQueue;
import com.yx.corelib.db.UserInfoImpl;
import com.yx.corelib.jsonbean.UserInfo;
import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.model.ByteArray;
import com.yx.corelib.model.ProtocolData;
import com.yx.corelib.model.UIReturnData;
import com.yx.corelib.model.UIShowData;
import com.yx.corelib.remote.RemoteControlDataQueue;
import com.yx.corelib.remote.RemoteMessage;
import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.EventJson;
import com.yx.corelib.util.JsonUtils;
import com.yx.corelib.util.Logger;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.xml.model.LabelRecord;
import com.yx.corelib.xml.model.ModelRegistry;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 执行平构指令步骤类，调用DLL接口执行对应的平构指令。
 * 
 */
public class CallProtocolStep extends StepInfo implements FunctionStep {
	/**
	 * 调用平构指令
	 */
	private String strFunction;

	/**
	 * 传入DLL执行功能的参数序列信息
	 */
	private List<LabelRecord> listParam;

	/**
	 * 远程控制流队列
	 */
	private RemoteControlDataQueue remoteControlDataQueue;

	/**
	 * 停止发送报文
	 */
	public void callStopCallProtocol() {
		// Sends stopCallProtocol with a 4-byte little-endian int of 0 as its argument; the output
		// array is not read.
		byte[] temp = new byte[4];
		int temp1 = 0;
		temp[0] = (byte) (temp1 & 0xFF);
		temp[1] = (byte) ((temp1 & 0xFF00) >> 8);
		temp[2] = (byte) ((temp1 & 0xFF0000) >> 16);
		temp[3] = (byte) ((temp1 & 0xFF000000) >> 24);
		ByteArray ba = new ByteArray();
		ProtocolJNI.callInterface("stopCallProtocol", temp, ba);
	}

	/**
	 * 获取执行功能名称
	 * 
	 * @return 执行功能名称
	 */
	public String getFunction() {
		return strFunction;
	}

	/**
	 * 获取传入DLL执行功能的参数序列信息
	 * 
	 * @return 传入DLL执行功能的参数序列信息
	 */
	public List<LabelRecord> getParamInfo() {
		return listParam;
	}

	/**
	 * 获取远程控制流队列
	 * 
	 * @return 远程控制流队列
	 */
	public RemoteControlDataQueue getRemoteControlDataQueue() {
		return remoteControlDataQueue;
	}

	@Override
	public int process(Handler obj, UIDataQueue queue) {
		// The idle thread is disarmed and any ongoing transfer stopped first. This loop then polls
		// every 5 ms until the thread stops sending, so the new call does not overlap it; an
		// interrupt is only printed and polling continues.
		BaseApplication.getDataService().getIdleThread().disarm();
		callStopCallProtocol();
		while (BaseApplication.getDataService().getIdleThread().isSending()) {
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			continue;
		}
		// Buffer layout: a 4-byte little-endian parameter count, then for each parameter a 4-byte
		// little-endian length followed by the value bytes and a zero terminator, all within 20480
		// bytes.
		int length = 20480;
		byte[] temp = new byte[length];
		ByteArray outputArray = new ByteArray();
		int dataStreamCount = listParam.size();
		temp[0] = (byte) (dataStreamCount & 0xFF);// 参数个数
		temp[1] = (byte) ((dataStreamCount & 0xFF00) >> 8);
		temp[2] = (byte) ((dataStreamCount & 0xFF0000) >> 16);
		temp[3] = (byte) ((dataStreamCount & 0xFF000000) >> 24);
		int iIndex = 4;
		int size = 0;
		String sendString = "";
		boolean isDataStream=false;
		for (int i = 0; i < dataStreamCount; i++) {
			// Reset for each parameter, so a type not handled below, or a lookup that finds
			// nothing, is sent as an empty string, that is, just the terminator.
			sendString = "";
			
			// The record's count field selects the value source; its unit field holds either the
			// value itself or the label to look for.
			int type = listParam.get(i).getCount();
			if (type == 2)// 从界面返回队列中取参数
			{
				sendString="";
				List<UIReturnData> setUIReturnData = new ArrayList<UIReturnData>();
				// Type 2 takes queue entries until one has type 2 and a label equal to the unit,
				// trying an exact match first and then ignoring case. Null and non-matching entries
				// are put back afterwards.
				while (queue.size() >= 1) {
					Logger.info("CallProtocol", "Get:"+queue.size());
					UIReturnData uIReturnData = queue.take();
					if (uIReturnData == null) {
						setUIReturnData.add(uIReturnData);
						continue;
					}
					Logger.info("CallProtocol", "GetSuccess");
					if (uIReturnData.getType() == type
							&& uIReturnData.getLabel().equals(
									listParam.get(i).getUnit())) {
						// For data_stream_id the values are encoded as text: the item count as
						// "0x" plus 4 hex digits, then each item, each piece preceded by its
						// length as 4 hex digits, with the encodeStreamParam output appended after
						// each item. For 3 items starting with "A1" this gives "00060x0003", then
						// "0002A1" and the encoded form of A1. isDataStream then keeps the result
						// out of the remote auto-update path.
						if ("data_stream_id"
								.equals(listParam.get(i).getUnit())) {
							isDataStream = true;
							int count = uIReturnData.getVectorValue().size();
							StringBuffer buffer = new StringBuffer();
							String dataStreamNum = String.format("0x%04X",
									count);
							buffer.append(String.format("%04X", dataStreamNum
									.length()));
							buffer.append(dataStreamNum);
							List<String> vector = uIReturnData
									.getVectorValue();
							for (int j = 0; j < count; j++) {
								buffer.append(String.format("%04X", vector
										.get(j).length()));
								buffer.append(vector.get(j).toString());
								buffer.append(ModelRegistry.encodeStreamParam(vector
										.get(j).toString()));
							}
							sendString += buffer.toString();
							Logger.info("CallProtocol Param", sendString);
						} else {
							// Other labels send their values joined with no separator; for
							// example, ["12","AB"] becomes "12AB".
							int count = uIReturnData.getVectorValue().size();
							List<String> vector = uIReturnData.getVectorValue();
							for (int j = 0; j < count; j++) {
								sendString += vector.get(j).toString();
							}
						}
						break;
					} else if (uIReturnData.getType() == type
							&& uIReturnData.getLabel().equalsIgnoreCase(
									listParam.get(i).getUnit())) {
						int count = uIReturnData.getVectorValue().size();
						List<String> vector = uIReturnData.getVectorValue();
						for (int j = 0; j < count; j++) {
							sendString += vector.get(j).toString();
						}
						break;
					} else {
						setUIReturnData.add(uIReturnData);
					}
				}
				if (setUIReturnData.size() > 0) {
					for (int j = 0; j < setUIReturnData.size(); j++) {
						queue.add(setUIReturnData.get(j));
					}
				}
			} else if (type == 3)// 静态配置参数
			{
				// Types 3, 5, 6, 7, 8 and 15 send the unit text unchanged.
				sendString = listParam.get(i).getUnit();
			} else if (type == 4)// 动态参数：参数设置
			{
				// Type 4 asks the UI for a value with message 5, using the title as the label and
				// the unit as the single vector entry, then waits for a reply of type 4.
				UIShowData uishow = new UIShowData();
				List<String> listShow = new ArrayList<String>();
				uishow.setType(type);
				uishow.setLabel(listParam.get(i).getTitle());
				listShow.add(listParam.get(i).getUnit());
				uishow.setVectorValue(listShow);
				Message msg=Message.obtain();
				msg.what=5;
				msg.obj=uishow;
				obj.sendMessage(msg);
				List<UIReturnData> setUIReturnData = new ArrayList<UIReturnData>();
				// At most 100 takes are made, and null takes count toward the limit. The first
				// type 4 reply's values are joined; other replies are kept and re-added
				// afterwards. With no match the value stays empty.
				for (int j = 0; j < 100; j++)
				{
					UIReturnData retUI = queue.take();
					if (retUI == null) {
						continue;
					}
					if (retUI.getType() == type) {
						int count = retUI.getVectorValue().size();
						for (int n = 0; n < count; n++) {
							Vector<String> vector = retUI.getVectorValue();
							vector.get(n).length();

							sendString += vector.get(n).toString();
						}
						break;
					} else {
						setUIReturnData.add(retUI);
					}
				}

				if (setUIReturnData.size() > 0) {
					for (int j = 0; j < setUIReturnData.size(); j++) {
						queue.add(setUIReturnData.get(j));
					}
				}
			} else if (type == 5)
			{
				sendString = listParam.get(i).getUnit();
			} else if (type == 6)
			{
				sendString = listParam.get(i).getUnit();
			} else if (type == 7)
			{
				sendString = listParam.get(i).getUnit();
			} else if (type == 8)
			{
				sendString = listParam.get(i).getUnit();
			} else if (type == 10)// 以参数值作为文件夹名，不存在时创建
			{
				// Type 10 sends the diagnostics root joined with the unit as a folder path; for
				// example, a unit "Log" gives diagnosticsRoot + "Log". The folders are created
				// when absent.
				String saveFolder = listParam.get(i).getUnit();
				sendString = StoragePaths.diagnosticsRoot
						+ saveFolder;
				File path = new File(sendString);
				if (!path.exists()) {
					path.mkdirs();
				}

			} else if (type == 12)// 获取通信方式状态
			{
				// Bluetooth is checked first, so it reports 2 even when USB is also connected; 1
				// means USB alone and 0 means neither.
				if (BaseApplication.isBluetoothConn) {
					sendString = "2";
				} else if (BaseApplication.isUsbConn) {
					sendString = "1";
				} else {
					sendString = "0";
				}

			} else if (type == 14)// 从数据库获维修权限
			{
				UserInfoImpl userInfoImpl = new UserInfoImpl(
						AppContextHolder.getContext());
				List<UserInfo> listUserInfo = userInfoImpl.findAll();
				// Each user with a non-null permission overwrites the value, so the last such user
				// in findAll order wins; with none the value stays empty.
				for (UserInfo userInfo : listUserInfo) {
					sendString = userInfo.getDIAGNOSISPERMISSION() != null ? String
							.valueOf(userInfo.getDIAGNOSISPERMISSION())
							: sendString;
				}
			} else if (type == 15)
			{
				sendString = listParam.get(i).getUnit();
			}

			// Uses the platform default charset. size counts the terminator, so "AB" is written as
			// 03 00 00 00 'A' 'B' 00 and iIndex advances by 7.
			byte[] tempbyte = sendString.getBytes();
			size = tempbyte.length + 1;
			// If the length field and value would reach the buffer end, the call is abandoned with
			// -1 after re-arming the idle thread.
			if (iIndex + 4 + size >= length) {
				// 溢出了
				BaseApplication.getDataService().getIdleThread().arm();
				return -1;
			}
			temp[iIndex] = (byte) (size & 0xFF);
			temp[iIndex + 1] = (byte) ((size & 0xFF00) >> 8);
			temp[iIndex + 2] = (byte) ((size & 0xFF0000) >> 16);
			temp[iIndex + 3] = (byte) ((size & 0xFF000000) >> 24);
			iIndex += 4;
			byte[] temp2 = new byte[size];
			System.arraycopy(tempbyte, 0, temp2, 0, size - 1);
			temp2[size - 1] = 0;
			System.arraycopy(temp2, 0, temp, iIndex, size);
			iIndex += size;
		}
		// In debug mode, read_VIN is logged as event 3050 with code 50, and every other function
		// as code 26 with its name.
		if(StoragePaths.debugMode){
			if ("read_VIN".equals(strFunction)) {
				DataService.diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(50, EventJson.buildEventJson("3050", "read_VIN")));
			} else {
				DataService.diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(26, strFunction));
			}
		}
		// Under remote control this side does not call the native library; the result is handled
		// by the remote branch below.
		if (!RemoteMessage.isControl()) {
			ProtocolJNI.callInterface(strFunction, temp, outputArray);
		}
		// quit_system posts message 300 right after the native call, before the result is built
		// and posted.
		if("quit_system".equals(strFunction)){// 如果是退出命令
			Message msg=Message.obtain();
			msg.what=300;
			obj.sendMessage(msg);
			Logger.info("jsmith", "执行退出函数");
		}
		Logger.info("CallProtocol", "outputData");
		byte[] outputData = outputArray.getByteArray();
		try {
			ProtocolData protocol = null;
			Logger.error("rjones11111", "111");
			if (RemoteMessage.isControl()) {
				Logger.error("rjones11111", "222");
				
				// Under remote control, a result is read from the remote queue as JSON only when
				// auto-update is on and this is not a data-stream call; otherwise protocol stays
				// null, and null is cached and posted.
				if (!StoragePaths.isAutoUpdate || isDataStream) {
					
				} else {
					Logger.debug("pwhite", "callprotocol step before msg:"
							+ 11);
					String json = remoteControlDataQueue.get();

					Logger.debug("pwhite", "callprotocol step after msg:"
							+ 11 + "queue size:"
							+ remoteControlDataQueue.getSize());
					protocol = JsonUtils.fromJson(json, ProtocolData.class);
				}
			} else {
				Logger.error("rjones11111", "333");

				protocol = new ProtocolData(outputData);
				Logger.error("rjones11111", "4444");
			}
			Logger.error("rjones11111", "RemoteMessage.isRequest()"
					+ RemoteMessage.isRequest() + " " 
					+ StoragePaths.isAutoUpdate
					+ "---!isDataStream:" + !isDataStream);
			// The requesting side forwards the result as remote message 11 under the same
			// auto-update and non-data-stream condition.
			if (RemoteMessage.isRequest()) {
				if (StoragePaths.isAutoUpdate && !isDataStream) {
					Logger.error("rjones11111", "send output data");

					RemoteMessage message = new RemoteMessage(11);

					message.setArg1(JsonUtils.toJson(protocol));
					message.sendMsg();
				}
			}
			// The result, which may be null, is stored in the shared cache under this step's
			// label, then posted as message 11 with type 0.
			ProtocolDataCache.getProtocolDataMap()
					.put(strLabel, protocol);
			if(StoragePaths.debugMode){
				if ("read_VIN".equals(strFunction)) {
					DataService.diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(50, EventJson.buildEventJson("3051", (protocol != null && protocol.isSucess())?"success":"fail")));
				}else{	
					DataService.diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(23, (protocol != null && protocol.isSucess())?"success":"fail"));
				}
			}
			UIShowData data = new UIShowData();
			data.setLabel(strLabel);
			data.setType(0);
			data.setObjProtocolData(protocol);
			Message msg=Message.obtain();
			msg.what=11;
			msg.obj=data;
			obj.sendMessage(msg);

		} catch (Exception e) {
			// Any failure while building or posting the result is printed, the idle thread is
			// re-armed and 0 is returned, the same value as success.
			e.printStackTrace();
			BaseApplication.getDataService().getIdleThread().arm();
			return 0;
		}
		BaseApplication.getDataService().getIdleThread().arm();
		return 0;
	}

	/**
	 * 设置执行功能名称
	 * 
	 * @param strFunction
	 *            执行功能名称
	 */
	public void setFunction(String strFunction) {
		this.strFunction = (strFunction != null) ? strFunction.trim() : strFunction;
	}

	/**
	 * 设置传入DLL执行功能的参数序列信息
	 * 
	 * @param listParam
	 *            传入DLL执行功能的参数序列信息
	 */
	public void setParamInfo(List<LabelRecord> listParam) {
		this.listParam = listParam;
	}

	/**
	 * 设置远程控制流队列
	 * 
	 * @param remoteControlDataQueue
	 *            远程控制流队列
	 */
	public void setRemoteControlDataQueue(
			RemoteControlDataQueue remoteControlDataQueue) {
		this.remoteControlDataQueue = remoteControlDataQueue;
	}



}
