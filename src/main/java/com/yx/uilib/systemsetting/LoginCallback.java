/*
 * Chat login callback started by loginChatService after a successful registration. On success it
 * stores the chat credentials, replaces the local user and bound-VDI tables with the server's
 * copy, caches the first stored user as the current user, closes the wait dialog, loads local
 * groups and conversations and then posts ContactSyncTask to the UI thread. Errors are posted to
 * the UI thread as a LoginFailureTask.
 */
package com.yx.uilib.systemsetting;

import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.yx.corelib.db.UserInfoImpl;
import com.yx.corelib.db.VDIDaoImpl;
import com.yx.corelib.jsonbean.BindVDIInfo;
import com.yx.corelib.jsonbean.UserInfo;
import com.yx.corelib.jsonbean.register.RegisterResultBean;
import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.R;
import com.yx.uilib.chat.inithx.HxsdkHelper;

import java.util.List;

class LoginCallback implements EMCallBack {
	final RegisterActivity activity;
	final RegisterResultBean result;

	LoginCallback(RegisterActivity activity, RegisterResultBean bean) {
		this.activity = activity;
		result = bean;
	}

	@Override
	public void onSuccess() {
		// 登录成功保存用户名密码
		HxsdkHelper.setUserName(result.getUSERINFO().getCHATID());
		HxsdkHelper.setPassword(result.getUSERINFO().getCHATPASSWORD());

		if (result.getUSERINFO() != null) {
			UserInfoImpl userInfo = new UserInfoImpl(this.activity);
			// The table is cleared first so only the newly registered user remains.
			userInfo.deleteAllInfo();
			userInfo.insert(result.getUSERINFO());
			userInfo.closeDB();
		}
		if (result.getBINDVDIINFOS() != null) {
			List<BindVDIInfo> infos = result.getBINDVDIINFOS();
			VDIDaoImpl daoImpl = new VDIDaoImpl(
					this.activity);
			// The bound-VDI table is wiped even when the returned list is empty; debug mode is
			// switched on only when at least one VDI came back.
			daoImpl.deleteAllInfo();
			if (result.getBINDVDIINFOS().size() > 0) {
				for (BindVDIInfo info : infos) {
					daoImpl.insert(info);
				}
				StoragePaths.debugMode = true;
			}
			daoImpl.closeDB();
		}
		// 将数据库中的概要信息读取到内存中
		UserInfoImpl userInfoImpl = new UserInfoImpl(this.activity);

		List<UserInfo> listUserInfo = userInfoImpl.findAll();
		// When USERINFO was present, the wipe and insert above make this first row the user just
		// saved.
		UserInfo userInfo = listUserInfo.get(0);
		userInfoImpl.closeDB();

		StoragePaths.currentUser = userInfo;

		if (this.activity.progressDialog != null
				&& this.activity.progressDialog.isShowing()) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}

		try {
			// 加载所有本地群和会话
			EMGroupManager.getInstance().loadAllGroups();
			EMChatManager.getInstance().loadAllConversations();
			// Contact sync runs on the UI thread because it shows toasts, finishes the activity
			// and starts further requests.
			this.activity.runOnUiThread(new ContactSyncTask(this));
		} catch (Exception e) {
			// This callback runs on the chat service's thread: the toast is shown on the UI thread.
			this.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(
							activity.getApplicationContext(),
							activity.getResources().getString(
									R.string.load_database_to_memory_faild),
							Toast.LENGTH_SHORT).show();
				}
			});
			if (this.activity.progressDialog != null
					&& this.activity.progressDialog.isShowing()) {
				this.activity.progressDialog.dismiss();
				this.activity.progressDialog = null;
			}
			this.activity.finish();
			e.printStackTrace();
		}
	}

	@Override
	public void onError(final int code, final String message) {
		this.activity.runOnUiThread(new LoginFailureTask(this, code, message));
	}

	@Override
	public void onProgress(int progress, String status) {
	}
}
