package com.yx.uilib.callback;

/**
 * Result of sending feedback.
 */
public interface OnFeedBackCallback {

    void OnFeedBackSuccess();

    void onFeedBackFailure(String msg);
}
