/*
 * Stand-in for ShareSDK's one-key share sheet (a sharing service that can't be had): it keeps what
 * the app sets and shows Android's own share sheet with the title, the text and the link.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public class OnekeyShare {
	private final HashMap<String, String> params = new HashMap<String, String>();

	public void disableSSOWhenAuthorize() {
	}

	public void setTitle(String title) {
		params.put("title", title);
	}

	public void setTitleUrl(String titleUrl) {
		params.put("titleUrl", titleUrl);
	}

	public void setText(String text) {
		params.put("text", text);
	}

	public void setImagePath(String imagePath) {
		params.put("imagePath", imagePath);
	}

	public void setUrl(String url) {
		params.put("url", url);
	}

	public void setComment(String comment) {
		params.put("comment", comment);
	}

	public void setSite(String site) {
		params.put("site", site);
	}

	public void setSiteUrl(String siteUrl) {
		params.put("siteUrl", siteUrl);
	}

	public void show(Context context) {
		String text = params.get("text");
		String url = params.get("url");
		// The link is added unless the text already carries it.
		if (url != null && (text == null || !text.contains(url))) {
			text = text == null ? url : text + " " + url;
		}
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, params.get("title"));
		send.putExtra(Intent.EXTRA_TEXT, text);
		context.startActivity(Intent.createChooser(send, params.get("title")));
	}
}
