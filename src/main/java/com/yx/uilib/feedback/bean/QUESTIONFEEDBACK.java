package com.yx.uilib.feedback.bean;

import com.yx.corelib.jsonbean.UserInfo;

import java.io.Serializable;

/**
 * JSON sent first in a question feedback: the feedback and the user who sends it.
 */
public class QUESTIONFEEDBACK implements Serializable {
    private FeedBackInfo FEEDBACKINFO;
    private UserInfo USERINFO;

    public void setFEEDBACKINFO(FeedBackInfo FEEDBACKINFO) {
        this.FEEDBACKINFO = FEEDBACKINFO;
    }

    public void setUSERINFO(UserInfo USERINFO) {
        this.USERINFO = USERINFO;
    }
}
