/*
 * Handles the password-reset result for NewFindPasswordActivity. Both outcomes close the progress
 * dialog. Failure then shows the error in a dialog, while success shows a confirmation toast and
 * finishes the activity.
 */
package com.yx.wevan.account;

import com.yx.corelib.util.AppContextHolder;
import com.yx.uilib.callback.OnResetPdCallBack;
import com.yx.uilib.utils.DlgUtils;
import com.yx.uilib.utils.ToastUtils;

class ResetPdCallback implements OnResetPdCallBack {
  final NewFindPasswordActivity activity;

  ResetPdCallback(NewFindPasswordActivity a) {
  	activity = a;
  }

  public void onResetPdFailure(String errorMsg) {
  	DlgUtils.disMissDlg();
  	DlgUtils.showInformationDlg(activity, errorMsg);
  }

  public void onResetPdSuccess() {
  	DlgUtils.disMissDlg();
  	ToastUtils.showToast(AppContextHolder.getContext(), R.string.changepassword_success);
  	activity.finish();
  }
 }
