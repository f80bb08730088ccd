/*
 * Cancels every HTTP request the client started for the registration activity when the wait dialog
 * is cancelled; the true flag lets requests already running be interrupted.
 */
package com.yx.uilib.systemsetting;

import android.content.DialogInterface;

import com.loopj.android.http.AsyncHttpClient;

class CancelListener implements DialogInterface.OnCancelListener {
	final AsyncHttpClient asyncHttpClient;
	final RegisterActivity activity;

	CancelListener(AsyncHttpClient client, RegisterActivity activity) {
		this.activity = activity;
		asyncHttpClient = client;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		asyncHttpClient.cancelRequests(this.activity, true);
	}
}
