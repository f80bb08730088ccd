/*
 * Finishes a recording off the UI thread. Before running, it shows a wait dialog, marks recording
 * stopped, enables the controls and resets the record button text. In the background it closes the
 * recorder's output, and afterwards it either offers the name prompt for the saved file or deletes
 * that file and shows an error toast.
 */
package com.yx.wevan.account;

import android.os.AsyncTask;
import android.widget.Toast;

import com.yx.corelib.util.FileUtils;
import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.utils.DlgUtils;

public class WriteFileTask extends AsyncTask<Void, Void, Boolean> {
    final ShowDataStreamDataDlg dlg;

    public WriteFileTask(ShowDataStreamDataDlg dlg) {
        this.dlg = dlg;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            this.dlg.recordUtils.closeWrite();
            return true;
        } catch (Exception e) {
            // Any exception, checked or unchecked, maps to false, so the post step deletes the
            // partly written file and shows the error.
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        DlgUtils.disMissDlg();
        if (result.booleanValue()) {
            DlgUtils.showBuilder(this.dlg, this.dlg.savedPath, StoragePaths.getHistoryRootSuffixPath(), ".dat");
        } else {
            this.dlg.setControlsEnabled(true);
            FileUtils.deleteFile(this.dlg.savedPath);
            Toast.makeText(this.dlg, this.dlg.getResources().getString(R.string.writeFiledFailed), Toast.LENGTH_SHORT).show();
        }
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        DlgUtils.showWritDlg(this.dlg);
        this.dlg.recordStarted = false;
        StoragePaths.isScanning = false;
        this.dlg.setControlsEnabled(true);
        this.dlg.btnRecord.setText(this.dlg.getResources().getString(R.string.analyse_start));
        super.onPreExecute();
    }
}
