/*
 * Handles message code 2000 by calling proceedAfterDelay on the splash activity; other codes
 * return without reaching the base handler.
 */
package com.yx.wevan.account;

import android.os.Handler;
import android.os.Message;

class SplashHandler2 extends Handler {
    final SplashActivity activity;

    SplashHandler2(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2000:
                super.handleMessage(msg);
                this.activity.proceedAfterDelay();
                return;
            default:
                return;
        }
    }
}
