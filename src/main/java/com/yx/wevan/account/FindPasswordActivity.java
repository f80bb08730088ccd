/*
 * Runs the password recovery screen for an account name. Submitting requires a non-empty trimmed
 * account, shows a wait dialog and calls FindPasswordEngine with a FindPasswordCallback bound to
 * this activity. showInfoDialog presents a message in a non-cancelable prompt whose OK button is
 * handled by FindPasswordDismissListener. The back key simply finishes the screen.
 */
package com.yx.wevan.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.engine.FindPasswordEngine;
import com.yx.uilib.utils.CreateActLogUtils;
import com.yx.uilib.utils.DlgUtils;

public class FindPasswordActivity extends BaseActivity implements
		OnClickListener {

	private EditText firstEdit;
	private EditText secondEdit;
	private EditText accountEdit;
	private Button submitButton;
	private YxApplication app;
	private TextView titleView;
	/**
	 * Holds the last dialog shown, so a new message replaces it rather than stacking on top.
	 */
	private Dialog infoDialog;

	private void initTitleBar() {
		initTitleBarLeftButton();
		titleView = (TextView) findViewById(R.id.tv_title_middle);
		titleView.setText(getResources().getString(
				R.string.title_activity_find_password));
		LinearLayout titleRightLayout = (LinearLayout) findViewById(R.id.ll_title_right);
		titleRightLayout.setVisibility(View.INVISIBLE);
	}
	/**
	 * Package-private so same-package callbacks can report results. The context is cast to
	 * Activity, so it must be one. The dialog cannot be cancelled, which leaves the OK button as
	 * the only way to close it.
	 */
	final void showInfoDialog(Context context, String msg) {
		if (null != infoDialog) {
			infoDialog.dismiss();
		}
		com.yx.uilib.customview.InformationDlg.Builder builder = new com.yx.uilib.customview.InformationDlg.Builder(
				context);
		builder.setTitle(context.getResources().getString(
				R.string.dialog_prompt));
		builder.setMessage(msg);

		builder.setNegativeButton(
				context.getResources().getString(R.string.button_ok),
				new FindPasswordDismissListener(this));

		infoDialog = builder.create();
		infoDialog.setOwnerActivity((Activity) context);
		infoDialog.setCancelable(false);
		infoDialog.show();
	}

	private void initViews() {
		firstEdit = (EditText) findViewById(R.id.et_find_first_password);
		secondEdit = (EditText) findViewById(R.id.et_find_secend_password);
		accountEdit = (EditText) findViewById(R.id.et_find_account);
		submitButton = (Button) findViewById(R.id.btn_find_account);
		submitButton.setOnClickListener(this);
		initTitleBar();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_find_account) {
			// An empty or all-space account shows a toast and returns, which also skips the
			// AppContextHolder report below.
			if ("".equals(accountEdit.getText().toString().trim())) {
				Toast.makeText(
						FindPasswordActivity.this,
						getResources().getString(
								R.string.toast_account_is_null),
						Toast.LENGTH_SHORT).show();
				return;
			}
			FindPasswordEngine fpEngine = new FindPasswordEngine();
			FindPasswordCallback callBack = new FindPasswordCallback(
					FindPasswordActivity.this);
			// The wait dialog is shown before the request starts, so it is already visible when
			// the callback arrives.
			DlgUtils.showWritDlg(FindPasswordActivity.this);
			fpEngine.doFindPasswor(accountEdit.getText().toString().trim(),
					callBack);

		}
		AppContextHolder.onViewClick(v);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The DataService intent is set before super.onCreate, as on the data-management screen,
		// and only when the application has none.
		app = (YxApplication) getApplicationContext();
		if (app.getDataServiceIntent() == null) {
			Intent intent = new Intent(this, DataService.class);
			app.setDataServiceIntent(intent);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_password);
		initViews();
		DataService dataService = app.getDataService();
		if (null != dataService.diagnosisLogHandler) {
			dataService.diagnosisLogHandler.sendMessage(DiagnosisLogger
					.getMessage(50,
							CreateActLogUtils.createActLog(
								"1009",
								getResources().getString(R.string.title_activity_find_password))));
		}
	}

	/**
	 * Finishes on the back key's down event and consumes it by returning true; every other key
	 * goes to the base class.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
