/*
 * Receives the server's answer to the friend-info request sent by processContactsAndGroups. A JSON
 * success is parsed into a GetInfoResult and passed to handlerFriendList, which builds and stores
 * the contact list; either failure form shows a service-busy toast.
 */
package com.yx.uilib.systemsetting;

import android.widget.Toast;

import com.easemob.exceptions.EaseMobException;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.yx.corelib.jsonbean.imgetuserinfo.GetInfoResult;
import com.yx.corelib.util.JsonUtils;
import com.yx.uilib.R;

import org.apache.http.Header;
import org.json.JSONObject;

class FriendListResponseHandler extends JsonHttpResponseHandler {
	final RegisterActivity activity;

	FriendListResponseHandler(RegisterActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Does nothing, because unlike the register request no wait dialog belongs to this request.
	 */
	@Override
	public void onCancel() {
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		Toast.makeText(this.activity.getApplicationContext(),
				this.activity.getResources().getString(R.string.service_busy),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		Toast.makeText(this.activity.getApplicationContext(),
				this.activity.getResources().getString(R.string.service_busy),
				Toast.LENGTH_SHORT).show();
	};

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		GetInfoResult result = JsonUtils.fromJson(
				response.toString(), GetInfoResult.class);
		try {
			// Chat SDK errors from building the contact list are only logged here.
			this.activity.handlerFriendList(result);
		} catch (EaseMobException e) {
			e.printStackTrace();
		}
	}
}
