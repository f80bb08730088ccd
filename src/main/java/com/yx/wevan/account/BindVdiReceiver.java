/*
 * Forwards any broadcast it is registered for to BindVdiActivity.refreshConnectionState and
 * ignores the intent's content.
 */
package com.yx.wevan.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BindVdiReceiver extends BroadcastReceiver {
 final BindVdiActivity activity;

 BindVdiReceiver(BindVdiActivity a) {
 	activity = a;
 }

 public void onReceive(Context context, Intent intent) {
 	activity.refreshConnectionState();
 }
}
