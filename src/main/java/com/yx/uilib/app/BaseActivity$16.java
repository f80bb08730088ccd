/*
 * Click handler for the feedback and log-upload control. It drops fast clicks and refuses during a
 * remote session. During a diagnosis, on any screen but the function list, data-stream select and
 * list menu screens, it runs the activity's feedback task; otherwise, including on those three
 * screens, it opens the log-upload screen.
 */
package com.yx.uilib.app;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.yx.corelib.communication.DataService;
import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.remote.RemoteMessage;
import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.ClickUtils;
import com.yx.corelib.util.NetworkUtils;
import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.R;
import com.yx.uilib.datastream.NewDataStreamSelectDlg;
import com.yx.uilib.diagnosis.activity.FunctionListActivity;
import com.yx.uilib.diagnosis.activity.ListMenuActivity;
import com.yx.uilib.utils.ToastUtils;

class BaseActivity$16 implements View.OnClickListener
{
    final BaseActivity activity;

    BaseActivity$16(BaseActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        if (!ClickUtils.isFastClick(view.getId()))
        {
            if (RemoteMessage.remoteStatus != 0)
            {
                Toast.makeText(this.activity, this.activity.getResources().getString(R.string.str_remoteing), 1).show();
            }
            else if ((YxApplication.getDataService().getmInDiagnosis()) && (!(this.activity instanceof FunctionListActivity)) && (!(this.activity instanceof NewDataStreamSelectDlg)) && (!(this.activity instanceof ListMenuActivity)))
            {
                // The feedback task needs a network; without one it is not started and a
                // network_no_connected toast is shown.
                if (NetworkUtils.isNetworkAvailable(this.activity))
                    new BaseActivity.createFeedBackTask(this.activity).execute(new Void[0]);
                else
                    ToastUtils.showToast(AppContextHolder.getContext(), R.string.network_no_connected);
            }
            else
            {
                // In debug mode a message with code 24 goes to the diagnosis log handler before
                // the upload screen opens; the null check covers a handler that is not yet set.
                if ((StoragePaths.debugMode) && (DataService.diagnosisLogHandler != null))
                    DataService.diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(24, ""));
                Intent intent = new Intent();
                YxApplication.getACInstance().startUploadLogActivity(this.activity, intent);
            }
        }
    }
}
