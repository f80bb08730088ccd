/*
 * Click handler that passes an empty intent to the application's startHelpActivity, with no
 * remote-session check.
 */
package com.yx.uilib.app;

import android.content.Intent;
import android.view.View;

class BaseActivity$19 implements View.OnClickListener
{
    final BaseActivity activity;

    BaseActivity$19(BaseActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        Intent intent = new Intent();
        YxApplication.getACInstance().startHelpActivity(this.activity, intent);
    }
}
