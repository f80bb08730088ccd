package com.yx.uilib.callback;

import com.yx.corelib.jsonbean.register.RegisterResultBean;

/**
 * Result of a registration.
 */
public interface OnRegisterCallBack {

    void OnRegisterSuccess(RegisterResultBean resultBean);

    void onRegisterFailure(String msg);
}
