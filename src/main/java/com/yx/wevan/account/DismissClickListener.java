/*
 * Dialog button handler that only dismisses the dialog; the stored activity reference is never
 * read here.
 */
package com.yx.wevan.account;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final ATSMainActivity activity;

    DismissClickListener(ATSMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
    }
}
