/*
 * Shows the online search screen, with four rows that each open another screen through the
 * YxApplication AC instance. The case and news rows open the message center with a pushType extra.
 * The dms and web rows open the web client with a type extra, using the key and values that
 * WebClientActivity checks.
 */
package com.yx.uilib.onlinesearch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.yx.uilib.R;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;

public class OnlineInquiryActivity extends BaseActivity implements OnClickListener{
    private LinearLayout ll_case;
    private LinearLayout ll_news;
    private LinearLayout ll_dms;
    private LinearLayout ll_web;

    private void initTitleView(){
        initTitleBarLeftButton();
        initTitleBarRightButton();
        initTitle(getResources().getString(R.string.ats_searchonline));
    }
    private void initView() {
        ll_case = (LinearLayout) findViewById(R.id.ll_case);
        ll_news = (LinearLayout) findViewById(R.id.ll_news);
        ll_dms = (LinearLayout) findViewById(R.id.ll_dms);
        ll_web = (LinearLayout) findViewById(R.id.ll_web);
        ll_case.setOnClickListener(this);
        ll_news.setOnClickListener(this);
        ll_dms.setOnClickListener(this);
        ll_web.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id, so a view without one of these four ids is ignored.
        int id = v.getId();
        if (id == R.id.ll_case) {
            Intent caseIntent = new Intent();
            caseIntent.putExtra("pushType", "case");
            YxApplication.getACInstance().startMsgCenterActivity(this, caseIntent);
        } else if (id == R.id.ll_news) {
            Intent newsIntent = new Intent();
            newsIntent.putExtra("pushType", "news");
            YxApplication.getACInstance().startMsgCenterActivity(this, newsIntent);
        } else if (id == R.id.ll_dms) {
            Intent dmsIntent = new Intent();
            // The key here is "type", not the "pushType" used by the message-center rows.
            dmsIntent.putExtra("type", "dms");
            YxApplication.getACInstance().startWebClientActivity(this, dmsIntent);
        } else if (id == R.id.ll_web) {
            Intent webIntent = new Intent();
            webIntent.putExtra("type", "web");
            YxApplication.getACInstance().startWebClientActivity(this, webIntent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initView, whose findViewById calls would otherwise find no
        // views.
        setContentView(R.layout.online_inquiry_activity);
        initTitleView();
        initView();
    }
}
