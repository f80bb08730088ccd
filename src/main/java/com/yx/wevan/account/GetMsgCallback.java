/*
 * Handles the result of the register screen's get-code request. On success it disables the
 * get-code button, labels it with the retry text and remainingSeconds, and starts
 * CountdownRunnable on a new thread that keeps updating the label. On failure the returned text is
 * shown in an information dialog.
 */
package com.yx.wevan.account;

import android.widget.Toast;

import com.yx.uilib.callback.OnGetMsgCallBack;
import com.yx.uilib.utils.DlgUtils;

class GetMsgCallback implements OnGetMsgCallBack {
    final RegisterNewActivity activity;

    GetMsgCallback(RegisterNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnGetMsgSuccess() {
        DlgUtils.disMissDlg();
        Toast.makeText(
                activity.getApplicationContext(),
                activity.getResources().getString(
                        R.string.registerToastMsgSuccessTxt), Toast.LENGTH_SHORT)
                .show();
        activity.getCodeButton.setEnabled(false);
        activity.getCodeButton.setText(activity.getResources().getString(
                R.string.registerAgainGetCodeTxt)
                + "(" + activity.remainingSeconds + ")");
        new Thread(new CountdownRunnable(this)).start();
    }

    @Override
    public void onGetMsgFailure(String failureResult) {
        DlgUtils.disMissDlg();
        DlgUtils.showInformationDlg(activity, failureResult);
    }
}
