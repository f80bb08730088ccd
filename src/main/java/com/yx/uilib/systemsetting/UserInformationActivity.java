/*
 * Shows a user-information screen whose four rows (account, device info, change password and sales
 * phone) are all routed by onClick through their view ids. The account and password rows open
 * their screens for a logged-in user and otherwise open login with a type extra. The device-info
 * row needs the library installed and a link. The sales row places a phone call. That call can
 * pause for the CALL_PHONE runtime permission, and onRequestPermissionsResult resumes it by
 * passing set_sell back to onClick. onCreate also posts one activity-log message when a log
 * handler exists.
 */
package com.yx.uilib.systemsetting;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.R;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.customview.InformationDlg;
import com.yx.uilib.utils.CreateActLogUtils;

public class UserInformationActivity extends BaseActivity implements View.OnClickListener {
	RelativeLayout set_aconnect,set_sell,set_vdiinfo,set_modifypwd;
	private TextView titleTextView;
	private Dialog dialog = null;

	/**
	 * Wires the inherited left title-bar button and sets the title text, even though the enclosing
	 * title layout is then hidden with GONE.
	 */
	private void initTitleView() {
		initTitleBarLeftButton();
		LinearLayout titlelayout = (LinearLayout) this.findViewById(R.id.layout_title);
		titlelayout.setVisibility(android.view.View.GONE);
		titleTextView = (TextView) findViewById(R.id.title_text);
		titleTextView.setText(getResources().getString(R.string.leftmenu_user));
	}
	
	/**
	 * Runs after setContentView in onCreate; set_sell must be bound here before any permission
	 * result can call onClick with it.
	 */
	private void initView(){
		set_aconnect = (RelativeLayout)findViewById(R.id.set_account);
		set_vdiinfo = (RelativeLayout) findViewById(R.id.set_vdiinfo); 
		set_modifypwd = (RelativeLayout) findViewById(R.id.set_modifypwd);
		set_sell = (RelativeLayout) findViewById(R.id.set_sell);
		
		set_aconnect.setOnClickListener(this);
		set_vdiinfo.setOnClickListener(this);
		set_modifypwd.setOnClickListener(this);
		set_sell.setOnClickListener(this);
	}
	
	@Override
	// implement the OnClickListener interface.
	public void onClick(View v) {
		int id = v.getId();
		// With a null currentUser, login is opened with type 3 here and 4 for the password row, so
		// the two launches differ only in that value.
		if (id == R.id.set_account) {
			if (StoragePaths.currentUser != null) {
				Intent intent = new Intent();
				YxApplication.getACInstance().startMainSetAccountActivity(UserInformationActivity.this, intent);
			} else {
				Intent intent = new Intent();
				intent.putExtra("type", 3);
				YxApplication.getACInstance().startLoginActivity(UserInformationActivity.this, intent);
			}
		} else if (id == R.id.set_modifypwd) {
			//modify password.
			if (StoragePaths.currentUser != null) {
				Intent intent = new Intent();
				YxApplication.getACInstance().startEditPasswordActivity(UserInformationActivity.this, intent);
			} else {
				Intent intent = new Intent();
				intent.putExtra("type", 4);
				YxApplication.getACInstance().startLoginActivity(UserInformationActivity.this, intent);
			}
		} else if (id == R.id.set_vdiinfo) {
			// With no library installed the toast is shown whatever the connection state.
			if(!StoragePaths.isDeviceInfoLibInstalled()){
				Toast.makeText(UserInformationActivity.this, getResources().getString(R.string.download_resoure),
						Toast.LENGTH_SHORT).show();
			} else {
				// control type 2 can reach the device without bluetooth or usb
				if (appContext.isBluetoothConn() || YxApplication.isUsbConn || appContext.getControlType() == 2) {
					Intent intent = new Intent();
					YxApplication.getACInstance().startMainSetVciInfoActivity(UserInformationActivity.this, intent);
				} else {
					showInformationDlg(getResources().getString(R.string.vehicle_info_connect_error));
				}
			}
		} else if (id == R.id.set_sell) {
			// From API 23 CALL_PHONE is granted at run time: it is asked for first, and
			// onRequestPermissionsResult taps this row again once it is granted.
			if (Build.VERSION.SDK_INT >= 23
					&& checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
				requestPermissions(new String[] {Manifest.permission.CALL_PHONE}, 0);
				return;
			}
			// Reached only when permission is held or below API 23. The sell_tels string is parsed
			// as the call data, and ACTION_CALL expects a tel: URI.
			Intent intent = new Intent();
			intent.setAction("android.intent.action.CALL");
			intent.setData(Uri.parse(getResources().getString(R.string.sell_tels)));
			startActivity(intent);
		}

	}

	/**
	 * requestCode is not checked, so any granted first permission re-runs the sales row. An empty
	 * grantResults array, as when the request is interrupted, or a denial leaves the screen as it
	 * is with no message.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			onClick(set_sell);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_information);
		initTitleView();
		initView();
		
		// The message is built from code 1068 and the localized user-menu title. It is posted only
		// when the data service has a handler; otherwise logging is skipped silently.
		if (appContext.getDataService().diagnosisLogHandler != null) {
			appContext.getDataService().diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(
					50,
					CreateActLogUtils.createActLog("1068",
							(getResources().getString(R.string.leftmenu_user)))));
		}
	}
	/**
	 * The earlier dialog is dismissed first so only one shows. The new one cannot be cancelled by
	 * back and closes only from its button.
	 */
	public void showInformationDlg(String text) {
		if (dialog != null) {
			dialog.dismiss();
		}
		InformationDlg.Builder builder = new InformationDlg.Builder(this);
		builder.setTitle(getResources().getString(R.string.str_information));
		builder.setMessage(text);
		builder.setNegativeButton(getResources().getString(R.string.str_information_ok), new DialogInterface.OnClickListener() {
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
