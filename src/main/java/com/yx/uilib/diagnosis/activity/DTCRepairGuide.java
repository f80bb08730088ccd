/*
 * Shows a repair-guide page in a WebView. onCreate sets up the title bar, reads the "path" extra
 * and configures the WebView with a WebViewClientPad tied to this activity's handler. It then
 * picks a text size from the screen diagonal returned by isPad and the StoragePaths.isFirstRun
 * flag, loads the path, and posts an activity log message when a diagnosis log handler exists.
 */
package com.yx.uilib.diagnosis.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.util.Logger;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.xml.control.WebViewClientPad;
import com.yx.uilib.R;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.utils.CreateActLogUtils;

public class DTCRepairGuide extends BaseActivity {

	private WebView webView;
	private String path;
	/**
	 * Passed to WebViewClientPad in onCreate, so that client can post work back to this activity's
	 * main thread.
	 */
	private final android.os.Handler handler = new Handler();
	private TextView tital;

	private void initTitleBar() {
		this.initTitleBarRightButton();
		this.initTitleBarLeftButton();

		tital = (TextView) findViewById(R.id.title_text);
		tital.setText(getResources().getString(R.string.dtc_repair_guide));
	}
	
	/**
	 * Returns the physical screen diagonal in inches, not a boolean: pixels divided by dpi gives
	 * inches per side, then Pythagoras. For example, 1080 px at 480 dpi is 2.25 in and 1920 px at
	 * 480 dpi is 4 in, so the diagonal is sqrt(2.25² + 4²) ≈ 4.59 in.
	 */
	private double isPad() {
		WindowManager manager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		float width = display.getWidth();
		float height = display.getHeight();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		double x = Math.pow(dm.widthPixels/dm.xdpi,2);
		double y = Math.pow(dm.heightPixels/dm.ydpi,2);
		double screenInches = Math.sqrt(x+y);// 屏幕尺寸
		Logger.info("ScreenCheck", "屏幕对角线长++++++++++++"+screenInches);
		return screenInches;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dtc_repair_layout);
		initTitleBar();
		// The launching intent must carry extras with a "path" entry; if getExtras() returns null,
		// this line throws a NullPointerException.
		path = getIntent().getExtras().getString("path");
		webView = (WebView) findViewById(R.id.ems_webview);
		WebViewClient webViewClient = new WebViewClientPad(DTCRepairGuide.this, handler);
		webView.setWebViewClient(webViewClient);
		WebSettings settings = webView.getSettings();
		settings.setPluginState(PluginState.ON);
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);// 设置是否支持缩放
		settings.setBuiltInZoomControls(true);

		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);

		// Three size bands: 6 in or more is treated as a tablet, 4.5 in or less as a small phone,
		// and anything in between as a regular phone. A 4.59 in screen lands in the middle band.
		double pad = isPad();
			if (pad>=6){
				Logger.info("ScreenCheck", "平板设备");
				if(StoragePaths.isFirstRun){
					
					settings.setTextSize(WebSettings.TextSize.SMALLER);
				}else{
					settings.setTextSize(WebSettings.TextSize.NORMAL);
				}
				
			}else{
				// On a small screen the text size is set only on first run; on later runs the
				// WebView keeps its default size.
				if(pad<=4.5){
					if(StoragePaths.isFirstRun){
						
						settings.setTextSize(WebSettings.TextSize.SMALLEST);
					}
				}else{
					if(StoragePaths.isFirstRun){
						settings.setTextSize(WebSettings.TextSize.NORMAL);
					}else{
						settings.setTextSize(WebSettings.TextSize.LARGER);;
					}
				}
			}
		// The page is loaded only after every setting above is applied, so it renders with the
		// chosen zoom and text size.
		webView.loadUrl(path);
		// 诊断日志
		if (appContext.getDataService().diagnosisLogHandler != null) {
			Message msg = DiagnosisLogger.getMessage(
					50,
					CreateActLogUtils.createActLog(
							"1024",
							getResources().getString(R.string.dtc_repair_guide)));
			appContext.getDataService().diagnosisLogHandler.sendMessage(msg);
		}
	}
}
