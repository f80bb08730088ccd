/*
 * Asks the native protocol layer for device information and parses the returned bytes into
 * ProtocolData. It caches the result under this step's label and posts it to the UI. Steps that
 * later look up results by a use label can read the cached entry.
 */
package com.yx.corelib.xml.function;

import android.os.Handler;
import android.os.Message;

import com.yx.corelib.core.ProtocolDataCache;
import com.yx.corelib.core.ProtocolJNI;
import com.yx.corelib.core.UIDataQueue;
import com.yx.corelib.model.ByteArray;
import com.yx.corelib.model.ProtocolData;
import com.yx.corelib.model.UIShowData;
import com.yx.corelib.util.Logger;

/**
 * 读取设备信息
 */
public class ReadVDIInfoStep extends StepInfo implements FunctionStep {

    private String strFunction;

    private int type;

    public String getFunction() {
        return strFunction;
    }

    public int getType() {
        return type;
    }

    /*
     * 读取设备信息
     */
    @Override
    public int process(Handler handler, UIDataQueue dataQueue) {
        int nResult = 0;
        // Buffer passed to readDeviceInfo alongside the output holder; its first four bytes are
        // set to zero before the call.
        byte[] nbyOutputLen = new byte[20480];
        ByteArray bytearrayOutptData = new ByteArray();
        nbyOutputLen[0] = 0;
        nbyOutputLen[1] = 0;
        nbyOutputLen[2] = 0;
        nbyOutputLen[3] = 0;

        // strFunction selects the request, and the reply bytes come back through
        // bytearrayOutptData.
        ProtocolJNI.readDeviceInfo(strFunction, nbyOutputLen, bytearrayOutptData);

        Logger.info("CallProtocol", "outputData");
        byte[] outputData = bytearrayOutptData.getByteArray();

        // 对协议进行解析
        ProtocolData protocolData = new ProtocolData(outputData);

        // 将结果存在MAP中
        ProtocolDataCache.getProtocolDataMap().put(this.strLabel, protocolData);

        UIShowData uiShowData = new UIShowData();
        uiShowData.setLabel(this.strLabel);
        uiShowData.setType(this.type);
        uiShowData.setObjProtocolData(protocolData);

        // 发送消息到显示
        Message message;
        message = Message.obtain();
        // what 11 carries the parsed data and the configured type for display; the result code is
        // always 0.
        message.what = 11;
        message.obj = uiShowData;
        handler.sendMessage(message);

        return nResult;
    }

    public void setFunction(String strFunction) {
        strFunction = (strFunction != null) ? strFunction.trim() : strFunction;
        this.strFunction = strFunction;
    }

    public void setType(int type) {
        this.type = type;
    }

}
