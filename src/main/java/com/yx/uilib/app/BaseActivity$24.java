/*
 * Runnable whose only step is calling remoteControlEndToast on the owning activity.
 */
package com.yx.uilib.app;

class BaseActivity$24 implements Runnable
{
    final BaseActivity activity;

    BaseActivity$24(BaseActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        this.activity.remoteControlEndToast();
    }
}
