/*
 * Dialog button handler that closes the dialog, calls popActivityInDiagnosis and then opens the
 * Bluetooth settings screen with main_type 10003.
 */
package com.yx.uilib.app;

import android.content.DialogInterface;
import android.content.Intent;

class BaseActivity$23 implements DialogInterface.OnClickListener
{
    final BaseActivity activity;

    BaseActivity$23(BaseActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        this.activity.popActivityInDiagnosis();
        Intent intent = new Intent();
        intent.putExtra("main_type", 10003);
        YxApplication.getACInstance().startMainSetBluetoothActivity(this.activity, intent);
    }
}
