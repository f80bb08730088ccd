package com.yx.uilib.datastream;

import android.app.Dialog;
import android.os.AsyncTask;

import com.yx.corelib.remote.RemoteMessage;
import com.yx.uilib.R;
import com.yx.uilib.customview.WaitDlg;
import com.yx.uilib.utils.ToastUtils;

/**
 * Shows a wait dialog around collecting the ticked streams and opening the live view. A false
 * result means nothing was ticked and shows a toast.
 */
class NewDataStreamSelectDlgold$InDataStreamTask extends AsyncTask<Void, Void, Boolean> {

    final NewDataStreamSelectDlgold owner;

    private Dialog waitDialog;

    NewDataStreamSelectDlgold$InDataStreamTask(NewDataStreamSelectDlgold activity) {
        this.owner = activity;
    }

    protected void onPostExecute(Boolean result) {
        // Created in onPreExecute, so it is always set by this point.
        this.waitDialog.dismiss();
        boolean booleanValue = result.booleanValue();
        if (!booleanValue) {
            ToastUtils.showToast(owner, R.string.check_datastream_null);
        }
        super.onPostExecute(result);
    }

    public void onPreExecute() {
        WaitDlg.Builder w = new WaitDlg.Builder(owner);
        w.setTitle(R.string.str_information).setMessage(R.string.in_datastream_wait);
        this.waitDialog = w.create();
        this.waitDialog.setOwnerActivity(owner);
        this.waitDialog.setCancelable(false);
        this.waitDialog.show();
        super.onPreExecute();
    }

    protected Boolean doInBackground(Void[] vo) {
        // Under remote control the remote side is told to run the same step, command 14, before
        // the local run.
        if (RemoteMessage.isControl()) {
            RemoteMessage msg = new RemoteMessage(14);
            msg.sendMsg();
        }
        boolean isStream = owner.showDataStream();
        return Boolean.valueOf(isStream);
    }

}
