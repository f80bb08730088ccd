/*
 * Click handler for returning to the first page, ignored while under remote control. It checks
 * shared flags in order and stops at the first match: scanning shows a record_stop toast, and
 * logged-in or in-diagnosis each open the exit dialog with its own message. Only when none holds
 * does it finish the first-page activity.
 */
package com.yx.uilib.app;

import android.app.Activity;
import android.view.View;

import com.yx.corelib.remote.RemoteMessage;
import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.R;
import com.yx.uilib.utils.ToastUtils;

class BaseActivity$3 implements View.OnClickListener
{
    final BaseActivity activity;

    BaseActivity$3(BaseActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        if (!RemoteMessage.isControl())
        {
            if (StoragePaths.isScanning)
            {
                ToastUtils.showToast(this.activity.context, R.string.record_stop);
            }
            else if (StoragePaths.isLoggedIn)
            {
                this.activity.exitRecordDlg(this.activity.getResources().getString(R.string.first_page), this.activity.getResources().getString(R.string.stop_record_ds));
            }
            else if (YxApplication.getDataService().getmInDiagnosis())
            {
                this.activity.exitRecordDlg(this.activity.getResources().getString(R.string.first_page), this.activity.getResources().getString(R.string.is_exit_diaSys));
            }
            else
            {
                // The activity map is keyed by the localized first_page string, and a missing
                // entry leaves everything as it is.
                Activity firstPage = (Activity)this.activity.application.getActivityManager().getActivityMap().get(this.activity.getResources().getString(R.string.first_page));
                if (firstPage != null)
                    this.activity.application.getActivityManager().finishActivity(firstPage);
            }
        }
    }
}
