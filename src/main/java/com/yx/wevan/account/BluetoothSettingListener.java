/*
 * Dialog button handler that dismisses the dialog first and then opens the Bluetooth settings
 * screen through the application launcher, with the owning activity as context and main_type 10003
 * in the extras.
 */
package com.yx.wevan.account;

import android.content.DialogInterface;
import android.content.Intent;

import com.yx.uilib.app.YxApplication;

class BluetoothSettingListener implements DialogInterface.OnClickListener {

    final ATSMainActivity activity;

    BluetoothSettingListener(ATSMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
        Intent intent = new Intent();
        intent.putExtra("main_type", 10003);
        YxApplication.getACInstance().startMainSetBluetoothActivity(this.activity, intent);
    }
}
