/*
 * Runs the login screen. It checks the trimmed account and password, shows a non-cancelable wait
 * dialog and sends the credentials to LoginEngine with a LoginCallback. jumpAfterLogin, which is
 * public for that callback flow, routes by loginType from the launching intent, saves the account
 * name in UserPrefs and closes the screen. Registration is started for a result that
 * onActivityResult handles. In user-guide mode the back key asks for confirmation instead of
 * leaving at once.
 */
package com.yx.wevan.account;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yx.corelib.communication.DataService;
import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.NetworkUtils;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.util.UserPrefs;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.callback.OnLoginResultCallBack;
import com.yx.uilib.chat.chatui.activity.MainActivity;
import com.yx.uilib.customview.QuestionDlg;
import com.yx.uilib.customview.WaitDlg;
import com.yx.uilib.engine.LoginEngine;
import com.yx.uilib.utils.CreateActLogUtils;

public class LoginActivity extends BaseActivity implements OnClickListener {

	private EditText accountEdit;
	private EditText passwordEdit;
	private RelativeLayout loginButton;
	private TextView registerView;
	private TextView forgotPasswordView;
	private RelativeLayout rootLayout;
	private String account;
	private String password;
	/**
	 * Set by login and cleared by dismissWaitDialog; it stays null until a login attempt passes
	 * validation.
	 */
	Dialog waitDialog;
	private YxApplication app;
	/**
	 * Read from the "userGuide" extra; it switches the back-key behaviour and the post-login and
	 * post-register broadcasts.
	 */
	private boolean isUserGuide;
	private String savedAccount;
	private OnLoginResultCallBack loginCallback;
	private int loginType = 0;// 2升级车型管理 1进入聊天 0返回 3 升级ATS账号管理 4 修改密码
								// 5软件版本升级 6 用户引导
	boolean inSysExit = false;
	public Dialog questionDialog = null;
	/**
	 * Request code matched in onActivityResult; only a result of 300 for this code is acted on.
	 */
	private static int REQUEST_REGISTER = 3000;

	/**
	 * Prefills the account from UserPrefs, where the stored default is "", so a first launch
	 * leaves the field blank.
	 */
	private void initViews() {
		accountEdit = (EditText) findViewById(R.id.et_login_account);
		passwordEdit = (EditText) findViewById(R.id.et_login_password);
		loginButton = (RelativeLayout) findViewById(R.id.btn_login);
		registerView = (TextView) findViewById(R.id.tv_register);
		forgotPasswordView = (TextView) findViewById(R.id.tv_forget_password);
		rootLayout = (RelativeLayout) findViewById(R.id.root_view);
		loginButton.setOnClickListener(this);
		registerView.setOnClickListener(this);
		forgotPasswordView.setOnClickListener(this);
		rootLayout.setOnClickListener(this);
		savedAccount = UserPrefs.getUserString(this,
				UserPrefs.KEY_USER_NAME, "");
		if (!TextUtils.isEmpty(savedAccount)) {
			accountEdit.setText(savedAccount);
		}
	}

	/**
	 * The account is checked before the password, so with both empty only the account toast shows.
	 * Both values are trimmed, which removes leading and trailing spaces from the password too.
	 * The account field is kept because jumpAfterLogin later saves it.
	 */
	private void login() {
		account = accountEdit.getText().toString().trim();
		password = passwordEdit.getText().toString().trim();
		if ("".equals(account)) {
			Toast.makeText(LoginActivity.this,
					getResources().getString(R.string.toast_account_null),
					Toast.LENGTH_SHORT).show();
			return;
		} else if ("".equals(password)) {
			Toast.makeText(LoginActivity.this,
					getResources().getString(R.string.prompt_password),
					Toast.LENGTH_SHORT).show();
			return;
		} else {
			// The dialog is not cancelable, so it stays until dismissWaitDialog runs.
			WaitDlg.Builder builder = new WaitDlg.Builder(LoginActivity.this);
			builder.setTitle(R.string.dialog_prompt).setMessage(
					R.string.please_wait);
			waitDialog = builder.create();
			waitDialog.setOwnerActivity(LoginActivity.this);
			waitDialog.setCancelable(false);
			waitDialog.show();
			loginCallback = new LoginCallback(LoginActivity.this);
			LoginEngine engine = new LoginEngine();
			engine.logineServer(account, password, loginCallback);
		}
	}

	/**
	 * Types 0 to 5 broadcast "com.jpt.changeUserInfo"; type 6 does not. For example, type 4
	 * broadcasts and then opens password editing. Any unlisted type falls through to the toast and
	 * finish. The account saved afterwards is the one captured by login, so that method must have
	 * run first.
	 */
	public void jumpAfterLogin() {
		if (loginType == 0) {
			sendBroadcast(new Intent("com.jpt.changeUserInfo"));
		} else if (loginType == 2) {
			sendBroadcast(new Intent("com.jpt.changeUserInfo"));
			Intent intent = new Intent();
			YxApplication.getACInstance().startUpgradeVehicleActivity(this,
					intent);
		} else if (loginType == 1) {
			sendBroadcast(new Intent("com.jpt.changeUserInfo"));
			Intent intent = new Intent();
			intent.setClass(LoginActivity.this, MainActivity.class);
			startActivity(intent);
		} else if (loginType == 3) {
			sendBroadcast(new Intent("com.jpt.changeUserInfo"));
			Intent intent = new Intent();
			YxApplication.getACInstance().startMainSetAccountActivity(this,
					intent);
		} else if (loginType == 4) {
			sendBroadcast(new Intent("com.jpt.changeUserInfo"));
			Intent intent = new Intent();
			YxApplication.getACInstance().startEditPasswordActivity(this,
					intent);
		} else if (loginType == 5) {
			sendBroadcast(new Intent("com.jpt.changeUserInfo"));
			Intent intent = new Intent();
			YxApplication.getACInstance().startUpgradeSoftwareActivity(this, intent);
		} else if (loginType == 6) {
			if (!StoragePaths.hasMenuResources()) {
				Intent intent = new Intent();
				intent.putExtra("userGuide", true);
				YxApplication.getACInstance().startUpgradeVehicleActivity(this,
						intent);
			}else{
				if(!StoragePaths.debugMode){
					Intent intent = new Intent();
					intent.putExtra("userGuide", true);
					YxApplication.getACInstance().startRegBINDVDIActivity(this, intent);
				}else{
					YxApplication.getACInstance().startATSMainActivity(this, new Intent());
				}
			}
		}
		Toast.makeText(this, getResources().getString(R.string.toast_login_success),
				Toast.LENGTH_SHORT).show();
		if (isUserGuide) {
			// Sent only in user-guide mode, in addition to any type-specific broadcast above.
			sendBroadcast(new Intent(("com.jpt.loginsuccess")));
		}
		UserPrefs.putUserString(this, UserPrefs.KEY_USER_NAME, account);
		dismissWaitDialog();
		this.finish();
	}

	/**
	 * The null and isShowing guards make repeat calls harmless; the field is cleared only when a
	 * showing dialog was dismissed.
	 */
	public void dismissWaitDialog() {
		if (waitDialog != null && waitDialog.isShowing()) {
			waitDialog.dismiss();
			waitDialog = null;
		}
	}

	/**
	 * Confirm is handled by LoginExitListener and cancel by LoginDismissListener; the dialog is
	 * kept in the public questionDialog field.
	 */
	protected void showExitDialog() {
		QuestionDlg.Builder builder = new QuestionDlg.Builder(
				LoginActivity.this);
		builder.setTitle(getResources().getString(R.string.dialog_prompt));
		builder.setMessage(getResources().getString(R.string.sw_update_or_not))
				.setYesButton(getResources().getString(R.string.button_confirm),
						new LoginExitListener(this))
				.setNoButton(getResources().getString(R.string.button_cancel),
						new LoginDismissListener(this));
		questionDialog = builder.create();
		questionDialog.setOwnerActivity(LoginActivity.this);
		questionDialog.setCancelable(false);
		questionDialog.show();
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the registration request with result 300 is handled. In user-guide mode the screen
		// opens the main screen when inSysExit is set, otherwise it broadcasts login success.
		// Outside user-guide mode it opens connector registration only when menu resources exist.
		// Every handled case finishes this screen.
		if (requestCode == REQUEST_REGISTER&&resultCode==300) {
			if (isUserGuide) {
				if (inSysExit) {
					YxApplication.getACInstance().startATSMainActivity(this, new Intent());
					LoginActivity.this.finish();
				}else {
					sendBroadcast(new Intent(("com.jpt.loginsuccess")));
					LoginActivity.this.finish();
				}
			}else {
				if (StoragePaths.hasMenuResources()) {
					Intent it = new Intent();
					YxApplication.getACInstance().startRegBINDVDIActivity(this,it);
				}
				LoginActivity.this.finish();
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Login, register and forgot-password each check the network first and show the same
		// no-network toast when it is unavailable.
		if (id == R.id.btn_login){
			if (NetworkUtils.isNetworkAvailable(LoginActivity.this)) {
				login();
			}else {
				Toast.makeText(LoginActivity.this,
						getResources().getString(
								R.string.no_network),
								Toast.LENGTH_SHORT).show();
			}
		} else if (id == R.id.tv_register) {
			if (NetworkUtils.isNetworkAvailable(LoginActivity.this)) {
				Intent intent = new Intent();
				YxApplication.getACInstance().startRegisterNewActivityForResult(this, intent, REQUEST_REGISTER);
			}else {
				Toast.makeText(LoginActivity.this,
						getResources().getString(
								R.string.no_network),
								Toast.LENGTH_SHORT).show();
			}
		} else if (id == R.id.tv_forget_password) {
			if (NetworkUtils.isNetworkAvailable(LoginActivity.this)) {
				// Screen choice depends only on whether StoragePaths.searchPath equals the fixed
				// string tested here; any other value, including null, opens the find-password
				// screen.
				if ("D60-XIN-FENG-Android".equals(StoragePaths.searchPath)) {

					Intent intent = new Intent();
					YxApplication.getACInstance().startResetPasswordActivity(this, intent);
				}else {

					Intent intent = new Intent();
					YxApplication.getACInstance().startFindPasswordActivity(this, intent);
				}

			}else {
				Toast.makeText(LoginActivity.this,
						getResources().getString(
								R.string.no_network),
								Toast.LENGTH_SHORT).show();
			}
		} else if (id == R.id.root_view) {
			// Tapping the background hides the keyboard; peekDecorView can return null before the
			// window exists, so both the view and its token are checked.
			View view = getWindow().peekDecorView();
			if (view != null && view.getWindowToken() != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(
				INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		}
		AppContextHolder.onViewClick(v);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		app = (YxApplication) getApplicationContext();
		initViews();
		// Extras are read after initViews, and loginType defaults to 0 when the "type" extra is
		// absent.
		Intent intent = getIntent();
		if (null != intent) {
			loginType = intent.getIntExtra("type", 0);
			isUserGuide = getIntent().getBooleanExtra("userGuide", false);
			inSysExit = getIntent().getBooleanExtra("inSysExit", false);
		}
		DataService dataService = app.getDataService();
		// The action log uses code "1004" and is sent only when the service has a log handler.
		if (null != dataService.diagnosisLogHandler) {
			dataService.diagnosisLogHandler.sendMessage(DiagnosisLogger
					.getMessage(50,
							CreateActLogUtils.createActLog(
									"1004",
									getResources().getString(
											R.string.action_sign_in))));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// In user-guide mode back opens the confirmation and is consumed. Otherwise the screen
			// finishes and the event still goes to the base class.
			if (isUserGuide) {
				showExitDialog();
				return true;
			}
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
