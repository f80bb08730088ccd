/*
 * Runnable that ends a remote session. It removes the remote overlay view, and finishes the
 * activity when under control unless it is the isAtsmainActivity screen. It then resets
 * remoteStatus to 0 and shows the end toast.
 */
package com.yx.uilib.app;

import com.yx.corelib.remote.RemoteMessage;

class BaseActivity$25 implements Runnable
{
    final BaseActivity activity;

    BaseActivity$25(BaseActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        try
        {
            this.activity.wms.removeView(this.activity.remoteView);
        }
        catch (Exception e)
        {
        }
        if ((RemoteMessage.isControl()) && (!this.activity.isAtsmainActivity()))
            this.activity.finish();
        RemoteMessage.remoteStatus = 0;
        this.activity.remoteControlEndToast();
    }
}
