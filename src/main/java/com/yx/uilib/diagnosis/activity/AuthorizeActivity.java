/*
 * Screen that collects a 17-character VIN and a 16-character authorization code, plus a
 * 34-character ESK code when the first launch parameter is "true", and checks them. The result
 * goes to the bound AnalyseService. Tapping get_apply turns the VIN into an apply code that
 * carries an encrypted random key prefix. The authorization code that comes back is decoded
 * through the same prefix layout. It must end with the VIN's last two characters and carry a time
 * stamp no more than 24 hours old. Accepted codes are saved per VIN through AuthorizeDao, so they
 * can be refilled within one hour. Success sends a primary return with the decoded data and, on
 * destroy, a secondary "ok"; cancel or back send a secondary "cancel".
 */
package com.yx.uilib.diagnosis.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.yx.corelib.core.AnalyseBinder;
import com.yx.corelib.core.AnalyseService;
import com.yx.corelib.core.ProtocolDataCache;
import com.yx.corelib.db.AuthorizeDao;
import com.yx.corelib.db.bean.AuthorizeBean;
import com.yx.corelib.decode.ProtocolBodyDecoder;
import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.model.ProtocolData;
import com.yx.corelib.model.UIReturnData;
import com.yx.corelib.model.UIShowData;
import com.yx.corelib.util.AuthCodeCipher;
import com.yx.corelib.util.ParseUtils;
import com.yx.corelib.xml.model.LabelRecord;
import com.yx.uilib.R;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.customview.QuestionDlg;
import com.yx.uilib.utils.CreateActLogUtils;
import com.yx.uilib.utils.HideUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Vector;

public class AuthorizeActivity extends BaseActivity implements View.OnClickListener {
    EditText vinEditText;
    EditText applyEditText;
    TextView noteTextView;
    Button confirm, cancel, getApply;
    Button get_authrio_code;
    EditText authorizEditText;
    TextView eskTextView;
    EditText eskEditText;
    /**
     * mDefaultVin is read from cached protocol data at start-up; uiDataBufferLabel, the second
     * launch parameter, labels the primary return sent on success.
     */
    private String mDefaultVin, uiDataBufferLabel;
    /**
     * Shared cipher for VIN encoding, key prefixes and the date flag digits; per-key instances for
     * code bodies are built in decodeAuthorCode and encodeApplyCode.
     */
    AuthCodeCipher encrypt;
    /**
     * Assigned only when the service connection callback runs, so it stays null until the bind
     * completes.
     */
    AnalyseService msgService;
    public Dialog dlg;
    public AuthorizeDao dao;
    YxApplication appContext;
    private SharedPreferences preferences;
    private SharedPreferences.Editor mEditor;
    /**
     * Set after a successful confirm so that onDestroy sends the secondary "ok" return exactly
     * once.
     */
    private boolean mbAuthor = false;
    /**
     * True when the first launch parameter equals "true" ignoring case; it shows the ESK fields
     * and makes a 34-character ESK mandatory on confirm.
     */
    private boolean isShowEsk;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = (YxApplication) getApplicationContext();
        setContentView(R.layout.authorize);
        HideUtil.init(this);
        dao = new AuthorizeDao(AuthorizeActivity.this);
        Intent intent = getIntent();
        Object obj = intent.getSerializableExtra("UIShowData");
        UIShowData showdata = (UIShowData) obj;
        List<String> paras = showdata.getVectorValue();
        ArrayList<String> DataItems = new ArrayList<String>();
        // Launch parameters: index 0 is the ESK switch, index 1 is the return label, and each
        // later entry is a triple that may point at cached protocol data.
        isShowEsk = paras.get(0).equalsIgnoreCase("true");
        uiDataBufferLabel = paras.get(1);
        for (int i = 2; i < paras.size(); i++) {
            String string = paras.get(i);
            LabelRecord lr = (LabelRecord) ParseUtils.parseTriple(string);
            if (null == lr)
                continue;
            // Only records with a count of 0 are used; their unit names the ProtocolDataCache
            // entry to read.
            if (lr.getCount() == 0) {
                String label = lr.getUnit();
                ProtocolData protocolData = ProtocolDataCache.getProtocolData(label);
                if (null != protocolData) {
                    if (protocolData.isSucess()) {
                        com.yx.corelib.model.ProtocolBody body = protocolData.getBody();
                        ProtocolBodyDecoder.fillStrings(body, DataItems);
                        // DataItems is never cleared, so this always yields the first string
                        // collected from any successful entry.
                        mDefaultVin = DataItems.get(0);
                    }
                }
            }
        }
        vinEditText = (EditText) findViewById(R.id.vin_code);
        // Each VIN edit looks up a saved authorization and enables get_authrio_code only if it was
        // saved less than one hour (3,600,000 ms) ago.
        vinEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String vin = vinEditText.getText().toString();
                AuthorizeBean bean = dao.getAuthorizeInfoByVIN(vin);
                if (bean != null) {
                    long lastTick = 0;
                    try {
                        lastTick = Long.parseLong(bean.getTickTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A failed parse leaves lastTick at 0, so the difference is far over the hour
                    // and the button is disabled.
                    if ((new Date().getTime() - lastTick) < 1 * 60 * 60 * 1000) {
                        get_authrio_code.setEnabled(true);
                    } else {
                        get_authrio_code.setEnabled(false);
                    }
                } else {
                    get_authrio_code.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        applyEditText = (EditText) findViewById(R.id.apply_code);
        getApply = (Button) findViewById(R.id.get_apply);
        get_authrio_code = (Button) findViewById(R.id.get_authrio_code);
        get_authrio_code.setOnClickListener(this);
        getApply.setOnClickListener(this);
        confirm = (Button) findViewById(R.id.btn_confirm);
        confirm.setOnClickListener(this);
        cancel = (Button) findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(this);
        authorizEditText = (EditText) findViewById(R.id.et_authorize);
        eskTextView = (TextView) findViewById(R.id.tv_esk);
        eskEditText = (EditText) findViewById(R.id.et_esk);
        if (!isShowEsk) {
            eskTextView.setVisibility(View.GONE);
            eskEditText.setVisibility(View.GONE);
        }
        // Done after get_authrio_code is looked up, because this setText fires the watcher that
        // enables or disables that button.
        vinEditText.setText(mDefaultVin);
        noteTextView = (TextView) findViewById(R.id.tv_note);
        noteTextView.setText(R.string.author_note);
        encrypt = new AuthCodeCipher();
        Intent service = new Intent(this, AnalyseService.class);
        // Binding is asynchronous; msgService is filled in by conn once the service is connected.
        bindService(service, conn, BIND_AUTO_CREATE);
        preferences = getSharedPreferences("authorize", MODE_PRIVATE);
        mEditor = preferences.edit();
        // Logs entry to this screen through the data service's log handler, but only when a
        // handler is registered.
        if (appContext.getDataService().diagnosisLogHandler != null) {
            Message msg =
                    DiagnosisLogger.getMessage(50, CreateActLogUtils.createActLog("1023", getResources().getString(R.string.authorize_act)));
            appContext.getDataService().diagnosisLogHandler.sendMessage(msg);
        }
    }

    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder b) {
            msgService = ((AnalyseBinder) b).getService();
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Read once for all buttons; the get_authrio_code branch uses this value to find saved
        // codes.
        String vin = vinEditText.getText().toString();
        if (id == R.id.get_apply) {
            if (vin.isEmpty()) {
                showTipDialog(getResources().getString(R.string.input_vin));
                return;
            }
            if (!checkVin(vin)) {
                showTipDialog(getResources().getString(R.string.vin_no_match));
                return;
            }
            String authrizeCode = decodeAuthorCode(null);
            int return_code_state = CheckAuthorizationCode(vin, authrizeCode);
            if (return_code_state == 0 && isShowEsk && !authrizeCode.isEmpty()) {
                authorizEditText.setText("");
                eskEditText.setText("");
                noteTextView.setText(getResources().getString(R.string.authorization_code_no_match_date));
            } else if (return_code_state == 0 && !isShowEsk) {
                authorizEditText.setText("");
                noteTextView.setText(getResources().getString(R.string.authorization_code_no_match_date));
            } else {
                // Encodes the VIN, then wraps it with an encrypted key prefix in the layout that
                // decodeAuthorCode reads back.
                String code = encrypt.encodeVin(vin);
                String applyCode = encodeApplyCode(code, isShowEsk);
                applyEditText.setText(applyCode);
            }
        } else if (id == R.id.btn_confirm) {
            vin = vinEditText.getText().toString();
            String authrizeCode = authorizEditText.getText().toString();
            String eskCode = eskEditText.getText().toString();
            String orig_eskCode = null;
            if (vin.isEmpty()) {
                showTipDialog(getResources().getString(R.string.input_vin));
                return;
            }
            if (!checkVin(vin)) {
                showTipDialog(getResources().getString(R.string.vin_no_match));
                return;
            }
            if (authrizeCode.isEmpty()) {
                showTipDialog(getResources().getString(R.string.input_authorization_code));
                return;
            }
            if (!checkAuthor(authrizeCode)) {
                showTipDialog(getResources().getString(R.string.authorization_code_no_match));
                return;
            }
            if (isShowEsk) {
                if (eskCode.isEmpty()) {
                    showTipDialog(getResources().getString(R.string.input_esk_code));
                    return;
                }
                // An ESK must be exactly 34 characters; it is then decoded through its own
                // two-character key prefix, like the authorization code.
                if (eskCode.length() != 34) {
                    showTipDialog(getResources().getString(R.string.check_esk_code));
                    return;
                } else {
                    orig_eskCode = decodeAuthorCode(eskCode);
                }
            }
            // Checks run in order: VIN present, VIN format, code present, code format, ESK if
            // shown; only then is the code decoded and its VIN suffix and time stamp checked.
            authrizeCode = decodeAuthorCode(authrizeCode);
            int return_code_state = CheckAuthorizationCode(vin, authrizeCode);
            if (return_code_state == 0) {
                // The saved record keeps the codes as typed, not decoded, and stamps the current
                // time in milliseconds so the one-hour refill window can be measured.
                AuthorizeBean bean = new AuthorizeBean();
                bean.setVIN(vin);
                bean.setAuthorizationcode(authorizEditText.getText().toString());
                bean.setESKCode(eskCode);
                bean.setTickTime(new Date().getTime() + "");
                bean.setCount(0);
                dao.bindAuthorizeInfo(bean);
                // save authorization to db
                mbAuthor = true;
                // finish() only schedules destruction, so the primary return below is still sent,
                // and onDestroy adds the secondary "ok" afterwards.
                this.finish();
                UIReturnData rd = new UIReturnData();
                rd.setLabel(uiDataBufferLabel);
                rd.setType(2);
                Vector<String> value = new Vector<>();
                // auth code only need 4-11
                authrizeCode = authrizeCode.substring(4, 12);
                if (isShowEsk) {
                    // With ESK, the two decoded values are joined by a comma into a single vector
                    // entry.
                    value.add(authrizeCode + "," + orig_eskCode);
                } else {
                    value.add(authrizeCode);
                }
                rd.setVectorValue(value);
                msgService.sendPrimaryReturn(rd);
            } else if (return_code_state == 1) {
                showTipDialog(getResources().getString(R.string.authentication_failed_input));
            } else if (return_code_state == 2) {
                showTipDialog(getResources().getString(R.string.authorization_expired));
            }
        } else if (id == R.id.btn_cancel) {
            // Cancel leaves mbAuthor false, so onDestroy sends nothing further.
            UIReturnData rd = new UIReturnData();
            rd.setLabel("cancel");
            msgService.sendSecondaryReturn(rd);
            this.finish();
        } else if (id == R.id.get_authrio_code) {
            // Offers the codes stored for this VIN; the watcher enables this button only within an
            // hour of saving.
            AuthorizeBean authorzie = dao.getAuthorizeInfoByVIN(vin);
            if (authorzie != null && authorzie.getAuthorizationcode() != null) {
                showOldAuthorithDlg(authorzie.getAuthorizationcode(), authorzie.getESKCode());
            }
        }
    }

    /**
     * @param vin
     * @param authrizeCode 解码后的授权码
     * @return 0 vin匹配，并且授权码有效期合法 1:授权码为空或检测码与VIN最后2位不匹配 2:授权码有效期 > 24小时
     */
    private int CheckAuthorizationCode(String vin, String authrizeCode) {
        int iResult = 0;

        if (authrizeCode != null && !authrizeCode.isEmpty()) {
            // Compares the VIN's last two characters with the decoded code's last two; for
            // example, a VIN ending in "K7" needs a decoded code ending in "K7".
            if (vin.substring(vin.length() - 2).equals(authrizeCode.substring(authrizeCode.length() - 2))) {
                // The first four decoded characters become numbers for the year's last digit, the
                // month, the day and the hour.
                int flag_year = encrypt.decodeDigit(authrizeCode.charAt(0));
                int flag_month = encrypt.decodeDigit(authrizeCode.charAt(1));
                int flag_day = encrypt.decodeDigit(authrizeCode.charAt(2));
                int flag_hour = encrypt.decodeDigit(authrizeCode.charAt(3));

                Calendar currentCalendar = Calendar.getInstance();

                // 标志位为年份个位，补全为不晚于当前年份的年份
                int current_year = currentCalendar.get(Calendar.YEAR);
                // Example: if the current year ends in 3 and the flag is 1, the decade stays (Y -
                // 3 + 1); with a flag of 7, it moves back a decade (Y - 3 - 10 + 7 = Y - 6).
                if (current_year % 10 >= flag_year) {
                    current_year = (current_year / 10 * 10) + flag_year;
                } else {
                    current_year = current_year / 10 * 10 - 10 + flag_year;
                }

                Calendar flagCalendar = Calendar.getInstance();
                // 月份从0开始，0代表1月
                flagCalendar.set(current_year, flag_month - 1, flag_day, flag_hour, 0);
                long currentCalendarMillis = currentCalendar.getTimeInMillis();
                // flagCalendar keeps the current seconds and milliseconds, because set() only
                // replaced the fields from year through minute.
                long flagCalendarMillis = flagCalendar.getTimeInMillis();
                // Elapsed time in whole hours, truncated: 24 h 59 min gives 24 and passes, while
                // 25 h gives 25 and fails.
                long expiredTime = (currentCalendarMillis - flagCalendarMillis) / 60 / 60 / 1000;
                // A flag time later than now also yields 2.
                if (currentCalendarMillis >= flagCalendarMillis && expiredTime <= 24) {
                    iResult = 0;
                } else {
                    iResult = 2;
                }
            } else {
                iResult = 1;
            }

        } else {
            iResult = 1;
        }

        return iResult;
    }

    /**
     * Accepts exactly 17 characters, each a digit or a letter of either case; any other length
     * fails without scanning.
     */
    private boolean checkVin(String vin) {
        boolean bRet = false;
        if (vin.length() == 17) {
            vin = vin.toUpperCase();
            for (int i = 0; i < vin.length(); i++) {
                char vinc = vin.charAt(i);
                if ((vinc >= '0' && vinc <= '9') || (vinc >= 'A' && vinc <= 'Z')) {
                    bRet = true;
                } else {
                    bRet = false;
                    break;
                }
            }
        }
        return bRet;
    }

    /**
     * Reads the layout that encodeApplyCode writes: two characters of encrypted key prefix, then
     * the body. The first decoded prefix character is the digit key used to build the cipher for
     * the body; null or empty input gives an empty string.
     */
    private String decodeAuthorCode(String encodedString) {
        String authrizeCode = "";
        if (encodedString != null && !encodedString.isEmpty()) {
            String authcode_enKeyString = encodedString.substring(0, 2);
            String authcode_encodedString = encodedString.substring(2);
            String enKeyString = encrypt.decodeKey(authcode_enKeyString);
            int enKey = enKeyString.charAt(0) - '0';

            AuthCodeCipher authEncrypt = new AuthCodeCipher(enKey);

            authrizeCode = authEncrypt.decode(authcode_encodedString);
        }

        return authrizeCode;
    }

    // encryptKey is 0-9; it and the ESK flag form the encrypted first two characters of applyCode
    private String encodeApplyCode(String code, boolean isShowEsk) {
        // A new key is drawn on each call, so repeated taps on the same VIN give different apply
        // codes.
        Random r = new Random();
        int encryptKey = r.nextInt(10);

        // The second character is '1' with ESK and '0' without; for example, key 7 with ESK gives
        // "71" before encodeKey.
        String enKeyString = new String(new char[] {(char) (encryptKey + '0'), (isShowEsk ? '1' : '0')});
        String encryptedFirstTwoCharactor = encrypt.encodeKey(enKeyString);
        AuthCodeCipher reencrypter = new AuthCodeCipher(encryptKey);
        String encodedString = encryptedFirstTwoCharactor + reencrypter.encode(code);
        return encodedString;
    }

    // test authorization code: 16 chars of 0 - 9, A - Z
    private boolean checkAuthor(String code) {
        boolean bRet = false;
        // The code is upper-cased first, so lowercase letters pass as well.
        if (code.length() == 16) {
            code = code.toUpperCase();
            for (int i = 0; i < code.length(); i++) {
                char vinc = code.charAt(i);
                if ((vinc >= '0' && vinc <= '9') || (vinc >= 'A' && vinc <= 'Z')) {
                    bRet = true;
                } else {
                    bRet = false;
                    break;
                }
            }
        }
        return bRet;
    }

    /**
     * Yes copies the stored codes into the input fields, filling the ESK only when it is
     * non-empty; both buttons dismiss the dialog and clear the shared dlg field.
     */
    private void showOldAuthorithDlg(final String authorithCode, final String eskCode) {
        QuestionDlg.Builder builder = new QuestionDlg.Builder(this);
        builder.setTitle(getResources().getString(R.string.str_information));
        builder.setMessage(getResources().getString(R.string.is_user_authrio_codes)).setYesButton(getResources().getString(R.string.sure),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dlg.dismiss();
                        dlg = null;

                        authorizEditText.setText(authorithCode);
                        if (!TextUtils.isEmpty(eskCode)) {
                            eskEditText.setText(eskCode);
                        }
                    }
                }).setNoButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dlg.dismiss();
                dlg = null;
                return;
            }
        });

        dlg = builder.create();
        dlg.setOwnerActivity(this);
        dlg.setCancelable(false);
        dlg.show();
    }

    /**
     * Non-cancelable notice; the OK listener does nothing, because an AlertDialog button already
     * dismisses the dialog.
     */
    private void showTipDialog(String info) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog dialog = builder.setTitle(getResources().getString(R.string.str_information)).setMessage(info).setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.str_information_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create();
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        UIReturnData rd = new UIReturnData();
        rd.setLabel("cancel");
        msgService.sendSecondaryReturn(rd);
        this.finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after a successful confirm has called finish(); it sends "ok" once and clears the
        // flag.
        if (mbAuthor) {
            UIReturnData rd = new UIReturnData();
            rd.setLabel("ok");
            msgService.sendSecondaryReturn(rd);
            mbAuthor = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
