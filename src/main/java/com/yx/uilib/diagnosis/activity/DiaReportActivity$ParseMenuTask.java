/*
 * Loads the report's system list off the UI thread behind a wait dialog that cannot be cancelled.
 * It then shows the list and starts the first step, which is either a VIN read or the activation
 * loop. doInBackground only parses. onPostExecute runs on the UI thread, fills the list and
 * branches on RemoteMessage.remoteStatus.
 */
package com.yx.uilib.diagnosis.activity;

import android.app.Dialog;
import android.os.AsyncTask;

import com.yx.corelib.remote.RemoteMessage;
import com.yx.uilib.R;
import com.yx.uilib.customview.WaitDlg;
import com.yx.uilib.utils.DlgUtils;

class DiaReportActivity$ParseMenuTask extends AsyncTask<String, String, String> {

	final DiaReportActivity owner;
	Dialog dialog = null;

	DiaReportActivity$ParseMenuTask(DiaReportActivity activity) {
		super();
		owner = activity;
	}

	protected void onPreExecute() {
		WaitDlg.Builder builder = new WaitDlg.Builder(owner);
		builder.setTitle(R.string.str_information)
				.setMessage(R.string.loading_file);
		dialog = builder.create();
		dialog.setOwnerActivity(owner);
		dialog.setCancelable(false);
		dialog.show();
	}

	protected String doInBackground(String params[]) {
		// Only fills listDiareport here; the adapter's list is changed later on the UI thread in
		// onPostExecute.
		owner.parseDiareport();
		return null;
	}

	protected void onPostExecute(String result) {
		owner.initdata();
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		if (RemoteMessage.remoteStatus == 0) {
			// If libReadVIN.so cannot be loaded, the VIN step is skipped. isReadVINComplete
			// becomes true, so later service replies are read as activation results.
			if (!owner.LoadVINSO()) {
				if (RemoteMessage.remoteStatus == 0) {
					owner.sendMsgToHandler(DiaReportActivity.MSG_START_ACTIVE);
					owner.mIsSelfDiagComplete = false;
					owner.isReadVINComplete = true;
				} else if (RemoteMessage.remoteStatus == 1) {
					owner.mIsSelfDiagComplete = false;
					owner.isReadVINComplete = true;
					(new RemoteMessage(40)).sendMsg();
				}
			} else {
				// The VIN reply comes back through the service's UI listener, which calls
				// readDeviceVINInfo while isReadVINComplete is still false.
				owner.ReadVINInfo();
			}
		} else if (RemoteMessage.remoteStatus == 2) {
			DlgUtils.showInformationDlg(owner, owner.getResources().getString(
					R.string.self_scan_system));
			if (RemoteMessage.isControl())
				(new RemoteMessage(34)).sendMsg();
		} else if (RemoteMessage.remoteStatus == 1);
	}
}
