/*
 * Collects invoice and shipping details from a form, validates them, posts them as JSON to
 * invoiceUrl and reports the outcome in a dialog. The radio group sets selectStr. That value both
 * switches four address and bank fields between enabled and disabled and decides whether
 * submitInfo requires them. The request runs through OkHttp off the main thread, and its callbacks
 * only send SUCCESS, ERROR or EXCEPTION codes to handler, which shows the success or error dialog.
 * The error dialog's retry button calls submitInfo again, so validation and the request repeat.
 */
package com.yx.uilib.systemsetting;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.yx.corelib.jsonbean.RequestInfo;
import com.yx.corelib.jsonbean.UserInfo;
import com.yx.corelib.jsonbean.wxpay.Consignee;
import com.yx.corelib.jsonbean.wxpay.InvoiceInfo;
import com.yx.corelib.jsonbean.wxpay.PayInvoiceBean;
import com.yx.corelib.util.JsonUtils;
import com.yx.corelib.util.Logger;
import com.yx.corelib.util.NetworkUtils;
import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.R;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.customview.InformationDlg;
import com.yx.uilib.customview.QuestionDlg;
import com.yx.uilib.utils.DlgUtils;
import com.yx.uilib.utils.ToastUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开发票(设置个人信息)
 */

public class IssueInvoiceActivity extends BaseActivity {

    /**
     * Message codes sent from the network callback to handler. ERROR and EXCEPTION both lead to
     * the same error dialog.
     */
    private static final int SUCCESS = 0x02;

    private static final int ERROR = 0x03;

    private static final int EXCEPTION = 0x04;

    /**
     * Where invoice requests are sent; a test points it at the server replacement.
     */
    public static String invoiceUrl = "https://wechat.vendor.example/share/invoice";

    private RadioGroup radio_group;

    private RadioButton radioButton;

    private TextView titleTextView, tv_address, tv_phone, tv_account, tv_bank;

    /**
     * Built in onCreate before initView wires the submit button, so it exists whenever a
     * submission can start.
     */
    private OkHttpClient okHttpClient;

    private Button button_submit;

    private EditText et_company_name, et_taxpayer_num, et_address, et_phone,
            et_account, et_bank, et_name, et_number, et_ad;

    /**
     * Sent as the invoice TYPE and tested with contains(). Text containing "普通发票" selects the
     * ordinary kind, and text containing "专用发票" selects the kind that needs the extra fields. The
     * default contains the first substring, so until a radio change the four extra fields are not
     * required.
     */
    private String selectStr = "增值税普通发票";

    /**
     * Created by the no-argument Handler constructor while the activity is being constructed, so
     * it runs on that thread's Looper. Background OkHttp callbacks post codes here instead of
     * touching dialogs themselves.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS: // 成功
                    showSuccessDialog();
                    break;
                case ERROR: // 失败
                    showErrorDialog();
                    break;
                case EXCEPTION: // 异常
                    showErrorDialog();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 检测电话号码
     */
    private boolean checkTelphone(String mobiles) {
        // Accepts only 11-digit strings whose first digit is 1 and second digit is 1 to 9. For
        // example, "13812345678" matches, while "10812345678" fails the pattern. A 10-digit string
        // fails the length check before the regex runs, and null returns false.
        Pattern telePhone = Pattern.compile("((^(11|12|13|14|15|16|17|19|18)[0-9]{9}$))");
        if (mobiles != null) {
            if (mobiles.length() == 11) {
                Matcher m = telePhone.matcher(mobiles);
                return m.matches();
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 初始化标题栏
     */
    private void initTitleView() {
        // 初始化首页左上按钮
        initTitleBarLeftButton();
        LinearLayout layout_title = (LinearLayout) findViewById(R.id.layout_title);
        layout_title.setVisibility(View.GONE);
        // 录屏的时候，显示悬浮窗
        tipScreenRecorder();
        titleTextView = (TextView) findViewById(R.id.title_text);
        titleTextView.setText(getResources().getString(R.string.issue_invoice));
    }

    private void initView() {
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_account = (TextView) findViewById(R.id.tv_account);
        tv_bank = (TextView) findViewById(R.id.tv_bank);
        radio_group = (RadioGroup) findViewById(R.id.radio_group);
        et_company_name = (EditText) findViewById(R.id.et_company_name);
        et_taxpayer_num = (EditText) findViewById(R.id.et_taxpayer_num);
        et_address = (EditText) findViewById(R.id.et_address);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_account = (EditText) findViewById(R.id.et_account);
        et_bank = (EditText) findViewById(R.id.et_bank);
        et_name = (EditText) findViewById(R.id.et_name);
        et_number = (EditText) findViewById(R.id.et_number);
        et_ad = (EditText) findViewById(R.id.et_ad);
        button_submit = (Button) findViewById(R.id.button_submit);

        // 提交
        button_submit.setOnClickListener(new MyOnclickListerer());

        // 注册radiogroup
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                selectRadioBtn();
            }
        });
    }

    /**
     * 选择发票种类
     */
    final void selectRadioBtn() {
        // Copies the checked button's label into selectStr, so the label text itself decides the
        // invoice kind used for validation and upload.
        radioButton = (RadioButton) findViewById(radio_group.getCheckedRadioButtonId());
        selectStr = radioButton.getText().toString();
        // Ordinary kind: address, phone, account and bank are greyed, disabled and hinted as not
        // needed. Text already in them is left in place and still read by submitInfo.
        if (selectStr.contains("普通发票")) {
            tv_address.setTextColor(getResources().getColor(R.color.darkgray));
            tv_phone.setTextColor(getResources().getColor(R.color.darkgray));
            tv_account.setTextColor(getResources().getColor(R.color.darkgray));
            tv_bank.setTextColor(getResources().getColor(R.color.darkgray));
            et_address.setEnabled(false);
            et_phone.setEnabled(false);
            et_account.setEnabled(false);
            et_bank.setEnabled(false);
            et_address.setHint(getResources().getString(R.string.no_need));
            et_phone.setHint(getResources().getString(R.string.no_need));
            et_account.setHint(getResources().getString(R.string.no_need));
            et_bank.setHint(getResources().getString(R.string.no_need));
        } else if (selectStr.contains("专用发票")) {
            tv_address.setTextColor(getResources().getColor(R.color.invoice_tv_color));
            tv_phone.setTextColor(getResources().getColor(R.color.invoice_tv_color));
            tv_account.setTextColor(getResources().getColor(R.color.invoice_tv_color));
            tv_bank.setTextColor(getResources().getColor(R.color.invoice_tv_color));
            et_address.setEnabled(true);
            et_phone.setEnabled(true);
            et_account.setEnabled(true);
            et_bank.setEnabled(true);
            et_address.setHint(getResources().getString(R.string.input_address));
            et_phone.setHint(getResources().getString(R.string.input_phone));
            et_account.setHint(getResources().getString(R.string.input_bank_account));
            et_bank.setHint(getResources().getString(R.string.bank_name));
        }
    }

    /**
     * 发票信息提交错误提示框
     */
    final void showErrorDialog() {
        QuestionDlg.Builder builder = new QuestionDlg.Builder(IssueInvoiceActivity.this);
        builder.setTitle(getResources().getString(R.string.str_information));
        builder.setMessage(getResources().getString(R.string.tiker_error))
                .setYesButton(getResources().getString(R.string.tiker_retry),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Dismisses before resubmitting. submitInfo then revalidates and
                                // shows the wait dialog again, but the network check in
                                // MyOnclickListerer is not repeated.
                                dialog.dismiss();
                                // 重试
                                submitInfo();
                            }
                        })
                .setNoButton(getResources().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

        QuestionDlg dlg = builder.create();
        dlg.setOwnerActivity(IssueInvoiceActivity.this);
        // Not cancelable, so the user must pick retry or cancel.
        dlg.setCancelable(false);
        dlg.show();
    }

    /*
     * 信息提交成功提示框
     */
    final void showSuccessDialog() {
        InformationDlg.Builder builder = new InformationDlg.Builder(IssueInvoiceActivity.this);
        builder.setTitle(getResources().getString(R.string.str_information));
        builder.setMessage(getResources().getString(R.string.tiker_success));
        builder.setNegativeButton(getResources().getString(R.string.str_information_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Confirming success also finishes the activity, which ends the invoice
                        // flow.
                        finish();
                    }
                });
        Dialog dlg = builder.create();
        dlg.setOwnerActivity(IssueInvoiceActivity.this);
        dlg.setCancelable(false);
        dlg.show();
    }

    /**
     * 提交信息
     */
    final void submitInfo() {
        // Every field is trimmed, so input made only of spaces counts as empty in the checks
        // below.
        String companyName = et_company_name.getText().toString().trim();// 公司名称
        String taxpayerNum = et_taxpayer_num.getText().toString().trim();// 纳税人识别号
        String address = et_address.getText().toString().trim();// 地址
        String phone = et_phone.getText().toString().trim();// 电话号码
        String bankAccount = et_account.getText().toString().trim();// 银行帐号
        String bankName = et_bank.getText().toString().trim();// 银行名称

        String takerName = et_name.getText().toString().trim();// 收件人姓名
        String takerPhone = et_number.getText().toString().trim();// 手机号码
        String takerAddress = et_ad.getText().toString().trim();// 收件人地址

        // Checks run in form order and stop at the first empty field with a toast for it, so each
        // tap shows at most one message.
        if (TextUtils.isEmpty(companyName)) {
            ToastUtils.showToast(IssueInvoiceActivity.this,
                    getResources().getString(R.string.ed_company_name2));
            return;
        }
        if (TextUtils.isEmpty(taxpayerNum)) {
            ToastUtils.showToast(IssueInvoiceActivity.this,
                    getResources().getString(R.string.taxpayer_number2));
            return;
        }

        // The four extra fields are required only when selectStr contains "专用发票". Otherwise they
        // may be empty and are sent as empty strings.
        if (selectStr.contains("专用发票")) {
            if (TextUtils.isEmpty(address)) {
                ToastUtils.showToast(IssueInvoiceActivity.this,
                        getResources().getString(R.string.address_no));
                return;
            }
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showToast(IssueInvoiceActivity.this,
                        getResources().getString(R.string.phone_no));
                return;
            }
            if (TextUtils.isEmpty(bankAccount)) {
                ToastUtils.showToast(IssueInvoiceActivity.this,
                        getResources().getString(R.string.bank_account_no));
                return;
            }
            if (TextUtils.isEmpty(bankName)) {
                ToastUtils.showToast(IssueInvoiceActivity.this,
                        getResources().getString(R.string.bank_name_no));
                return;
            }
        }

        if (TextUtils.isEmpty(takerName)) {
            ToastUtils.showToast(IssueInvoiceActivity.this,
                    getResources().getString(R.string.taker_name2));
            return;
        }
        if (TextUtils.isEmpty(takerPhone)) {
            ToastUtils.showToast(IssueInvoiceActivity.this,
                    getResources().getString(R.string.taker_phone2));
            return;
        }
        if (TextUtils.isEmpty(takerAddress)) {
            ToastUtils.showToast(IssueInvoiceActivity.this,
                    getResources().getString(R.string.taker_ad2));
            return;
        }
        // The wait dialog opens only after validation passes. Both network callbacks dismiss it
        // before posting to handler.
        DlgUtils.showWritDlg(IssueInvoiceActivity.this);
        // 情况都符合，执行提交操作
        uploadData(companyName, taxpayerNum, address, phone, bankAccount, bankName, takerName,
                takerPhone, takerAddress);
    }

    /**
     * 上传客户发票相关信息
     */

    private void uploadData(String companyName, String taxpayerNum, String address, String phone,
                            String bankAccount, String bankName, String takerName, String takerPhone,
                            String takerAddress) {
        // Assembles the body from four blocks: service name YX_SM_INVOICE, the current user's id,
        // the invoice details and the consignee. It is then serialized with JsonUtils.
        PayInvoiceBean data = new PayInvoiceBean();

        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setSERVICE("YX_SM_INVOICE");
        data.setREQUESTINFO(requestInfo);

        UserInfo userInfo = new UserInfo();
        // StoragePaths.currentUser must already be set, since its USERID is read without a null
        // check.
        userInfo.setUSERID(StoragePaths.currentUser.getUSERID());
        data.setUSERINFO(userInfo);

        InvoiceInfo invoiceInfo = new InvoiceInfo();
        invoiceInfo.setTYPE(selectStr);
        invoiceInfo.setTITLE(companyName);
        invoiceInfo.setNUMBER(taxpayerNum);
        invoiceInfo.setADDRESS(address);
        invoiceInfo.setPHONE(phone);
        invoiceInfo.setBANKACCOUNT(bankAccount);
        invoiceInfo.setBANKNAME(bankName);
        data.setINVOICEINFO(invoiceInfo);

        Consignee consignee = new Consignee();
        consignee.setNAME(takerName);
        consignee.setPHONE(takerPhone);
        consignee.setADDRESS(takerAddress);
        data.setCONSIGNEE(consignee);

        String jsonStr = JsonUtils.toJson(data);
        Logger.error("devtag", "jsonStr +++ " + JsonUtils.toJson(data));

        // Posted to invoiceUrl as UTF-8 JSON. enqueue returns at once, and the result arrives
        // later on an OkHttp worker thread.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonStr);
        Request request = new Request.Builder().url(invoiceUrl)
                .post(body).build();
        okHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure, such as hitting one of the 10-second timeouts, is reported
                // exactly like a server ERROR.
                DlgUtils.disMissDlg();
                handler.sendEmptyMessage(ERROR);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                DlgUtils.disMissDlg();
                // Only a 2xx response is parsed; any other status closes the response and posts
                // ERROR.
                if (response.isSuccessful()) {
                    String returnValue = response.body().string();
                    Logger.error("devtag", "returnValue +++ " + returnValue);
                    try {
                        JSONObject jsonObject = new JSONObject(returnValue);
                        if (jsonObject != null) {
                            // getString throws JSONException when RESULT is missing, and that,
                            // like a body that is not JSON, posts EXCEPTION. A RESULT other than
                            // OK or ERROR posts nothing, so no dialog appears.
                            String result = jsonObject.getString("RESULT");
                            if ("OK".equals(result)) {
                                handler.sendEmptyMessage(SUCCESS);// 成功
                            } else if ("ERROR".equals(result)) {
                                handler.sendEmptyMessage(ERROR);// 失败
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(EXCEPTION);// 异常
                    }
                } else {
                    response.close();
                    handler.sendEmptyMessage(ERROR);// 失败
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_invoice);
        // Caps each of the connect, read and write phases of a request at 10 seconds.
        okHttpClient = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS).writeTimeout(10, TimeUnit.SECONDS).build();
        initTitleView();
        initView();
    }

    /**
     * 提交按钮点击：有网络时提交信息
     */
    private class MyOnclickListerer implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Without a network connection there is only a toast: no validation, no wait dialog
            // and no request.
            if (!NetworkUtils.isNetworkAvailable(IssueInvoiceActivity.this)) {
                Toast.makeText(IssueInvoiceActivity.this, getResources().getString(R.string.network_no_connected),
                        Toast.LENGTH_SHORT).show();
            } else {
                submitInfo();
            }
        }
    }

}
