/*
 * Shows the web page named by the intent's "url" extra in a WebView, with the layout's title bar
 * hidden. A progress bar follows page loading and disappears once loading reaches 100. A back
 * press first steps back through the WebView's history. Only when there is nothing left to go back
 * to, or when the title-bar back image is tapped, does the activity set result code -1
 * (Activity.RESULT_OK) with an empty intent and finish.
 */
package com.yx.uilib.push;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yx.uilib.R;
import com.yx.uilib.app.BaseActivity;

public class PushShowHtmlActivity extends BaseActivity {
    public WebView webView;
    public ProgressBar pg1;
    public String urlurl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adurllayout);
        // The extra is passed to loadUrl below without any check, so whatever the caller put under
        // "url" is what gets loaded.
        urlurl = getIntent().getStringExtra("url");
        webView = (WebView) findViewById(R.id.ems_webview);
        pg1 = (ProgressBar) findViewById(R.id.progressBar1);
        TextView title = (TextView) findViewById(R.id.title_text);
        title.setText("");
        LinearLayout layout_title = (LinearLayout)findViewById(R.id.layout_title);
        layout_title.setVisibility(View.GONE);
        tipScreenRecorder();
        back = (ImageView) findViewById(R.id.titlebar_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                setResult(-1, intent);
                finish();
            }
        });
        webView.loadUrl(urlurl);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Progress runs from 0 to 100. Any value below 100, for example 40, shows the bar
                // at that level. Exactly 100 hides it.
                if(progress == 100) {
                    pg1.setVisibility(View.GONE);
                } else {
                    pg1.setVisibility(View.VISIBLE);
                    pg1.setProgress(progress);
                }
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the key, so the activity stays open while there is history.
            // With no history the activity asks to finish and the key still goes on to
            // super.onKeyDown.
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                Intent intent = new Intent();
                setResult(-1, intent);
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
