/*
 * Routes messages posted to the main screen's handler. A message with what 1000 starts
 * WXPayTipActivity, using the held activity as the launching context. Any other what value falls
 * through the switch and does nothing.
 */
package com.yx.wevan.account;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.yx.uilib.wxapi.WXPayTipActivity;

class ATSMainHandler extends Handler {
    final ATSMainActivity activity;

    ATSMainHandler(ATSMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1000:
                Intent intent = new Intent(activity, WXPayTipActivity.class);
                activity.startActivity(intent);
                break;
        }
    }
}
