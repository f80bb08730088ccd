/*
 * Lets a user bind a VDI, identified by the name and code held in StoragePaths, to their account
 * over a Bluetooth or USB link. onCreate reads the pending name, code and connection index and
 * registers a BindReceiver for UI-update broadcasts. It then finds the views, prefills the company
 * from the first stored user record and draws the link state from the application's connection
 * flags. The bind button checks the name, the code and the network before handing the data and a
 * BindVdiCallback to BindVDIEngine. Three guide overlays can be shown, each with its own
 * visibility listener that receives this activity.
 */
package com.yx.wevan.account;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.NetworkUtils;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.util.UserPrefs;
import com.yx.corelib.db.UserInfoImpl;
import com.yx.corelib.db.VDIDaoImpl;
import com.yx.corelib.jsonbean.UserInfo;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.engine.BindVDIEngine;
import com.yx.uilib.functionguideview.Guide;
import com.yx.uilib.functionguideview.GuideBuilder;
import com.yx.uilib.functionguideview.bindvdicomponent.BindVdiComponent;
import com.yx.uilib.functionguideview.bindvdicomponent.ChooseLinkComponent;
import com.yx.uilib.functionguideview.bindvdicomponent.LinkVdiComponent;
import com.yx.uilib.utils.DlgUtils;

@SuppressLint("NewApi")
public class RegBINDVDIActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView vdiNameText;
	private TextView vdiCodeText;
	private EditText companyInput;
	private ImageView usbRadio;
	private ImageView bluetoothRadio;
	private LinearLayout bluetoothPanel;
	private LinearLayout usbPanel;
	private Button bindButton;
	private UserInfo userInfo;
	private UserInfoImpl userInfoDao;
	/**
	 * Set in onCreate from the "userGuide" intent extra, defaulting to false; when true, leaving
	 * by back or by the finish button sends a com.jpt.binding broadcast.
	 */
	boolean fromUserGuide;
	private TextView titleText;
	private Button finishButton;
	private LinearLayout guideTargetLayout;
	private LinearLayout mainLayout;
	/**
	 * Name and code to bind, copied from StoragePaths in onCreate and again in
	 * refreshConnectionState; a null in either one blocks the bind click with a toast.
	 */
	private String vdiName;
	private String vdiCode;
	/**
	 * Copied from StoragePaths.pendingIndex in onCreate and read only by setupListeners, where 2
	 * draws the USB radio and panel and 3 the Bluetooth ones.
	 */
	private int connectionMode;
	private boolean bluetoothSelected = true;
	private YxApplication app;
	private Button bluetoothSettingButton;
	private TextView bluetoothStatusText;
	private TextView usbStatusText;
	// /UI广播
	private BindReceiver updateReceiver;
	private LinearLayout usbOptionLayout;
	private LinearLayout bluetoothOptionLayout;
	/**
	 * Mode chosen in the UI: 1 is USB and 2 is Bluetooth; the initial -1, like any value up to 0,
	 * makes refreshModeViews do nothing.
	 */
	private int selectedMode = -1;

	/**
	 * Highlights guideTargetLayout with a ChooseLinkComponent; visibility changes go to a
	 * BindGuideDismissListener that holds this activity.
	 */
	final void showChooseLinkGuide() {
		GuideBuilder builder = new GuideBuilder();
		builder.setTargetView(guideTargetLayout).setAlpha(150)
				.setHighTargetCorner(10).setOverlayTarget(false)
				.setOutsideTouchable(false);
		builder.setOnVisibilityChangedListener(new BindGuideDismissListener(
				this));
		builder.addComponent(new ChooseLinkComponent());
		Guide guide = builder.createGuide();
		guide.setShouldCheckLocInWindow(false);
		guide.show(RegBINDVDIActivity.this);
	}

	/**
	 * Same overlay settings as showChooseLinkGuide, but aimed at the Bluetooth settings button
	 * with a LinkVdiComponent and a BindGuideListener.
	 */
	final void showLinkVdiGuide() {
		GuideBuilder builder = new GuideBuilder();
		builder.setTargetView(bluetoothSettingButton).setAlpha(150)
				.setHighTargetCorner(10).setOverlayTarget(false)
				.setOutsideTouchable(false);
		builder.setOnVisibilityChangedListener(new BindGuideListener(this));
		builder.addComponent(new LinkVdiComponent());
		Guide guide = builder.createGuide();
		guide.setShouldCheckLocInWindow(false);
		guide.show(RegBINDVDIActivity.this);
	}

	@SuppressLint("NewApi")
	private void refreshModeViews() {
		if (selectedMode <= 0)
			return;
		// Mode 2 marks the Bluetooth radio and shows only the Bluetooth panel; mode 1 below is the
		// mirror image for USB.
		if (selectedMode == 2) {
			bluetoothRadio.setBackground(getResources().getDrawable(
					R.drawable.radio_sel));
			usbRadio.setBackground(getResources().getDrawable(
					R.drawable.radio_unsel));
			bluetoothPanel.setVisibility(View.VISIBLE);
			usbPanel.setVisibility(View.GONE);
			return;
		}
		if (selectedMode == 1) {
			bluetoothRadio.setBackground(getResources().getDrawable(
					R.drawable.radio_unsel));
			usbRadio.setBackground(getResources().getDrawable(
					R.drawable.radio_sel));
			bluetoothPanel.setVisibility(View.GONE);
			usbPanel.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows the pending name and code, then takes the first record from UserInfoImpl as userInfo.
	 * A stored company is filled in and locked, while a null or empty one leaves the field
	 * editable. If findAll returns null, userInfo stays null and is later passed to the bind
	 * engine as it is. The DAO is closed at the end whether or not a record was used.
	 */
	private void loadUserInfo() {
		vdiNameText.setText(vdiName);
		vdiCodeText.setText(vdiCode);
		userInfoDao = new UserInfoImpl(RegBINDVDIActivity.this);
		if ((userInfoDao.findAll() != null)
				&& (userInfoDao.findAll().get(0) != null)) {
			userInfo = userInfoDao.findAll().get(0);
			String company = userInfo.getCOMPANY();
			if ((company == null) || ("".equals(company))) {
				companyInput.setEnabled(true);
			} else {
				companyInput.setText(company);
				companyInput.setEnabled(false);
			}
		}
		userInfoDao.closeDB();
	}

	/**
	 * Wires the click targets, then applies the pending connection index: 2 draws the USB radio
	 * and panel, 3 the Bluetooth ones, and any other value changes neither. In both branches the
	 * settings button is disabled only when a name and a code are both held.
	 * refreshConnectionState runs last, so the live connection flags override what the index drew.
	 */
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void setupListeners() {
		bluetoothOptionLayout.setOnClickListener(this);
		usbOptionLayout.setOnClickListener(this);
		finishButton.setOnClickListener(this);
		bindButton.setOnClickListener(this);
		if (connectionMode == 2) {
			usbRadio.setBackground(getResources().getDrawable(
					R.drawable.radio_sel));
			usbPanel.setVisibility(View.VISIBLE);
			bluetoothPanel.setVisibility(View.GONE);
			if (StoragePaths.selectedEcuName!=null&&StoragePaths.selectedEcuCode!=null) {
				bluetoothSettingButton.setEnabled(false);
			}else {
				bluetoothSettingButton.setEnabled(true);
			}
		}
		if (connectionMode == 3) {
			bluetoothRadio.setBackground(getResources().getDrawable(
					R.drawable.radio_sel));
			bluetoothPanel.setVisibility(View.VISIBLE);
			usbPanel.setVisibility(View.GONE);
			if (StoragePaths.selectedEcuName!=null&&StoragePaths.selectedEcuCode!=null) {
				bluetoothSettingButton.setEnabled(false);
			}else {
				bluetoothSettingButton.setEnabled(true);
			}
		}
		refreshConnectionState();
	}

	/**
	 * Must run before loadUserInfo and setupListeners, because both write to the view fields found
	 * here.
	 */
	private void initViews() {
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new BindClickListener(this));
		titleText = (TextView) findViewById(R.id.title);
		titleText.setText(getResources().getString(R.string.bind_vdi));
		((LinearLayout) findViewById(R.id.selectorlayout)).setVisibility(View.INVISIBLE);
		tipScreenRecorder();
		this.vdiNameText = ((TextView) findViewById(R.id.vdi_name));
		this.bindButton = ((Button) findViewById(R.id.bind_vdi_button));
		this.companyInput = ((EditText) findViewById(R.id.user_company));
		this.bluetoothOptionLayout = ((LinearLayout) findViewById(R.id.bluetooth_option));
		this.usbOptionLayout = ((LinearLayout) findViewById(R.id.usb_option));
		this.vdiCodeText = ((TextView) findViewById(R.id.vdi_code));
		this.bluetoothRadio = ((ImageView) findViewById(R.id.bluetooth_radio));
		this.usbRadio = ((ImageView) findViewById(R.id.usb_radio));
		this.bluetoothPanel = ((LinearLayout) findViewById(R.id.bluetooth_status));
		this.usbStatusText = ((TextView) findViewById(R.id.usb_status));
		this.usbPanel = ((LinearLayout) findViewById(R.id.usb_status_panel));
		this.bluetoothStatusText = ((TextView) findViewById(R.id.bluetooth_status_text));
		this.bluetoothSettingButton = ((Button) findViewById(R.id.bt_setting));
		this.finishButton = ((Button) findViewById(R.id.finish));
		this.bluetoothSettingButton.setOnClickListener(this);
		bluetoothPanel.setOnClickListener(this);
		this.guideTargetLayout = ((LinearLayout) findViewById(R.id.guide_target_layout));
	}

	/**
	 * Used by back presses; unlike the finish button, it does not write the KEY_BIND_VDI
	 * preference.
	 */
	final void exitActivity() {
		if (fromUserGuide) {
			Intent intent = new Intent("com.jpt.binding");
			sendBroadcast(intent);
		}
		finish();
	}

	/**
	 * Same overlay settings as the other guides, aimed at the bind button with a BindVdiComponent
	 * and a BindGuideSkipListener.
	 */
	public void showBindVdiGuide() {
		GuideBuilder builder = new GuideBuilder();
		builder.setTargetView(bindButton).setAlpha(150).setHighTargetCorner(10)
				.setOverlayTarget(false).setOutsideTouchable(false);
		builder.setOnVisibilityChangedListener(new BindGuideSkipListener(this));
		builder.addComponent(new BindVdiComponent());
		Guide guide = builder.createGuide();
		guide.setShouldCheckLocInWindow(false);
		guide.show(RegBINDVDIActivity.this);
	}

	/**
	 * Redraws the link rows from the application flags. Bluetooth is checked first, so if both
	 * flags are set only the Bluetooth branch runs. A live link also reloads vdiName and vdiCode
	 * from StoragePaths and displays them. With no link both status texts read disconnected, and
	 * the radios, panels, name and code are left as they were. In every branch the settings button
	 * is disabled exactly when the name and the code are both non-null.
	 */
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void refreshConnectionState() {
		if (app.isBluetoothConn()) {
			bluetoothStatusText.setText(getResources().getString(
					R.string.connected));
			if (StoragePaths.selectedEcuName!=null&&StoragePaths.selectedEcuCode!=null) {
				bluetoothSettingButton.setEnabled(false);
			}else {
				bluetoothSettingButton.setEnabled(true);
			}
			bluetoothRadio.setBackground(getResources().getDrawable(
					R.drawable.radio_sel));
			usbRadio.setBackground(getResources().getDrawable(
					R.drawable.radio_unsel));
			bluetoothPanel.setVisibility(View.VISIBLE);
			usbPanel.setVisibility(View.GONE);
			// Absent values become null here, and the bind click rejects null.
			if (StoragePaths.selectedEcuName != null) {
				vdiName = StoragePaths.selectedEcuName;
			} else {
				vdiName = null;
			}
			if (StoragePaths.selectedEcuCode != null) {
				vdiCode = StoragePaths.selectedEcuCode;
			} else {
				vdiCode = null;
			}

			vdiNameText.setText(vdiName);
			vdiCodeText.setText(vdiCode);
		} else if (app.isUsbConn()) {
			usbStatusText.setText(getResources().getString(
					R.string.connected));
			if (StoragePaths.selectedEcuName!=null&&StoragePaths.selectedEcuCode!=null) {
				bluetoothSettingButton.setEnabled(false);
			}else {
				bluetoothSettingButton.setEnabled(true);
			}
			bluetoothRadio.setBackground(getResources().getDrawable(
					R.drawable.radio_unsel));
			usbRadio.setBackground(getResources().getDrawable(
					R.drawable.radio_sel));
			bluetoothPanel.setVisibility(View.GONE);
			usbPanel.setVisibility(View.VISIBLE);
			if (StoragePaths.selectedEcuName != null) {
				vdiName = StoragePaths.selectedEcuName;
			} else {
				vdiName = null;
			}
			if (StoragePaths.selectedEcuCode != null) {
				vdiCode = StoragePaths.selectedEcuCode;
			} else {
				vdiCode = null;
			}
			vdiNameText.setText(vdiName);
			vdiCodeText.setText(vdiCode);
		} else {
			usbStatusText.setText(getResources().getString(
					R.string.disconnect));
			bluetoothStatusText.setText(getResources().getString(
					R.string.disconnect));
			if (StoragePaths.selectedEcuName!=null&&StoragePaths.selectedEcuCode!=null) {
				bluetoothSettingButton.setEnabled(false);
			}else {
				bluetoothSettingButton.setEnabled(true);
			}
		}
	}

	@Override
	public void onBackPressed() {
		exitActivity();
	}

	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.bind_vdi_button) {
			// Checks run in the order name, code, network; the first one that fails shows its
			// toast and returns before any dialog opens.
			if (vdiName == null) {
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.list_is_know),
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (vdiCode == null) {
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.list_is_know1),
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (!NetworkUtils.isNetworkAvailable(RegBINDVDIActivity.this)) {
				Toast.makeText(RegBINDVDIActivity.this,
						getResources().getString(R.string.internet_not_avail),
						Toast.LENGTH_SHORT).show();
				return;
			}
			// The wait dialog opens before the bind request is made, and this method does not
			// close it.
			DlgUtils.showWritDlg(RegBINDVDIActivity.this);
			BindVDIEngine bindVDIEngine = new BindVDIEngine();
			BindVdiCallback bindVdiCallback = new BindVdiCallback(this);
			// The company is trimmed first; userInfo is the record loaded in loadUserInfo and may
			// be null.
			bindVDIEngine.bindVDI(companyInput.getText().toString().trim(), vdiName,
					vdiCode, userInfo, bindVdiCallback);
		} else if (id == R.id.bt_setting) {
			Intent mIntent = new Intent();
			YxApplication.getACInstance().startMainSetBluetoothActivity(RegBINDVDIActivity.this,mIntent);
		} else if (id == R.id.bluetooth_option) {
			// Tapping a mode row only updates selectedMode and redraws the radios and panels; it
			// does not change the connection itself.
			bluetoothSelected = true;
			selectedMode = 2;
			refreshModeViews();
		} else if (id == R.id.usb_option) {
			bluetoothSelected = false;
			selectedMode = 1;
			refreshModeViews();
		} else {
			// Ids not matched above go straight to AppContextHolder.onViewClick and return, so
			// each click reaches that call exactly once.
			if (id != R.id.finish) {
				AppContextHolder.onViewClick(view);
				return;
			}
			if (fromUserGuide) {
				Intent intent = new Intent("com.jpt.binding");
				sendBroadcast(intent);
			}
			// Recording KEY_BIND_VDI as true also stops onCreate from showing the first-bind guide
			// on later visits.
			UserPrefs.writeUserBoolean(RegBINDVDIActivity.this,
					UserPrefs.KEY_BIND_VDI, true);
			finish();
		}
		AppContextHolder.onViewClick(view);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_vdi_activity);
		if (getIntent() != null) {
			fromUserGuide = getIntent().getBooleanExtra("userGuide", false);
		}
		app = ((YxApplication) getApplicationContext());
		getIntent().getExtras();

		if (StoragePaths.selectedEcuName != null) {
			vdiName = StoragePaths.selectedEcuName;
		}
		if (StoragePaths.selectedEcuCode != null) {
			vdiCode = StoragePaths.selectedEcuCode;
		}
		// This is the connection index that setupListeners reads.
		connectionMode = StoragePaths.pendingIndex;
		// Listens for the UPDATE_UI action until onDestroy unregisters it.
		updateReceiver = new BindReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.UPDATE_UI");
		registerReceiver(updateReceiver, filter);
		// Order matters: the views must be found before loadUserInfo and setupListeners write to
		// them.
		initViews();
		loadUserInfo();
		setupListeners();
		this.mainLayout = ((LinearLayout) findViewById(R.id.main_layout));
		if (app.isBluetoothConn()){
			selectedMode = 2;
			bluetoothSelected = true;
		}
		// USB is checked second, so it wins here when both connection flags are set.
		if (app.isUsbConn()){
			selectedMode = 1;
			bluetoothSelected = false;
		}
		refreshModeViews();
		// first bind without a stored VDI: show the guide
		if (new VDIDaoImpl(AppContextHolder.getContext()).findAll().size() < 1
				&& !UserPrefs.readUserBoolean(RegBINDVDIActivity.this,UserPrefs.KEY_BIND_VDI,false)
				&& !app.isUsbConn()){
			// Posting to the view's queue runs BindVdiRunnable after onCreate has returned rather
			// than inside it.
			companyInput.post(new BindVdiRunnable(this));
		}

	}

	protected void onDestroy() {
		// Pairs with the registerReceiver call in onCreate, which always runs before this.
		unregisterReceiver(updateReceiver);
		super.onDestroy();
	}

}
