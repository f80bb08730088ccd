/*
 * Click listener that only closes the binding screen by calling its exitActivity, whichever view
 * was clicked.
 */
package com.yx.wevan.account;

import android.view.View;

class BindClickListener implements View.OnClickListener {
    final RegBINDVDIActivity activity;

    BindClickListener(RegBINDVDIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitActivity();
    }
}
