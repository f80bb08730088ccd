/*
 * Click handler that toggles screen recording. Fast repeated clicks are dropped, and a sysVersion
 * below 5 gets a no_screenrecorder toast. Otherwise the shared StoragePaths.isUpdating flag
 * chooses between stopping and starting the recording service.
 */
package com.yx.uilib.app;

import android.view.View;

import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.ClickUtils;
import com.yx.corelib.util.Logger;
import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.R;
import com.yx.uilib.utils.ToastUtils;

class BaseActivity$20 implements View.OnClickListener
{
    final BaseActivity activity;

    BaseActivity$20(BaseActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        if (!ClickUtils.isFastClick(view.getId()))
        {
            if (this.activity.sysVersion.intValue() < 5)
            {
                ToastUtils.showToast(AppContextHolder.getContext(), R.string.no_screenrecorder);
            }
            else if (StoragePaths.isUpdating)
            {
                // A true isUpdating flag leads here and a false one to startServiceIntent, so this
                // one button both stops and starts.
                this.activity.stopServiceIntent();
                Logger.info("screenrecorder", "停止录制");
            }
            else
            {
                this.activity.startServiceIntent();
                Logger.info("screenrecorder", "开始录制");
            }
        }
    }
}
