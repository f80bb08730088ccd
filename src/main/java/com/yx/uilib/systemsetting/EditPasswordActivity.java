/*
 * Lets the signed-in user change their password. onCreate takes the first stored UserInfo record,
 * fills the account line and title, and logs the screen under code "1008" when a diagnosis log
 * handler exists. A confirm click runs a fixed chain of checks, and each failed check shows a
 * toast and returns: network, old password present, new password present, checkPwd, confirmation
 * present, confirmation equal to the new password, new password different from the old. Only then,
 * and only if a user record was found, a wait dialog opens and EditPasswordEngine sends the user
 * id and both passwords. Its callback closes the dialog and then either shows the error text or
 * toasts success and finishes.
 */
package com.yx.uilib.systemsetting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yx.corelib.db.UserInfoImpl;
import com.yx.corelib.jsonbean.UserInfo;
import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.NetworkUtils;
import com.yx.uilib.R;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.callback.OnEditPasswordCallBack;
import com.yx.uilib.engine.EditPasswordEngine;
import com.yx.uilib.utils.CreateActLogUtils;
import com.yx.uilib.utils.DlgUtils;

import java.util.List;

public class EditPasswordActivity extends BaseActivity implements
		OnClickListener {

	private TextView titleTextView;
	private Button btnComfirm;
	private EditText etOldPassword, etNewPassword, etConfirmPassword;
	private String strOldPwd;
	private String newPassword;
	private TextView user_name;
	private UserInfo userInfo;
	private UserInfoImpl userInfoImpl;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_password);
		userInfoImpl = new UserInfoImpl(this);
		// Only the first stored record is used. With none, userInfo stays null, so a confirm click
		// passes every check and then stops silently before any request is sent.
		List<UserInfo> findAll = userInfoImpl.findAll();
		if(findAll!=null&&findAll.size()>0){
			userInfo = findAll.get(0);
		}
		initView();
		if (appContext.getDataService().diagnosisLogHandler != null) {
		    appContext.getDataService().diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(50,CreateActLogUtils.createActLog("1008", getResources().getString(R.string.ep_title_password))));
	    }
	}

	private void initView() {

		etOldPassword = (EditText) findViewById(R.id.ep_old_password);
		etNewPassword = (EditText) findViewById(R.id.ep_new_password);
		etConfirmPassword = (EditText) findViewById(R.id.ep_confirm_password);
		btnComfirm = (Button) findViewById(R.id.ep_btn_confirm);
		btnComfirm.setOnClickListener(this);

		user_name = (TextView) findViewById(R.id.user_name);
		if (userInfo != null) {
			// The "telephone/email" line is filled only when CHATPASSWORD, TELPHONE and EMAIL are
			// all non-null. Otherwise it keeps its layout text.
			if (userInfo.getCHATPASSWORD() != null && userInfo.getTELPHONE() != null && userInfo.getEMAIL() != null)
				user_name.setText(userInfo.getTELPHONE()+"/"+ userInfo.getEMAIL());
		}
		initTitleView();
	}

	private void initTitleView() {

		initTitleBarLeftButton();
		titleTextView = (TextView) findViewById(R.id.title_text);
		titleTextView.setText(getResources().getString(
				R.string.ep_title_password));

		LinearLayout titleLayout = (LinearLayout) findViewById(R.id.layout_title);
		titleLayout.setVisibility(View.INVISIBLE);
		tipScreenRecorder();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.ep_btn_confirm) {
			// 判断网络
			if (!NetworkUtils.isNetworkConnected(this)) {
				Toast.makeText(this,
						getResources().getString(R.string.network_no_connected),
						Toast.LENGTH_SHORT).show();
				return;
			}

			// Inputs are trimmed, so a field holding only spaces counts as empty and surrounding
			// spaces are never sent.
			strOldPwd = etOldPassword.getText().toString().trim();
			String new_Password = etNewPassword.getText().toString().trim();
			String confirmPwd = etConfirmPassword.getText().toString().trim();

			// 判断密码是否为空
			if ("".equals(strOldPwd)) {
				Toast.makeText(
						this,
						getResources().getString(R.string.input_old_password),
						Toast.LENGTH_SHORT).show();
				return;
			}

			if ("".equals(new_Password)) {
				Toast.makeText(
						this,
						getResources().getString(R.string.input_new_password),
						Toast.LENGTH_SHORT).show();
				return;
			}

			// checkPwd shows its own toast, so this branch returns without one.
			if (!checkPwd(new_Password)) {
				return;
			}

			if ("".equals(confirmPwd)) {
				Toast.makeText(
						this,
						getResources().getString(
								R.string.input_password_again),
						Toast.LENGTH_SHORT).show();
				return;
			}

			if (!confirmPwd.equals(new_Password)) {
				Toast.makeText(
						this,
						getResources().getString(
								R.string.input_password_no_equal),
						Toast.LENGTH_SHORT).show();
				return;
			}

			// 新密码不能与旧密码相同
			if (new_Password.equals(strOldPwd)) {
				Toast.makeText(
						this,
						getResources().getString(
								R.string.input_newpassword_equal_old),
						Toast.LENGTH_SHORT).show();
				return;
			}

			// The new password is stored in the field only after every check has passed.
			newPassword = new_Password;

			if (userInfo == null) {
				return;
			}

			// Both callback paths dismiss this dialog before showing their result.
			DlgUtils.showWritDlg(EditPasswordActivity.this);

			EditPasswordEngine mStringRequest = new EditPasswordEngine();
			mStringRequest.editPassword(userInfo.getUSERID(), strOldPwd, newPassword, new OnEditPasswordCallBack() {
				
				@Override
				public void onEidtPasswordFailure(String msg) {
					DlgUtils.disMissDlg();
					DlgUtils.showInformationDlg(EditPasswordActivity.this, msg);
				}
				
				@Override
				public void OnEidtPasswordSuccess() {
					DlgUtils.disMissDlg();
					Toast.makeText(EditPasswordActivity.this,
							getResources().getString(R.string.change_password_success),
							Toast.LENGTH_SHORT).show();
					finish();
					
				}
			});
		}
		// Reached for clicks on other views and after a request starts; every failed check returns
		// before this call.
		AppContextHolder.onViewClick(v);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		int action = event.getAction();
		// Back finishes the activity on key-down and consumes the event, so the superclass never
		// sees it.
		if (keyCode == KeyEvent.KEYCODE_BACK && action == KeyEvent.ACTION_DOWN) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * Returns true only for a password that matches the pattern and is not one of the three listed
	 * simple values; every false result has already shown a toast. String.matches tests the whole
	 * string, so \w{6,12} needs 6 to 12 letters, digits or underscores: "abc12" (5 characters) and
	 * "abc-123" (hyphen) fail, while "abc_123" passes. The simple-value checks run only after the
	 * pattern passes.
	 */
	private boolean checkPwd(String pwd) {
		boolean flag = false;
		if (!pwd.matches("(\\w){6,12}")) {
			Toast.makeText(this,
					getResources().getString(R.string.password_no_match),
					Toast.LENGTH_SHORT).show();
		} else {
			// 密码，非法字符,123456,123123,112233
			if (pwd.equals("123456")) {
				Toast.makeText(
						this,
						getResources().getString(
								R.string.password_to_new_simple),
						Toast.LENGTH_SHORT).show();
			} else if (pwd.equals("123123")) {
				Toast.makeText(
						this,
						getResources().getString(
								R.string.password_to_new_simple),
						Toast.LENGTH_SHORT).show();
			} else if (pwd.equals("112233")) {
				Toast.makeText(
						this,
						getResources().getString(
								R.string.password_to_new_simple),
						Toast.LENGTH_SHORT).show();
			} else
				flag = true;
		}
		return flag;
	}
}
