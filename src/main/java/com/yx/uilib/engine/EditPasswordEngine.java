/*
 * Sends a password change request (user id, old and new password) to the server and reports the
 * outcome through OnEditPasswordCallBack. editPassword builds the request bean, serialises it as a
 * "JSON=" form string and posts it asynchronously. On a successful HTTP exchange the reply is
 * parsed into UpdataResultBean and handed to handlerChangePs, which maps a YX_RP_OK result to
 * success and every other result to an error message. Transport failures are reported as
 * network_fail.
 */
package com.yx.uilib.engine;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.yx.corelib.jsonbean.RequestInfo;
import com.yx.corelib.jsonbean.UserInfo;
import com.yx.corelib.jsonbean.updatePw.UpdatePsJsonBean;
import com.yx.corelib.jsonbean.updateinfo.UpdataResultBean;
import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.JsonUtils;
import com.yx.uilib.R;
import com.yx.uilib.callback.OnEditPasswordCallBack;
import com.yx.uilib.utils.AsyncHttpUtils;
import com.yx.uilib.utils.DlgUtils;

import org.apache.http.Header;
import org.json.JSONObject;

public class EditPasswordEngine{

    //解析结果返回
    final void handlerChangePs(final UpdataResultBean m_resultData,OnEditPasswordCallBack callBack){
        if (m_resultData == null
            || m_resultData.getRESULT() == null) {
            if (callBack != null) {
                callBack.onEidtPasswordFailure(AppContextHolder.getContext().getResources().getString(R.string.Communication_error));
            }
        } else {
            if (m_resultData.getRESULT() != null
                && m_resultData.getRESULT().equals("YX_RP_OK")) {
                if (callBack != null) {
                    callBack.OnEidtPasswordSuccess();
                }
            } else {
                if (callBack != null) {
                    callBack.onEidtPasswordFailure(CommServiceExceptionHandler.handerServiceException(m_resultData.getRESULT()));
                }
            }
        }
    }
    /**
     * Returns immediately, and the result arrives later through the callback. The passwords go
     * into the request body as given.
     */
    public void editPassword(String userid,String oldpass ,String newspass,final OnEditPasswordCallBack callBack){
        UpdatePsJsonBean m_UpdatePs = new UpdatePsJsonBean();
        RequestInfo m_RequestInfo = new RequestInfo();
        m_RequestInfo.setSERVICE("YX_SM_USER_MODIFY_PASSWORD");
        m_UpdatePs.setREQUESTINFO(m_RequestInfo);
        UserInfo m_UserInfo = new UserInfo();
        m_UserInfo.setUSERID(userid);
        m_UserInfo.setOLDPASSWORD(oldpass);
        m_UserInfo.setNEWPASSWORD(newspass);
        m_UpdatePs.setUSERINFO(m_UserInfo);
        // The body is the prefix "JSON=" followed by the serialised bean.
        String jsonStr = "JSON=" + JsonUtils.toJson(m_UpdatePs);
        AsyncHttpUtils.executeAsyncHttpClient(jsonStr, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject jsonobj) {
                // The shared dialog is closed only on this HTTP-success path, before parsing; the
                // two failure handlers below leave it as it is.
                DlgUtils.disMissDlg();
                UpdataResultBean m_resultData = null;
                // A null jsonobj or a parse exception is caught here and leaves m_resultData null,
                // so the handler reports Communication_error.
                try {
                    m_resultData = JsonUtils.fromJson(
                        jsonobj.toString(), UpdataResultBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handlerChangePs(m_resultData, callBack);
            }

            // Both failure overloads give the same network_fail message, whatever the status code
            // or body.
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONObject errorResponse) {
                if (callBack != null) {
                    callBack.onEidtPasswordFailure(AppContextHolder.getContext().getResources().getString(R.string.network_fail));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                if (callBack != null) {
                    callBack.onEidtPasswordFailure(AppContextHolder.getContext().getResources().getString(R.string.network_fail));
                }
            }
        });
    }
}
