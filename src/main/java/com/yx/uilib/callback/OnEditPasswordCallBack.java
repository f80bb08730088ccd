package com.yx.uilib.callback;

/**
 * Result of a password change.
 */
public interface OnEditPasswordCallBack {

    void OnEidtPasswordSuccess();

    void onEidtPasswordFailure(String msg);
}
