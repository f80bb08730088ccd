/*
 * Does nothing: process sends no message, reads no queue and returns 0.
 */
package com.yx.corelib.xml.function;

import android.os.Handler;

import com.yx.corelib.core.UIDataQueue;

public class StopStep extends StepInfo implements FunctionStep {
    @Override
    public int process(Handler handler, UIDataQueue queue) {
        return 0;
    }
}
