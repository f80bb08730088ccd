/*
 * Sends a VDI bind request for one user to the server and, when the reply's RESULT is YX_RP_OK,
 * stores the first returned bind record and the user's company locally before reporting success.
 * bindVDI builds the request bean, picks the service name from StoragePaths.searchPath, serialises
 * it as a "JSON=" form string and posts it asynchronously. The response handler parses the reply
 * into BindVdiResultBean and passes it to handlerbindResult. Network errors are reported as
 * network_fail, unparsable or RESULT-less replies as Communication_error, and other result codes
 * as text from CommServiceExceptionHandler.
 */
package com.yx.uilib.engine;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.yx.corelib.db.UserInfoImpl;
import com.yx.corelib.db.VDIDaoImpl;
import com.yx.corelib.jsonbean.BindVDIInfo;
import com.yx.corelib.jsonbean.PadInfo;
import com.yx.corelib.jsonbean.RequestInfo;
import com.yx.corelib.jsonbean.UserInfo;
import com.yx.corelib.jsonbean.bindvdi.BindVDIJsonBean;
import com.yx.corelib.jsonbean.bindvdi.BindVdiResultBean;
import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.DeviceInfo;
import com.yx.corelib.util.JsonUtils;
import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.R;
import com.yx.uilib.callback.OnBindVDICallBack;
import com.yx.uilib.utils.AsyncHttpUtils;

import org.apache.http.Header;
import org.json.JSONObject;

import java.util.List;

public class BindVDIEngine{
    //解析绑定返回值，进行下一步操作
    final void handlerbindResult(String company,final UserInfo mInfo,
                                 final BindVdiResultBean m_getInfoData,OnBindVDICallBack callback){
        if (m_getInfoData == null || m_getInfoData.getRESULT() == null) {
                if (callback != null) {
                        callback.onBindFailure(AppContextHolder.getContext().getResources().getString(R.string.Communication_error));
                }
        } else {
            // Only the exact string YX_RP_OK counts as success; any other code, known or not, goes
            // to the failure branch below.
            if(m_getInfoData.getRESULT().equals("YX_RP_OK")){//已经绑定了VDI
                if ( callback != null) {
                    List<BindVDIInfo> infos = m_getInfoData.getBINDVDIINFOS();
                    // Only the first bind record is stored. An empty or missing list skips the VDI
                    // insert, but the user update below still runs.
                    if( infos != null && infos.size() > 0){
                        VDIDaoImpl vdiDao = new VDIDaoImpl(AppContextHolder.getContext());
                        vdiDao.insert(infos.get(0));
                        vdiDao.closeDB();
                    }
                    UserInfoImpl infoImpl = new UserInfoImpl(AppContextHolder.getContext());
                    // The company is set on the caller's own UserInfo object, so the caller sees
                    // the change as well as the database row.
                    mInfo.setCOMPANY(company);
                    infoImpl.update(mInfo);
                    infoImpl.closeDB();
                    // These static values are set before OnBindSuccess, so the callback already
                    // sees them.
                    StoragePaths.selectedIndex = 1;
                    StoragePaths.debugMode = true;
                    callback.OnBindSuccess(m_getInfoData);
                }
            } else {
                if (callback != null) {
                    callback.onBindFailure(CommServiceExceptionHandler.handerServiceException(m_getInfoData.getRESULT()));
                }
            }
        }
    }

    /**
     * Returns at once; the outcome arrives later through the callback. Only the user id from mInfo
     * goes into the request, and the whole object is kept for the local update after a successful
     * bind.
     */
    public void bindVDI(final String company,String vdisn,String hardwareId,final UserInfo mInfo,final OnBindVDICallBack callback){
        BindVDIJsonBean mBindInfo = new BindVDIJsonBean();
        RequestInfo m_RequestInfo = new RequestInfo();
        // The service name depends on the search path: one path also sends the pad's MAC in
        // PADINFO, three listed paths use the permission service, and every other value uses the
        // default. Calling equals on the literal means a null searchPath falls to the default.
        if ("YDS-B80-Android".equals(StoragePaths.searchPath)){
            m_RequestInfo.setSERVICE("YX_SM_BIND_PAD_VDI_BIND");
            PadInfo info = new PadInfo();
            info.setPADMAC(DeviceInfo.getPadMac(AppContextHolder.getContext()));
            mBindInfo.setPADINFO(info);
        }else if ("D60-BAIC-Android".equals(StoragePaths.searchPath)
                  || "D60-BAICEN-Android".equals(StoragePaths.searchPath)
                  || "D60-BAIC-WEVAN-Android".equals(StoragePaths.searchPath)){
            m_RequestInfo.setSERVICE("YX_SM_BIND_VDI_PERMISSION");
        }else {
            m_RequestInfo.setSERVICE("YX_SM_VDI_BIND");
        }
        mBindInfo.setREQUESTINFO(m_RequestInfo);

        UserInfo m_UserInfo = new UserInfo();
        m_UserInfo.setUSERID(mInfo.getUSERID());
        mBindInfo.setUSERINFO(m_UserInfo);

        BindVDIInfo m_BindInfo = new BindVDIInfo();
        m_BindInfo.setCOMPANY(company);
        m_BindInfo.setVDISN(vdisn);
        m_BindInfo.setHARDWAREID(hardwareId);
        mBindInfo.setBINDINFO(m_BindInfo);
        // The body is a form-style string: the prefix "JSON=" followed by the serialised bean.
        AsyncHttpUtils.executeAsyncHttpClient("JSON=" +  JsonUtils.toJson(mBindInfo), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                BindVdiResultBean m_getInfoData = null;
                // A null response or a parse error leaves the bean null, which handlerbindResult
                // reports as Communication_error.
                try {
                    m_getInfoData = JsonUtils.fromJson(response.toString(),
                        BindVdiResultBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handlerbindResult(company, mInfo, m_getInfoData, callback);
            }

            // Both failure overloads report the same network_fail text, whatever the status code
            // or body.
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONObject errorResponse) {
                if (callback != null) {
                    callback.onBindFailure(AppContextHolder.getContext().getResources().getString(R.string.network_fail));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                if (callback != null) {
                    callback.onBindFailure(AppContextHolder.getContext().getResources().getString(R.string.network_fail));
                }
            }
        });
    }
}
