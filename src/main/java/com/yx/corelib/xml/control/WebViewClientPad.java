package com.yx.corelib.xml.control;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps web links inside the WebView it is set on; other schemes (tel:, mailto:, ...) go to the
 * app that handles them.
 */
public class WebViewClientPad extends WebViewClient {
	private final Context context;

	public WebViewClientPad(Context context, Handler handler) {
		this.context = context;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("http://") || url.startsWith("https://")) {
			view.loadUrl(url);
		} else {
			try {
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (ActivityNotFoundException e) {
				// no installed app handles this scheme; ignore the link
			}
		}
		return true;
	}
}
