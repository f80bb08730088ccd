/*
 * Dismisses the clicked dialog and clears MainSetActivity's questionDialog reference, with no
 * other setting change.
 */
package com.yx.wevan.account;

import android.content.DialogInterface;

class MainSetCancelListener implements DialogInterface.OnClickListener {
 final MainSetActivity activity;

 MainSetCancelListener(MainSetActivity a) {
 	activity = a;
 }

 public void onClick(DialogInterface dialog, int which) {
     dialog.dismiss();
    activity.questionDialog = null;
 }
}
