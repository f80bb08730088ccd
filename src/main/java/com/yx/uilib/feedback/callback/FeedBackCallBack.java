package com.yx.uilib.feedback.callback;

/**
 * Result of one feedback upload made by FeedBackRunnable.
 */
public interface FeedBackCallBack {

    void onFeedBackSuccess();

    void onFeedBackField(String errorMsg);
}
