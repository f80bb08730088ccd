/*
 * Posts what 15 with no payload to the handler and returns 0 at once, reading no reply.
 */
package com.yx.corelib.xml.function;

import android.os.Handler;
import android.os.Message;

import com.yx.corelib.core.UIDataQueue;

/**
 * 读取配置
 */
public class LoadConfigStep extends StepInfo implements FunctionStep {

    /*
     * 读取配置
     */
    @Override
    public int process(Handler handler, UIDataQueue dataQueue) {
        int nResult = 0;

        Message message;
        message = Message.obtain();
        message.what = 15;
        handler.sendMessage(message);

        return nResult;
    }

}
