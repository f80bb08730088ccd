/*
 * Password reset screen where the user enters a phone number, an account name and a new password
 * twice, asks for an SMS code, then submits. Both buttons validate input with toasts, stopping at
 * the first failure. They then show a waiting dialog and call one lazily created ResetPDEngine,
 * whose results come back through callback objects built with this activity. countdown,
 * countdownSeconds and handler are package-visible and shared with the FindPasswordHandler built
 * here; onDestroy zeroes countdown and empties the handler's queue.
 */
package com.yx.wevan.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yx.corelib.communication.DataService;
import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.NetworkUtils;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.engine.ResetPDEngine;
import com.yx.uilib.utils.DlgUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewFindPasswordActivity extends BaseActivity implements
		View.OnClickListener {

	/** 组件 **/
	private YxApplication app;
	private ImageView backButton;
	private TextView titleText;
	public EditText phoneEdit;
	public EditText accountEdit;
	public EditText passwordEdit;
	public EditText confirmEdit;
	private LinearLayout rootLayout;

	public Button sendCodeButton;
	private Button submitButton;

	/** 服务引擎 **/
	public ResetPDEngine resetEngine;
	/**
	 * The static 180 is the starting value; each new activity copies it into countdown, which
	 * onDestroy sets to 0.
	 */
	static int countdownSeconds = 180;
	int countdown = countdownSeconds;
	Handler handler = new FindPasswordHandler(this);

	private boolean isValidPhone(String phone) {
		boolean tag = true;
		// Rejects null and any length other than 11 before the pattern runs.
		if (null == phone || 11 != phone.length()) {
			tag = false;
		} else {
			// The pattern needs a first digit 1, a second digit from 1 to 9, then nine more
			// digits. 13000000000 passes; 10000000000 fails on its second digit; a ten-digit
			// number never reaches the pattern.
			Pattern p = Pattern
					.compile("((^(11|12|13|14|15|16|17|19|18)[0-9]{9}$))");
			Matcher match = p.matcher(phone);
			tag = match.matches();
		}
		return tag;
	}

	/** 初始化组件 **/
	private void initViews() {
		phoneEdit = (EditText) this.findViewById(R.id.find_pd_phone);
		accountEdit = (EditText) this.findViewById(R.id.find_pd_account);
		passwordEdit = (EditText) this.findViewById(R.id.find_pd_password);
		confirmEdit = (EditText) this.findViewById(R.id.find_pd_confirm);
		sendCodeButton = (Button) this.findViewById(R.id.find_pd_get_sms);
		sendCodeButton.setOnClickListener(this);
		submitButton = (Button) this.findViewById(R.id.find_pswd_btn);
		submitButton.setOnClickListener(this);
		rootLayout = (LinearLayout) this.findViewById(R.id.find_root_layout);
		rootLayout.setOnClickListener(this);
	}

	/** 判断密码 **/
	private boolean isValidPassword(String password) {
		boolean tag = false;
		// String.matches must match the whole string, and \w covers letters, digits and
		// underscore. abc_12 passes, abc12 fails at five characters, and abc-123 fails on the
		// hyphen.
		if (password.matches("(\\w){6,12}")) {
			tag = true;
		}
		return tag;
	}

	/** 初始化标题栏 **/
	private void initTitleBar() {
		LinearLayout userLayout = (LinearLayout) this
				.findViewById(R.id.titlebar_right_icon_layout);
		userLayout.setVisibility(View.GONE);

		View view = this.findViewById(R.id.my_title_view);
		view.setVisibility(View.VISIBLE);

		View layout = this.findViewById(R.id.skip_back);
		layout.setVisibility(View.VISIBLE);
		View textView = this.findViewById(R.id.title_txt);
		textView.setVisibility(View.GONE);
		View imageView = this.findViewById(R.id.title_img_revise);
		imageView.setVisibility(View.GONE);

		backButton = (ImageView) this.findViewById(R.id.skip_back);
		backButton.setBackground(getResources().getDrawable(
				R.drawable.skip_back_img_selector));
		titleText = (TextView) this.findViewById(R.id.title_name);
		titleText.setText(this.getResources().getString(
				R.string.login_forget_password));
		// getDimension already returns pixels, so the size is applied in COMPLEX_UNIT_PX to avoid
		// scaling it twice.
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimension(R.dimen.text_big));
		backButton.setOnClickListener(this);
	}

	/** 点击事件 **/
	@Override
	public void onClick(View view) {
		// Submit checks run in a fixed order, each returning after its toast: confirmation equal,
		// phone present and valid, password present and valid, password not one of three refused
		// literals, then account present.
		if (view.getId() == R.id.find_pswd_btn) {

			String account = accountEdit.getText().toString().trim();
			String password = passwordEdit.getText().toString().trim();
			String confirm = confirmEdit.getText().toString().trim();
			String phone = phoneEdit.getText().toString().trim();
			// Equality is tested before emptiness, so two empty password fields pass here and are
			// caught by the you_pswd check below.
			if (!password.equals(confirm)) {
				Toast.makeText(NewFindPasswordActivity.this,
						getResources().getString(R.string.pswd_verify_error),
						Toast.LENGTH_SHORT).show();
				return;
			}

			if (TextUtils.isEmpty(phone)) {
				Toast.makeText(NewFindPasswordActivity.this,
						getResources().getString(R.string.you_phone),
						Toast.LENGTH_SHORT).show();
				return;
			} else if (!isValidPhone(phone)) {
				Toast.makeText(NewFindPasswordActivity.this,
						getResources().getString(R.string.accurate_phone),
						Toast.LENGTH_SHORT).show();
				return;
			}

			if (TextUtils.isEmpty(password)) {
				Toast.makeText(NewFindPasswordActivity.this,
						getResources().getString(R.string.you_pswd),
						Toast.LENGTH_SHORT).show();
				return;
			} else if (!isValidPassword(password)) {
				// Letters, digits and underscores only means the length is outside 6 to 12. Any
				// other character leads to the second message.
				if (password.matches("[a-zA-Z0-9_]*")){//只有字母数字
					Toast.makeText(NewFindPasswordActivity.this,
							getResources().getString(
									R.string.verify_pswd_error),
							Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(NewFindPasswordActivity.this,
							R.string.verify_pswd_error2,
							Toast.LENGTH_SHORT).show();
				}
				
				return;
			}

			// These literals already satisfy the 6 to 12 character rule, so they are refused
			// separately with pswd_is_Prime.
			if (password.equals("123456")) {
				Toast.makeText(NewFindPasswordActivity.this,
						getResources().getString(R.string.pswd_is_Prime),
						Toast.LENGTH_SHORT).show();
				return;
			}else if (password.equals("123123")) {
				Toast.makeText(NewFindPasswordActivity.this,
						getResources().getString(R.string.pswd_is_Prime),
						Toast.LENGTH_SHORT).show();
				return;
			}else if (password.equals("112233")) {
				Toast.makeText(NewFindPasswordActivity.this,
						getResources().getString(R.string.pswd_is_Prime),
						Toast.LENGTH_SHORT).show();
				return;
			}

			if (TextUtils.isEmpty(account)) {
				Toast.makeText(NewFindPasswordActivity.this,
						getResources().getString(R.string.you_account),
						Toast.LENGTH_LONG).show();
				return;
			} else {
				// Shows the waiting dialog, then sends account, new password and phone to the
				// engine; the result arrives through ResetPdCallback.
				DlgUtils.showWritDlg(NewFindPasswordActivity.this);
				// The engine is created on first use by either button and reused for later
				// requests.
				if (resetEngine == null) {
					resetEngine = new ResetPDEngine();
				}

				ResetPdCallback callback = new ResetPdCallback(this);
				resetEngine.getResetPd(account, password, phone, callback);
			}

		} else if (view.getId() == R.id.find_pd_get_sms) {

			// The SMS request needs a network, which is checked before the phone number; with no
			// network there is no dialog and no request.
			boolean netState = NetworkUtils
					.isNetworkConnected(NewFindPasswordActivity.this);
			if (!netState) {
				Toast.makeText(NewFindPasswordActivity.this, getResources()
						.getString(R.string.no_network), Toast.LENGTH_SHORT)
						.show();
				return;
			} else {
				String phoneNumber = phoneEdit.getText().toString().trim();
				if (TextUtils.isEmpty(phoneNumber)) {
					Toast.makeText(NewFindPasswordActivity.this,
							getResources().getString(R.string.you_phone),
							Toast.LENGTH_SHORT).show();
					return;
				} else if (!isValidPhone(phoneEdit.getText().toString().trim())) {
					Toast.makeText(NewFindPasswordActivity.this,
							getResources().getString(R.string.accurate_phone),
							Toast.LENGTH_SHORT).show();
					return;
				}

				DlgUtils.showWritDlg(NewFindPasswordActivity.this);
				
				if (resetEngine == null) {
					resetEngine = new ResetPDEngine();
				}
				GetMsgCallback2 callback = new GetMsgCallback2(this);
				resetEngine.getMessageCode(phoneEdit.getText().toString()
						.trim(), callback);
			}
		} else if (view.getId() == R.id.skip_back) {
			finish();
		} else if (view.getId() == R.id.find_root_layout){
        	// Tapping the background hides the soft keyboard. peekDecorView can return null, and
        	// the token can be absent before the window is attached, hence both checks.
        	View v = getWindow().peekDecorView(); 
        	if (null != v && v.getWindowToken() != null) { 			
         	   InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE); 
         	   imm.hideSoftInputFromWindow(v.getWindowToken(), 0); 
         	} 
		}
		// Reached only by branches that don't return early, so a failed validation above skips
		// this call.
		AppContextHolder.onViewClick(view);
	}

	/********** activity声明周期 **********/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		app = (YxApplication) getApplicationContext();
		if (app.getDataServiceIntent() == null) {
			Intent intent = new Intent(this, DataService.class);
			app.setDataServiceIntent(intent);
		}
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.new_find_pd_layout);
		this.initTitleBar();
		initViews();
	}

	@Override
	public void onDestroy() {
		countdown = 0;
		// removeCallbacksAndMessages(null) clears every pending message and runnable, so nothing
		// queued on the handler runs after the activity is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the ACTION_DOWN of back finishes the screen and returns true, so the base class
		// does not handle that key press as well.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
