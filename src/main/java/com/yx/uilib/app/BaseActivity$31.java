/*
 * Dialog button handler that dismisses the dialog and then starts Bluetooth auto-connect with no
 * device argument. The connect is skipped when the data service is missing.
 */
package com.yx.uilib.app;

import android.content.DialogInterface;

class BaseActivity$31 implements DialogInterface.OnClickListener
{
    final BaseActivity activity;

    BaseActivity$31(BaseActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        if (this.activity.mDataService != null)
            this.activity.mDataService.startBlueToothAutoConnect(null);
    }
}
