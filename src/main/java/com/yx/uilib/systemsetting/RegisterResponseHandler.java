/*
 * Handles the server's answer to the registration POST sent by RegisterActivity.register. Each
 * outcome first closes the wait dialog that register opened through DlgUtils. Both failure forms
 * then show a service-busy dialog, and a JSON success is parsed into a RegisterResultBean and
 * passed to handlerRegiter, which picks the message or starts the chat login.
 */
package com.yx.uilib.systemsetting;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.yx.corelib.jsonbean.register.RegisterResultBean;
import com.yx.corelib.util.JsonUtils;
import com.yx.uilib.R;
import com.yx.uilib.utils.DlgUtils;

import org.apache.http.Header;
import org.json.JSONObject;

class RegisterResponseHandler extends JsonHttpResponseHandler {
	final RegisterActivity activity;

	RegisterResponseHandler(RegisterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		// Only the dialog is closed; no message is shown on cancel.
		DlgUtils.disMissDlg();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		DlgUtils.disMissDlg();
		DlgUtils.showInformationDlg(this.activity, this.activity
				.getResources().getString(R.string.service_busy));
	};

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString,
			Throwable throwable) {
		DlgUtils.disMissDlg();
		DlgUtils.showInformationDlg(this.activity, this.activity
				.getResources().getString(R.string.service_busy));
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		DlgUtils.disMissDlg();
		RegisterResultBean bean = JsonUtils.fromJson(response.toString(),
				RegisterResultBean.class);
		this.activity.handlerRegiter(bean);
	}
}
