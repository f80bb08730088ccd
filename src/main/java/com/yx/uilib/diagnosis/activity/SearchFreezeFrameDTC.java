/*
 * Opens a web search for a fault code inside a WebView. onCreate inflates the layout and sets up
 * the title bar. It then reads the code from the "NAME" extra and builds the URL: searchUrl, then
 * a fixed literal, then the URI-encoded code. It loads that URL with zoom and wide-viewport
 * settings, and finally sends a visit log entry with code "1072" when a log handler is present.
 */
package com.yx.uilib.diagnosis.activity;

import android.net.Uri;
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

public class SearchFreezeFrameDTC extends  BaseActivity{
	private WebView freezeframe_search;
	private TextView titleTextView;
	/**
	 * Created when the activity is constructed, so it posts to the UI thread's looper; it is
	 * passed to WebViewClientPad.
	 */
	private final Handler handler = new Handler();
	/** The web search the query is appended to (a test points it at this machine). */
	public static String searchUrl = "https://www.baidu.com/s?wd=";

	
	private void initTitleView() {
		initTitleBarLeftButton();
		titleTextView = (TextView) findViewById(R.id.title_text);
		titleTextView.setText(getResources().getString(
				R.string.search_freezeframedtc));
		LinearLayout layout = (LinearLayout) findViewById(R.id.layout_title);
		// INVISIBLE hides the layout but keeps its space, so the rest of the title bar keeps its
		// position.
		layout.setVisibility(View.INVISIBLE);
		
		tipScreenRecorder();
	}

	private void initView(String pathString) {
		// The extra is encoded and appended after the fixed search prefix, so the query is that
		// prefix followed by the code text.
		String url  = searchUrl + "故障码"+Uri.encode(pathString);
		freezeframe_search = (WebView) findViewById(R.id.freezeframe_search);
		freezeframe_search.setWebViewClient(new WebViewClientPad(this, handler));
		freezeframe_search.loadUrl(url);
		
		WebSettings webSettings = freezeframe_search.getSettings();
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setJavaScriptEnabled(true);
	//支持缩放
	    webSettings.setSupportZoom(true);
	//显示内置缩放控件
	    webSettings.setBuiltInZoomControls(true);
	//使用宽视口
	    webSettings.setUseWideViewPort(true);
	//自适应屏幕
	    webSettings.setLoadWithOverviewMode(true);
	    
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.freezeframedtc_search);
		initTitleView();
		
		// The starting intent must carry extras, because getExtras returns null without them and
		// this line would throw.
		String pathString = getIntent().getExtras().getString("NAME");
		initView(pathString);
		
		// The visit is logged only when the data service has a log handler; the message type is 50
		// and carries the activity code with the localized title.
		if(appContext.getDataService().diagnosisLogHandler != null){
			appContext.getDataService().diagnosisLogHandler.sendMessage(DiagnosisLogger
					.getMessage(50, CreateActLogUtils
							.createActLog("1072", 
									getResources().getString(R.string.search_freezeframedtc))));
		}
	}

}
