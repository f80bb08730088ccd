/*
 * Runnable that holds one RemoteBean and passes it to the owning activity's onSubEvent when run.
 */
package com.yx.uilib.app;

import com.yx.corelib.remote.RemoteBean;

class BaseActivity$26 implements Runnable
{
    final BaseActivity activity;
    final RemoteBean bean;

    BaseActivity$26(BaseActivity activity, RemoteBean bean)
    {
        this.activity = activity;
        this.bean = bean;
    }

    public void run()
    {
        this.activity.onSubEvent(this.bean);
    }
}
