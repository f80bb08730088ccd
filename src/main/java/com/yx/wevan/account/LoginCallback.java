/*
 * Login result handler for LoginActivity. Success and the Huanxin exception case both continue
 * through jumpAfterLogin. Failure closes the wait dialog and shows the error, with null shown as
 * an empty string.
 */
package com.yx.wevan.account;

import com.yx.uilib.callback.OnLoginResultCallBack;
import com.yx.uilib.utils.DlgUtils;

class LoginCallback implements OnLoginResultCallBack {
  final LoginActivity activity;

  LoginCallback(LoginActivity a) {
  	activity = a;
  }

  public void OnLoginSuccess() {
  	activity.jumpAfterLogin();
  }

  public void onLoginFailure(String errorMsg) {
  	activity.dismissWaitDialog();
  	String msg = (errorMsg == null ? "" : errorMsg);
  	DlgUtils.showInformationDlg(activity, msg);
  }

  public void onLoginHuanxinException() {
  	activity.jumpAfterLogin();
  }
 }
