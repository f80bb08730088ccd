/*
 * Broadcast receiver that ignores the intent's action and extras, and on every broadcast it
 * receives asks the binding screen to refresh its connection state.
 */
package com.yx.wevan.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BindReceiver extends BroadcastReceiver {
    final RegBINDVDIActivity activity;

    BindReceiver(RegBINDVDIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.refreshConnectionState();
    }
}
