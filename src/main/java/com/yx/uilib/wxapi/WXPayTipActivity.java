/*
 * Asks the user whether to pay. Yes opens WXPayActivity and closes this screen, and no closes it.
 * The prompt button switches off the pay upgrade tip preference, stores a notice record through
 * PushDao and switches to the no-tip panel. That panel's sure button closes the screen.
 */
package com.yx.uilib.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.yx.corelib.util.UserPrefs;
import com.yx.uilib.R;
import com.yx.uilib.db.bean.PushBean;
import com.yx.uilib.db.dao.PushDao;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WXPayTipActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "WXPayTipActivity";

    private LinearLayout ll_order_create;

    private LinearLayout ll_order_notip;

    private Button button_yes, button_no, button_sure, button_prompt;

    private PushDao pushDao;

    /**
     * Builds the stored notice from string resources, stamped with the current time as a two-digit
     * year, month and day plus 24-hour time; the message id, state and push type are all "0".
     */
    private PushBean initPushBean() {
        PushBean info = new PushBean();
        SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/dd HH:mm:ss");
        info.setDatetime(sdf.format(new Date()));
        info.setMsgid("0");
        info.setTitle(getResources().getString(R.string.upgrade_info));
        info.setCaption(getResources().getString(R.string.pay_upgrade_tip));
        info.setState("0");
        info.setPushType("0");
        return info;
    }

    @Override
    public void onClick(final View v) {
        int btn_id = v.getId();
        if (btn_id == R.id.button_yes) {
            Intent intent = new Intent(this, WXPayActivity.class);
            startActivity(intent);
            finish();
        } else if (btn_id == R.id.button_no) {
            finish();
        } else if (btn_id == R.id.button_prompt) {
            // The preference is written before the database insert, so it is already switched off
            // if the insert fails.
            UserPrefs.putConfigBoolean(this, UserPrefs.KEY_PAY_UPGRADE_TIP, false);
            //Insert the push info to database
            pushDao = new PushDao(this);
            pushDao.insertPushInfo(initPushBean());
            ll_order_create.setVisibility(View.GONE);
            ll_order_notip.setVisibility(View.VISIBLE);
        } else if (btn_id == R.id.button_sure) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxpay_tip);
        ll_order_create = (LinearLayout) findViewById(R.id.ll_order_create);
        ll_order_notip = (LinearLayout) findViewById(R.id.ll_order_notip);
        button_yes = (Button) findViewById(R.id.button_yes);
        button_no = (Button) findViewById(R.id.button_no);
        button_prompt = (Button) findViewById(R.id.button_prompt);
        button_sure = (Button) findViewById(R.id.button_sure);
        button_yes.setOnClickListener(this);
        button_no.setOnClickListener(this);
        button_prompt.setOnClickListener(this);
        button_sure.setOnClickListener(this);
    }
}
