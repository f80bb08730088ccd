/*
 * Forwards USB device attach and detach broadcasts to DataService by starting it with the action
 * "android.action.usbinsert" and a boolean usb_insert extra. The extra is true for an attach and
 * false for a detach or any other action.
 */
package com.yx.uilib.systemsetting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;

import com.yx.corelib.communication.DataService;
import com.yx.corelib.util.Logger;

public class UsbSetReceiver extends BroadcastReceiver {
    private static final String TAG = "UsbSetReceiver";

    @Override
    public void onReceive(Context innerContext, Intent intent) {

        String action = intent.getAction();
        Logger.debug(TAG, "action:" + action);
        // Starts as false, so a detach and any unrecognised action both report false.
        boolean bInsert = false;
        if (action.equals(UsbManager.ACTION_USB_DEVICE_ATTACHED)) {
            Logger.debug(TAG, "setmIsUsbInserted true");
            bInsert = true;
        } else if (action.equals(UsbManager.ACTION_USB_DEVICE_DETACHED)) {
            Logger.debug(TAG, "setmIsUsbInserted false");
        }

        // An explicit intent for DataService is sent on every broadcast, whichever action arrived.
        Intent serviceIntent = new Intent(innerContext, DataService.class);
        serviceIntent.setAction("android.action.usbinsert");
        serviceIntent.putExtra("usb_insert", bInsert);
        innerContext.startService(serviceIntent);
    }
}
