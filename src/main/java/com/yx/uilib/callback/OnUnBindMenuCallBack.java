package com.yx.uilib.callback;

/**
 * Result of unbinding a menu.
 */
public interface OnUnBindMenuCallBack {

    void OnUNBindMenuSUCCESS();

    void OnUnbindMenuFail(String msg);
}
