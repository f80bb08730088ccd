/*
 * Asks the server to unbind one menu from the current user and reports the outcome through
 * OnUnBindMenuCallBack. unbindMenu builds the request bean, serializes it and posts it
 * asynchronously. Transport failures report the network_fail string. A response is parsed and
 * passed to handlerUnbindMenu, which maps it to success or a failure message. Each callback call
 * is skipped when back is null.
 */
package com.yx.uilib.loginandupgrade;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.yx.corelib.jsonbean.RequestInfo;
import com.yx.corelib.jsonbean.UserInfo;
import com.yx.corelib.jsonbean.login.MENUINFO;
import com.yx.corelib.jsonbean.updateinfo.UpdataResultBean;
import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.JsonUtils;
import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.R;
import com.yx.uilib.callback.OnUnBindMenuCallBack;
import com.yx.uilib.engine.CommServiceExceptionHandler;
import com.yx.uilib.loginandupgrade.bean.UnBindMenuJsonBean;
import com.yx.uilib.utils.AsyncHttpUtils;
import com.yx.uilib.utils.DlgUtils;

import org.apache.http.Header;
import org.json.JSONObject;

public class UnBindMenuEngine {
    public void unbindMenu(String menuId, final OnUnBindMenuCallBack back) {
        UnBindMenuJsonBean bean = new UnBindMenuJsonBean();
        RequestInfo req = new RequestInfo();
        req.setSERVICE("YX_SM_UNBIND_MENU");
        bean.setREQUESTINFO(req);

        UserInfo userInfo = new UserInfo();
        // Needs StoragePaths.currentUser to be set before the call.
        userInfo.setUSERID(StoragePaths.currentUser.getUSERID());

        bean.setUSERINFO(userInfo);

        MENUINFO menuInfo = new MENUINFO();
        menuInfo.setLANG("CN");
        menuInfo.setMENUID(menuId);
        bean.setMENUINFO(menuInfo);

        String json = JsonUtils.toJson(bean);

        // The whole JSON document travels as a single form field named JSON.
        String parmas = "JSON="+json;
        AsyncHttpUtils.executeAsyncHttpClient(parmas,new JsonHttpResponseHandler() {

            // Both failure overloads of JsonHttpResponseHandler report the same network message,
            // whether the error body was text or JSON.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (back!=null) {
                    back.OnUnbindMenuFail(AppContextHolder.getContext().getResources().getString(R.string.network_fail));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                  JSONObject errorResponse) {
                if (back!=null) {
                    back.OnUnbindMenuFail(AppContextHolder.getContext().getResources().getString(R.string.network_fail));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The progress dialog is dismissed on success, before parsing.
                DlgUtils.disMissDlg();
                UpdataResultBean unbindResultBean = null;
                // A parse error leaves the bean null, which handlerUnbindMenu reports as a
                // communication error.
                try {
                    unbindResultBean = JsonUtils.fromJson(response.toString(), UpdataResultBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handlerUnbindMenu(unbindResultBean,back);
            }
        });
    }

    public void handlerUnbindMenu(UpdataResultBean resultBean, final OnUnBindMenuCallBack back) {
        if (resultBean == null || resultBean.getRESULT() == null) {
            if (back!=null) {
                back.OnUnbindMenuFail(AppContextHolder.getAppContext().getString(R.string.Communication_error));
            }
            return;
        }

        // Only the exact RESULT code YX_RP_OK counts as success; CommServiceExceptionHandler turns
        // any other code into a message.
        if (resultBean != null && resultBean.getRESULT() != null && resultBean.getRESULT().equals("YX_RP_OK")) {
            if (back!=null) {
                back.OnUNBindMenuSUCCESS();
            }
        } else {
            if (back!=null) {
                back.OnUnbindMenuFail(CommServiceExceptionHandler.handerServiceException(resultBean.getRESULT()));
            }
        }
    }
}
