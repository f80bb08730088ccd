/*
 * Lets the user pick a payment mode from a spinner and posts an order request for it to payUrl.
 * The reply either shows a QR code in place or becomes a local HTML page that is handed to
 * WXPayWebPageActivity. The network callbacks run off the UI thread, so they report back only
 * through handler messages, which switch between the layout panels (pay choice, order creating,
 * failure, QR code, permission notice) or show an error and close. selectPosition is the state
 * shared between the spinner listener and requestPayOrder. After the user reports that payment is
 * done, a delayed message starts a permission refresh through LoginEngine.
 */
package com.yx.uilib.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yx.corelib.jsonbean.RequestInfo;
import com.yx.corelib.jsonbean.UserInfo;
import com.yx.corelib.jsonbean.wxpay.GoodsInfo;
import com.yx.corelib.jsonbean.wxpay.ResultPayInfo;
import com.yx.corelib.jsonbean.wxpay.WXPayBean;
import com.yx.corelib.util.JsonUtils;
import com.yx.corelib.util.Logger;
import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.R;
import com.yx.uilib.customview.materialspinner.MaterialSpinner;
import com.yx.uilib.engine.LoginEngine;
import com.yx.uilib.wxapi.util.QRCodeUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class WXPayActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "WXPayActivity";

    /**
     * Message codes for handler; they only need to be distinct from each other within this class.
     */
    private static final int SUCCESS = 2;

    private static final int FAILURE = 1;

    private static final int ERROR = 3;

    private static final int EXCEPTION = 4;

    private static final int RES_UPDATE_DELAY = 5;

    /**
     * Where orders are sent; a test points it at the server replacement.
     */
    public static String payUrl = "https://pay.example/share/unitepay";
    /**
     * payment by QR code
     */
    private ImageView iv_qrcode;

    private LinearLayout ll_order_pay;

    LinearLayout ll_order_create, ll_order_fail;

    private LinearLayout ll_company_info;

    /**
     * show the pay QRcode
     */
    private RelativeLayout ll_showQRcode;

    private LinearLayout ll_permisson;

    private TextView tv_title;

    private Button button_yes, button_no, button_sure, re_order, cancle_order, pay_completed, pay_close, permission_sure;

    private OkHttpClient okHttpClient;

    private MaterialSpinner materialSpinner;

    /**
     * the select position
     */
    int selectPosition = 0;

    /**
     * Created when the activity is instantiated, so messages are handled on the UI thread's
     * looper; this is how the OkHttp callbacks in requestOrder get their results to the views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS:
                    // SUCCESS carries the parsed reply under the "RESULT" key, which
                    // requestOrder's onResponse puts there.
                    ResultPayInfo resultPayInfo = (ResultPayInfo) msg.getData().getSerializable("RESULT");
                    showPayUrl(resultPayInfo);
                    break;
                case FAILURE:
                    // Swaps the creating panel for the failure panel, whose re_order button
                    // retries the order.
                    ll_order_create.setVisibility(View.GONE);
                    ll_order_fail.setVisibility(View.VISIBLE);
                    break;
                case ERROR:
                    Toast.makeText(WXPayActivity.this, "数据出错", Toast.LENGTH_LONG).show();
                    finish();
                    break;
                case EXCEPTION:
                    Toast.makeText(WXPayActivity.this, "数据异常", Toast.LENGTH_LONG).show();
                    finish();
                    break;
                case RES_UPDATE_DELAY:

                    // Runs 3 seconds after pay_completed; the plain Handler passed in overrides
                    // nothing, so this activity does not act on the reply.
                    new LoginEngine().getUserPermission(new Handler());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Looks up every panel and button, routes all button clicks to onClick and fills the spinner
     * with the PAY_MODES entries; it must run after setContentView and before onCreate sets the
     * spinner listener.
     */
    private void initViews(String[] strings) {
        iv_qrcode = (ImageView) findViewById(R.id.iv_qrcode);
        ll_order_create = (LinearLayout) findViewById(R.id.ll_order_create);
        ll_order_pay = (LinearLayout) findViewById(R.id.ll_order_pay);
        ll_order_fail = (LinearLayout) findViewById(R.id.ll_order_fail);
        ll_company_info = (LinearLayout) findViewById(R.id.ll_company_info);
        ll_showQRcode = (RelativeLayout) findViewById(R.id.ll_showQRcode);
        ll_permisson = (LinearLayout) findViewById(R.id.ll_permisson);
        tv_title = (TextView) findViewById(R.id.tv_title);
        button_yes = (Button) findViewById(R.id.button_yes);
        button_no = (Button) findViewById(R.id.button_no);
        button_sure = (Button) findViewById(R.id.button_sure);
        re_order = (Button) findViewById(R.id.re_order);
        cancle_order = (Button) findViewById(R.id.cancle_order);
        pay_completed = (Button) findViewById(R.id.pay_completed);
        pay_close = (Button) findViewById(R.id.pay_close);
        permission_sure = (Button) findViewById(R.id.permission_sure);
        button_yes.setOnClickListener(this);
        button_no.setOnClickListener(this);
        button_sure.setOnClickListener(this);
        re_order.setOnClickListener(this);
        cancle_order.setOnClickListener(this);
        pay_completed.setOnClickListener(this);
        pay_close.setOnClickListener(this);
        permission_sure.setOnClickListener(this);

        materialSpinner = (MaterialSpinner) findViewById(R.id.pay_type);

        materialSpinner.setItems(strings);
    }

    /**
     * prepare the html file
     *
     * @param serverurl
     * @param info
     */
    private void preparePayURL(String serverurl, ResultPayInfo info) {
        // If createHTML throws, an error is shown and the web page is not started. This
        // activity finishes either way, so back from the page does not return here.
        PayEngine engine = new PayEngine(this);
        String uri = null;
        try {
            uri = engine.createHTML(serverurl, info);
        } catch (Exception e) {
            e.printStackTrace();
            // The return keeps the web page from opening; the ERROR message then shows a toast and
            // finishes this activity.
            handler.sendEmptyMessage(ERROR);
            return;
        }

        Intent intent = new Intent(this, WXPayWebPageActivity.class);
        intent.putExtra("URL", uri);
        startActivity(intent);
        finish();
    }

    /**
     * create pay request
     *
     * @param flag
     */
    private void requestOrder(int flag, String url) {
        // Builds a YX_SM_QUERY_WXPAY request for the current user with a fixed goods name and id;
        // PAYMODE is the spinner position, which is 0 or 1 when requestPayOrder calls this.
        WXPayBean wxPayBean = new WXPayBean();
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setSERVICE("YX_SM_QUERY_WXPAY");
        wxPayBean.setREQUESTINFO(requestInfo);
        UserInfo userInfo = new UserInfo();
        // Dereferences StoragePaths.currentUser, so a user must be set before an order is
        // requested.
        userInfo.setUSERID(StoragePaths.currentUser.getUSERID());
        wxPayBean.setUserInfo(userInfo);
        GoodsInfo goodsInfo = new GoodsInfo();
        goodsInfo.setNAME("诊断资源");
        goodsInfo.setGOODSID("001");
        int type = flag;
        goodsInfo.setPAYMODE(type);
        wxPayBean.setOrderinfo(goodsInfo);

        String json = JsonUtils.toJson(wxPayBean);
        Logger.error(TAG, "jsonStr +++ " + JsonUtils.toJson(wxPayBean));
        RequestBody formBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();

        Call call = okHttpClient.newCall(request);
        // The call runs asynchronously, and both callbacks run on an OkHttp worker thread, so they
        // only post messages.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(FAILURE);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx status goes to FAILURE like a network error, offering a retry; a 2xx
                // body that fails to parse goes to EXCEPTION, which finishes the activity instead.
                if (response.isSuccessful()) {
                    // string() reads the whole body and closes it, so only the unsuccessful branch
                    // closes the response explicitly.
                    String strResult = response.body().string();
                    Log.e(TAG, "onResponse: " + strResult);
                    try {
                        ResultPayInfo resultPayInfo = JsonUtils.fromJson(strResult, ResultPayInfo.class);
                        Message msg = new Message();
                        msg.what = SUCCESS;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("RESULT", resultPayInfo);
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(EXCEPTION);
                    }

                } else {
                    response.close();
                    handler.sendEmptyMessage(FAILURE);
                }
            }
        });
    }

    /**
     * request the order
     */
    private void requestPayOrder() {
        // Example: position 0 or 1 shows the creating panel and sends an order with that mode.
        // Position 2 sends nothing; it hides the creating panel again, shows the company account
        // panel and retitles the screen.
        ll_order_pay.setVisibility(View.GONE);
        ll_order_create.setVisibility(View.VISIBLE);
        if (selectPosition == 0 || selectPosition == 1) {
            requestOrder(selectPosition, payUrl);
        } else if (selectPosition == 2) {
            tv_title.setText(getResources().getText(R.string.account_info));
            ll_order_pay.setVisibility(View.GONE);
            ll_order_create.setVisibility(View.GONE);
            ll_company_info.setVisibility(View.VISIBLE);

        }
    }

    /**
     * show pay Url
     *
     * @param info
     */
    final void showPayUrl(final ResultPayInfo info) {

        // The branch is chosen by the PAYMODE string in the server reply, not by selectPosition:
        // "0" draws the URL as a QR code in place, and "1" builds an HTML page and opens it. Any
        // other value changes nothing and leaves the creating panel showing.
        if ("0".equals(info.getPAYMODE())) {
            QRCodeUtil.showThreadImage(this, info.getURL(), iv_qrcode, R.drawable.chejiang_online);
            ll_order_create.setVisibility(View.GONE);
            ll_showQRcode.setVisibility(View.VISIBLE);
        } else if ("1".equals(info.getPAYMODE())) {//直接打开支付页面
            String webPage = QRCodeUtil.showHTML(this, info.getURL(), R.drawable.chejiang_online);
            preparePayURL(webPage, info);

        }


    }

    @Override
    public void onClick(View v) {
        int btn_id = v.getId();
        // button_yes starts an order from the pay choice panel; re_order does the same from the
        // failure panel after hiding it.
        if (btn_id == R.id.button_yes) {//跳转到支付界面
            requestPayOrder();
        } else if (btn_id == R.id.button_no) {
            finish();
        } else if (btn_id == R.id.button_sure) {
            finish();
        } else if (btn_id == R.id.re_order) {
            ll_order_fail.setVisibility(View.GONE);
            requestPayOrder();
        } else if (btn_id == R.id.cancle_order) {
            finish();
        } else if (btn_id == R.id.pay_completed) {//通知用户已经完成支付,请刷新授权信息
            // The refresh is delayed by 3000 ms, while the permission notice is shown at once; its
            // permission_sure button finishes the activity.
            Message msg = Message.obtain();
            msg.what = RES_UPDATE_DELAY;
            handler.sendMessageDelayed(msg, 3000);
            ll_showQRcode.setVisibility(View.GONE);
            ll_permisson.setVisibility(View.VISIBLE);
        } else if (btn_id == R.id.pay_close) {
            finish();
        } else if (btn_id == R.id.permission_sure) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Mode names come from PAY_MODES, and their order must match the positions requestPayOrder
        // checks: 0 and 1 are order modes and 2 is company info.
        String[] strings = getResources().getStringArray(R.array.PAY_MODES);
        setContentView(R.layout.activity_wxpay);
        // Connect, read and write each time out after 10 seconds; a timeout reaches onFailure and
        // shows the failure panel.
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();

        initViews(strings);
        materialSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                // Only records the position; nothing is sent until button_yes is pressed, and
                // selectPosition stays 0 if the user never picks.
                selectPosition = position;
                Log.e(TAG, "onItemSelected: " + item + "position +++ " + position);
            }
        });


    }
}
