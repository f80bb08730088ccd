/*
 * Settings screen whose rows are looked up in initViews, where most are hidden, and whose taps all
 * go through one onClick that opens another screen, shows a toast or opens a dialog. onCreate logs
 * an entry through the data service's log handler and reads the stored unit index, and onResume
 * then labels the current language and unit. The unit, info and logout dialogs are built with
 * listener objects that receive this activity. The field dialog is shared by the unit picker and
 * the info dialog, so opening the info dialog closes whichever of them is showing.
 */
package com.yx.wevan.account;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yx.corelib.communication.DataService;
import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.units.UnitPreferences;
import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.xml.io.StringTableLoader;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.customview.InformationDlg;
import com.yx.uilib.customview.QuestionDlg;
import com.yx.uilib.utils.CreateActLogUtils;

public class MainSetActivity extends BaseActivity implements View.OnClickListener {
	private YxApplication app;
	private RelativeLayout feedbackLayout; // 反馈
	private RelativeLayout accountLayout; // 我的账户
	private RelativeLayout sellLayout;
	/** 标题 **/
	private ImageView backButton; // 返回按钮
	private TextView titleText;

	private RelativeLayout vciInfoLayout; // 诊断盒
	private RelativeLayout passwordLayout; // 修改密码
	RelativeLayout bluetoothLayout;// 蓝牙设备
	RelativeLayout languageLayout;// 语言
	RelativeLayout unitLayout;// 单位
	TextView unitText;
	RelativeLayout aboutLayout; // 关于
	private RelativeLayout extraLayout; // 附加功能
	public RelativeLayout logoutLayout; // 退出登录
	private TextView languageText; // 语言
	/**
	 * Holds the unit picker or the info dialog, whichever was shown last; showInfoDialog dismisses
	 * it before replacing it.
	 */
	private Dialog dialog = null;// 通用的对话框
	public Dialog questionDialog;

	/**
	 * Index into R.array.unit_array. The default 2 is overwritten in onCreate by the stored unit.
	 * refreshUnitText and showUnitDialog both read it, so it must stay within that array's bounds.
	 */
	int selectedIndex = 2;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		app = (YxApplication) getApplicationContext();
		// Creates the DataService intent only when the application has none, so an existing one is
		// kept.
		if(app.getDataServiceIntent() == null) {
			app.setDataServiceIntent(new Intent(this, DataService.class));
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainset_layout);
		initViews();
		// The stored unit replaces the default index before onResume calls refreshUnitText, which
		// reads it.
		settingReader = new UnitPreferences(this);
		selectedIndex = settingReader.getUnit();
		
	
		// The activity entry is logged only when the data service already has a log handler;
		// otherwise nothing is sent.
		if(app.getDataService().diagnosisLogHandler != null) {
			app.getDataService().diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(50, CreateActLogUtils.createActLog("1048", getResources().getString(R.string.mainset_name))));
		}
	
	}

	private void initViews() {
		bluetoothLayout = (RelativeLayout) this
				.findViewById(R.id.mainset_bluetooth);
		languageLayout = (RelativeLayout) this
				.findViewById(R.id.mainset_language);
		aboutLayout = (RelativeLayout) this.findViewById(R.id.mainset_about);
		feedbackLayout = (RelativeLayout) this
				.findViewById(R.id.mainset_feedback);
		unitLayout = (RelativeLayout) this.findViewById(R.id.mainset_unit);
		vciInfoLayout = (RelativeLayout) this.findViewById(R.id.vci_info_layout);
		vciInfoLayout.setOnClickListener(this);
		accountLayout = (RelativeLayout)this.findViewById(R.id.main_account_layout);
		accountLayout.setOnClickListener(this);
		
		passwordLayout = (RelativeLayout)this.findViewById(R.id.password_layout);
		passwordLayout.setOnClickListener(this);
		
		sellLayout = (RelativeLayout)findViewById(R.id.sell_layout);
		sellLayout.setOnClickListener(this);
		
		extraLayout = (RelativeLayout)findViewById(R.id.extra_function_layout);
		extraLayout.setOnClickListener(this);
		
		logoutLayout = (RelativeLayout) findViewById(R.id.mainset_logout);
		logoutLayout.setOnClickListener(this);
		logoutLayout.setVisibility(View.GONE);
		unitText = (TextView) this.findViewById(R.id.mianset_unit_text);
		languageText = (TextView) this.findViewById(R.id.mainset_language_now);
		// Only the Bluetooth, language, unit and about rows stay visible. Every row still keeps
		// its click listener, so making a hidden row visible again is enough to enable it.
		vciInfoLayout.setVisibility(View.GONE);
		accountLayout.setVisibility(View.GONE);
		passwordLayout.setVisibility(View.GONE);
		extraLayout.setVisibility(View.GONE);
		sellLayout.setVisibility(View.GONE);
		feedbackLayout.setVisibility(View.GONE);
		
		bluetoothLayout.setOnClickListener(this);
		languageLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		unitLayout.setOnClickListener(this);

       
		initTitleBar();
	}

	/** 初始化标题栏 **/
	private void initTitleBar() {
		backButton = (ImageView) this.findViewById(R.id.skip_back);
		titleText = (TextView) this.findViewById(R.id.title_name);
		titleText.setText(this.getResources().getString(R.string.mainset_name));
		LinearLayout rightIconLayout = (LinearLayout) this
				.findViewById(R.id.titlebar_right_icon_layout);
		// INVISIBLE rather than GONE keeps the right icon area's space in the title bar layout.
		rightIconLayout.setVisibility(View.INVISIBLE);
		this.tipScreenRecorder();//录屏的图标
		backButton.setOnClickListener(this);
	}

	/** 单位 **/
	UnitPreferences settingReader;

	final void refreshUnitText() {
		String[] unitArray = getResources().getStringArray(R.array.unit_array);
		// Throws ArrayIndexOutOfBoundsException if selectedIndex falls outside unit_array; for
		// example, an index of 2 needs at least three entries.
		unitText.setText(unitArray[selectedIndex]);
	}
	
	private void showUnitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.lang_setting);
		// The current index is preselected, and MainSetSelectListener, given this activity,
		// handles the choice.
		builder.setSingleChoiceItems(R.array.unit_array, selectedIndex,
				new MainSetSelectListener(this));
		this.dialog = builder.create();
		dialog.show();
	}

	public void showLogoutDialog() {
		QuestionDlg.Builder builder = new QuestionDlg.Builder(this);
		builder.setTitle(getResources().getString(R.string.question_tip_title));
		builder.setMessage(
						getResources().getString(
								R.string.mainset_exit_account_tip))
				.setYesButton(
						getResources().getString(R.string.alert_yes_button),
						new MainSetLogoutListener(this))
				.setNoButton(
						getResources().getString(R.string.alert_no_button),
						new MainSetCancelListener(this));

		questionDialog = builder.create();
		questionDialog.setOwnerActivity(this);
		// Not cancelable, so neither the back key nor an outside tap closes it; only the yes or no
		// button can.
		questionDialog.setCancelable(false);
		questionDialog.show();
	}

	public void showInfoDialog(String message) {
		// Dismissing first means only one dialog stays tracked, since the field is about to be
		// overwritten.
		if (this.dialog != null) {
			this.dialog.dismiss();
		}
		InformationDlg.Builder builder = new InformationDlg.Builder(this);
		builder.setTitle(getResources().getString(R.string.question_tip_title));
		builder.setMessage(message);
		builder.setNegativeButton(
				getResources().getString(R.string.alert_ok_button),
				new MainSetDismissListener(this));
		dialog = builder.create();
		dialog.setOwnerActivity(this);
		dialog.setCancelable(false);
		dialog.show();
	}

	/** 点击事件 **/
	@Override
	public void onClick(View view) {
		// Dispatches on the clicked view's id. Most branches open a screen through the
		// application's activity control; about does nothing, and unit and logout open dialogs
		// instead.
		if(view.getId() == R.id.sell_layout) {
			Intent intent = new Intent();
			YxApplication.getACInstance().startSellActivity(this, intent);
		}else if (view.getId() == R.id.mainset_bluetooth) {
			
				
			// Bluetooth settings open only when the device info library is installed; otherwise a
			// short equip_tip toast is shown.
			if (!StoragePaths.isDeviceInfoLibInstalled()) {
				Toast.makeText(this, getResources().getString(R.string.equip_tip), Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent();
				YxApplication.getACInstance().startMainSetBluetoothActivity(this,
						intent);
			}
			
		}else if(view.getId() == R.id.vci_info_layout) {
			// Checks run in order. Without the device info library, a toast is shown. With it, but
			// with no Bluetooth link, no USB link and a control type other than 2, the no-VCI info
			// dialog appears. Only otherwise does the VCI info screen open.
			if (!StoragePaths.isDeviceInfoLibInstalled()) {
				Toast.makeText(this, getResources().getString(R.string.equip_tip), Toast.LENGTH_SHORT).show();
			} else if(!app.isBluetoothConn() && !YxApplication.isUsbConn && app.getControlType() != 2
					) {
				showInfoDialog(
	        			getResources().getString(R.string.mainset_no_vci_tip));
			} else {
				Intent intent = new Intent();
				YxApplication.getACInstance().startMainSetVciInfoActivity(this, intent);
			}
			
		} else if (view.getId() == R.id.mainset_language) {
			Intent intent = new Intent();
			YxApplication.getACInstance().startMainSetLanguageActivity(this,
					intent);
		} 
		else if (view.getId() == R.id.mainset_about) {
			// 关于: 无操作
		}else if(view.getId() == R.id.main_account_layout) {
			// A logged-in user goes to the account screen. Without one, the login screen opens
			// with type 3; the password row below uses type 4.
			if(StoragePaths.currentUser != null) {
				Intent intent = new Intent();
				YxApplication.getACInstance().startMainSetAccountActivity(this, intent);
			}else {
				Intent intent = new Intent();
				intent.putExtra("type", 3);
				YxApplication.getACInstance().startLoginActivity(this, intent);
			}
			
		}else if(view.getId() == R.id.password_layout) {
			if(StoragePaths.currentUser != null) {
				Intent intent = new Intent();
				YxApplication.getACInstance().startEditPasswordActivity(this, intent);
			}else {
				Intent intent = new Intent();
				intent.putExtra("type", 4);
				YxApplication.getACInstance().startLoginActivity(this, intent);
			}
		}  else if (view.getId() == R.id.skip_back) {
			finish();
		} else if (view.getId() == R.id.mainset_feedback) {
			Intent intent = new Intent();
			YxApplication.getACInstance().startFeedBackActivity(this, intent);
		} else if (view.getId() == R.id.mainset_unit) {
			showUnitDialog();
		}  else if (view.getId() == R.id.mainset_logout) {
			AppContextHolder.setContext(AppContextHolder.getContext());
			showLogoutDialog();
		}
	}

	
	

	/********** activity声明周期 **********/
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity, and the event is still passed on to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		if (languageText != null) {
			// Only zh_CN, zh_TW and en, compared case-insensitively, set a label; any other locale
			// leaves the text as it was.
			if (StringTableLoader.getLocale().equalsIgnoreCase("zh_CN")) {
				languageText.setText(R.string.simpifed_chinese);
			} else if (StringTableLoader.getLocale().equalsIgnoreCase("zh_TW")) {
				languageText.setText(R.string.traditional_chinese);
			} else if (StringTableLoader.getLocale().equalsIgnoreCase("en")) {
				languageText.setText(R.string.english);
			}
		}

		// Reads the selectedIndex field rather than the stored preference, so on each return the
		// label follows whatever value the field holds.
		refreshUnitText();
		super.onResume();
	}
}
