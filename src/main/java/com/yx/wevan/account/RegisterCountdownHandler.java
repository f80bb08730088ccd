/*
 * Applies the -9 and -8 codes that CountdownRunnable posts to the register screen's get-code
 * button on the UI thread. A -9 shows the retry label with remainingSeconds. A -8 restores the
 * normal label, re-enables the button and resets remainingSeconds to countdownSeconds for the next
 * request.
 */
package com.yx.wevan.account;

import android.os.Handler;
import android.os.Message;

class RegisterCountdownHandler extends Handler {
    final RegisterNewActivity activity;

    RegisterCountdownHandler(RegisterNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == -9) {
            activity.getCodeButton.setText(activity.getResources().getString(
                    R.string.registerAgainGetCodeTxt)
                    + "(" + activity.remainingSeconds + ")");
        } else if (msg.what == -8) {
            activity.getCodeButton.setText(activity.getResources().getString(
                    R.string.registerGetCodeTxt));
            activity.getCodeButton.setEnabled(true);
            activity.remainingSeconds = RegisterNewActivity.countdownSeconds;
        }
    }
}
