/*
 * Shows a local file in a WebView as the common-questions screen. onCreate reads the "path" extra,
 * turns it into a file URL and sets up the title bar. It then passes the URL to initView, which
 * attaches a WebViewClientPad and loads the page with JavaScript and zoom enabled. When the data
 * service has a diagnosis log handler, opening the screen is logged under code "1062".
 */
package com.yx.uilib.systemsetting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.xml.control.WebViewClientPad;
import com.yx.uilib.R;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.utils.CreateActLogUtils;

/**
 * 常见问题
 */

public class CommonQuestionActivity extends BaseActivity {
	private WebView common_question;
	private String filePath;
	/**
	 * Shared with the WebViewClientPad created in initView.
	 */
	private final android.os.Handler handler=new android.os.Handler();
	private void initTitleView() {
		initTitleBarLeftButton();
		TextView titleTextView = (TextView) findViewById(R.id.title_text);
		titleTextView.setText(getResources().getString(
				R.string.common_question));
		LinearLayout titleLayout = (LinearLayout) findViewById(R.id.layout_title);
		// INVISIBLE hides the title layout but still reserves its space.
		titleLayout.setVisibility(View.INVISIBLE);
		tipScreenRecorder();
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void initView(String url) {
		common_question = (WebView) findViewById(R.id.common_question);
		common_question.setWebViewClient(new WebViewClientPad(
				CommonQuestionActivity.this, handler));
		common_question.loadUrl(url);

		WebSettings settings = common_question.getSettings();
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_question);
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		filePath = "file://" + extras.getString("path");

		initTitleView();
		initView(filePath);
		
		if (appContext.getDataService().diagnosisLogHandler != null) {
		    appContext.getDataService().diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(50,CreateActLogUtils.createActLog("1062", getResources().getString(R.string.common_question))));
	    }
	}


}
