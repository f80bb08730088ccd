/*
 * Posts what 23 to the handler with a UIShowData typed MessageCodes.CODE_10 that carries this
 * step's label. It then returns 0 at once, reading no reply from the queue.
 */
package com.yx.corelib.xml.function;

import android.os.Handler;
import android.os.Message;

import com.yx.corelib.core.UIDataQueue;
import com.yx.corelib.model.UIShowData;
import com.yx.corelib.util.MessageCodes;

/**
 * 清空数据流的列表
 */
public class EmptyRealStateValueStep extends StepInfo implements FunctionStep {
    @Override
    public int process(Handler handler, UIDataQueue dataQueue) {
        int nResult = 0;

        Message message;
        UIShowData uiShowData = new UIShowData();
        uiShowData.setType(MessageCodes.CODE_10);
        uiShowData.setLabel(this.strLabel);

        message = Message.obtain();
        message.what = 23;
        message.obj = uiShowData;
        handler.sendMessage(message);

        return nResult;
    }
}
