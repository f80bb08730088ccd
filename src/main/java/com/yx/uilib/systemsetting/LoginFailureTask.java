/*
 * UI-thread task for a failed chat login: closes the wait dialog if it is still showing and clears
 * the reference, then shows the register-failed text followed by the SDK's error code and message.
 */
package com.yx.uilib.systemsetting;

import android.widget.Toast;

import com.yx.uilib.R;

class LoginFailureTask implements Runnable {
	final LoginCallback loginCallback;

	final int code;
	final String message;

	LoginFailureTask(LoginCallback loginCallback, int code, String message) {
		this.loginCallback = loginCallback;
		this.code = code;
		this.message = message;
	}

	@Override
	public void run() {
		if (this.loginCallback.activity.progressDialog != null
				&& this.loginCallback.activity.progressDialog.isShowing()) {
			this.loginCallback.activity.progressDialog.dismiss();
			// Clearing the field lets later checks treat the dialog as gone.
			this.loginCallback.activity.progressDialog = null;
		}
		Toast.makeText(
				this.loginCallback.activity.getApplicationContext(),
				this.loginCallback.activity.getResources().getString(
						R.string.regidter_faild)
						+ " code:" + code + "message:" + message,
				Toast.LENGTH_SHORT).show();
	}
}
