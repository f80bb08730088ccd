/*
 * Loads the menu in the background behind a non-cancelable wait dialog, then starts the
 * self-diagnosis sequence on the UI thread. doInBackground fills the activity's menu list, and
 * onPostExecute turns it into list rows. Then, depending on RemoteMessage.remoteStatus, it reads
 * BCM data, starts the system scan directly, or shows a scanning notice and sends remote message
 * 34.
 */
package com.yx.uilib.diagnosis.activity;

import android.app.Dialog;
import android.os.AsyncTask;

import com.yx.corelib.remote.RemoteMessage;
import com.yx.uilib.R;
import com.yx.uilib.customview.WaitDlg;
import com.yx.uilib.utils.DlgUtils;

/**
 * 类名：ParseMenuTask 功能描述：开启线程解析Menu.xml文件
 * 
 */
class ParseMenuTask extends AsyncTask<String, String, String> {
	Dialog dialog = null;
	final SelfDiagnosisActivity activity;
	
    ParseMenuTask(final SelfDiagnosisActivity activity) {
    	this.activity = activity;
	}
    

    @Override
    protected void onPreExecute() {
        WaitDlg.Builder builder = new WaitDlg.Builder(activity);
        builder.setTitle(R.string.str_information).setMessage(R.string.loading_info);
        dialog = builder.create();
        dialog.setOwnerActivity(activity);
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    protected String doInBackground(String... arg0) {
    	// Runs on the worker thread, so only parsing happens here; initdata touches the adapter
    	// and has to wait for onPostExecute.
    	activity.parseMenu();
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
    	// initdata must run first because the BCM read and the scan below both read listBean,
    	// which it fills.
    	activity.initdata();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (RemoteMessage.remoteStatus == 0) {
            // When libReadVIN.so loads, the BCM read chains on to the VIN read and then the scan;
            // otherwise scanning starts at once with the VIN step marked done.
            if (activity.LoadVINSO()) {
            	activity.ReadBCMInfo();
            } else {

                if (RemoteMessage.remoteStatus == 0) {
                	activity.sendMsgToHandler(SelfDiagnosisActivity.MSG_START_ACTIVE);//开始扫描
                	activity.mIsSelfDiagComplete = false;
                	activity.isReadVINComplete = true;
                } else if (RemoteMessage.remoteStatus == 1) {
                	activity.mIsSelfDiagComplete = false;
                	activity.isReadVINComplete = true;
                    RemoteMessage requestMsg = new RemoteMessage(40);
                    requestMsg.sendMsg();
                }

            }
        } else if (RemoteMessage.remoteStatus == 2) {
        	DlgUtils.showInformationDlg(activity, activity.getResources().getString(
                    R.string.self_scan_system));
            if (RemoteMessage.isControl()) {
                RemoteMessage requestMsg = new RemoteMessage(34);
                requestMsg.sendMsg();
            }
        } else if (RemoteMessage.remoteStatus == 1) {
        }
    }
}
