/*
 * Handles message 2000 on the splash screen by calling onSplashFinished; every other message code
 * is dropped without reaching the base Handler.
 */
package com.yx.wevan.account;

import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {
    final NewSplashActivity activity;

    SplashHandler(NewSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2000:
                super.handleMessage(msg);
                activity.onSplashFinished();
                break;
        }
    }
}
