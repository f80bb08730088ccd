/*
 * Click handler for the connection-status control. While a remote session is active it only shows
 * a toast. Otherwise it reads the application's connect status and either starts a Bluetooth
 * connection or shows a toast for the current link.
 */
package com.yx.uilib.app;

import android.bluetooth.BluetoothAdapter;
import android.view.View;
import android.widget.Toast;

import com.yx.corelib.remote.RemoteMessage;
import com.yx.corelib.util.Logger;
import com.yx.uilib.R;
import com.yx.uilib.utils.ToastUtils;

class BaseActivity$10 implements View.OnClickListener
{
    final BaseActivity activity;

    BaseActivity$10(BaseActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        // Any nonzero remoteStatus counts as an active remote session, which gets a long toast and
        // nothing else.
        if (RemoteMessage.remoteStatus != 0)
        {
            Toast.makeText(this.activity, this.activity.getResources().getString(R.string.str_remoteing), 1).show();
        }
        else
        {
            int status = this.activity.appContext.getmConnectStatus();
            Logger.debug(BaseActivity.LOG_TAG, "current status:" + status);
            switch (status)
            {
            // For status 0 the steps are tried in order and stop at the first that applies: enable
            // a disabled adapter, warn when no device is saved, else start auto-connect.
            case 0:
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                // A null adapter means the device has no Bluetooth, so the enable step is skipped
                // and the saved-device check runs.
                if ((adapter != null) && (!adapter.isEnabled()))
                {
                    adapter.enable();
                    ToastUtils.makeImgAndTextToast(this.activity, this.activity.getResources().getDrawable(R.drawable.bt_ok), this.activity.getResources().getString(R.string.opening_bt), 100).show();
                    break;
                }
                if (this.activity.mDataService.getSavedBtDevice() == null)
                {
                    Toast.makeText(this.activity, this.activity.getResources().getString(R.string.longclick_link), 0).show();
                    break;
                }
                this.activity.mDataService.startBlueToothAutoConnect(null);
                break;
            // Statuses 1 and 2 only toast with the Bluetooth icon, and status 3 uses the USB icon
            // with the same bt_linked text; any other value does nothing.
            case 1:
                ToastUtils.makeImgAndTextToast(this.activity, this.activity.getResources().getDrawable(R.drawable.bt_ok), this.activity.getResources().getString(R.string.bt_linking), 100).show();
                break;
            case 2:
                ToastUtils.makeImgAndTextToast(this.activity, this.activity.getResources().getDrawable(R.drawable.bt_ok), this.activity.getResources().getString(R.string.bt_linked), 100).show();
                break;
            case 3:
                ToastUtils.makeImgAndTextToast(this.activity, this.activity.getResources().getDrawable(R.drawable.usb_ok), this.activity.getResources().getString(R.string.bt_linked), 100).show();
                break;
            default:
                break;
            }
        }
    }
}
