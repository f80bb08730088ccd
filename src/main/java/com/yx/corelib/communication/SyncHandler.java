/*
 * Handler with default message handling; DataService only posts delayed Runnables to it, on the
 * creating thread's looper.
 */
package com.yx.corelib.communication;

import android.os.Handler;
import android.os.Message;

class SyncHandler extends Handler {

    SyncHandler() {
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
