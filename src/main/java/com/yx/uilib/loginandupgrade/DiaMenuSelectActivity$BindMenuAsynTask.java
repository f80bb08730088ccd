package com.yx.uilib.loginandupgrade;

import android.content.Intent;

import com.yx.corelib.util.AppContextHolder;
import com.yx.uilib.R;
import com.yx.uilib.chat.chatui.video.util.AsyncTask;
import com.yx.uilib.utils.DlgUtils;
import com.yx.uilib.utils.ToastUtils;

/**
 * Sends the bind request for one menu ID while a wait dialog is shown. It relies on the activity's
 * engine already being created by loadServices.
 */
public class DiaMenuSelectActivity$BindMenuAsynTask extends AsyncTask<Void, Void, Void> {

	public String menuID;
	public String jsonresult;
	final DiaMenuSelectActivity activity;

	public DiaMenuSelectActivity$BindMenuAsynTask(DiaMenuSelectActivity mActivity, String menuID) {
		super();
		this.activity = mActivity;
		this.menuID = menuID;
	}

	@Override
	protected void onPreExecute() {
		DlgUtils.showWritDlg(activity);
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		// The raw response is kept, or null on a network failure, and is parsed on the UI thread
		// in onPostExecute.
		jsonresult = activity.menuBindSelectEngine.bindUserMenu(menuID);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// On success it broadcasts "com.jpt.bindmenuskip" and closes the activity. On failure it
		// shows a toast and the user stays on the menu. The wait dialog is closed in both cases.
		if (activity.menuBindSelectEngine.handlerBindMenu(jsonresult)) {
			Intent intent=new Intent("com.jpt.bindmenuskip");
			activity.sendBroadcast(intent);
			activity.finish();
			
		} else {
			ToastUtils.showToast(AppContextHolder.getContext(), AppContextHolder.getString(R.string.bind_filed));
		}
		DlgUtils.disMissDlg();
		super.onPostExecute(result);
	}
}
