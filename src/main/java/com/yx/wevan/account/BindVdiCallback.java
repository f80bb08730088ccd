/*
 * Handles the result of a bind request started from the binding screen, and dismisses the shared
 * progress dialog first in both outcomes.
 */
package com.yx.wevan.account;

import android.content.Intent;

import com.yx.corelib.jsonbean.bindvdi.BindVdiResultBean;
import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.UserPrefs;
import com.yx.uilib.callback.OnBindVDICallBack;
import com.yx.uilib.utils.DlgUtils;
import com.yx.uilib.utils.ToastUtils;

class BindVdiCallback implements OnBindVDICallBack {
    final RegBINDVDIActivity activity;

    BindVdiCallback(RegBINDVDIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnBindSuccess(BindVdiResultBean resultBean) {
        DlgUtils.disMissDlg();
        // The com.jpt.binding broadcast is sent only when the screen was opened from the user
        // guide; the splash screens register receivers for that action.
        if (activity.fromUserGuide) {
            activity.sendBroadcast(new Intent("com.jpt.binding"));
        }
        ToastUtils.showToast(AppContextHolder.getContext(), R.string.bind_success);
        UserPrefs.writeUserBoolean(activity, UserPrefs.KEY_BIND_VDI, true);
        activity.finish();
    }

    @Override
    public void onBindFailure(String faileResult) {
        DlgUtils.disMissDlg();
        // A null failure text becomes an empty string, so the dialog always gets a non-null
        // message.
        DlgUtils.showInformationDlg(activity, faileResult == null ? "" : faileResult);
    }
}
