/*
 * Handles the register request's result. On success it hides the progress dialog and logs in at
 * once through loginAfterRegister, passing the returned bean and the trimmed text of the
 * confirm-password field. On failure the error text is shown in a dialog.
 */
package com.yx.wevan.account;

import com.yx.corelib.jsonbean.register.RegisterResultBean;
import com.yx.uilib.callback.OnRegisterCallBack;
import com.yx.uilib.utils.DlgUtils;

class RegisterCallback implements OnRegisterCallBack {
    final RegisterNewActivity activity;

    RegisterCallback(RegisterNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnRegisterSuccess(RegisterResultBean registerResultBean) {
        DlgUtils.disMissDlg();
        activity.loginAfterRegister(
                registerResultBean,
                activity.confirmPasswordInput.getText().toString().trim());
    }

    @Override
    public void onRegisterFailure(String failureResult) {
        DlgUtils.disMissDlg();
        DlgUtils.showInformationDlg(activity, failureResult);
    }
}
