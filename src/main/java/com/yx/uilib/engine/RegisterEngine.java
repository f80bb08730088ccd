/*
 * Handles account sign-up with the server. getMessageCode asks for an SMS verification code, and
 * three public register methods send a full registration, a reduced one (Xinfeng) or one that
 * carries agent details (baic). Each register method builds its body with a private *ToJson helper
 * that fills the same PadInfo device snapshot from DeviceInfo and a RegisterInfo, prefixes it with
 * JSON= and sends it through AsyncHttpUtils. Each JSON reply closes the current dialog, is parsed
 * into a result bean and is routed to handlerMsgCode or handlerRegiter, which turn RESULT codes
 * into callback success or message text. Transport failures become network_fail.
 */
package com.yx.uilib.engine;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.DeviceInfo;
import com.yx.corelib.util.JsonUtils;
import com.yx.corelib.util.Logger;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.jsonbean.PadInfo;
import com.yx.corelib.jsonbean.RequestInfo;
import com.yx.corelib.jsonbean.msgcode.MsgCodeJsonBean;
import com.yx.corelib.jsonbean.msgcode.MsgCodeResultBean;
import com.yx.corelib.jsonbean.msgcode.SmsInfo;
import com.yx.corelib.jsonbean.register.AgentInfo;
import com.yx.corelib.jsonbean.register.RegisterInfo;
import com.yx.corelib.jsonbean.register.RegisterJsonBean;
import com.yx.corelib.jsonbean.register.RegisterResultBean;
import com.yx.uilib.R;
import com.yx.uilib.callback.OnGetMsgCallBack;
import com.yx.uilib.callback.OnRegisterCallBack;
import com.yx.uilib.utils.AsyncHttpUtils;
import com.yx.uilib.utils.DlgUtils;

import org.apache.http.Header;
import org.json.JSONObject;

public class RegisterEngine {
    /**
     * 完整注册的json
     * <p/>
     * email 爱车族邮件 pwd 密码 telphone 电话 vin 车架号 Confirmation 验证码
     */
    private String RegisterInfoToJson(final String email, final String pwd,
                                      final String telphone, final String Confirmation,
                                      final String vin) {
        RegisterJsonBean mRegisterJsonBean = new RegisterJsonBean();
        RequestInfo mRequestInfo = new RequestInfo();
        // The service is read from the static StoragePaths.searchPath when the request is built.
        // Only an exact match on YDS-B80-Android selects YX_SM_BIND_PAD_REGISTER; any other value,
        // including null, sends YX_SM_SIMPLE_REGISTER.
        if ("YDS-B80-Android".equals(StoragePaths.searchPath)) {
            mRequestInfo.setSERVICE("YX_SM_BIND_PAD_REGISTER");
        } else {
            mRequestInfo.setSERVICE("YX_SM_SIMPLE_REGISTER");
        }
        mRegisterJsonBean.setREQUESTINFO(mRequestInfo);
        // PadInfo describes the requesting device: identifiers, model, screen resolution and
        // density, and the system, kernel, Bluetooth and pad versions. All of these are read from
        // DeviceInfo on each call, using the application context where one is needed.
        PadInfo mPadInfo = new PadInfo();
        mPadInfo.setPADUUID(DeviceInfo.getPadUuid(AppContextHolder
                .getAppContext()));
        mPadInfo.setPADMAC(DeviceInfo.getPadMac(AppContextHolder
                .getAppContext()));
        mPadInfo.setMODEL(DeviceInfo.getModel());
        mPadInfo.setRESOLUTION(DeviceInfo.getResolution(AppContextHolder
                .getAppContext()));
        mPadInfo.setDPI(DeviceInfo.getDpi(AppContextHolder.getAppContext()));
        mPadInfo.setANDROIDVERSION(DeviceInfo.getAndroidVersion());
        mPadInfo.setKERNELVERSION(DeviceInfo.getKernelVersion());
        mPadInfo.setBLUETOOTHVERSION(DeviceInfo.getBluetoothVersion());
        mPadInfo.setPADVERSION(DeviceInfo.getPadVersion());
        mRegisterJsonBean.setPADINFO(mPadInfo);
        RegisterInfo mRegisterInfo = new RegisterInfo();
        // The email goes through setEMAI; the other four inputs map one to one onto RegisterInfo,
        // with Confirmation becoming VERIFICATIONCODE.
        mRegisterInfo.setEMAI(email);
        mRegisterInfo.setPASSWORD(pwd);
        mRegisterInfo.setTELPHONE(telphone);
        mRegisterInfo.setVIN(vin);
        mRegisterInfo.setVERIFICATIONCODE(Confirmation);
        mRegisterJsonBean.setREGINFO(mRegisterInfo);
        // The JSON= prefix turns the serialised bean into the single form field that
        // AsyncHttpUtils posts, the same body shape used by the feedback and password engines.
        String mRegisterJsonRequest = "JSON="
                + JsonUtils.toJson(mRegisterJsonBean);
        return mRegisterJsonRequest;
    }

    /**
     * 信丰注册的json
     */
    private String XinfengRegisterInfoToJson(final String pwd,
                                             final String telphone, final String Confirmation) {
        // Builds the same device block as RegisterInfoToJson, but its RegisterInfo carries only
        // password, phone and verification code, and email and VIN are never set. The service is
        // always YX_SM_XINFENG_REGISTER, whatever searchPath holds.
        RegisterJsonBean mRegisterJsonBean = new RegisterJsonBean();
        RequestInfo mRequestInfo = new RequestInfo();
        mRequestInfo.setSERVICE("YX_SM_XINFENG_REGISTER");
        mRegisterJsonBean.setREQUESTINFO(mRequestInfo);
        PadInfo mPadInfo = new PadInfo();
        mPadInfo.setPADUUID(DeviceInfo.getPadUuid(AppContextHolder
                .getAppContext()));
        mPadInfo.setPADMAC(DeviceInfo.getPadMac(AppContextHolder
                .getAppContext()));
        mPadInfo.setMODEL(DeviceInfo.getModel());
        mPadInfo.setRESOLUTION(DeviceInfo.getResolution(AppContextHolder
                .getAppContext()));
        mPadInfo.setDPI(DeviceInfo.getDpi(AppContextHolder.getAppContext()));
        mPadInfo.setANDROIDVERSION(DeviceInfo.getAndroidVersion());
        mPadInfo.setKERNELVERSION(DeviceInfo.getKernelVersion());
        mPadInfo.setBLUETOOTHVERSION(DeviceInfo.getBluetoothVersion());
        mPadInfo.setPADVERSION(DeviceInfo.getPadVersion());
        mRegisterJsonBean.setPADINFO(mPadInfo);
        RegisterInfo mRegisterInfo = new RegisterInfo();
        mRegisterInfo.setPASSWORD(pwd);
        mRegisterInfo.setTELPHONE(telphone);
        mRegisterInfo.setVERIFICATIONCODE(Confirmation);
        mRegisterJsonBean.setREGINFO(mRegisterInfo);
        String mRegisterJsonRequest = "JSON="
                + JsonUtils.toJson(mRegisterJsonBean);
        return mRegisterJsonRequest;
    }

    /**
     * 带经销商信息的注册json
     */
    private String BaicRegisterInfoToJson(final String agentcode,
                                          final String agentname, final String email, final String pwd,
                                          final String telphone, final String Confirmation,
                                          final String vin) {
        // Same content as RegisterInfoToJson plus an AgentInfo block, sent under the fixed service
        // YX_SM_REGISTER_WITH_AGENT_WEAN regardless of searchPath.
        RegisterJsonBean mRegisterJsonBean = new RegisterJsonBean();
        RequestInfo mRequestInfo = new RequestInfo();
        mRequestInfo.setSERVICE("YX_SM_REGISTER_WITH_AGENT_WEAN");
        mRegisterJsonBean.setREQUESTINFO(mRequestInfo);
        PadInfo mPadInfo = new PadInfo();
        mPadInfo.setPADUUID(DeviceInfo.getPadUuid(AppContextHolder
                .getAppContext()));
        mPadInfo.setPADMAC(DeviceInfo.getPadMac(AppContextHolder
                .getAppContext()));
        mPadInfo.setMODEL(DeviceInfo.getModel());
        mPadInfo.setRESOLUTION(DeviceInfo.getResolution(AppContextHolder
                .getAppContext()));
        mPadInfo.setDPI(DeviceInfo.getDpi(AppContextHolder.getAppContext()));
        mPadInfo.setANDROIDVERSION(DeviceInfo.getAndroidVersion());
        mPadInfo.setKERNELVERSION(DeviceInfo.getKernelVersion());
        mPadInfo.setBLUETOOTHVERSION(DeviceInfo.getBluetoothVersion());
        mPadInfo.setPADVERSION(DeviceInfo.getPadVersion());
        mRegisterJsonBean.setPADINFO(mPadInfo);
        RegisterInfo mRegisterInfo = new RegisterInfo();
        mRegisterInfo.setEMAI(email);
        mRegisterInfo.setPASSWORD(pwd);
        mRegisterInfo.setTELPHONE(telphone);
        mRegisterInfo.setVIN(vin);
        mRegisterInfo.setVERIFICATIONCODE(Confirmation);
        mRegisterJsonBean.setREGINFO(mRegisterInfo);
        // The agent block is attached alongside REGINFO, so the bean carries an AgentInfo object
        // even when both agent arguments are null.
        AgentInfo ai = new AgentInfo();
        ai.setAGENTCODE(agentcode);
        ai.setAGENTNAME(agentname);
        mRegisterJsonBean.setAGENTINFO(ai);
        String mRegisterJsonRequest = "JSON="
                + JsonUtils.toJson(mRegisterJsonBean);
        return mRegisterJsonRequest;
    }

    /**
     * Turns a parsed verification-code reply into a callback. A null bean or a missing RESULT
     * gives Communication_error, YX_RP_OK gives OnGetMsgSuccess, and any other code is turned into
     * text by CommServiceExceptionHandler. The bean is null-checked first because onSuccess passes
     * null when parsing fails.
     */
    final void handlerMsgCode(MsgCodeResultBean bean,
                              OnGetMsgCallBack callback) {
        if (bean != null && bean.getRESULT() != null) {
            if (bean.getRESULT().equals("YX_RP_OK")) {
                if (callback != null) {
                    callback.OnGetMsgSuccess();
                }
            } else {
                if (callback != null) {
                    callback.onGetMsgFailure(CommServiceExceptionHandler
                            .handerServiceException(bean.getRESULT()));
                }
            }
        } else {
            if (callback != null) {
                callback.onGetMsgFailure(AppContextHolder.getContext().getString(
                        R.string.Communication_error));
            }
        }
    }

    /**
     * Sends YX_SM_SMS_GET_VERIFICATION_CODE with only the phone number in SMSINFO; unlike the
     * register builders, it attaches no PadInfo. The call returns immediately and the outcome
     * arrives later on the callback.
     */
    public void getMessageCode(String pnum, final OnGetMsgCallBack callback) {
        // 获取验证码短信的json
        MsgCodeJsonBean mMsgCodeJsonBean = new MsgCodeJsonBean();
        RequestInfo mRequestInfo = new RequestInfo();
        mRequestInfo.setSERVICE("YX_SM_SMS_GET_VERIFICATION_CODE");
        mMsgCodeJsonBean.setREQUESTINFO(mRequestInfo);
        SmsInfo mSmsInfo = new SmsInfo();
        mSmsInfo.setTELPHONE(pnum);
        mMsgCodeJsonBean.setSMSINFO(mSmsInfo);
        String mMsgCodeJsonRequest = "JSON=" + JsonUtils.toJson(mMsgCodeJsonBean);
        AsyncHttpUtils.executeAsyncHttpClient(mMsgCodeJsonRequest, new JsonHttpResponseHandler() {

            // Both onFailure overloads report the same network_fail text, whatever the status code
            // or error body.
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                if (callback != null) {
                    callback.onGetMsgFailure(AppContextHolder.getAppContext()
                            .getResources().getString(R.string.network_fail));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONObject errorResponse) {
                if (callback != null) {
                    callback.onGetMsgFailure(AppContextHolder.getAppContext()
                            .getResources().getString(R.string.network_fail));
                }
            }


            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                // Dismisses the dialog before parsing so it closes even when the reply cannot be
                // parsed.
                DlgUtils.disMissDlg();
                String json = response.toString();
                MsgCodeResultBean mMsgCodeResultBean = null;
                // Any parse exception is printed and leaves the bean null, which handlerMsgCode
                // reports as Communication_error.
                try {
                    mMsgCodeResultBean = JsonUtils.fromJson(json,
                            MsgCodeResultBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handlerMsgCode(mMsgCodeResultBean, callback);
            }
        });
    }

    /**
     * Turns a parsed registration reply into a callback, checking in order. A null bean or RESULT
     * gives Communication_error. YX_RP_OK passes the whole bean to OnRegisterSuccess so the caller
     * can read the returned fields. YX_RP_AGENT_INFO_ERROR and YX_RP_EMAIL_INFO_ERROR get their
     * own strings, and any other code goes through CommServiceExceptionHandler. For example,
     * RESULT YX_RP_EMAIL_INFO_ERROR reports email_info_error and also logs the code under the
     * register tag.
     */
    final void handlerRegiter(RegisterResultBean bean,
                              OnRegisterCallBack callback) {
        if (bean != null && bean.getRESULT() != null) {
            if (bean.getRESULT().equals("YX_RP_OK")) {
                if (callback != null) {
                    callback.OnRegisterSuccess(bean);
                }
            } else if (bean.getRESULT().equals("YX_RP_AGENT_INFO_ERROR")) {
                callback.onRegisterFailure(AppContextHolder.getContext()
                        .getString(R.string.agent_info_error));
            } else if (bean.getRESULT().equals("YX_RP_EMAIL_INFO_ERROR")) {
                callback.onRegisterFailure(AppContextHolder.getContext()
                        .getString(R.string.email_info_error));
                // Only the email-error branch writes the raw result code to the log.
                Logger.info("register", "注册返回数据" + bean.getRESULT());
            } else {
                if (callback != null) {
                    callback.onRegisterFailure(CommServiceExceptionHandler
                            .handerServiceException(bean.getRESULT()));
                }
            }
        } else {
            if (callback != null) {
                callback.onRegisterFailure(AppContextHolder.getContext().getString(
                        R.string.Communication_error));
            }
        }
    }

    /**
     * Full registration: the body comes from RegisterInfoToJson, so its service depends on
     * searchPath at call time. The reply is handled the same way as in the other two register
     * methods.
     */
    public void userInforegister(String email, String pwd, String telphone,
                                 String Confirmation, String vin, final OnRegisterCallBack callback) {
        String mRegisterJsonRequest = RegisterInfoToJson(email, pwd, telphone,
                Confirmation, vin);
        AsyncHttpUtils.executeAsyncHttpClient(mRegisterJsonRequest, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                if (callback != null) {
                    callback.onRegisterFailure(AppContextHolder.getAppContext()
                            .getResources().getString(R.string.network_fail));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONObject errorResponse) {
                if (callback != null) {
                    callback.onRegisterFailure(AppContextHolder.getAppContext()
                            .getResources().getString(R.string.network_fail));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                // From here the flow is the same in all three register methods: dismiss the
                // dialog, parse the reply into a RegisterResultBean, and let handlerRegiter choose
                // the callback.
                DlgUtils.disMissDlg();
                String json = response.toString();
                RegisterResultBean mRegisterResultBean = null;
                try {
                    mRegisterResultBean = JsonUtils.fromJson(json,
                            RegisterResultBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handlerRegiter(mRegisterResultBean, callback);
            }
        });
    }

    /**
     * Reduced registration that sends only password, phone and verification code, built by
     * XinfengRegisterInfoToJson. Replies go through the same handlerRegiter mapping.
     */
    public void XinfenguserInforegister(String pwd, String telphone,
                                        String Confirmation, final OnRegisterCallBack callback) {
        String mRegisterJsonRequest = XinfengRegisterInfoToJson(pwd, telphone,
                Confirmation);
        AsyncHttpUtils.executeAsyncHttpClient(mRegisterJsonRequest, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                if (callback != null) {
                    callback.onRegisterFailure(AppContextHolder.getAppContext()
                            .getResources().getString(R.string.network_fail));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONObject errorResponse) {
                if (callback != null) {
                    callback.onRegisterFailure(AppContextHolder.getAppContext()
                            .getResources().getString(R.string.network_fail));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                DlgUtils.disMissDlg();
                String json = response.toString();
                RegisterResultBean mRegisterResultBean = null;
                try {
                    mRegisterResultBean = JsonUtils.fromJson(json,
                            RegisterResultBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handlerRegiter(mRegisterResultBean, callback);
            }
        });
    }

    /**
     * Registration with agent details, built by BaicRegisterInfoToJson. Every parameter is a
     * String, so swapping agentCode and agentName, or email and telphone, still compiles but sends
     * each value in the other's field.
     */
    public void baicuserInforegister(String agentCode, String agentName, String email, String pwd, String telphone, String Confirmation, String vin, final OnRegisterCallBack callback) {
        String mRegisterJsonRequest = BaicRegisterInfoToJson(agentCode, agentName, email, pwd,
                telphone, Confirmation, vin);
        AsyncHttpUtils.executeAsyncHttpClient(mRegisterJsonRequest, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                if (callback != null) {
                    callback.onRegisterFailure(AppContextHolder.getAppContext()
                            .getResources().getString(R.string.network_fail));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONObject errorResponse) {
                if (callback != null) {
                    callback.onRegisterFailure(AppContextHolder.getAppContext()
                            .getResources().getString(R.string.network_fail));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                // Logs the raw JSON reply under the tester00 tag before the shared dismiss, parse
                // and dispatch steps.
                Logger.info("tester00", "注册返回数据" + response);
                DlgUtils.disMissDlg();
                String json = response.toString();
                RegisterResultBean mRegisterResultBean = null;
                try {
                    mRegisterResultBean = JsonUtils.fromJson(json,
                            RegisterResultBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Uses the same handlerRegiter mapping, so YX_RP_AGENT_INFO_ERROR from this
                // request reaches the caller as agent_info_error text.
                handlerRegiter(mRegisterResultBean, callback);
            }
        });
    }
}
