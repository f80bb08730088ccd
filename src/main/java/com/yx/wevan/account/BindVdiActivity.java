/*
 * Shows the screen that binds a diagnostic connector's name and code to the logged-in user, along
 * with a company name. onCreate copies the selected device identifiers and a pending connection
 * mode from StoragePaths statics and registers a receiver for the
 * "android.intent.action.UPDATE_UI" action. It then runs initViews, initUserInfo and initViewState
 * in that order, because the later two dereference the views the first one finds.
 * refreshConnectionState repaints the Bluetooth and USB panels from the application's connection
 * flags and re-reads the identifiers. onClick validates them and hands everything to BindVDIEngine
 * with a BindVdiCallback2, and onDestroy unregisters the receiver.
 */
package com.yx.wevan.account;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yx.corelib.communication.DataService;
import com.yx.corelib.db.UserInfoImpl;
import com.yx.corelib.jsonbean.UserInfo;
import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.NetworkUtils;
import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.engine.BindVDIEngine;
import com.yx.uilib.utils.CreateActLogUtils;
import com.yx.uilib.utils.DlgUtils;

@SuppressLint("NewApi")
public class BindVdiActivity extends BaseActivity implements OnClickListener {

	/**
	 * Null means no device is selected, which makes the bind click stop with a toast;
	 * refreshConnectionState overwrites this while a connection is up.
	 */
	private String deviceName;
	private String deviceCode;
	private TextView titleView;
	/**
	 * Copied from StoragePaths.pendingIndex; initViewState acts only on 2 (Bluetooth panel) and 3
	 * (USB panel), and any other value leaves the inflated layout as it is.
	 */
	private int connectionMode;
	private UserInfoImpl userInfoDb;
	/**
	 * First stored user record; it is passed unchanged to the bind engine.
	 */
	private UserInfo userInfo;
	private YxApplication appInstance;
	private EditText companyEdit;
	private ImageView bluetoothIcon;
	private ImageView usbIcon;
	private LinearLayout bluetoothLayout;
	private LinearLayout usbLayout;
	private LinearLayout usbPanel;
	private TextView usbStatusView;
	private LinearLayout bluetoothPanel;
	private TextView bluetoothStatusView;
	private Button bluetoothSetupButton;
	private TextView deviceNameView;
	private TextView deviceCodeView;
	private Button bindButton;
	private BindVdiReceiver uiUpdateReceiver;

	/**
	 * Takes element 0 of findAll, so at least one stored user must exist; the database helper is
	 * closed right after that single read.
	 */
	private void initUserInfo() {
		deviceNameView.setText(deviceName);
		deviceCodeView.setText(deviceCode);
		userInfoDb = new UserInfoImpl(BindVdiActivity.this);
		userInfo = userInfoDb.findAll().get(0);
		userInfoDb.closeDB();
		String company = userInfo.getCOMPANY();
		// A saved non-empty company is shown read-only so the stored value is what gets bound; a
		// null or empty one leaves the field editable.
		if ((null != company) && !"".equals(company)) {
			companyEdit.setText(company);
			companyEdit.setEnabled(false);
		} else {
			companyEdit.setEnabled(true);
		}
	}

	/**
	 * Both modes lock the two selector rows, so the user cannot switch transport here. The
	 * Bluetooth setup button is enabled only while the device name or the device code is still
	 * missing.
	 */
	private void initViewState() {
		bindButton.setOnClickListener(this);
		if (2 == connectionMode) {
			bluetoothLayout.setEnabled(false);
			bluetoothLayout.setClickable(false);
			usbLayout.setEnabled(false);
			usbLayout.setClickable(false);
			usbIcon.setBackground(getResources().getDrawable(R.drawable.checkbox_dis));
			bluetoothPanel.setVisibility(View.VISIBLE);
			usbPanel.setVisibility(View.GONE);
			if ((null != StoragePaths.selectedEcuName) && (null != StoragePaths.selectedEcuCode)) {
				bluetoothSetupButton.setEnabled(false);
			} else {
				bluetoothSetupButton.setEnabled(true);
			}
		}
		if (3 == connectionMode) {
			bluetoothLayout.setEnabled(false);
			bluetoothLayout.setClickable(false);
			usbLayout.setEnabled(false);
			usbLayout.setClickable(false);
			bluetoothIcon.setBackground(getResources().getDrawable(R.drawable.checkbox_dis));
			usbPanel.setVisibility(View.VISIBLE);
			bluetoothPanel.setVisibility(View.GONE);
			if ((null != StoragePaths.selectedEcuName) && (null != StoragePaths.selectedEcuCode)) {
				bluetoothSetupButton.setEnabled(false);
			} else {
				bluetoothSetupButton.setEnabled(true);
			}
		}
		// Runs last so a live connection's icons and panels override what the pending mode chose;
		// for example mode 3 with Bluetooth actually connected ends with the Bluetooth panel
		// visible.
		refreshConnectionState();

	}

	/**
	 * Only looks up views and registers listeners; the bind button's listener is attached later in
	 * initViewState.
	 */
	private void initViews() {
		initTitleBarLeftButton();
		titleView = (TextView) findViewById(R.id.tv_title_middle);
		titleView.setText(getResources().getString(R.string.title_bind_vdi));

		LinearLayout titleRightLayout = (LinearLayout) findViewById(R.id.ll_title_right);
		titleRightLayout.setVisibility(View.INVISIBLE);
		tipScreenRecorder();
		deviceNameView = (TextView) findViewById(R.id.tv_bindvdi_device_name);
		bindButton = (Button) findViewById(R.id.btn_bind_vdi_set_bind_btn);
		companyEdit = (EditText) findViewById(R.id.et_bindvdi_company);
		bluetoothLayout = (LinearLayout) findViewById(R.id.rl_bindvdi_blue_tooth);
		usbLayout = (LinearLayout) findViewById(R.id.rl_bindvdi_usb);
		deviceCodeView = (TextView) findViewById(R.id.txt_bindvdi_device_code);
		bluetoothIcon = (ImageView) findViewById(R.id.iv_bindvdi_bluetooth_icon);
		usbIcon = (ImageView) findViewById(R.id.iv_bindvdi_usb_icon);
		usbPanel = (LinearLayout) findViewById(R.id.ll_bindvdi_usb_panel);
		usbStatusView = (TextView) findViewById(R.id.txt_bindvdi_usb_status);
		bluetoothPanel = (LinearLayout) findViewById(R.id.ll_bindvdi_bluetooth_panel);
		bluetoothStatusView = (TextView) findViewById(R.id.txt_bindvdi_bluetooth_status);
		bluetoothSetupButton = (Button) findViewById(R.id.btn_bindvdi_setup);
		bluetoothSetupButton.setOnClickListener(this);
		usbPanel.setOnClickListener(this);
	}

	/**
	 * Bluetooth is checked first, so if both flags are true the USB branch never runs. Only the
	 * two connected branches reassign deviceName and deviceCode, so a later bind click uses the
	 * identifiers current at the last refresh. The disconnected branch keeps the previous values
	 * and only updates the status texts and the setup button.
	 */
	public void refreshConnectionState() {
		if (appInstance.isBluetoothConn()) {
			bluetoothStatusView.setText(getResources().getString(R.string.vci_text_connected));
			if ((null != StoragePaths.selectedEcuName) && (null != StoragePaths.selectedEcuCode)) {
				bluetoothSetupButton.setEnabled(false);
			} else {
				bluetoothSetupButton.setEnabled(true);
			}
			bluetoothIcon.setBackground(getResources().getDrawable(R.drawable.radiobtn_slct));
			usbIcon.setBackground(getResources().getDrawable(R.drawable.checkbox_dis));
			usbPanel.setVisibility(View.GONE);
			bluetoothPanel.setVisibility(View.VISIBLE);
			// A null StoragePaths value yields a null field, so the bind click then shows the
			// missing-device toast.
			if (null != StoragePaths.selectedEcuName) {
				deviceName = StoragePaths.selectedEcuName;
			} else {
				deviceName = null;
			}
			if (null != StoragePaths.selectedEcuCode) {
				deviceCode = StoragePaths.selectedEcuCode;
			} else {
				deviceCode = null;
			}
			deviceNameView.setText(deviceName);
			deviceCodeView.setText(deviceCode);
		} else if (appInstance.isUsbConn()) {
			usbStatusView.setText(getResources().getString(R.string.vci_text_connected));
			bluetoothIcon.setBackground(getResources().getDrawable(R.drawable.checkbox_dis));
			usbIcon.setBackground(getResources().getDrawable(R.drawable.radiobtn_slct));
			usbPanel.setVisibility(View.VISIBLE);
			bluetoothPanel.setVisibility(View.GONE);

			// Missing identifiers become null here, which the bind click rejects.
			if (null != StoragePaths.selectedEcuName) {
				deviceName = StoragePaths.selectedEcuName;
			} else {
				deviceName = null;
			}
			if (null != StoragePaths.selectedEcuCode) {
				deviceCode = StoragePaths.selectedEcuCode;
			} else {
				deviceCode = null;
			}
			deviceNameView.setText(deviceName);
			deviceCodeView.setText(deviceCode);
		} else {
			usbStatusView.setText(getResources().getString(R.string.vci_text_disconnected));
			bluetoothStatusView.setText(getResources().getString(R.string.vci_text_disconnected));
			if ((null != StoragePaths.selectedEcuName) && (null != StoragePaths.selectedEcuCode)) {
				bluetoothSetupButton.setEnabled(false);
			} else {
				bluetoothSetupButton.setEnabled(true);
			}
		}
	}

	/**
	 * The name is checked before the code, so with both missing only the name toast appears.
	 * Network is checked next, and only then are the wait dialog and the engine call started. The
	 * company text is trimmed before sending.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_bind_vdi_set_bind_btn:
			if (null == deviceName) {
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.toast_not_vci), Toast.LENGTH_SHORT).show();
				return;
			} else if (null == deviceCode) {
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.vcicode_not_vci), Toast.LENGTH_SHORT)
						.show();
				return;
			}
			if (!NetworkUtils.isNetworkAvailable(BindVdiActivity.this)) {
				Toast.makeText(BindVdiActivity.this, getResources().getString(R.string.no_network),
						Toast.LENGTH_SHORT).show();
				return;
			}
			DlgUtils.showWritDlg(this);
			BindVDIEngine bindVDIEngine = new BindVDIEngine();
			BindVdiCallback2 callBack = new BindVdiCallback2(BindVdiActivity.this);
			bindVDIEngine.bindVDI(companyEdit.getText().toString().trim(), deviceName, deviceCode, userInfo, callBack);
			break;
		case R.id.btn_bindvdi_setup:
			Intent intent = new Intent();
			// Opens Bluetooth setup and closes this screen, so the binding flow restarts from that
			// screen rather than returning here.
			YxApplication.getACInstance().startMainSetBluetoothActivity(this, intent);
			BindVdiActivity.this.finish();
			break;
		}

		// The early returns above skip this call, so failed validation clicks are not reported.
		AppContextHolder.onViewClick(view);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_vdi);
		appInstance = (YxApplication) getApplicationContext();
		getIntent().getExtras();

		// Each field is assigned only when the static is set, so it otherwise stays at its default
		// null.
		if (null != StoragePaths.selectedEcuName) {
			deviceName = StoragePaths.selectedEcuName;
		}
		if (null != StoragePaths.selectedEcuCode) {
			deviceCode = StoragePaths.selectedEcuCode;
		}
		connectionMode = StoragePaths.pendingIndex;
		uiUpdateReceiver = new BindVdiReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.UPDATE_UI");
		// Must stay paired with the unregisterReceiver in onDestroy.
		registerReceiver(uiUpdateReceiver, filter);
		initViews();
		initUserInfo();
		initViewState();
		// appContext comes from the base class; its DataService is dereferenced without a null
		// check, and the entry log for action "1012" is sent only when a log handler exists.
		DataService dataService = appContext.getDataService();
		if (null != dataService.diagnosisLogHandler) {
			dataService.diagnosisLogHandler.sendMessage(DiagnosisLogger
					.getMessage(
							50,
							CreateActLogUtils.createActLog(
									"1012",
									getResources().getString(
											R.string.title_bind_vdi))));
		}
		
	}

	@Override
	protected void onDestroy() {
		// Unregistering before the base teardown mirrors the registration in onCreate; Android
		// throws IllegalArgumentException if the receiver was never registered.
		unregisterReceiver(uiUpdateReceiver);
		super.onDestroy();
	}

}
