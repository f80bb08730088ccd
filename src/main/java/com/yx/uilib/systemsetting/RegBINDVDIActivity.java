/*
 * Registration screen that binds a VDI device to the user's company. onCreate copies the device
 * name and code from StoragePaths into vdisn and softhardid and finds the views. It fills the
 * company field from the stored user record and shows the link the application reports as
 * connected. A LinkReceiver listening for UPDATE_UI calls updateVDIStates, which refreshes those
 * fields as the link changes. Pressing the bind button validates the input and hands it to
 * BindVDIEngine. A first-run guide walks through four highlighted targets in a fixed order, each
 * started from the previous one's dismissal.
 */
package com.yx.uilib.systemsetting;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yx.corelib.db.UserInfoImpl;
import com.yx.corelib.db.VDIDaoImpl;
import com.yx.corelib.jsonbean.UserInfo;
import com.yx.corelib.jsonbean.bindvdi.BindVdiResultBean;
import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.NetworkUtils;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.util.UserPrefs;
import com.yx.uilib.R;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.callback.OnBindVDICallBack;
import com.yx.uilib.engine.BindVDIEngine;
import com.yx.uilib.functionguideview.Guide;
import com.yx.uilib.functionguideview.GuideBuilder;
import com.yx.uilib.functionguideview.GuideBuilder.OnVisibilityChangedListener;
import com.yx.uilib.functionguideview.bindvdicomponent.BindVdiComponent;
import com.yx.uilib.functionguideview.bindvdicomponent.ChooseLinkComponent;
import com.yx.uilib.functionguideview.bindvdicomponent.EditCompanyComponent;
import com.yx.uilib.functionguideview.bindvdicomponent.LinkVdiComponent;
import com.yx.uilib.utils.DlgUtils;
import com.yx.uilib.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("NewApi")
public class RegBINDVDIActivity extends BaseActivity implements OnClickListener {
	/**
	 * Company name sent to the bind request; initdata locks it when the stored user record already
	 * holds a company.
	 */
	private EditText reg_company_edit;
	private LinearLayout usbLayout;
	private LinearLayout blueLayout;
	private ImageView usbImageView;
	private ImageView blueImageView;
	private Button bind_vdi_ok;
	/**
	 * Device serial shown in vdi_notice; null blocks binding in onClick, and updateVDIStates
	 * resets it to null when StoragePaths has no name.
	 */
	private String vdisn;
	/**
	 * Device code shown in xpid_notice, with the same null rules as vdisn but sourced from
	 * StoragePaths.selectedEcuCode.
	 */
	private String softhardid;
	private TextView vdi_notice;
	private TextView xpid_notice;
	private TextView titleTextView;
	private UserInfoImpl userInfoImpl;
	/**
	 * Stays null unless initdata finds a stored user; it is passed as is to BindVDIEngine.bindVDI.
	 */
	private UserInfo userInfo;
	private boolean isUSB = true;
	/**
	 * Selected link for changeRadio: 2 is USB, 1 is Bluetooth, and the initial -1 leaves the radio
	 * images untouched.
	 */
	private int nType = -1;
	private LinearLayout bind_vdi_usb;
	private TextView bind_vdi_usb_state;
	private LinearLayout bind_vdi_blue;
	private TextView bind_vdi_blue_state;
	private Button bluetooth_start;
	private Button jump_bindvdi;
	private YxApplication baseApplication;
	/**
	 * Set from the "userGuide" intent extra; when true, leaving the screen or binding sends the
	 * "com.jpt.binding" broadcast.
	 */
	boolean isUserGudie;
	/**
	 * Copied from StoragePaths.pendingIndex in onCreate; initLisener treats 2 as Bluetooth and 3
	 * as USB, and other values select neither.
	 */
	private int state;
	private LinkReceiver linkReceiver;
	private LinearLayout vdi_link_choose;
	private CheckBox cb_bind_vdi;
	private LinearLayout radiogroup;

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private void changeRadio() {

		// Any nType other than 1 or 2 falls through without changing the images or panels, so the
		// last visible choice stays on screen.
		if (nType > 0) {
			if (nType == 2) {
				usbImageView.setBackground(this.getResources().getDrawable(
						R.drawable.icon32_radio_active));
				blueImageView.setBackground(this.getResources().getDrawable(
						R.drawable.icon32_radio_normal));

				bind_vdi_usb.setVisibility(View.VISIBLE);
				bind_vdi_blue.setVisibility(View.GONE);
			}

			else if (nType == 1) {
				usbImageView.setBackground(this.getResources().getDrawable(
						R.drawable.icon32_radio_normal));
				blueImageView.setBackground(this.getResources().getDrawable(
						R.drawable.icon32_radio_active));

				bind_vdi_usb.setVisibility(View.GONE);
				bind_vdi_blue.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 是说匹配，只要中文、字母、数字中的一种或者多种
	 */
	private boolean checkCompany(String string) {
		// Anchored one-or-more class: "Acme123" matches, while "Acme Co" fails because of the
		// space and an empty string fails because "+" needs one character.
		String regStr = "^[\u4e00-\u9fa5a-zA-Z0-9]+$";
		Pattern pt = Pattern.compile(regStr);
		Matcher mc = pt.matcher(string);
		return mc.matches();
	}

	/**
	 * Shared by the title-bar back arrow and the hardware back key, so both notify the guide flow
	 * before closing.
	 */
	final void handleBackKey()
	{
		if(isUserGudie)
		{
			this.sendBroadcast(new Intent("com.jpt.binding"));
		}
		finish();
	}
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void initLisener() {

		usbLayout.setOnClickListener(this);
		blueLayout.setOnClickListener(this);
		jump_bindvdi.setOnClickListener(this);
		bind_vdi_ok.setOnClickListener(this);

		// state 2 selects the Bluetooth link
		if (state == 2) {
			blueImageView.setBackground(this.getResources().getDrawable(
					R.drawable.icon32_radio_active));
			bind_vdi_blue.setVisibility(View.VISIBLE);
			bind_vdi_usb.setVisibility(View.GONE);
			// The connect button is disabled once both name and code are known, because the device
			// has already been identified.
			if (StoragePaths.selectedEcuName != null
					&& StoragePaths.selectedEcuCode != null) {
				bluetooth_start.setEnabled(false);
			} else {
				bluetooth_start.setEnabled(true);
			}
		}

		// state 3 selects the USB link
		if (state == 3) {
			usbImageView.setBackground(this.getResources().getDrawable(
					R.drawable.icon32_radio_active));
			bind_vdi_usb.setVisibility(View.VISIBLE);
			bind_vdi_blue.setVisibility(View.GONE);
			if (StoragePaths.selectedEcuName != null
					&& StoragePaths.selectedEcuCode != null) {
				bluetooth_start.setEnabled(false);
			} else {
				bluetooth_start.setEnabled(true);
			}
		}
		// Runs last so the real connection state overrides the radio choice made from state just
		// above.
		updateVDIStates();

	}

	private void initView() {
		// The back field is not declared in this class; the cast assigns it before the listener is
		// attached.
		back = (ImageView) findViewById(R.id.titlebar_back);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				handleBackKey();
			}
		});
		titleTextView = (TextView) findViewById(R.id.title_text);
		titleTextView.setText(getResources().getString(R.string.bind_vdi));
		((LinearLayout) findViewById(R.id.layout_title))
				.setVisibility(View.INVISIBLE);
		vdi_notice = (TextView) findViewById(R.id.vdi_notice);
		bind_vdi_ok = (Button) findViewById(R.id.bind_vdi_ok);
		reg_company_edit = (EditText) findViewById(R.id.reg_company_edit);
		usbLayout = (LinearLayout) findViewById(R.id.usb_layout);
		blueLayout = (LinearLayout) findViewById(R.id.blue_layout);
		xpid_notice = (TextView) findViewById(R.id.xpid_notice);

		usbImageView = (ImageView) findViewById(R.id.usb_image);
		blueImageView = (ImageView) findViewById(R.id.blue_image);

		bind_vdi_usb = (LinearLayout) findViewById(R.id.bind_vdi_usb);
		bind_vdi_usb_state = (TextView) findViewById(R.id.bind_vdi_usb_state);

		bind_vdi_blue = (LinearLayout) findViewById(R.id.bind_vdi_blue);
		bind_vdi_blue_state = (TextView) findViewById(R.id.bind_vdi_blue_state);

		bluetooth_start = (Button) findViewById(R.id.bluetooth_start);
		jump_bindvdi = (Button) findViewById(R.id.jump_bindvdi);
		bluetooth_start.setOnClickListener(this);
		bind_vdi_usb.setOnClickListener(this);
		vdi_link_choose = (LinearLayout) findViewById(R.id.vdi_link_choose);
	}

	/**
	 * 初始化数据
	 */
	private void initdata() {
		vdi_notice.setText(vdisn);
		xpid_notice.setText(softhardid);
		userInfoImpl = new UserInfoImpl(this);
		// findAll is called up to three times here; only the first entry is used as the current
		// user.
		if (userInfoImpl.findAll() != null
				&& userInfoImpl.findAll().get(0) != null) {
			userInfo = userInfoImpl.findAll().get(0);
			String company = userInfo.getCOMPANY();

			// A non-empty stored company is shown read-only, so the bind request reuses it;
			// otherwise the user must type one.
			if (company != null && !"".equals(company)) {
				reg_company_edit.setText(company);
				reg_company_edit.setEnabled(false);
			} else {
				reg_company_edit.setEnabled(true);
			}
		}
		// Closed whether or not a user was found, after all findAll calls are done.
		userInfoImpl.closeDB();
	}

	/**
	 * Second step of the guide: it highlights the link chooser, and its dismissal starts
	 * showLinkVdiView.
	 */
	final void showChooseLinkView() {

		GuideBuilder builder = new GuideBuilder();
		builder.setTargetView(vdi_link_choose).setAlpha(150)
				.setHighTargetCorner(10).setOverlayTarget(false)
				.setOutsideTouchable(false);
		builder.setOnVisibilityChangedListener(new OnVisibilityChangedListener() {
			@Override
			public void onShown() {

			}

			@Override
			public void onDismiss() {
				// Chaining from onDismiss keeps only one guide overlay on screen at a time.
				showLinkVdiView();
			}
		});
		builder.addComponent(new ChooseLinkComponent());
		final Guide guide = builder.createGuide();
		guide.setShouldCheckLocInWindow(false);
		guide.show(this);
	}

	/**
	 * First step of the guide, started from onCreate; its dismissal opens the link chooser step.
	 */
	final void showEditCompanyView() {

		GuideBuilder builder = new GuideBuilder();
		builder.setTargetView(reg_company_edit).setAlpha(150)
				.setHighTargetCorner(10).setOverlayTarget(false)
				.setOutsideTouchable(false);
		builder.setOnVisibilityChangedListener(new OnVisibilityChangedListener() {
			@Override
			public void onShown() {

			}

			@Override
			public void onDismiss() {
				showChooseLinkView();
			}
		});
		builder.addComponent(new EditCompanyComponent());
		final Guide guide = builder.createGuide();
		guide.setShouldCheckLocInWindow(false);
		guide.show(this);
	}

	/**
	 * Third step: it highlights the connect button, and its dismissal leads to the final bind
	 * step.
	 */
	final void showLinkVdiView() {

		GuideBuilder builder = new GuideBuilder();
		builder.setTargetView(bluetooth_start).setAlpha(150)
				.setHighTargetCorner(10).setOverlayTarget(false)
				.setOutsideTouchable(false);
		builder.setOnVisibilityChangedListener(new OnVisibilityChangedListener() {
			@Override
			public void onShown() {

			}

			@Override
			public void onDismiss() {
				showBindVdiView();
			}
		});
		builder.addComponent(new LinkVdiComponent());
		final Guide guide = builder.createGuide();
		guide.setShouldCheckLocInWindow(false);
		guide.show(this);
	}

	@Override
	public void onBackPressed() {
		handleBackKey();
	}

	@Override
	public void onClick(View v) {
		// The checks run in order and each returns early with its own toast: serial, code,
		// network, empty company, then company format.
		if (v.getId() == R.id.bind_vdi_ok) {

			// VDI SN
			if (vdisn == null) {
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.no_get_vdi_sn),
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (softhardid == null) {
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.no_get_vdi_id),
						Toast.LENGTH_SHORT).show();
				return;
			}
			// 检测网络连接

			if (!NetworkUtils.isNetworkAvailable(this)) {
				Toast.makeText(this,
						getResources().getString(R.string.network_no_connected),
						Toast.LENGTH_SHORT).show();
				return;
			}

			// 公司名称为空时提醒用户不为空
			if ("".equals(reg_company_edit.getText().toString().trim())) {
				Toast.makeText(
						getApplicationContext(),
						this.getResources()
								.getString(R.string.company_not_null),
						Toast.LENGTH_SHORT).show();
				return;
			}
			// 公司名称格式检验，字母中文数字组合
			if (!checkCompany(reg_company_edit.getText().toString().trim())) {
				Toast.makeText(
						getApplicationContext(),
						this.getResources().getString(
								R.string.company_type_error),
						Toast.LENGTH_SHORT).show();
				return;
			}
			// The wait dialog stays up until one of the callback methods dismisses it.
			DlgUtils.showWritDlg(this);
			BindVDIEngine engine = new BindVDIEngine();
			OnBindVDICallBack callback = new OnBindVDICallBack() {
				@Override
				public void OnBindSuccess(BindVdiResultBean bean) {
					DlgUtils.disMissDlg();
					if (isUserGudie) {
						RegBINDVDIActivity.this
								.sendBroadcast(new Intent("com.jpt.binding"));
					}
					ToastUtils.showToast(AppContextHolder.getAppContext(),
							R.string.bind_vdi_success);
					// Marking the VDI as bound stops onCreate from starting the guide on later
					// visits.
					UserPrefs.writeUserBoolean(RegBINDVDIActivity.this,
							UserPrefs.KEY_BIND_VDI, true);
					finish();
				}

				@Override
				public void onBindFailure(String message) {
					DlgUtils.disMissDlg();
					// A null failure message is replaced with an empty string before the dialog is
					// shown.
					DlgUtils.showInformationDlg(RegBINDVDIActivity.this,
							message != null ? message : "");
				}
			};
			// The same trimmed company text that passed validation is sent, together with the
			// current serial, code and stored user.
			engine.bindVDI(reg_company_edit.getText().toString().trim(), vdisn,
					softhardid, userInfo, callback);
		} else if (v.getId() == R.id.bluetooth_start) {
			Intent intent = new Intent();
			YxApplication.getACInstance().startMainSetBluetoothActivity(this,
					intent);
		} else if (v.getId() == R.id.usb_layout) {
			// Only the radio images and panels change here; the actual connection state is still
			// shown by updateVDIStates.
			isUSB = true;
			nType = 2;
			changeRadio();
		} else if (v.getId() == R.id.blue_layout) {
			isUSB = false;
			nType = 1;
			changeRadio();
		}

		else if (v.getId() == R.id.jump_bindvdi) {
			if (isUserGudie) {
				this.sendBroadcast(new Intent("com.jpt.binding"));
			}
			UserPrefs.writeUserBoolean(this, UserPrefs.KEY_BIND_VDI, true);
			finish();
		}
		// Runs for every click, including the early returns that exit before any branch finishes.
		AppContextHolder.onViewClick(v);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reg_bindvdi_layout);
		if (getIntent() != null) {
			// Without an intent the flag keeps its default false, so no guide broadcasts are sent.
			isUserGudie = getIntent().getBooleanExtra("userGuide", false);
		}
		baseApplication = (YxApplication) RegBINDVDIActivity.this
				.getApplicationContext();
		getIntent().getExtras();

		if (StoragePaths.selectedEcuName != null) {
			vdisn = StoragePaths.selectedEcuName;
		}
		if (StoragePaths.selectedEcuCode != null) {
			softhardid = StoragePaths.selectedEcuCode;
		}
		// Read before initLisener, which uses it to choose the first radio selection.
		state = StoragePaths.pendingIndex;
		linkReceiver = new LinkReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.intent.action.UPDATE_UI");
		// Must be paired with the unregisterReceiver in onDestroy; the receiver updates the device
		// fields while the screen is open.
		registerReceiver(linkReceiver, intentFilter);

		// Order matters: initdata and initLisener use the views that initView has just looked up.
		initView();
		initdata();
		initLisener();
		radiogroup = (LinearLayout) findViewById(R.id.radiogroup);

		// USB is checked second, so when both links report connected, USB wins (nType 2).
		if (baseApplication.isBluetoothConn()) {
			nType = 1;
			isUSB = false;
		}
		if (baseApplication.isUsbConn()) {
			nType = 2;
			isUSB = true;
		}
		changeRadio();

		VDIDaoImpl vDILinkDao = new VDIDaoImpl(AppContextHolder.getAppContext());
		// The guide starts only on a first run: no stored VDI links, no bound flag, and no USB
		// connection.
		if (vDILinkDao.findAll().size() < 1
				&& !UserPrefs.readUserBoolean(this, UserPrefs.KEY_BIND_VDI,
						false) && !baseApplication.isUsbConn()) {
			// Posting delays the guide until onCreate has returned, so the edit field it
			// highlights is already in the window.
			reg_company_edit.post(new Runnable() {
				@Override
				public void run() {
					showEditCompanyView();
				}
			});

		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(linkReceiver);
		super.onDestroy();
	}

	/**
	 * Last step of the guide; dismissing it sets the bound flag, which, like skipping, keeps the
	 * guide from starting again.
	 */
	public void showBindVdiView() {
		GuideBuilder builder = new GuideBuilder();
		builder.setTargetView(bind_vdi_ok).setAlpha(150)
				.setHighTargetCorner(10).setOverlayTarget(false)
				.setOutsideTouchable(false);
		builder.setOnVisibilityChangedListener(new OnVisibilityChangedListener() {
			@Override
			public void onShown() {

			}

			@Override
			public void onDismiss() {
				UserPrefs.writeUserBoolean(RegBINDVDIActivity.this,
						UserPrefs.KEY_BIND_VDI, true);
			}
		});
		builder.addComponent(new BindVdiComponent());
		final Guide guide = builder.createGuide();
		guide.setShouldCheckLocInWindow(false);
		guide.show(this);
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void updateVDIStates() {
		// Bluetooth is checked before USB, so with both connected only the Bluetooth panel and
		// fields are refreshed.
		if (baseApplication.isBluetoothConn()) {
			bind_vdi_blue_state.setText(this.getResources().getString(
					R.string.set_usb_connect));
			// The same rule as in initLisener: a known name and code disable the connect button.
			if (StoragePaths.selectedEcuName != null
					&& StoragePaths.selectedEcuCode != null) {
				bluetooth_start.setEnabled(false);
			} else {
				bluetooth_start.setEnabled(true);
			}
			usbImageView.setBackground(this.getResources().getDrawable(
					R.drawable.icon32_radio_normal));
			blueImageView.setBackground(this.getResources().getDrawable(
					R.drawable.icon32_radio_active));

			bind_vdi_usb.setVisibility(View.GONE);
			bind_vdi_blue.setVisibility(View.VISIBLE);

			// Copying null back into the fields makes a lost device block binding rather than
			// reuse an old serial.
			if (StoragePaths.selectedEcuName != null) {
				vdisn = StoragePaths.selectedEcuName;
			} else {
				vdisn = null;
			}

			if (StoragePaths.selectedEcuCode != null) {
				softhardid = StoragePaths.selectedEcuCode;
			} else {
				softhardid = null;
			}

			vdi_notice.setText(vdisn);
			xpid_notice.setText(softhardid);
		} else if (baseApplication.isUsbConn()) {
			bind_vdi_usb_state.setText(this.getResources().getString(
					R.string.set_usb_connect));
			if (StoragePaths.selectedEcuName != null
					&& StoragePaths.selectedEcuCode != null) {
				bluetooth_start.setEnabled(false);
			} else {
				bluetooth_start.setEnabled(true);
			}
			usbImageView.setBackground(this.getResources().getDrawable(
					R.drawable.icon32_radio_active));
			blueImageView.setBackground(this.getResources().getDrawable(
					R.drawable.icon32_radio_normal));
			bind_vdi_usb.setVisibility(View.VISIBLE);
			bind_vdi_blue.setVisibility(View.GONE);
			// Here too a missing name or code clears the field to null, which makes the bind
			// button stop at the null checks in onClick.
			if (StoragePaths.selectedEcuName != null) {
				vdisn = StoragePaths.selectedEcuName;
			} else {
				vdisn = null;
			}

			if (StoragePaths.selectedEcuCode != null) {
				softhardid = StoragePaths.selectedEcuCode;
			} else {
				softhardid = null;
			}

			vdi_notice.setText(vdisn);
			xpid_notice.setText(softhardid);
		} else {
			bind_vdi_usb_state.setText(this.getResources().getString(
					R.string.set_usb_no_connect));
			bind_vdi_blue_state.setText(this.getResources().getString(
					R.string.set_usb_no_connect));
			if (StoragePaths.selectedEcuName != null
					&& StoragePaths.selectedEcuCode != null) {
				bluetooth_start.setEnabled(false);
			} else {
				bluetooth_start.setEnabled(true);
			}
		}
	}

	/**
	 * Every UPDATE_UI broadcast re-reads the connection and device info; it does not look at the
	 * intent's contents.
	 */
	private class LinkReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			updateVDIStates();
		}
	}
}
