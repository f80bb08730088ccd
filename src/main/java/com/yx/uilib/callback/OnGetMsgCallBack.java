package com.yx.uilib.callback;

/**
 * Result of asking for a verification message.
 */
public interface OnGetMsgCallBack {

    void OnGetMsgSuccess();

    void onGetMsgFailure(String msg);
}
