/*
 * Hosts an in-app browser with a toolbar for back, forward, reload and a home page. onCreate reads
 * the type extra first. initView then enables JavaScript, plugins and zoom on the WebView, wires
 * the toolbar, and loads a start page chosen from StoragePaths.searchPath, the language preference
 * and that extra. The home-page button repeats most of that choice. After setup, onCreate sends an
 * activity record to the diagnosis log handler when one exists.
 */
package com.yx.uilib.onlinesearch;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.util.PrefsStore;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.xml.control.WebViewClientPad;
import com.yx.uilib.R;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.utils.CreateActLogUtils;

public class WebClientActivity extends BaseActivity implements OnClickListener {

	private WebView webView;
	private LinearLayout    webview_toolbar;
	private Button btnForward;
	private Button btnBack;
	private Button btnRefresh;
	private Button btn_webview_fontpage;
	private Button btn_webview_settings;
	/**
	 * Created with the activity on the UI thread and handed to WebViewClientPad.
	 */
	private final Handler handler = new Handler();

	/**
	 * Set from the type extra; it is null when the extra is missing, and each equals check below
	 * treats null as no match.
	 */
	private String urlType = "";

	/**
	 * The dealer portal and the maker's site; a test points them at the server replacement.
	 */
	public static String dmsUrl = "http://dms.portal.example:7003/sdms/";
	public static String webUrl = "https://www.carmaker.example/";

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		webView = (WebView) findViewById(R.id.ems_webview);
		webView.setWebViewClient(new WebViewClientPad(this, handler));
		WebSettings settings = webView.getSettings();
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);  //设置支持缩放
		settings.setBuiltInZoomControls(true);  //按照上面的流程设置setSupportZoom(true)和setBuiltInZoomControls(true)， webview页面就可以缩放了，而且是两套缩放样式，一种没有按钮，一种有按钮。
		settings.setUseWideViewPort(true);  //设置此属性，可任意比例缩放。
		settings.setLoadWithOverviewMode(true); //缩放至屏幕的大小。
		webview_toolbar = (LinearLayout)findViewById(R.id.webview_toolbar);
		btnForward = (Button)findViewById(R.id.btn_webview_forward);
		btnBack = (Button)findViewById(R.id.btn_webview_back);
		btnRefresh = (Button)findViewById(R.id.btn_webview_refresh);
		btn_webview_fontpage = (Button)findViewById(R.id.btn_webview_fontpage);
		btn_webview_settings = (Button)findViewById(R.id.btn_webview_settings);
		btnForward.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		btnRefresh.setOnClickListener(this);
		btn_webview_fontpage.setOnClickListener(this);
		btn_webview_settings.setOnClickListener(this);
		// Start page: the first searchPath value picks the English or default search URL from the
		// language preference. The second always uses the English URL. The third uses dmsUrl or
		// webUrl for type dms or web, and any other value uses searchOnlineUrl.
		if("D60-BAIC-Android".equals(StoragePaths.searchPath)){
			// Any language other than "en", including a missing preference, loads the default URL.
			String language = PrefsStore.getString("language", "");
			if("en".equals(language)){
				webView.loadUrl(StoragePaths.getSearchOnlineEnUrl());
			}else{
				webView.loadUrl(StoragePaths.getSearchOnlineUrl());
			}

		}else if("D60-BAICEN-Android".equals(StoragePaths.searchPath)){
			webView.loadUrl(StoragePaths.getSearchOnlineEnUrl());
		}else if("D60-BAIC-WEVAN-Android".equals(StoragePaths.searchPath)){
			if("dms".equals(urlType)){
				webView.loadUrl(dmsUrl);
				// These two pages show no toolbar, leaving navigation to the page itself and the
				// key handling below.
				webview_toolbar.setVisibility(View.GONE);
			}else if("web".equals(urlType)){
				webView.loadUrl(webUrl);
				webview_toolbar.setVisibility(View.GONE);
			}else{
				// On this searchPath a missing or unknown type still loads the general search page
				// with the toolbar.
				webView.loadUrl(StoragePaths.searchOnlineUrl);
			}
		}else{
			webView.loadUrl(StoragePaths.searchOnlineUrl);
		}
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btn_webview_forward){
			webView.goForward();
		}else if(v.getId() == R.id.btn_webview_back){
			webView.goBack();
		}else if(v.getId() == R.id.btn_webview_refresh){
			webView.reload();
		}else if(v.getId() == R.id.btn_webview_fontpage){
			// Unlike initView there is no WEVAN branch here, so this button loads searchOnlineUrl on
			// that build. The button is only reachable when the toolbar is shown.
			if("D60-BAIC-Android".equals(StoragePaths.searchPath)){
				String language = PrefsStore.getString("language", "");
				if("en".equals(language)){
					webView.loadUrl(StoragePaths.getSearchOnlineEnUrl());
				}else{
					webView.loadUrl(StoragePaths.getSearchOnlineUrl());
				}
			}else if("D60-BAICEN-Android".equals(StoragePaths.searchPath)){
				webView.loadUrl(StoragePaths.getSearchOnlineEnUrl());
			}else{
				webView.loadUrl(StoragePaths.searchOnlineUrl);
			}
		}else if(v.getId() == R.id.btn_webview_settings){

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ems_webclient);
		// Read before initView, which uses it to pick the start page.
		urlType = getIntent().getStringExtra("type");
		initView();
		String descTxt = "";
		descTxt = getResources().getString(R.string.leftmenu_query);
		// The log message is sent only when the data service has a handler attached.
		if (YxApplication.getDataService().diagnosisLogHandler != null) {
			YxApplication.getDataService().diagnosisLogHandler
					.sendMessage(DiagnosisLogger.getMessage(50,
							CreateActLogUtils.createActLog("1030", descTxt)));
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For keyCode 4 the activity finishes, and the key still passes on to the default
        // handling.
        if(keyCode==4)
        {
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
	}

}
