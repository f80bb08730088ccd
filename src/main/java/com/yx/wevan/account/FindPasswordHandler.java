/*
 * Drives the send-code button of the find-password screen on the UI thread. A -9 message shows the
 * retry label with the current countdown. A -8 message restores the original label, re-enables the
 * button and resets countdown to countdownSeconds, so the next request starts a full count.
 */
package com.yx.wevan.account;

import android.os.Handler;
import android.os.Message;

class FindPasswordHandler extends Handler {
    final NewFindPasswordActivity activity;

    FindPasswordHandler(NewFindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == -9) {
            activity.sendCodeButton.setText(activity.getResources().getString(
                    R.string.registerAgainGetCodeTxt)
                    + "(" + activity.countdown + ")");
        } else if (msg.what == -8) {
            activity.sendCodeButton.setText(activity.getResources().getString(
                    R.string.registerGetCodeTxt));
            activity.sendCodeButton.setEnabled(true);
            activity.countdown = NewFindPasswordActivity.countdownSeconds;
        }
    }
}
