/*
 * Handles a password-recovery result for FindPasswordActivity. Success shows an info dialog built
 * from two joined string resources. Failure closes the progress dialog and shows the error text.
 */
package com.yx.wevan.account;

import com.yx.uilib.callback.OnFindPasswordCallBack;
import com.yx.uilib.utils.DlgUtils;

class FindPasswordCallback implements OnFindPasswordCallBack {
  final FindPasswordActivity activity;

  FindPasswordCallback(FindPasswordActivity a) {
  	activity = a;
  }

  public void OnFindPasswordSuccess() {
	  activity.showInfoDialog(activity, activity.getResources().getString(R.string.activity_email)+activity.getResources().getString(R.string.forget_password_prompt));
  }

  public void onFindPasswordFailure(String errorMsg) {
  	DlgUtils.disMissDlg();
  	DlgUtils.showInformationDlg(activity, errorMsg);
  }
 }
