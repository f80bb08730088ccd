/*
 * Handles the dialog's button: in remote state 2 it shows the write dialog and sends message 10
 * carrying this class's name; otherwise it warns while compare mode or recording is active, and
 * finishes the dialog only when neither is.
 */
package com.yx.wevan.account;

import android.view.View;
import android.widget.Toast;

import com.yx.corelib.remote.RemoteMessage;
import com.yx.uilib.utils.DlgUtils;

class WriteClickListener implements View.OnClickListener {

    final ShowDataStreamDataDlg dlg;

    WriteClickListener(ShowDataStreamDataDlg dlg) {
        this.dlg = dlg;
    }

    @Override
    public void onClick(View view) {
        if (RemoteMessage.remoteStatus == 2) {
            DlgUtils.showWritDlg(this.dlg);
            RemoteMessage msg = new RemoteMessage(10);
            msg.setArg1(getClass().getName());
            msg.sendMsg();
        } else if (this.dlg.compareMode) {
            Toast.makeText(this.dlg, this.dlg.getResources().getString(R.string.save_self_stop), Toast.LENGTH_SHORT).show();
        } else if (this.dlg.recordStarted) {
            Toast.makeText(this.dlg, this.dlg.getResources().getString(R.string.record_stop), Toast.LENGTH_SHORT).show();
        } else {
            this.dlg.finish();
        }
    }
}
