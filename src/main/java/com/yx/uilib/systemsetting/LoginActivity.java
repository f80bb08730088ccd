/*
 * Shows a username/password login screen and, once the login engine reports success, opens a
 * follow-up screen chosen by the integer "type" extra of the launching intent. onCreate reads the
 * "type" and "userGuide" extras, which later decide where handlerLoginSuccess navigates and
 * whether the back key asks before quitting. login checks the fields, shows a wait dialog held in
 * pd, and hands a callback to LoginEngine; both the success and failure paths close that dialog
 * through closeSyncChatDlg. Login, registration and password recovery each need a network
 * connection, and registration reports back through onActivityResult under request code STARTREG.
 */
package com.yx.uilib.systemsetting;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yx.corelib.log.DiagnosisLogger;
import com.yx.uilib.chat.chatui.domain.User;
import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.NetworkUtils;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.util.UserPrefs;
import com.yx.uilib.R;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.callback.OnLoginResultCallBack;
import com.yx.uilib.chat.chatui.activity.MainActivity;
import com.yx.uilib.customview.QuestionDlg;
import com.yx.uilib.customview.WaitDlg;
import com.yx.uilib.engine.LoginEngine;
import com.yx.uilib.utils.CreateActLogUtils;
import com.yx.uilib.utils.DlgUtils;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code passed when starting registration; onActivityResult compares against it to
     * recognise that screen's result.
     */
    private static int STARTREG = 3000;
    private YxApplication appContext;
    private EditText etUsername;
    private EditText etPassword;
    private Button btnLogin;
    private TextView tvRegistor;
    private TextView findPassword;
    private String defUserName;
    private String password;
    private String username;

    private RelativeLayout ll_login;
    private User user = null;
    boolean isJump = false;
    /**
     * Stays 0 when the extra is absent; 0 only broadcasts the user-info change and does not
     * navigate anywhere.
     */
    private int type = 0;
    /**
     * True only when launched with the "userGuide" extra; it makes success and registration
     * broadcast "com.jpt.loginsuccess" and makes the back key ask before leaving.
     */
    private boolean isUserGudie;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both layouts must contain every id that initView looks up, or findViewById returns null
        // and setting a listener throws.
        if (StoragePaths.isFirstRun) {
            setContentView(R.layout.login_land);
        } else {
            setContentView(R.layout.login);
        }
        appContext = (YxApplication) getApplicationContext();
        initView();

        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", 0);
            isUserGudie = getIntent().getBooleanExtra("userGuide", false);
        }
        // The activity-log message is sent only when the data service has a log handler; otherwise
        // no log is recorded.
        if (appContext.getDataService().diagnosisLogHandler != null) {
        	appContext.getDataService().diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(50,
					CreateActLogUtils.createActLog("1004", getResources().getString(R.string.act_login))));
		}

    }

    private void initView() {
        etUsername = (EditText) findViewById(R.id.username_edit);
        etPassword = (EditText) findViewById(R.id.password_edit);
        btnLogin = (Button) findViewById(R.id.signin_button);
        tvRegistor = (TextView) findViewById(R.id.register);
        findPassword = (TextView) findViewById(R.id.settingPassword_button);
        ll_login = (RelativeLayout) findViewById(R.id.ll_login);
        btnLogin.setOnClickListener(this);
        tvRegistor.setOnClickListener(this);
        findPassword.setOnClickListener(this);
        ll_login.setOnClickListener(this);
        // Prefills the name saved after the last successful login; the empty default leaves the
        // field blank.
        defUserName = UserPrefs.getUserString(this,
                UserPrefs.KEY_USER_NAME, "");
        if (!TextUtils.isEmpty(defUserName)) {
            etUsername.setText(defUserName);
        }
        // 去除用户名中的空格
        InputFilter[] filters = { new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Each inserted chunk loses its spaces, so pasting "ab c" inserts "abc"; the regex
                // matches only the plain space character, and returning a String drops any spans
                // on the source.
                return (source == null) ? null : source.toString().replaceAll(" ", "");
            }
        } };
        // setFilters replaces the whole filter array, so any filters set on this field before this
        // call no longer apply.
        etUsername.setFilters(filters);

    }

    /**
     * Holds the wait dialog from login() until closeSyncChatDlg; null whenever no dialog is
     * showing.
     */
    Dialog pd;
    private OnLoginResultCallBack loginCallBack;

    private void login() {
        // Both values are trimmed, so a field holding only whitespace counts as empty and the
        // password is sent without surrounding whitespace.
        username = etUsername.getText().toString().trim();
        password = etPassword.getText().toString().trim();

        // Only the first empty field gets a toast, and nothing is sent to the server in either
        // case.
        if ("".equals(username)) {
            Toast.makeText(this,
                    getResources().getString(R.string.usernameNOtNull),
                    Toast.LENGTH_SHORT).show();
        } else if ("".equals(password)) {
            Toast.makeText(this,
                    getResources().getString(R.string.passwordNOtNull),
                    Toast.LENGTH_SHORT).show();
        } else {

            WaitDlg.Builder builder = new WaitDlg.Builder(LoginActivity.this);
            builder.setTitle(R.string.str_information)
                    .setMessage(R.string.load_data);
            pd = builder.create();
            pd.setOwnerActivity(this);
            // Not cancelable, so the user cannot dismiss it while the request is pending; only
            // closeSyncChatDlg removes it.
            pd.setCancelable(false);
            pd.show();

            // The engine reports through one of these three methods; the third is handled exactly
            // like success, so the login still counts when that case fires.
            loginCallBack = new OnLoginResultCallBack() {

                @Override
                public void OnLoginSuccess() {
                    handlerLoginSuccess();
                }

                @Override
                public void onLoginFailure(String message) {
                    // The wait dialog closes before the error dialog opens; a null message is
                    // shown as an empty string.
                    closeSyncChatDlg();
                    DlgUtils.showInformationDlg(LoginActivity.this,
                            message == null ? "" : message);
                }

				@Override
				public void onLoginHuanxinException() {
					handlerLoginSuccess();
				}
            };
            new LoginEngine().logineServer(username, password, loginCallBack);
        }
    }

    /**
     * 关闭登录等待框
     */
    public void closeSyncChatDlg() {
        // The null and isShowing checks let this run more than once without harm, and clearing pd
        // lets a later login build a new dialog.
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
            pd = null;
        }
    }

    /**
     * Every type from 0 to 5 broadcasts "com.jpt.changeUserInfo" and types 1 to 5 also open a
     * screen; any other value skips both but still toasts, saves the name and finishes. Example:
     * type 1 opens MainActivity, then this activity finishes beneath it.
     */
    public void handlerLoginSuccess() {
        if (type == 0)
        {
            sendBroadcast(new Intent("com.jpt.changeUserInfo"));
        } else if (type == 2)
        {
            sendBroadcast(new Intent("com.jpt.changeUserInfo"));
            Intent intent = new Intent();
            YxApplication.getACInstance().startUpgradeVehicleActivity(
                    LoginActivity.this, intent);
        } else if (type == 1)
        {
            sendBroadcast(new Intent("com.jpt.changeUserInfo"));
            Intent intent = new Intent();
            intent.setClass(LoginActivity.this, MainActivity.class);
            startActivity(intent);
        } else if (type == 3) // 账号设置
        {
            sendBroadcast(new Intent("com.jpt.changeUserInfo"));
            Intent intent = new Intent();
            YxApplication.getACInstance().startMainSetAccountActivity(
                    LoginActivity.this, intent);
        } else if (type == 4) // 修改密码
        {
            sendBroadcast(new Intent("com.jpt.changeUserInfo"));
            Intent intent = new Intent();
            YxApplication.getACInstance().startEditPasswordActivity(
                    LoginActivity.this, intent);
        } else if (type == 5) // 软件更新
        {
            sendBroadcast(new Intent("com.jpt.changeUserInfo"));
            Intent intent = new Intent();
            YxApplication.getACInstance().startUpgradeSoftwareActivity(
                    LoginActivity.this, intent);
        }

        Toast.makeText(LoginActivity.this,
                getResources().getString(R.string.login_success),
                Toast.LENGTH_SHORT).show();

        // Only guide mode announces the login to its listeners.
        if (isUserGudie) {
            sendBroadcast(new Intent("com.jpt.loginsuccess"));
        }

        // Saving here, after success only, is what lets initView prefill this name next time.
        UserPrefs.putUserString(LoginActivity.this,
                UserPrefs.KEY_USER_NAME, username);
        // Closing the dialog before finish keeps it from outliving its owner activity, leaving the
        // chosen next screen on top.
        closeSyncChatDlg();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the registration request code together with result code 300 is handled; any other
        // result leaves this screen open.
        if (requestCode == STARTREG && resultCode == 300) {
            // 注册成功后的回调
            if (isUserGudie) {
                sendBroadcast(new Intent("com.jpt.loginsuccess"));
                finish();
            } else {
                 // Outside guide mode the bind screen opens only when
                 // StoragePaths.hasMenuResources() is true, but this screen finishes either way.
                 if (StoragePaths.hasMenuResources()) {
                    Intent intent = new Intent();
                    YxApplication.getACInstance().startRegBINDVDIActivity(this, intent);

                }
                finish();
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Each network-dependent branch checks the connection itself and shows the same
        // no-connection toast when offline.
        int id = v.getId();
        if (id == R.id.signin_button) {
            if (NetworkUtils.isNetworkConnected(LoginActivity.this)) {
                login();
            } else {
                Toast.makeText(
                        LoginActivity.this,
                        getResources().getString(R.string.network_no_connected),
                        Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.register) {
            if (NetworkUtils.isNetworkConnected(LoginActivity.this)) {
                Intent intent = new Intent();
                YxApplication.getACInstance()
                        .startRegisterNewActivityForResult(LoginActivity.this,
                                intent, STARTREG);
            } else {
                Toast.makeText(
                        LoginActivity.this,
                        getResources().getString(R.string.network_no_connected),
                        Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.settingPassword_button) {
            if (NetworkUtils.isNetworkConnected(LoginActivity.this)) {
                // The reset screen opens only when searchPath equals this exact string; any other
                // value, including null, opens the find-password screen.
                if ("D60-XIN-FENG-Android".equals(StoragePaths.searchPath)) {
                    Intent intent = new Intent();
                    YxApplication.getACInstance().startResetPasswordActivity(
                            LoginActivity.this, intent);
                } else {
                    Intent intent = new Intent();
                    YxApplication.getACInstance().startFindPasswordActivity(
                            LoginActivity.this, intent);
                }
            } else {
                Toast.makeText(
                        LoginActivity.this,
                        getResources().getString(R.string.network_no_connected),
                        Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.ll_login) {
            // Tapping the background hides the soft keyboard; the decor view can be null before
            // the window is set up, and without a window token there is no window to hide it from.
            View view = getWindow().peekDecorView();
            if (view != null && view.getWindowToken() != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
		// Runs after every click, whichever branch handled it.
		AppContextHolder.onViewClick(v);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In guide mode the back press is consumed and a confirmation shown instead; otherwise the
        // activity finishes and the event still goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isUserGudie) {
                popupExiteWindow();
                return true;
            }else{
                this.finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Both button handlers reach the dialog through this field and clear it after dismissing.
     */
    public Dialog exitDialog = null;

    /**
     * Yes broadcasts "com.jpt.loginskip" and finishes this screen; No only closes the dialog.
     */
    protected void popupExiteWindow() {
        QuestionDlg.Builder builder = new QuestionDlg.Builder(this);
        builder.setTitle(getResources().getString(R.string.str_information));
        builder.setMessage(getResources().getString(R.string.quit_app))
                .setYesButton(getResources().getString(R.string.sure),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                // The field is assigned at create time, before show, so it is set
                                // by the time any button can be pressed.
                                exitDialog.dismiss();
                                exitDialog = null;
                                sendBroadcast(new Intent("com.jpt.loginskip"));
                                finish();
                            }
                        })
                .setNoButton(getResources().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                exitDialog.dismiss();
                                exitDialog = null;
                            }
                        });
        exitDialog = builder.create();
        exitDialog.setOwnerActivity(this);
        // Not cancelable, so the user must pick one of the two buttons.
        exitDialog.setCancelable(false);
        exitDialog.show();
    }

}
