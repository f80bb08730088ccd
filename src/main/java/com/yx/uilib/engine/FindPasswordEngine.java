/*
 * Starts password recovery on the server and reports the outcome through an
 * OnFindPasswordCallBack. doFindPasswor picks the request body from the static
 * StoragePaths.searchPath: for the two listed D60 values the account is sent as a phone number
 * (findPnumToJson), otherwise as an email address (findPsToJson). The request goes out
 * asynchronously through AsyncHttpUtils. On a JSON reply the handler closes the current dialog,
 * parses the body into an UpdataResultBean and passes it to handFindPassword, which turns RESULT
 * into success or a message. Transport failures go straight to the network_fail string.
 */
package com.yx.uilib.engine;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.JsonUtils;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.jsonbean.RequestInfo;
import com.yx.corelib.jsonbean.UserInfo;
import com.yx.corelib.jsonbean.findPs.FindPsJsonBean;
import com.yx.corelib.jsonbean.updateinfo.UpdataResultBean;
import com.yx.uilib.R;
import com.yx.uilib.callback.OnFindPasswordCallBack;
import com.yx.uilib.utils.AsyncHttpUtils;
import com.yx.uilib.utils.DlgUtils;

import org.apache.http.Header;
import org.json.JSONObject;

public class FindPasswordEngine {
    /**
     * 用邮箱找回密码的json
     */
    private String findPsToJson(final String Email) {
        // Same bean layout as findPnumToJson; only the service name and the UserInfo field that
        // carries the account differ.
        FindPsJsonBean mFindPsJsonBean = new FindPsJsonBean();
        RequestInfo mRequestInfo = new RequestInfo();
        mRequestInfo.setSERVICE("YX_SM_USER_FORGOT_PASSWORD");
        mFindPsJsonBean.setREQUESTINFO(mRequestInfo);
        UserInfo mUserInfo = new UserInfo();
        mUserInfo.setEMAIL(Email);
        mFindPsJsonBean.setUSERINFO(mUserInfo);
        String mFindPsJsonRequest = "JSON=" + JsonUtils.toJson(mFindPsJsonBean);
        return mFindPsJsonRequest;
    }

    /**
     * 用手机号码找回密码的json
     */
    private String findPnumToJson(String pnum) {
        FindPsJsonBean mFindPsJsonBean = new FindPsJsonBean();
        RequestInfo mRequestInfo = new RequestInfo();
        mRequestInfo.setSERVICE("YX_SM_USER_FORGOT_PASSWORD_BAIC");
        mFindPsJsonBean.setREQUESTINFO(mRequestInfo);
        UserInfo mUserInfo = new UserInfo();
        mUserInfo.setTELPHONE(pnum);
        mFindPsJsonBean.setUSERINFO(mUserInfo);
        String mFindPsJsonRequest = "JSON=" + JsonUtils.toJson(mFindPsJsonBean);
        return mFindPsJsonRequest;
    }

    /**
     * A null bean (left null when parsing fails) or a missing RESULT gives Communication_error.
     * YX_RP_OK gives OnFindPasswordSuccess, and any other code is turned into text by
     * CommServiceExceptionHandler. For example, a reply whose RESULT is not YX_RP_OK reaches the
     * middle branch and the callback receives the handler's message for that code.
     */
    final void handFindPassword(UpdataResultBean bean,
                                OnFindPasswordCallBack callback) {
        if (bean != null && bean.getRESULT() != null) {
            if (bean.getRESULT() != null && bean.getRESULT().equals("YX_RP_OK")) {
                if (callback != null) {
                    callback.OnFindPasswordSuccess();
                }
            } else {
                if (callback != null) {
                    callback.onFindPasswordFailure(CommServiceExceptionHandler
                            .handerServiceException(bean.getRESULT()));
                }
            }

        } else {
            if (callback != null) {
                callback.onFindPasswordFailure(AppContextHolder
                        .getContext().getString(R.string.Communication_error));
            }
        }
    }

    public void doFindPasswor(String Account, final OnFindPasswordCallBack callback) {
        String findPsJsonRequest = null;
        // The match is exact and case-sensitive on either string; any other searchPath, including
        // null, falls to the email form.
        if ("D60-BAIC-Android".equals(StoragePaths.searchPath) || "D60-BAICEN-Android".equals(StoragePaths.searchPath)) {
            findPsJsonRequest = findPnumToJson(Account);
        } else {
            findPsJsonRequest = findPsToJson(Account);
        }
        AsyncHttpUtils.executeAsyncHttpClient(findPsJsonRequest, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Both onFailure overloads report the same network_fail text; neither the status
                // code nor the error body is passed on.
                if (callback != null) {
                    callback.onFindPasswordFailure(AppContextHolder.getAppContext().getResources()
                            .getString(R.string.network_fail));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                if (callback != null) {
                    callback.onFindPasswordFailure(AppContextHolder.getAppContext().getResources()
                            .getString(R.string.network_fail));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The dialog is dismissed before parsing, so it closes even when the reply cannot
                // be parsed.
                DlgUtils.disMissDlg();
                String json = response.toString();
                UpdataResultBean mFindPsResultBean = null;
                // A parse exception is only printed and leaves the bean null, which
                // handFindPassword reports as Communication_error instead of letting the exception
                // escape the handler.
                try {
                    mFindPsResultBean = JsonUtils.fromJson(json,
                            UpdataResultBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handFindPassword(mFindPsResultBean, callback);
            }
        });
    }
}
