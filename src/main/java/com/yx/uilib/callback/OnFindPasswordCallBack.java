package com.yx.uilib.callback;

/**
 * Result of a find-password request.
 */
public interface OnFindPasswordCallBack {

    void OnFindPasswordSuccess();

    void onFindPasswordFailure(String msg);
}
