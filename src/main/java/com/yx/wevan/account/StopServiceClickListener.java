/*
 * Dialog button handler that closes the dialog, then calls the activity's stopServiceIntent.
 */
package com.yx.wevan.account;

import android.content.DialogInterface;

class StopServiceClickListener implements DialogInterface.OnClickListener {
    final ATSMainActivity activity;

    StopServiceClickListener(ATSMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
        this.activity.stopServiceIntent();
    }
}
