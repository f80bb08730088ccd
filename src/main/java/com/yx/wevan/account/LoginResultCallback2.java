/*
 * Reacts to a login result for the main activity: success and the exception path both close and
 * clear the waiting dialog, then success opens the chat screen while the exception path shows a
 * long failure toast.
 */
package com.yx.wevan.account;

import android.content.Intent;
import android.widget.Toast;

import com.yx.corelib.util.AppContextHolder;
import com.yx.uilib.callback.OnLoginResultCallBack;
import com.yx.uilib.chat.chatui.activity.MainActivity;

class LoginResultCallback2 implements OnLoginResultCallBack {
    final ATSMainActivity activity;

    LoginResultCallback2(ATSMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnLoginSuccess() {
        // The null check covers a login started without a wait dialog, and clearing the field
        // stops a second dismiss of the same dialog.
        if (this.activity.loginWaitDialog != null) {
            this.activity.loginWaitDialog.dismiss();
            this.activity.loginWaitDialog = null;
        }
        this.activity.startActivity(new Intent(this.activity, MainActivity.class));
    }

    @Override
    public void onLoginHuanxinException() {
        if (this.activity.loginWaitDialog != null) {
            this.activity.loginWaitDialog.dismiss();
            this.activity.loginWaitDialog = null;
        }
        Toast.makeText(AppContextHolder.getContext(), AppContextHolder.getResources().getString(R.string.failure), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onLoginFailure(String string) {
    }
}
