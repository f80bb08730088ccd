/*
 * Runs ApkInstallHelper's copy-then-install step as an AsyncTask. A non-cancelable wait dialog
 * opens on the main thread, and the asset copy runs on a worker thread. Back on the main thread,
 * the result chooses between launching the installer and showing a short toast.
 */
package com.yx.uilib.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.widget.Toast;

import com.yx.uilib.R;
import com.yx.uilib.customview.WaitDlg;
import com.yx.uilib.upgrade.engine.InstallUtil;

import java.io.File;

/**
 * 启动pdf之前的准备工作。
 * 
 *         <pre>
 *  CopyPackageTask.java
 *         </pre>
 */
class CopyPackageTask extends AsyncTask<String, String, String> {

	private Dialog dialog = null;
	private boolean copyIsFinish;

	private final ApkInstallHelper helper;
	
	/**
	 * pdf阅读器安装准备工作的负责人
	 */
	CopyPackageTask(ApkInstallHelper helper){
		this.helper = helper;
	}

	@Override
	protected String doInBackground(String... urls) {
		// The result goes into a field that onPostExecute reads; AsyncTask makes this write
		// visible to the main thread.
		copyIsFinish = helper.copyApkFromAssets(helper.fileName, helper.destPath);

		return null;
	}

	@Override
	protected void onPostExecute(String result) {

		// Dismissed before either outcome, so the wait dialog closes whether the copy succeeded or
		// not.
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		if (copyIsFinish) {
			new InstallUtil().installAPK(helper.context, new File(helper.destPath), false);
		} else {
			Resources res = helper.context.getResources();
			String noPdfInfo = res.getString(R.string.no_pdf)
					+ res.getString(helper.tip);
			Toast.makeText(helper.context, noPdfInfo, Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	protected void onPreExecute() {
		String content;
		Resources res = helper.context.getResources();
		content = res.getString(R.string.loading_pdf)
				 + res.getString(helper.tip) + ","
				+ res.getString(R.string.wait);

		WaitDlg.Builder builder = new WaitDlg.Builder(helper.context);
		builder.setTitle(R.string.str_information).setMessage(content);
		dialog = builder.create();
		// Casts the helper's context, so a non-Activity context throws ClassCastException here.
		dialog.setOwnerActivity((Activity) helper.context);
		dialog.setCancelable(false);
		dialog.show();
	}

}
