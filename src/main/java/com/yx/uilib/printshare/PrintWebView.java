package com.yx.uilib.printshare;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yx.uilib.R;

@SuppressLint("NewApi")
@TargetApi(19)
public class PrintWebView extends Activity {

	private WebView webView;

	private void doWebViewPrint() {
		// Create a WebView object specifically for printing
		webView = new WebView(getApplication());
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return false;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

				createWebPrintJob(view);

				mWebView = null;
			}
		});

		String htmlDocument = "<html><body><h1>Test Content</h1><p>Testing, "
				+ "testing, testing...</p></body></html>";
		webView.loadDataWithBaseURL(null, htmlDocument, "text/HTML", "UTF-8",
				null);

		// Keep a reference to WebView object until you pass the PrintDocumentAdapter
		// to the PrintManager
		mWebView = webView;
	}

	WebView mWebView;

	@SuppressLint("NewApi")
	@TargetApi(19)
	protected void createWebPrintJob(WebView webView) {

		// Get a PrintManager instance
		PrintManager printManager = (PrintManager) getApplication()
				.getSystemService(PRINT_SERVICE);

		// Get a print adapter instance
		PrintDocumentAdapter printAdapter = this.webView.createPrintDocumentAdapter();

		// Create a print job with name and adapter instance
		String jobName = getString(R.string.app_name) + " Document";
		printManager.print(jobName, printAdapter,
				new PrintAttributes.Builder().build());
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		doWebViewPrint();
	}
	
}
