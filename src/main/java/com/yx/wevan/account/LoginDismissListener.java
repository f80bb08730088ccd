/*
 * Closes LoginActivity's questionDialog and clears the field, so questionDialog must be non-null
 * when this runs.
 */
package com.yx.wevan.account;

import android.content.DialogInterface;

class LoginDismissListener implements DialogInterface.OnClickListener {
 final LoginActivity activity;

 LoginDismissListener(LoginActivity a) {
 	activity = a;
 }

 public void onClick(DialogInterface dialog, int which) {
  	activity.questionDialog.dismiss();
  	activity.questionDialog = null;
 }
}
