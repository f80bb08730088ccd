/*
 * Sends a password-retrieval request for an e-mail address. Before super.onCreate, onCreate gives
 * the application a DataService intent if it has none. It then builds the form and logs the screen
 * under code "1009" when a diagnosis log handler exists. A confirm click requires a non-empty
 * trimmed e-mail that passes isEmail, opens a wait dialog and calls FindPasswordEngine with it.
 * The callback closes the dialog and either shows the error text in a dialog or shows a long toast
 * naming the address and finishes.
 */
package com.yx.uilib.systemsetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yx.corelib.communication.DataService;
import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.util.AppContextHolder;
import com.yx.uilib.R;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.callback.OnFindPasswordCallBack;
import com.yx.uilib.engine.FindPasswordEngine;
import com.yx.uilib.utils.CreateActLogUtils;
import com.yx.uilib.utils.DlgUtils;

public class FindPasswordActivity extends BaseActivity implements
		OnClickListener {

	private EditText etUsername;
	EditText etEmail;
	private Button btnOk;
	/**
	 * Set from getApplicationContext at the start of onCreate, before super.onCreate runs, and
	 * read again later for the data service and log handler.
	 */
	private YxApplication appContext;

	private TextView titleTextView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		appContext = (YxApplication) getApplicationContext();
		// Only set when missing, so an intent already registered on the application is kept.
		if (appContext.getDataServiceIntent() == null) {
			Intent intent = new Intent(FindPasswordActivity.this,
					DataService.class);
			appContext.setDataServiceIntent(intent);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_password);

		initView();
		if (appContext.getDataService().diagnosisLogHandler != null) {
		    appContext.getDataService().diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(50,CreateActLogUtils.createActLog("1009", getResources().getString(R.string.find_password))));
	    }
	}

	private void initView() {

		etUsername = (EditText) findViewById(R.id.find_username_edit);
		etEmail = (EditText) findViewById(R.id.find_email_edit);
		btnOk = (Button) findViewById(R.id.find_confirm_button);
		btnOk.setOnClickListener(this);

		initTitleView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void initTitleView() {

		initTitleBarLeftButton();
		titleTextView = (TextView) findViewById(R.id.title_text);
		titleTextView.setText(getResources()
				.getString(R.string.find_password));

		LinearLayout titleLayout = (LinearLayout) findViewById(R.id.layout_title);
		titleLayout.setVisibility(View.INVISIBLE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		int action = event.getAction();
		if (keyCode == KeyEvent.KEYCODE_BACK && action == KeyEvent.ACTION_DOWN) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public boolean isEmail(String email) {
		String pattern = "^[a-zA-Z0-9_.+-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$";
		return email.matches(pattern);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.find_confirm_button) {
			if (!"".equals(etEmail.getText().toString().trim())) {

				if (isEmail(etEmail.getText().toString().trim())) {
					FindPasswordEngine mStringRequest = new FindPasswordEngine();
					DlgUtils.showWritDlg(FindPasswordActivity.this);
					// The address is read and trimmed again here, and once more inside the success
					// callback, so the toast shows the field's text at the moment the callback
					// runs.
					mStringRequest.doFindPasswor(etEmail.getText().toString()
							.trim(),new OnFindPasswordCallBack() {
								
								@Override
								public void onFindPasswordFailure(String msg) {
									DlgUtils.disMissDlg();
									DlgUtils.showInformationDlg(FindPasswordActivity.this, msg);
								}
								
								@Override
								public void OnFindPasswordSuccess() {
									DlgUtils.disMissDlg();
									Toast.makeText(
											FindPasswordActivity.this,
											getResources()
													.getString(
															R.string.send_password_notices_one)
													+ etEmail.getText()
															.toString().trim()
													+ getResources()
															.getString(
																	R.string.send_password_notices_two),
											Toast.LENGTH_LONG).show();
									finish();
									
								}
							});
				} else {
					Toast.makeText(
							this,
							getResources().getString(R.string.email_type_error),
							Toast.LENGTH_SHORT).show();
					return;
				}

			} else {
				Toast.makeText(this,
						getResources().getString(R.string.emailNOtNull),
						Toast.LENGTH_SHORT).show();
				return;
			}
		}
		// An empty or malformed e-mail returns before this call; clicks on other views and started
		// requests reach it.
		AppContextHolder.onViewClick(v);
	}

}
