/*
 * Lets a user reset their password using a phone number, an SMS code and a new password. The
 * get-code button checks the network and the phone number, shows a wait dialog and asks the shared
 * ResetPDEngine for a code. On success it disables itself and starts a background countdown
 * thread, which drives the button label through the Handler using messages -9 and -8. The reset
 * button checks the phone, the password rules and the code in order, then calls the engine. It
 * closes the screen when the engine reports success. onDestroy sets the volatile destroyed flag,
 * which stops the countdown thread and keeps it from touching views afterwards.
 */
package com.yx.uilib.systemsetting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yx.corelib.communication.DataService;
import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.NetworkUtils;
import com.yx.uilib.R;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.callback.OnGetMsgCallBack;
import com.yx.uilib.callback.OnResetPdCallBack;
import com.yx.uilib.engine.ResetPDEngine;
import com.yx.uilib.utils.DlgUtils;
import com.yx.uilib.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResetPasswordActivity extends BaseActivity implements
		OnClickListener {

	private EditText etEmail;
	private EditText etUsername;
	private Button reset_pd_button;

	/**
	 * Accepts only an 11-character string made of a leading 1, a second digit from 1 to 9, and
	 * nine more digits. Null or any other length returns false before the regex runs. A number
	 * starting with 10 fails because "10" is not among the listed prefixes.
	 */
	private boolean checkTelphone(String tel) {
		if (tel != null && tel.length() == 11) {
			Pattern p = Pattern
					.compile("((^(11|12|13|14|15|16|17|19|18)[0-9]{9}$))");
			Matcher matchers = p.matcher(tel);
			if (matchers.matches()) {
				return true;
			}
		}
		return false;
	}
	
	private TextView titleTextView;

    /**
     * Sets the title to find_password and hides layout_title with INVISIBLE, so the layout still
     * takes up its space.
     */
    private void initTitleView(){
    	initTitleBarLeftButton();
    	titleTextView = (TextView) findViewById(R.id.title_text);
    	titleTextView.setText(getResources().getString(R.string.find_password));
    	LinearLayout layout =(LinearLayout) findViewById(R.id.layout_title);
        layout.setVisibility(View.INVISIBLE);
        
        
    }

	/**
	 * Must run after setContentView, because every findViewById here depends on the inflated
	 * layout. Both buttons route to this activity's onClick.
	 */
	private void initView() {
		reset_pd_tel_edit = (EditText) findViewById(R.id.reset_pd_tel_edit);
		reset_pd_mess_edit = (EditText) findViewById(R.id.reset_pd_mess_edit);
		reset_password_edit = (EditText) findViewById(R.id.reset_password_edit);
		reset_pd_get_msg = (Button) findViewById(R.id.reset_pd_get_msg);
		reset_pd_get_msg.setOnClickListener(this);
		reset_pd_button = (Button) findViewById(R.id.reset_pd_button);
		reset_pd_button.setOnClickListener(this);
		initTitleView();
	}

	private YxApplication appContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Stores a DataService intent on the application only when none is stored yet, and does so
		// before BaseActivity's onCreate runs.
		appContext = (YxApplication) getApplicationContext();

		if (appContext.getDataServiceIntent() == null) {
			Intent startIntent = new Intent(this, DataService.class);
			appContext.setDataServiceIntent(startIntent);
		}
		super.onCreate(savedInstanceState);

		setContentView(R.layout.findpd_new_layout);
		initView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A Back key-down finishes the screen and is consumed by returning true. Every other key
		// goes to the superclass.
		boolean result = true;
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			finish();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * 校验密码
	 */
	private boolean checkPwd(String pwd) {
		// \w matches letters, digits and underscore, and 6 to 12 of them are required. A
		// 5-character "abc12" fails; "abc_123" passes.
		return pwd.matches("(\\w){6,12}");
	}

	public EditText reset_password_edit;
	public Button reset_pd_get_msg;
	public EditText reset_pd_tel_edit;
	public EditText reset_pd_mess_edit;
	/**
	 * Created lazily on the first click of either button and then reused by both.
	 */
	public ResetPDEngine resetPDEngine;

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.reset_pd_button) {

			// Input is trimmed, so surrounding spaces don't count. The checks run in a fixed order
			// (phone, password, then SMS code), and the first one that fails shows a toast and
			// returns.
			String messageCode = reset_pd_mess_edit.getText().toString().trim();
			String password = reset_password_edit.getText().toString().trim();
			String tel = reset_pd_tel_edit.getText().toString().trim();
			if (TextUtils.isEmpty(tel)) {
				Toast.makeText(
						ResetPasswordActivity.this,
						getResources().getString(R.string.telNOtNull),
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (!checkTelphone(tel)) {
				Toast.makeText(
						ResetPasswordActivity.this,
						getResources().getString(R.string.tel_type_error),
						Toast.LENGTH_SHORT).show();
				return;
			}

			if (TextUtils.isEmpty(password)) {
				Toast.makeText(
						ResetPasswordActivity.this,
						getResources()
								.getString(R.string.passwordNOtNull),
						Toast.LENGTH_SHORT).show();
				return;
			}
			
			if (!checkPwd(password)) {
				// A failing password made only of letters, digits and underscores gets the length
				// message. Otherwise the illegal-character message is shown.
				if (password.matches("[a-zA-Z0-9_]*")) {
					Toast.makeText(
							ResetPasswordActivity.this,
							getResources().getString(R.string.password_no_match),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(ResetPasswordActivity.this,
							R.string.password_with_illegal_char,
							Toast.LENGTH_SHORT).show();
				}
				return;
			}			
			// These run after checkPwd because all three are six digits and would pass the format
			// check.
			if(password.equals("123456")){				
				Toast.makeText(ResetPasswordActivity.this,
						getResources().getString(R.string.password_to_simple), Toast.LENGTH_SHORT)
						.show();
				return;	
			}
			if(password.equals("123123")){				
				Toast.makeText(ResetPasswordActivity.this,
						getResources().getString(R.string.password_to_simple), Toast.LENGTH_SHORT)
						.show();
				return;	
			}
			if(password.equals("112233")){				
				Toast.makeText(ResetPasswordActivity.this,
						getResources().getString(R.string.password_to_simple), Toast.LENGTH_SHORT)
						.show();
				return;	
			}

			// The code is checked last, so a user sees phone and password errors before being
			// asked for the code.
			if (TextUtils.isEmpty(messageCode)) {
				
				Toast.makeText(ResetPasswordActivity.this,
						getResources().getString(R.string.input_smscode),
						Toast.LENGTH_LONG).show();
				return;
			}

			// The wait dialog opens before the request, and each callback dismisses it.
			DlgUtils.showWritDlg(ResetPasswordActivity.this);
			
			if (resetPDEngine == null) {
				resetPDEngine = new ResetPDEngine();
			}
			// On success the toast uses the application context because the activity finishes
			// right after. On failure the engine's message is shown in a dialog.
			OnResetPdCallBack onResetPdCallBack = new OnResetPdCallBack() {
				
				@Override
				public void onResetPdSuccess() {
					DlgUtils.disMissDlg();
					ToastUtils.showToast(AppContextHolder.getContext(), R.string.reset_password_success);
					ResetPasswordActivity.this.finish();
				}
				
				@Override
				public void onResetPdFailure(String failInfo) {
					DlgUtils.disMissDlg();
					DlgUtils.showInformationDlg(ResetPasswordActivity.this,
							failInfo);
				}
			};
			resetPDEngine.getResetPd(messageCode, password, tel,
					onResetPdCallBack);
			
			
		} else if (id == R.id.reset_pd_get_msg) {
			// Requesting a code needs the network first, then the same two phone checks run on
			// freshly trimmed text.
			if (!NetworkUtils.isNetworkAvailable(ResetPasswordActivity.this)) {
				
				Toast.makeText(ResetPasswordActivity.this,
						getResources().getString(R.string.network_no_connected),
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(reset_pd_tel_edit.getText().toString().trim())) {
				Toast.makeText(
						ResetPasswordActivity.this,
						getResources().getString(R.string.telNOtNull),
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (!checkTelphone(reset_pd_tel_edit.getText().toString().trim())) {
				Toast.makeText(
						ResetPasswordActivity.this,
						getResources().getString(R.string.tel_type_error),
						Toast.LENGTH_SHORT).show();
				return;
			}
			
			DlgUtils.showWritDlg(ResetPasswordActivity.this);
			if (resetPDEngine == null) {
				resetPDEngine = new ResetPDEngine();
			}
			OnGetMsgCallBack onGetMsgCallBack = new OnGetMsgCallBack() {
				
				@Override
				public void OnGetMsgSuccess() {
					DlgUtils.disMissDlg();
					Toast.makeText(getApplicationContext(),
							getResources().getString(R.string.smscode_ok),
							Toast.LENGTH_SHORT).show();

					// The button stays disabled until the countdown ends, so no new code can be
					// requested meanwhile. With ENDTIME 180 the label first shows "(180)".
					reset_pd_get_msg.setEnabled(false);
					reset_pd_get_msg.setText(getResources().getString(R.string.reset_smscode)+"("+smsCountdown+")");
					// Each pass posts -9, sleeps one second, then decrements. Starting from 180,
					// this posts 180 label updates (180 down to 1), reaches 0 and exits.
					new Thread(new Runnable() {

						@Override
						public void run() {
							while(smsCountdown>0 && !destroyed){
								handler.sendEmptyMessage(-9);					
								if(smsCountdown<=0){
									break;
								}
								try {
									Thread.sleep(1000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								smsCountdown=smsCountdown-1;

							}
							// The final -8 is posted only while the activity is alive.
							if (!destroyed) {
								handler.sendEmptyMessage(-8);
							}

						}

					}).start();
				}
				
				@Override
				public void onGetMsgFailure(String failInfo) {
					DlgUtils.disMissDlg();
					DlgUtils.showInformationDlg(ResetPasswordActivity.this,
							failInfo);
				}
			};
			resetPDEngine.getMessageCode(
					reset_pd_tel_edit.getText().toString().trim(),
					onGetMsgCallBack);
		}
		// Every early validation return skips this call, so it sees only clicks that passed
		// validation or matched neither button.
		AppContextHolder.onViewClick(v);
	}

	/**
	 * Holds the seconds left before another code may be requested. It starts at ENDTIME (180) and
	 * returns to ENDTIME when -8 is handled.
	 */
	int smsCountdown=ENDTIME;
	static int ENDTIME=180;
	/**
	 * Volatile because the countdown thread reads it while the UI thread sets it in onDestroy.
	 */
	private volatile boolean destroyed = false;
	/**
	 * Built during activity construction on the main thread, so messages run on the UI thread. -9
	 * shows the current count; -8 restores the label, re-enables the button and resets the counter
	 * for the next request.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			if (msg.what == -9) {
				reset_pd_get_msg.setText(getResources().getString(R.string.reset_smscode)+"("+smsCountdown+")");
			} else if (msg.what == -8) {
				reset_pd_get_msg.setText(getResources().getString(R.string.get_smscode));
				reset_pd_get_msg.setEnabled(true);
				smsCountdown=ENDTIME;

			}

		}
	};

	@Override
	public void onDestroy() {
		// The flag is set first so the thread stops posting, then queued messages are dropped so
		// none update views after destruction.
		destroyed = true;
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
