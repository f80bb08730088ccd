/*
 * Sends a user-info update (user id, company, nickname, field) to the server and reports the
 * outcome through OnEditUserinfoCallBack. UserInfoToJson builds the request bean and form string,
 * and editUserInfo posts it asynchronously. The reply is parsed into UpdataResultBean and checked
 * by handlerUpdateResult: YX_RP_OK means success, and any other code becomes a message from
 * CommServiceExceptionHandler. Transport failures are reported as network_fail.
 */
package com.yx.uilib.engine;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.yx.corelib.jsonbean.RequestInfo;
import com.yx.corelib.jsonbean.UserInfo;
import com.yx.corelib.jsonbean.updateinfo.UpdataInfoJsonBean;
import com.yx.corelib.jsonbean.updateinfo.UpdataResultBean;
import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.JsonUtils;
import com.yx.uilib.R;
import com.yx.uilib.callback.OnEditUserinfoCallBack;
import com.yx.uilib.utils.AsyncHttpUtils;

import org.apache.http.Header;
import org.json.JSONObject;

public class EditUseInfoEngine{
    /**
     * Builds the "JSON=" prefixed body for the YX_SM_USER_MODIFY_INFO service. The four values are
     * copied into the bean as passed, and null ones are left to JsonUtils' serialisation.
     */
    private String UserInfoToJson(String useid,String company,String nickname ,String field){
        UpdataInfoJsonBean m_UpdataInfoJson =  new UpdataInfoJsonBean();
        RequestInfo m_RequestInfo = new RequestInfo();
        m_RequestInfo.setSERVICE("YX_SM_USER_MODIFY_INFO");
        m_UpdataInfoJson.setREQUESTINFO(m_RequestInfo);
        UserInfo m_userinfo = new UserInfo();
        m_userinfo.setUSERID(useid);
        m_userinfo.setCOMPANY(company);
        m_userinfo.setNICKNAME(nickname);
        m_userinfo.setFIELD(field);
        m_UpdataInfoJson.setUSERINFO(m_userinfo);
        String jsonStr = "JSON=" + JsonUtils.toJson(m_UpdataInfoJson);
        return jsonStr;
    }

    //解析结果返回
    final void handlerUpdateResult(final UpdataResultBean m_resultData,OnEditUserinfoCallBack callBack){
        if (m_resultData == null
            || m_resultData.getRESULT() == null) {
            if (callBack != null) {
                callBack.onEidtUserinfoFailure(AppContextHolder.getResources().getString(R.string.Communication_error));
            }
        } else {
            if (m_resultData.getRESULT() != null
                && m_resultData.getRESULT().equals("YX_RP_OK")) {
                if (callBack != null) {
                    callBack.OnEidtUserinfoSuccess();
                }
            } else {
                if (callBack != null) {
                    callBack.onEidtUserinfoFailure(CommServiceExceptionHandler.handerServiceException(m_resultData.getRESULT()));
                }
            }
        }
    }

    /**
     * Returns at once. The request body is built synchronously here, before the asynchronous call
     * starts.
     */
    public void editUserInfo(String useid,String company,String nickname ,String field,final OnEditUserinfoCallBack callBack){
        AsyncHttpUtils.executeAsyncHttpClient(UserInfoToJson(useid,company,nickname,field), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject jsonobj) {
                UpdataResultBean m_resultData = null;
                // A null jsonobj or a parse exception is caught and leaves m_resultData null,
                // which handlerUpdateResult reports as Communication_error.
                try {
                    m_resultData = JsonUtils.fromJson(
                        jsonobj.toString(), UpdataResultBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handlerUpdateResult(m_resultData, callBack);
            }

            // Both failure overloads report the same network_fail text, whatever the status code
            // or error body.
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONObject errorResponse) {
                if (callBack != null) {
                    callBack.onEidtUserinfoFailure(AppContextHolder.getContext().getResources().getString(R.string.network_fail));
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                if (callBack != null) {
                    callBack.onEidtUserinfoFailure(AppContextHolder.getContext().getResources().getString(R.string.network_fail));
                }
            }
        });
    }
}
