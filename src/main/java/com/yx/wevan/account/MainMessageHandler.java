/*
 * Dispatches message code 565 for the activity: arg1 equal to 1 sends the disable-app broadcast,
 * and any other arg1 requests user permission; every other code is ignored.
 */
package com.yx.wevan.account;

import android.os.Handler;
import android.os.Message;

import com.yx.corelib.util.Logger;

class MainMessageHandler extends Handler {
    final ATSMainActivity activity;

    MainMessageHandler(ATSMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // arg1 is read for every message but only used in the 565 case.
        int requestType = msg.arg1;
        switch (msg.what) {
            case 565:
                Logger.info("bjones", "收到handler消息" + requestType);
                if (requestType == 1) {
                    this.activity.sendDisableAppBroadcast();
                    return;
                } else {
                    this.activity.requestUserPermission();
                    return;
                }
            default:
                return;
        }
    }
}
