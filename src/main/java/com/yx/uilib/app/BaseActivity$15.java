/*
 * Click handler that calls startSetLightActivity with an empty intent. During a remote session
 * (nonzero remoteStatus) it only shows a long toast.
 */
package com.yx.uilib.app;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.yx.corelib.remote.RemoteMessage;
import com.yx.uilib.R;

class BaseActivity$15 implements View.OnClickListener
{
    final BaseActivity activity;

    BaseActivity$15(BaseActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        if (RemoteMessage.remoteStatus != 0)
        {
            Toast.makeText(this.activity, this.activity.getResources().getString(R.string.str_remoteing), 1).show();
        }
        else
        {
            Intent intent = new Intent();
            YxApplication.getACInstance().startSetLightActivity(this.activity, intent);
        }
    }
}
