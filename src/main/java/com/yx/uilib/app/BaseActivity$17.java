/*
 * Long-click handler that opens the Bluetooth settings screen through the application's activity
 * starter. During a remote session (nonzero remoteStatus) it only shows a long toast.
 */
package com.yx.uilib.app;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.yx.corelib.remote.RemoteMessage;
import com.yx.uilib.R;

class BaseActivity$17 implements View.OnLongClickListener
{
    final BaseActivity activity;

    BaseActivity$17(BaseActivity activity)
    {
        this.activity = activity;
    }

    public boolean onLongClick(View view)
    {
        if (RemoteMessage.remoteStatus != 0)
        {
            Toast.makeText(this.activity, this.activity.getResources().getString(R.string.str_remoteing), 1).show();
        }
        else
        {
            Intent intent = new Intent();
            // The main_type value 10003 is passed unchanged to the started activity.
            intent.putExtra("main_type", 10003);
            YxApplication.getACInstance().startMainSetBluetoothActivity(this.activity, intent);
        }
        return true;
    }
}
