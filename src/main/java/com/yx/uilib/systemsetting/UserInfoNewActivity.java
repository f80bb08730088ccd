/*
 * Shows a personal-centre screen: onCreate inflates the layout, hides the title layout and makes
 * this activity the click listener of four rows. onClick routes each row by view id. The
 * device-info row needs an installed library and then a link. The account and password rows open
 * their screens only for a logged-in user and otherwise open login. The message-centre row always
 * opens. The dialog field keeps the last information dialog so that a new one replaces it.
 */
package com.yx.uilib.systemsetting;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.R;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.customview.InformationDlg;
import com.yx.uilib.push.MsgCenterActivity;

/**
 * 个人中心
 */
public class UserInfoNewActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout vdiInfo, userInfo, modifyPass, rl_msg_center;

	private Dialog dialog = null;

	/**
	 * GONE removes the title layout from the layout entirely, not just from view, before the
	 * inherited tipScreenRecorder is called.
	 */
	private void initTitleView() {
		LinearLayout titlelayout = (LinearLayout) this.findViewById(R.id.layout_title);
		titlelayout.setVisibility(android.view.View.GONE);

		tipScreenRecorder();
	}

	/**
	 * Must run after setContentView, or findViewById returns null and setOnClickListener throws.
	 */
	private void initView() {
		this.vdiInfo = (RelativeLayout) findViewById(R.id.set_vdiinfo);
		this.vdiInfo.setOnClickListener(this);

		this.userInfo = (RelativeLayout) findViewById(R.id.set_account);
		this.userInfo.setOnClickListener(this);

		this.modifyPass = (RelativeLayout) findViewById(R.id.set_modifypwd);
		this.modifyPass.setOnClickListener(this);

		this.rl_msg_center = (RelativeLayout) findViewById(R.id.rl_msg_center);
		this.rl_msg_center.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.set_vdiinfo) {
			// The library check comes first, so with no library the toast appears even while
			// connected.
			if (!StoragePaths.isDeviceInfoLibInstalled()) {
				Toast.makeText(UserInfoNewActivity.this, getResources().getString(R.string.download_resoure), Toast.LENGTH_SHORT).show();
			} else {
				// control type 2 can reach the device without bluetooth or usb
				if (appContext.isBluetoothConn() || YxApplication.isUsbConn || appContext.getControlType() == 2) {
					Intent intent = new Intent();
					YxApplication.getACInstance().startMainSetVciInfoActivity(UserInfoNewActivity.this, intent);
				} else {
					showInformationDlg(getResources().getString(R.string.vehicle_info_connect_error));
				}
			}
		} else if (id == R.id.set_account) {

			// A null currentUser means no one is logged in. Login then gets type 3 here and 4 from
			// the password row, and that value is all that tells the two launches apart.
			if (StoragePaths.currentUser != null) {
				Intent intent = new Intent();
				YxApplication.getACInstance().startMainSetAccountActivity(UserInfoNewActivity.this, intent);
			} else {
				Intent intent = new Intent();
				intent.putExtra("type", 3);
				YxApplication.getACInstance().startLoginActivity(UserInfoNewActivity.this, intent);
			}

		} else if (id == R.id.set_modifypwd) {
			if (StoragePaths.currentUser != null) {
				Intent intent = new Intent();
				YxApplication.getACInstance().startEditPasswordActivity(UserInfoNewActivity.this, intent);
			} else {
				Intent intent = new Intent();
				intent.putExtra("type", 4);
				YxApplication.getACInstance().startLoginActivity(UserInfoNewActivity.this, intent);
			}

		} else if (id == R.id.rl_msg_center) {
			Intent intent = new Intent(UserInfoNewActivity.this,MsgCenterActivity.class);
			YxApplication.getACInstance().startMsgCenterActivity(UserInfoNewActivity.this, intent);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_userinfo);
		initTitleView();
		initView();
	}

	/**
	 * A dialog still held in the field is dismissed first, so repeated taps never stack dialogs.
	 * The new dialog ignores back and outside touches and closes only from its single button.
	 */
	public void showInformationDlg(String text) {
		if (dialog != null) {
			dialog.dismiss();
		}
		InformationDlg.Builder builder = new InformationDlg.Builder(this);
		builder.setTitle(getResources().getString(R.string.str_information));
		builder.setMessage(text);
		builder.setNegativeButton(getResources().getString(R.string.str_information_ok), new DialogInterface.OnClickListener() {
			// This parameter shadows the field, so the clicked dialog is dismissed. The field
			// still refers to it until the next call.
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialog = builder.create();
		dialog.setOwnerActivity(this);
		dialog.setCancelable(false);
		dialog.show();
	}
}
