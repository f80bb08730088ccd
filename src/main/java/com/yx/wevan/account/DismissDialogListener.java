/*
 * Closes the activity's exit dialog, whichever dialog fired the click, and clears the field so
 * later checks see no exit dialog.
 */
package com.yx.wevan.account;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final ATSMainActivity activity;

    DismissDialogListener(ATSMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        this.activity.exitDialog.dismiss();
        this.activity.exitDialog = null;
    }
}
