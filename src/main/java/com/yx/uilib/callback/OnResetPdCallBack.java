package com.yx.uilib.callback;

/**
 * Result of a password reset.
 */
public interface OnResetPdCallBack {

    void onResetPdSuccess();

    void onResetPdFailure(String msg);
}
