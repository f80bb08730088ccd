/*
 * Only dismisses the clicked dialog. Unlike the cancel listener, it leaves MainSetActivity's
 * questionDialog field as it is.
 */
package com.yx.wevan.account;

import android.content.DialogInterface;

class MainSetDismissListener implements DialogInterface.OnClickListener {
 final MainSetActivity activity;

 MainSetDismissListener(MainSetActivity a) {
 	activity = a;
 }

 public void onClick(DialogInterface dialog, int which) {
 	dialog.dismiss();
 }
}
