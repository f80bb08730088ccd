/*
 * Dialog button handler that only cancels the dialog, so any cancel listener set on it runs as
 * well.
 */
package com.yx.uilib.app;

import android.content.DialogInterface;

class BaseActivity$28 implements DialogInterface.OnClickListener
{
    final BaseActivity activity;

    BaseActivity$28(BaseActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }
}
