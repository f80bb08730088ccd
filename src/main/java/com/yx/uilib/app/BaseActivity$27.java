/*
 * Click handler that hides the remote-control overlay by calling hideRemoteControl on the owning
 * activity.
 */
package com.yx.uilib.app;

import android.view.View;

class BaseActivity$27 implements View.OnClickListener
{
    final BaseActivity activity;

    BaseActivity$27(BaseActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        this.activity.hideRemoteControl();
    }
}
