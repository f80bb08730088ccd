package com.yx.uilib.callback;

/**
 * Result of a login. onLoginHuanxinException reports a failed login to the chat service.
 */
public interface OnLoginResultCallBack {

    void OnLoginSuccess();

    void onLoginFailure(String msg);

    void onLoginHuanxinException();
}
