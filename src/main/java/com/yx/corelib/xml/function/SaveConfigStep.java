/*
 * Posts an empty message with code 14 to the handler and returns 0 at once, sending no data and
 * reading nothing from the queue.
 */
package com.yx.corelib.xml.function;

import android.os.Handler;
import android.os.Message;

import com.yx.corelib.core.UIDataQueue;

public class SaveConfigStep extends StepInfo implements FunctionStep {
    @Override
    public int process(Handler handler, UIDataQueue queue) {
        Message msg = Message.obtain();
        msg.what = 14;
        handler.sendMessage(msg);
        return 0;
    }
}
