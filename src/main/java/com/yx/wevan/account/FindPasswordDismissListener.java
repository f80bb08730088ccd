/*
 * Closes the dialog and then finishes FindPasswordActivity, whichever button this listener is
 * attached to.
 */
package com.yx.wevan.account;

import android.content.DialogInterface;

class FindPasswordDismissListener implements DialogInterface.OnClickListener {
 final FindPasswordActivity activity;

 FindPasswordDismissListener(FindPasswordActivity a) {
 	activity = a;
 }

 public void onClick(DialogInterface dialog, int which) {
 	dialog.dismiss();
     activity.finish();
 }
}
