/*
 * Runnable posted to the UI thread after chat login succeeds; it runs the activity's contact and
 * group sync and, if the chat SDK throws, closes the screen and shows a sync-failed toast.
 */
package com.yx.uilib.systemsetting;

import android.widget.Toast;

import com.easemob.exceptions.EaseMobException;
import com.yx.uilib.R;

class ContactSyncTask implements Runnable {
	final LoginCallback loginCallback;

	ContactSyncTask(LoginCallback loginCallback) {
		this.loginCallback = loginCallback;
	}

	@Override
	public void run() {
		try {
			this.loginCallback.activity.processContactsAndGroups();
		} catch (EaseMobException e) {
			this.loginCallback.activity.finish();
			Toast.makeText(
					this.loginCallback.activity.getApplicationContext(),
					this.loginCallback.activity.getResources().getString(
							R.string.sync_userinfo_faild), Toast.LENGTH_SHORT)
					.show();
			e.printStackTrace();
		}
	}
}
