/*
 * Registration screen. It validates phone, email, password, password confirmation, SMS code and an
 * optional 17-character code in a fixed order, then submits them through RegisterEngine. On
 * success it logs in through LoginEngine with the registered phone and password, stores the phone
 * as the user name, sets result 300 and finishes. The SMS button requests a code and starts a
 * background thread that counts down from ENDTIME, posting messages to handler so the button text
 * changes on the main thread. The register button stays disabled until the agree layout is toggled
 * on. onDestroy interrupts the countdown thread and clears pending handler messages.
 */
package com.yx.uilib.systemsetting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yx.corelib.jsonbean.register.RegisterResultBean;
import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.NetworkUtils;
import com.yx.corelib.util.UserPrefs;
import com.yx.uilib.R;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.callback.OnGetMsgCallBack;
import com.yx.uilib.callback.OnLoginResultCallBack;
import com.yx.uilib.callback.OnRegisterCallBack;
import com.yx.uilib.customview.WaitDlg;
import com.yx.uilib.engine.LoginEngine;
import com.yx.uilib.engine.RegisterEngine;
import com.yx.uilib.utils.CreateActLogUtils;
import com.yx.uilib.utils.DlgUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 注册页
 */
public class RegisterNewActivity extends BaseActivity implements View.OnClickListener {
    private EditText reg_tel_edit, reg_email_edit, reg_password_edit, mess_edit,
            reg_vin_edit;
    EditText reg_password_double_edit;
    private Button reg_register_button;
    Button get_msg;
    private LinearLayout agreeLayout;
    /**
     * Checkbox image, switched between the normal and active icons each time agreeLayout is
     * tapped.
     */
    private ImageView vci_check_content;
    /**
     * 是否同意服务条款
     */
    private boolean check = false;
    private TextView titleTextView, txtUsingContent;

    private void initListener() {
        reg_register_button.setOnClickListener(this);
        txtUsingContent.setOnClickListener(this);
		agreeLayout.setOnClickListener(this);
        get_msg.setOnClickListener(this);
    }

    private void initTitleView() {
        initTitleBarLeftButton();
        titleTextView = (TextView) findViewById(R.id.title_text);
        titleTextView.setText(getResources().getString(R.string.login_label_reg));
        LinearLayout richButton = (LinearLayout) findViewById(R.id.layout_title);
        richButton.setVisibility(View.INVISIBLE);
        // Registration is blocked until the terms are ticked, and the layout_agree click
        // re-enables the button. This line needs reg_register_button already bound.
        reg_register_button.setEnabled(false);
    }

    private void initView() {
        reg_register_button = (Button) findViewById(R.id.reg_register_button);
        vci_check_content = (ImageView) findViewById(R.id.vci_check_content);
        txtUsingContent = (TextView) findViewById(R.id.content);
        agreeLayout = (LinearLayout) findViewById(R.id.layout_agree);
        reg_tel_edit = (EditText) findViewById(R.id.reg_tel_edit);
        reg_email_edit = (EditText) findViewById(R.id.reg_email_edit);
        reg_password_edit = (EditText) findViewById(R.id.reg_password_edit);
        reg_password_double_edit = (EditText) findViewById(R.id.reg_password_double_edit);
        mess_edit = (EditText) findViewById(R.id.mess_edit);
        get_msg = (Button)findViewById(R.id.get_msg);
        reg_vin_edit = (EditText) findViewById(R.id.reg_vin_edit);
        // Called last because initTitleView disables reg_register_button, which is still null
        // before the lookups above.
        initTitleView();

    }

    /**
     * Stops at the first failing check and shows a toast for it. The order is: optional code,
     * phone empty or malformed, email empty or malformed, password empty, malformed or too simple,
     * confirmation mismatch, empty SMS code. Only when every check passes does it show the wait
     * dialog and submit.
     */
    private void register() {
        String code = mess_edit.getText().toString().trim();
        String userPassword = reg_password_edit.getText().toString().trim();
        String userDoublePassword = reg_password_double_edit.getText().toString().trim();
        String phoneNumber = reg_tel_edit.getText().toString().trim();
        String userEmail = reg_email_edit.getText().toString().trim();
        String vcicode = reg_vin_edit.getText().toString().trim();
        // The code field is optional: a blank value is sent as an empty string, while any
        // non-blank value must pass checkVin or the method returns here.
        if(TextUtils.isEmpty(vcicode))
        {
            vcicode = "";
        }
        else
        {
            if (!checkVin(vcicode)) {
                Toast.makeText(this, getResources().getString(R.string.vin_nomatch), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if(TextUtils.isEmpty(phoneNumber)){
            Toast.makeText(this, getResources().getString(R.string.telNOtNull), Toast.LENGTH_SHORT).show();
        }else if (!checkTelphone(phoneNumber)) {
            Toast.makeText(this, getResources().getString(R.string.tel_type_error), Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(userEmail)){
            Toast.makeText(this, getResources().getString(R.string.emailNOtNull), Toast.LENGTH_SHORT).show();
        }else if(!checkEmail(userEmail)){
            Toast.makeText(this, getResources().getString(R.string.email_type_error), Toast.LENGTH_SHORT).show();
        }
        else if(TextUtils.isEmpty(userPassword)){
            Toast.makeText(this, getResources().getString(R.string.passwordNOtNull), Toast.LENGTH_SHORT).show();
        }else if(!checkPwd(userPassword)){
            // checkPwd failed, and this line picks the message. Any character outside letters,
            // digits and underscore gives the illegal-character message. Otherwise only the length
            // is wrong, for example "abc" gives password_no_match.
            if (!userPassword.matches(("[a-zA-Z0-9_]*"))) {
                Toast.makeText(this, R.string.password_with_illegal_char, Toast.LENGTH_SHORT).show();
            }
            else {
                Toast.makeText(this, getResources().getString(R.string.password_no_match), Toast.LENGTH_SHORT).show();
            }
        }else if(userPassword.equals("123456")){
            Toast.makeText(this, getResources().getString(R.string.password_to_simple), Toast.LENGTH_SHORT).show();
        }
        else if(userPassword.equals("123123")){
            Toast.makeText(this, getResources().getString(R.string.password_to_simple), Toast.LENGTH_SHORT).show();
        }
        else if(userPassword.equals("112233")){
            Toast.makeText(this, getResources().getString(R.string.password_to_simple), Toast.LENGTH_SHORT).show();
        }else if(!userPassword.equals(userDoublePassword)){
            Toast.makeText(this, getResources().getString(R.string.confirmPasswordError), Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(code)){
            Toast.makeText(this, getResources().getString(R.string.input_smscode),Toast.LENGTH_LONG).show();
        }
        else{

            // Both callbacks below close this wait dialog before showing an error or starting
            // login.
            DlgUtils.showWritDlg(this);
            if (registerEngine == null) {
                registerEngine = new RegisterEngine();
            }
            OnRegisterCallBack onRegisterCallBack = new OnRegisterCallBack() {

                @Override
                public void onRegisterFailure(String msg) {
                    DlgUtils.disMissDlg();
                    DlgUtils.showInformationDlg(RegisterNewActivity.this, msg);
                }

                @Override
                public void OnRegisterSuccess(RegisterResultBean rBean) {
                    DlgUtils.disMissDlg();
                    // Logs in with the confirmation field's text, which the checks above required
                    // to equal userPassword.
                    handlerLogin(rBean, reg_password_double_edit.getText().toString().trim());

                }
            };
            // Argument order is email, password, phone, SMS code, then the optional code.
            registerEngine.userInforegister(userEmail, userPassword, phoneNumber, code,vcicode,onRegisterCallBack);

        }

    }

    /**
     * 验证密码
     */
    private boolean checkPwd(String pwd) {
        // With matches(), the whole string must be 6 to 12 letters, digits or underscores. For
        // example "abc12" (5 characters) fails and "abc_123" passes.
        Pattern p = Pattern.compile("(\\w){6,12}");
        Matcher m = p.matcher(pwd);
        return m.matches();
    }

    /**
     * 验证邮箱地址
     */
    private boolean checkEmail(String mail) {
        Pattern p = Pattern.compile("^[a-zA-Z0-9_\\.-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_+]+)+$");
        Matcher m = p.matcher(mail);
        return m.matches();
    }

    /**
     * 验证电话号码
     */
    private boolean checkTelphone(String telphone) {
        // The length check means only 11-character strings reach the pattern. The pattern then
        // requires one of the listed two-digit prefixes followed by nine digits, so "13000000000"
        // passes and "10000000000" fails on its prefix.
        if (telphone == null || telphone.length() != 11) {
            return false;
        }
        String regEx = "((^(11|12|13|14|15|16|17|19|18)[0-9]{9}$))";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(telphone);
        return m.matches();
    }

    private boolean checkVin(String vcicode)
    {
        // Exactly 17 ASCII letters or digits. The trailing possessive '+' does not change which
        // strings are accepted.
        String regEx = "^[a-zA-Z0-9]{17}+$";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(vcicode);
        return m.matches();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_new_layout);
        initView();
        initListener();
        // Sends an activity log entry only when the data service has a log handler.
        if (appContext.getDataService().diagnosisLogHandler != null) {
            appContext.getDataService().diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(
                    50,
                    CreateActLogUtils.createActLog("1016",
                            getResources().getString(R.string.act_rigester))));
        }
    }

    private RegisterEngine registerEngine;

    @Override
    protected void onDestroy() {
        // Interrupting makes the thread's sleep throw, so run returns without posting -8. Clearing
        // the handler then drops any -9 or -8 messages still queued for this activity.
        if (countdownThread != null) {
            countdownThread.interrupt();
            countdownThread = null;
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.get_msg) {
            // Network and phone checks return early, so AppContextHolder.onViewClick at the
            // end is skipped for those clicks.
            if (!NetworkUtils.isNetworkConnected(this)){
                Toast.makeText(this, getResources().getString(R.string.network_no_connected), Toast.LENGTH_SHORT).show();
                return;
            }

            if(TextUtils.isEmpty(reg_tel_edit.getText().toString().trim())){
                Toast.makeText(this, getResources().getString(R.string.telNOtNull), Toast.LENGTH_SHORT).show();
                return;
            }else if (!checkTelphone(reg_tel_edit.getText().toString().trim())) {
                Toast.makeText(this, getResources().getString(R.string.tel_type_error), Toast.LENGTH_SHORT).show();
                return;
            }
            else {
                // Only reached when the network is up and the phone passes checkTelphone.
                DlgUtils.showWritDlg(this);
                if (registerEngine == null) {
                    registerEngine = new RegisterEngine();
                }
                OnGetMsgCallBack onGetMsgCallBack = new OnGetMsgCallBack() {
                    @Override
                    public void onGetMsgFailure(String msg) {
                        DlgUtils.disMissDlg();
                        DlgUtils.showInformationDlg(RegisterNewActivity.this, msg);
                    }

                    @Override
                    public void OnGetMsgSuccess() {
                        DlgUtils.disMissDlg();

                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.smscode_ok), Toast.LENGTH_SHORT).show();
                        // The button stays disabled until the thread posts -8. Its text starts at
                        // the current countdown, 180 on a first request.
                        get_msg.setEnabled(false);
                        get_msg.setText(getResources().getString(R.string.reset_smscode)+"(" + (countdown) + ")");
                        countdownThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Each pass posts -9 so the handler shows the current value,
                                // sleeps one second, then decrements. Starting from 180, that is
                                // 180 updates over about 180 seconds before -8.
                                while (countdown > 0) {
                                    handler.sendEmptyMessage(-9);
                                    if (countdown <= 0) {
                                        break;
                                    }
                                    try {
                                        Thread.sleep(1000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                        return;
                                    }
                                    countdown--;
                                }
                                // -8 makes the handler restore the button text, re-enable it, and
                                // reset countdown to ENDTIME for the next request.
                                handler.sendEmptyMessage(-8);
                            }
                        });
                        countdownThread.start();
                    }
                };
                registerEngine.getMessageCode(reg_tel_edit.getText().toString().trim(), onGetMsgCallBack);
            }
        } else if (viewId == R.id.reg_register_button) {
            if (!NetworkUtils.isNetworkConnected(this)){
                Toast.makeText(this, getResources().getString(R.string.network_no_connected), Toast.LENGTH_SHORT).show();
                return;
            }
            // register() runs its own field checks and reports each failure with a toast.
            register();
        } else if (viewId == R.id.layout_agree) {
            // check, the checkbox image and the register button's enabled state always change
            // together here.
            if (check == true) {
                vci_check_content.setImageResource(R.drawable.icon32_select_normal);
                check = false;
            } else {
                vci_check_content.setImageResource(R.drawable.icon32_select_active);
                check = true;
            }
            reg_register_button.setEnabled(check);
        } else if (viewId == R.id.content) {
            Intent content = new Intent();
            YxApplication.getACInstance().startRegisterUsingTermsActivity(this, content);
        }
        // Reached for agree and terms clicks, for register clicks with the network up, and for SMS
        // clicks that passed the network and phone checks.
        AppContextHolder.onViewClick(view);
    }


    /**
     * Built in a field initializer, so it runs messages on the thread that creates the activity.
     * The countdown thread only posts -9 and -8 here, so every get_msg update happens on that
     * thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == -9) {
                get_msg.setText(getResources().getString(R.string.reset_smscode)+"(" + countdown + ")");
            } else if (msg.what == -8) {
                get_msg.setText(getResources().getString(R.string.get_smscode));
                get_msg.setEnabled(true);
                countdown = ENDTIME;
            }
        }
    };
    /**
     * Countdown length in seconds. It is static, so every instance resets countdown to the same
     * value.
     */
    static int ENDTIME = 180;
    int countdown = ENDTIME;
    Thread countdownThread;
    /**
     * Login wait dialog, kept in a field so closeSyncChatDlg can dismiss it from the login
     * callbacks.
     */
    Dialog pd;

    /**
     * 用户登陆处理
     * @param regResultBean
     */
    final void handlerLogin(RegisterResultBean regResultBean, String password){
        // Shows a non-cancelable wait dialog, then logs in with the registered phone and the given
        // password. Both success callbacks broadcast the user-info change, save the phone as the
        // user name and finish with result 300. Failure only closes the dialog and shows the
        // message.
        WaitDlg.Builder builder = new WaitDlg.Builder(RegisterNewActivity.this);
        builder.setTitle(R.string.str_information).setMessage(R.string.load_data);
        pd = builder.create();
        pd.setOwnerActivity(RegisterNewActivity.this);// 当pd是全局变量时
        pd.setCancelable(false);
        pd.show();
        // Copied into a final local so the anonymous callback can save it after login.
        final String telphone = regResultBean.getUSERINFO().getTELPHONE();
        OnLoginResultCallBack onLoginResultCallBack = new OnLoginResultCallBack() {

            @Override
            public void onLoginFailure(String msg) {
                closeSyncChatDlg();
                // A null message is shown as an empty string.
                DlgUtils.showInformationDlg(RegisterNewActivity.this, msg == null ? "" : msg);
            }

            @Override
            public void OnLoginSuccess() {
                sendBroadcast(new Intent("com.jpt.changeUserInfo"));
                UserPrefs.putUserString(RegisterNewActivity.this, UserPrefs.KEY_USER_NAME,
                        telphone);
                closeSyncChatDlg();
                RegisterNewActivity.this.setResult(300);
                RegisterNewActivity.this.finish();

            }

            @Override
            public void onLoginHuanxinException() {
                // Handled exactly like OnLoginSuccess.
                sendBroadcast(new Intent("com.jpt.changeUserInfo"));
                UserPrefs.putUserString(RegisterNewActivity.this, UserPrefs.KEY_USER_NAME,
                        telphone);
                closeSyncChatDlg();
                RegisterNewActivity.this.setResult(300);
                RegisterNewActivity.this.finish();
            }
        };

        LoginEngine loginEngine = new LoginEngine();
        loginEngine.logineServer(regResultBean.getUSERINFO().getTELPHONE(),
                    password, onLoginResultCallBack);
    }

    /**
     * 关闭登陆同步dialog
     */
    final void closeSyncChatDlg() {
        // pd is cleared only after a showing dialog is dismissed.
        if (pd != null) {
            if (pd.isShowing()) {
                pd.dismiss();
                pd = null;
            }
        }
    }
}
