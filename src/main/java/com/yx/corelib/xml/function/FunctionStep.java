/*
 * One flow step: process may message the handler, read replies, and returns a code.
 */
package com.yx.corelib.xml.function;

import android.os.Handler;

import com.yx.corelib.core.UIDataQueue;

/**
 * 功能接口
 */
public interface FunctionStep {
    public int process(Handler handler, UIDataQueue dataQueue);
}
