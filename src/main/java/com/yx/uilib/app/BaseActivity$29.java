/*
 * Dialog button handler that ends the remote session from this side. It removes the overlay,
 * resets remoteStatus to 0, shows the end toast and sends a RemoteMessage with code 19.
 */
package com.yx.uilib.app;

import android.content.DialogInterface;

import com.yx.corelib.remote.RemoteMessage;

class BaseActivity$29 implements DialogInterface.OnClickListener
{
    final BaseActivity activity;

    BaseActivity$29(BaseActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        try
        {
            this.activity.wms.removeView(this.activity.remoteView);
        }
        catch (IllegalArgumentException e)
        {
            // the remote view is already detached from the window manager
        }
        RemoteMessage.remoteStatus = 0;
        this.activity.remoteControlEndToast();
        new RemoteMessage(19).sendMsg();
    }
}
