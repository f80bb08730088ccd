/*
 * Talks to a remote account service for a two-step password reset: first it requests an SMS
 * verification code for a phone number, then it submits that code together with the new password.
 * Each public method wraps its fields in a request bean tagged with a service name, serializes it
 * to JSON, sends it as a form body through AsyncHttpUtils, and reports back only through the
 * callback it was given. Parsed replies go to a handler method that maps the RESULT field to
 * success or to a message string. Transport failures always report the network_fail string.
 */
package com.yx.uilib.engine;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.yx.corelib.jsonbean.RequestInfo;
import com.yx.corelib.jsonbean.ResetPassword.ResetPD;
import com.yx.corelib.jsonbean.ResetPassword.ResetPDResultBean;
import com.yx.corelib.jsonbean.ResetPassword.ResetPDjsonBean;
import com.yx.corelib.jsonbean.msgcode.MsgCodeJsonBean;
import com.yx.corelib.jsonbean.msgcode.MsgCodeResultBean;
import com.yx.corelib.jsonbean.msgcode.SmsInfo;
import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.JsonUtils;
import com.yx.uilib.R;
import com.yx.uilib.callback.OnGetMsgCallBack;
import com.yx.uilib.callback.OnResetPdCallBack;
import com.yx.uilib.utils.AsyncHttpUtils;
import com.yx.uilib.utils.DlgUtils;

import org.apache.http.Header;
import org.json.JSONObject;

public class ResetPDEngine {
	
	/**
	 * Turns a parsed code-request reply into a callback call: only a RESULT of exactly "YX_RP_OK"
	 * counts as success, any other RESULT is turned into text by CommServiceExceptionHandler, and
	 * a null bean or null RESULT yields Communication_error. If the callback is null, the outcome
	 * is silently dropped.
	 */
	final void handlerMsgCode(MsgCodeResultBean bean, OnGetMsgCallBack callBack) {
		if (null != bean && null != bean.getRESULT()) {
			if (bean.getRESULT().equals("YX_RP_OK")) {

				if (callBack != null) {
					callBack.OnGetMsgSuccess();
				}
			} else {

				if (null != callBack) {
					callBack.onGetMsgFailure(CommServiceExceptionHandler
							.handerServiceException(bean.getRESULT()));
				}
			}
		} else {

			if (null != callBack) {
				callBack.onGetMsgFailure(AppContextHolder.getAppContext().getString(R.string.Communication_error));
			}
		}
	}
	
	/**
	 * Uses the same decision rules as handlerMsgCode, applied to the reset reply and
	 * OnResetPdCallBack.
	 */
	final void handlerResetPD(ResetPDResultBean bean, OnResetPdCallBack callBack) {
		if (null != bean && null != bean.getRESULT()) {
			if (bean.getRESULT().equals("YX_RP_OK")) {

				if (callBack != null) {
					callBack.onResetPdSuccess();
				}
			} else {

				if (null != callBack) {
					callBack.onResetPdFailure(CommServiceExceptionHandler
							.handerServiceException(bean.getRESULT()));
				}
			}
		} else {

			if (null != callBack) {
				callBack.onResetPdFailure(AppContextHolder.getAppContext().getString(R.string.Communication_error));
			}
		}
	}

	// 获取验证码
	public void getMessageCode(String tel ,final OnGetMsgCallBack callBack) {
		
		MsgCodeJsonBean bean = new MsgCodeJsonBean();
		
		RequestInfo info = new RequestInfo();
		info.setSERVICE("YX_SM_RESET_PD_GET_VERIFICATION_CODE");
		bean.setREQUESTINFO(info);
		
		SmsInfo sms = new SmsInfo();
		sms.setTELPHONE(tel);
		bean.setSMSINFO(sms);
		
		
		// The body is a single form field named JSON that carries the serialized bean.
		String postData = "JSON=" + JsonUtils.toJson(bean);
		AsyncHttpUtils.executeAsyncHttpClient(postData, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				// Closes the shared progress dialog before the reply is parsed.
				DlgUtils.disMissDlg();
		        MsgCodeResultBean resultBean = null;

				// If parsing throws, resultBean stays null, so handlerMsgCode reports
				// Communication_error and the callback is still answered.
				try {
					resultBean = JsonUtils.fromJson(response.toString(), MsgCodeResultBean.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				handlerMsgCode(resultBean, callBack);
			}

			// Both failure overloads report the same network_fail text, whether the error body
			// arrived as a string or as JSON.
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				if (null != callBack) {
					callBack.onGetMsgFailure(AppContextHolder.getContext()
							.getResources().getString(R.string.network_fail));
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {

				if (null != callBack) {
					callBack.onGetMsgFailure(AppContextHolder.getContext()
							.getResources().getString(R.string.network_fail));
				}
			}
		});
	}
	// 重置密码
	public void getResetPd(String Msg, String pd,String tel,final OnResetPdCallBack callBack) {
		
		ResetPDjsonBean bean = new ResetPDjsonBean();
		
		RequestInfo info = new RequestInfo();
		info.setSERVICE("YX_SM_RESET_PD");
		bean.setREQUESTINFO(info);
		
		// The password, SMS code and phone number are sent together in the ResetPD payload under
		// the YX_SM_RESET_PD service.
		ResetPD resetPd = new ResetPD();
		resetPd.setPASSWORD(pd);
		resetPd.setSMS(Msg);
		resetPd.setTEL(tel);
		bean.setRESETPD(resetPd);
		
		String postData = "JSON=" + JsonUtils.toJson(bean);
		AsyncHttpUtils.executeAsyncHttpClient(postData, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {


				ResetPDResultBean resultBean = null;

				// A malformed reply leaves resultBean null, which handlerResetPD turns into
				// Communication_error.
				try {
					resultBean = JsonUtils.fromJson(response.toString(), ResetPDResultBean.class);
				} catch (Exception e) {
					e.printStackTrace();
				}

				handlerResetPD(resultBean, callBack);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {

				if (null != callBack) {
					callBack.onResetPdFailure(AppContextHolder.getContext()
							.getResources().getString(R.string.network_fail));
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				if (null != callBack) {
					callBack.onResetPdFailure(AppContextHolder.getContext()
							.getResources().getString(R.string.network_fail));
				}
			}

		});
	}

}
