/*
 * Handles the login that follows registration on the register screen. On success it broadcasts
 * com.jpt.changeUserInfo, stores the username, closes the wait dialog and finishes with result
 * code 300. onLoginHuanxinException takes exactly the same path, so that case also ends as a
 * logged-in result. On failure the wait dialog closes and the message, or an empty string if null,
 * is shown while the screen stays open.
 */
package com.yx.wevan.account;

import android.content.Intent;

import com.yx.corelib.util.UserPrefs;
import com.yx.uilib.callback.OnLoginResultCallBack;
import com.yx.uilib.utils.DlgUtils;

class LoginResultCallback implements OnLoginResultCallBack {
    final RegisterNewActivity activity;
    final String username;

    LoginResultCallback(RegisterNewActivity activity, String username) {
        this.activity = activity;
        this.username = username;
    }

    @Override
    public void OnLoginSuccess() {
        activity.sendBroadcast(new Intent("com.jpt.changeUserInfo"));
        UserPrefs.putUserString(activity, UserPrefs.KEY_USER_NAME, username);
        activity.dismissWaitDialog();
        activity.setResult(300);
        activity.finish();
    }

    @Override
    public void onLoginFailure(String failureRessult) {
        activity.dismissWaitDialog();
        DlgUtils.showInformationDlg(activity,
                failureRessult == null ? "" : failureRessult);
    }

    @Override
    public void onLoginHuanxinException() {
        activity.sendBroadcast(new Intent("com.jpt.changeUserInfo"));
        UserPrefs.putUserString(activity, UserPrefs.KEY_USER_NAME, username);
        activity.dismissWaitDialog();
        activity.setResult(300);
        activity.finish();
    }
}
