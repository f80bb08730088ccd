/*
 * Sends no message and reads no reply; process returns 0, so the step serves as a labelled
 * position for setNextStep lookups.
 */
package com.yx.corelib.xml.function;

import android.os.Handler;

import com.yx.corelib.core.UIDataQueue;

/**
 * 返回步骤
 */
public class ReturnStep extends StepInfo implements FunctionStep {

    /*
     * 返回，只是一个标签
     */

    @Override
    public int process(Handler handler, UIDataQueue dataQueue) {
        int nResult = 0;
        
        return nResult;
    }
}
