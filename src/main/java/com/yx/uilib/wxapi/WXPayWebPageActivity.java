/*
 * Shows the payment page that WXPayActivity generated, received as a local file path in the "URL"
 * extra, in a WebView with JavaScript and zoom turned on. Back starts a permission refresh and
 * shows a dialog whose OK button closes the page. Destroying the activity deletes the file.
 */
package com.yx.uilib.wxapi;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.yx.uilib.R;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.customview.InformationDlg;
import com.yx.uilib.engine.LoginEngine;

import java.io.File;

public class WXPayWebPageActivity extends BaseActivity {

    private static final String TAG = "WXPayWebPageActivity";

    private WebView pay_webpage;

    private String url;

    private void showPayCompleted() {
        InformationDlg.Builder builder = new InformationDlg.Builder(this);
        builder.setTitle(getResources().getString(R.string.str_information));
        builder.setMessage(getResources().getString(R.string.update_permission));
        builder.setNegativeButton(getResources().getString(R.string.str_information_ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        Dialog dialog = builder.create();
        dialog.setOwnerActivity(this);
        // The dialog cannot be cancelled, so its OK button, which finishes the activity, is the
        // only way out.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_webpage);
        pay_webpage = (WebView) findViewById(R.id.pay_webpage);
        url = getIntent().getStringExtra("URL");
        //load the html file
        WebSettings webSettings = pay_webpage.getSettings();
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        // The extra is a bare path, so the scheme is added here; onDestroy uses the same path to
        // delete the file.
        pay_webpage.loadUrl("file://" + url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (url != null) {
            File file = new File(url);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed rather than leaving the page: it starts the permission query and shows
        // the dialog, while other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new LoginEngine().getUserPermission(new Handler());
            showPayCompleted();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
