package com.yx.uilib.callback;

/**
 * Result of saving the user information.
 */
public interface OnEditUserinfoCallBack {

    void OnEidtUserinfoSuccess();

    void onEidtUserinfoFailure(String msg);
}
