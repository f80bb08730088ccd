/*
 * Collects registration details, requests an SMS code for the phone number and submits the
 * registration through RegisterEngine. The get-code and submit buttons both check the network and
 * the form fields before calling the engine, which is handed a GetMsgCallback or a
 * RegisterCallback. One RegisterEngine is created lazily and reused by both buttons.
 * loginAfterRegister signs in with the registered phone and password behind a wait dialog that
 * dismissWaitDialog closes. remainingSeconds starts at countdownSeconds, and onDestroy zeroes it
 * and clears the RegisterCountdownHandler's queue.
 */
package com.yx.wevan.account;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.NetworkUtils;
import com.yx.corelib.communication.DataService;
import com.yx.corelib.jsonbean.register.RegisterResultBean;
import com.yx.corelib.log.DiagnosisLogger;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.customview.WaitDlg;
import com.yx.uilib.engine.LoginEngine;
import com.yx.uilib.engine.RegisterEngine;
import com.yx.uilib.utils.CreateActLogUtils;
import com.yx.uilib.utils.DlgUtils;
import com.yx.uilib.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterNewActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Countdown length in seconds; remainingSeconds copies it when each instance is created, so
	 * changing it affects only instances created afterwards.
	 */
	static int countdownSeconds = 180;
	private Button submitButton;
	Button getCodeButton;
	private EditText nameInput, extraInput, passwordInput,
			phoneInput, codeInput;
	EditText confirmPasswordInput;
	private EditText emailPrefixInput, emailDomainInput;
	private RegisterEngine registerEngine;
	private LinearLayout blankTouchLayout;
	private ImageView backButton;
	private TextView titleText;
	/**
	 * Login wait dialog, non-null from loginAfterRegister until dismissWaitDialog clears it.
	 */
	Dialog waitDialog;
	int remainingSeconds = countdownSeconds;
	/**
	 * Created with this activity; onDestroy removes all of its pending callbacks and messages.
	 */
	Handler handler = new RegisterCountdownHandler(this);

	/**
	 * Reads the telephone from the result's USERINFO, so that object must be non-null. The dialog
	 * cannot be cancelled by the user and stays up until dismissWaitDialog runs. The same
	 * telephone is also handed to LoginResultCallback.
	 */
	final void loginAfterRegister(RegisterResultBean registerResultBean,
			String password) {
		WaitDlg.Builder mBuilder = new WaitDlg.Builder(this);
		mBuilder.setTitle(R.string.waiting).setMessage(R.string.checking_login);
		waitDialog = mBuilder.create();
		waitDialog.setOwnerActivity(this);
		waitDialog.setCancelable(false);
		waitDialog.show();
		String telphone = registerResultBean.getUSERINFO().getTELPHONE();
		LoginEngine loginEngine = new LoginEngine();
		loginEngine.logineServer(registerResultBean.getUSERINFO().getTELPHONE(), password,
				new LoginResultCallback(this,telphone));
	}

	/**
	 * Requires exactly 11 characters: two leading digits from 11 to 19, then nine more digits. For
	 * example "13812345678" passes, "10812345678" fails on the prefix and "1381234567" fails the
	 * length check.
	 */
	private boolean isPhoneValid(String phoneNumber) {
		if ((phoneNumber == null) || (phoneNumber.length() != 11)) {
			return false;
		}
		Pattern p = Pattern
				.compile("((^(11|12|13|14|15|16|17|19|18)[0-9]{9}$))");
		Matcher m = p.matcher(phoneNumber);
		if (m.matches()) {
			return true;
		}
		return false;
	}

	private void bindListeners() {
		submitButton.setOnClickListener(this);

		getCodeButton.setOnClickListener(this);
	}

	private boolean isEmailValid(String emailInput) {
		String check = "^[a-zA-Z0-9_\\.-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_+]+)+$";
		return Pattern.matches(check, emailInput);
	}

	private void initViews() {
		this.submitButton = ((Button) findViewById(R.id.submit_register));
		this.nameInput = ((EditText) findViewById(R.id.user_name));
		this.extraInput = ((EditText) findViewById(R.id.user_extra));
		this.phoneInput = ((EditText) findViewById(R.id.user_phone));
		this.emailPrefixInput = ((EditText) findViewById(R.id.email_prefix));
		this.emailDomainInput = ((EditText) findViewById(R.id.email_domain));
		this.passwordInput = ((EditText) findViewById(R.id.password));
		this.confirmPasswordInput = ((EditText) findViewById(R.id.conform_password));
		this.codeInput = ((EditText) findViewById(R.id.get_phone_code));
		this.getCodeButton = ((Button) findViewById(R.id.get_code_register));
		this.blankTouchLayout = ((LinearLayout) findViewById(R.id.blank_touch));
		this.blankTouchLayout.setOnClickListener(this);
		initTitleBar();
	}

	/**
	 * In Java, \w covers letters, digits and underscore, so 6 to 12 of these are accepted:
	 * "abc_12" passes, "abc12" is too short and "abc-123" fails on the hyphen.
	 */
	private boolean isPasswordValid(String passwordInput) {
		return passwordInput.matches("(\\w){6,12}");
	}

	private void initTitleBar() {
		findViewById(R.id.selectorlayout).setVisibility(View.GONE);
		findViewById(R.id.top_bar).setVisibility(View.VISIBLE);
		findViewById(R.id.back).setVisibility(View.VISIBLE);
		findViewById(R.id.version).setVisibility(View.GONE);
		findViewById(R.id.edit).setVisibility(View.GONE);
		backButton = (ImageView) findViewById(R.id.back);
		backButton.setBackground(getResources().getDrawable(
				R.drawable.leftreturn));
		titleText = (TextView) findViewById(R.id.title);
		titleText.setText(getResources().getString(R.string.register));
		float textSize = getResources().getDimension(R.dimen.top_text_size);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		backButton.setOnClickListener(this);
	}

	private boolean isVinValid(String strValue) {
		return strValue.matches("^[a-zA-Z0-9]{17}+$");
	}

	/**
	 * Clearing the field after dismissing makes later calls do nothing until a new dialog is
	 * created.
	 */
	final void dismissWaitDialog() {
		if ((waitDialog != null) && (waitDialog.isShowing())) {
			waitDialog.dismiss();
			waitDialog = null;
		}
	}

	/**
	 * Reads and trims every field, then checks them in a fixed order: name, email parts and
	 * format, phone presence and format, password presence and rules, weak passwords, confirmation
	 * match and SMS code. The first check that fails shows its toast and stops the method; the
	 * wait dialog opens and the registration is sent only when all of them pass.
	 */
	private void register() {
		String password;
		String phoneNumber;
		String confirmPassword;
		String realName;
		String strEmail;
		String emailPrefix;
		String smsCode;
		String emailDomain;
		smsCode = codeInput.getText().toString().trim();
		password = passwordInput.getText().toString().trim();
		confirmPassword = confirmPasswordInput.getText().toString().trim();
		phoneNumber = phoneInput.getText().toString().trim();
		emailPrefix = emailPrefixInput.getText().toString().trim();
		emailDomain = emailDomainInput.getText().toString().trim();
		strEmail = emailPrefix + "" + "@" + "" + emailDomain;
		realName = nameInput.getText().toString().trim();
		extraInput.getText().toString().trim();
		if (TextUtils.isEmpty(realName)) {
			ToastUtils.showToast(RegisterNewActivity.this, getResources()
					.getString(R.string.pls_input_real_name));
		} else if (TextUtils.isEmpty("") || isVinValid("")) {
			if ((TextUtils.isEmpty(emailPrefix))
					|| (TextUtils.isEmpty(emailDomain))) {
				ToastUtils.showToast(RegisterNewActivity.this, getResources()
						.getString(R.string.pls_input_email));
			} else if (!isEmailValid(strEmail)) {
				ToastUtils.showToast(RegisterNewActivity.this, getResources()
						.getString(R.string.email_error));
			} else if (TextUtils.isEmpty(phoneNumber)) {
				ToastUtils
						.showToast(RegisterNewActivity.this, getResources()
								.getString(R.string.pls_input_phone));
			} else if (!(isPhoneValid(phoneNumber))) {
				ToastUtils.showToast(RegisterNewActivity.this, getResources()
						.getString(R.string.phonenumber));
			} else if (TextUtils.isEmpty(password)) {
				ToastUtils.showToast(RegisterNewActivity.this, getResources()
						.getString(R.string.pls_input_password));
			} else if (!(isPasswordValid(password))) {
				// A failing password made only of letters, digits and underscores must have the
				// wrong length. Any other failure means it contains a disallowed character.
				if (password.matches("[a-zA-Z0-9_]*")) {
					ToastUtils.showToast(RegisterNewActivity.this,
							getResources().getString(
									R.string.password_length_error));
				} else {
					ToastUtils.showToast(RegisterNewActivity.this,
							getResources().getString(
									R.string.error_password_contain));
				}
			} else {
				// These three weak passwords pass isPasswordValid, so they are turned away here
				// with the same note before the confirmation is compared.
				if (password.equals("123456")) {
					ToastUtils.showToast(this,
							getResources().getString(R.string.pwd_easy_note));
				} else if (password.equals("123123")) {
					ToastUtils.showToast(this,
							getResources().getString(R.string.pwd_easy_note));
				} else if (password.equals("112233")) {
					ToastUtils.showToast(this,
							getResources().getString(R.string.pwd_easy_note));
				} else if (!password.equals(confirmPassword)) {
					ToastUtils.showToast(RegisterNewActivity.this,
							getResources().getString(R.string.pwd_diff_error));
					return;
				} else if (TextUtils.isEmpty(smsCode)) {
					ToastUtils.showToast(RegisterNewActivity.this,
							getResources().getString(R.string.pls_vcode));
				} else {
					DlgUtils.showWritDlg(RegisterNewActivity.this);
					// Made on first use by either button and reused afterwards.
					if (registerEngine == null) {
						registerEngine = new RegisterEngine();
					}

					RegisterCallback callback = new RegisterCallback(this);
					// The real name, email, password, phone and SMS code go in trimmed;
					// RegisterCallback is given this activity.
					registerEngine.baicuserInforegister(realName, "", strEmail,
							 password, phoneNumber, smsCode, "", callback);

				}
			}
		} else {
			ToastUtils.showToast(RegisterNewActivity.this, getResources()
					.getString(R.string.register_carcode));
		}
	}

	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.get_code_register) {
			// The get-code checks are looser than register's: the email parts and both password
			// fields are checked only for presence, with no format or match check.
			if (!NetworkUtils.isNetworkAvailable(RegisterNewActivity.this)) {
				Toast.makeText(RegisterNewActivity.this,
						getResources().getString(R.string.internet_not_avail),
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(nameInput.getText().toString().trim())) {
				ToastUtils.showToast(RegisterNewActivity.this, getResources()
						.getString(R.string.pls_input_real_name));
				return;
			}
			 else if ((TextUtils.isEmpty(emailPrefixInput.getText()
					.toString().trim()))
					|| (TextUtils.isEmpty(emailDomainInput.getText()
							.toString().trim()))) {
				ToastUtils.showToast(RegisterNewActivity.this, getResources()
						.getString(R.string.pls_input_email));
				return;
			} else if (TextUtils.isEmpty(phoneInput.getText().toString()
					.trim())) {
				Toast.makeText(this,
						getResources().getString(R.string.pls_input_phone),
						Toast.LENGTH_SHORT).show();
				return;
			} else if (!isPhoneValid(phoneInput.getText().toString().trim())) {
				Toast.makeText(this,
						getResources().getString(R.string.phonenumber),
						Toast.LENGTH_SHORT).show();
				return;
			}else if ((TextUtils.isEmpty(passwordInput.getText()
					.toString().trim()))
					|| (TextUtils.isEmpty(confirmPasswordInput
							.getText().toString().trim()))) {
				ToastUtils.showToast(RegisterNewActivity.this, getResources()
						.getString(R.string.pls_input_password));
				return;
			} else {
				DlgUtils.showWritDlg(RegisterNewActivity.this);
				if (registerEngine == null) {
					registerEngine = new RegisterEngine();
				}
				// GetMsgCallback is given this activity; the request uses the trimmed phone
				// number.
				GetMsgCallback callback = new GetMsgCallback(this);
				registerEngine.getMessageCode(phoneInput.getText().toString()
						.trim(), callback);
			}
		} else if (id == R.id.submit_register) {
			// The network is checked before register runs any of its field checks.
			if (NetworkUtils.isNetworkAvailable(RegisterNewActivity.this)) {
				register();
			} else {
				Toast.makeText(RegisterNewActivity.this,
						getResources().getString(R.string.internet_not_avail),
						Toast.LENGTH_SHORT).show();
				return;
			}
		} else if (id == R.id.back) {
			finish();
		} else if (id == R.id.blank_touch) {
			// peekDecorView returns null if the window has no decor yet, and the token is null
			// when the view is not attached; either case skips hiding the keyboard.
			View view2 = getWindow().peekDecorView();
			if (view2 != null && view2.getWindowToken() != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view2.getWindowToken(),
						InputMethodManager.RESULT_UNCHANGED_SHOWN);
			}
		}
		// Reached by back, blank-area and successful get-code or submit clicks; the early returns
		// on failed get-code checks or a missing network skip it.
		AppContextHolder.onViewClick(view);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_register_activity);
		initViews();
		bindListeners();
		YxApplication.getDataService();
		// The log message is posted only when the static handler exists, so a missing handler is
		// skipped rather than dereferenced.
		if (DataService.diagnosisLogHandler != null) {
			YxApplication.getDataService();
			DataService.diagnosisLogHandler.sendMessage(DiagnosisLogger
					.getMessage(
							50,
							CreateActLogUtils.createActLog("1016",
									this.getResources().getString(R.string.mv))));
		}
	}

	protected void onDestroy() {
		// Removing callbacks and messages with a null token clears every queued item, so nothing
		// from this handler is delivered after the activity is destroyed.
		remainingSeconds = 0;
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
