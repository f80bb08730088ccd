/*
 * Handles the verification-code send result for NewFindPasswordActivity. On success it disables
 * the send button, labels it with the countdown and starts CountdownRunnable2 on a new thread,
 * which reaches the activity through this object. On failure the button stays enabled.
 */
package com.yx.wevan.account;

import android.widget.Toast;

import com.yx.uilib.callback.OnGetMsgCallBack;
import com.yx.uilib.utils.DlgUtils;

class GetMsgCallback2 implements OnGetMsgCallBack {
  final NewFindPasswordActivity activity;

  GetMsgCallback2(NewFindPasswordActivity a) {
  	activity = a;
  }

  public void OnGetMsgSuccess() {
  	DlgUtils.disMissDlg();
  	Toast.makeText(activity.getApplicationContext(),activity.getResources().getString(R.string.send_msg_prompt), Toast.LENGTH_SHORT).show();
  	activity.sendCodeButton.setEnabled(false);
  	// The label appends the current count in parentheses, so a countdown of 60 gives the text
  	// followed by "(60)".
  	activity.sendCodeButton.setText(activity.getResources().getString(R.string.get_verification)+"("+activity.countdown+")");
  	// 倒计时
    new Thread(new CountdownRunnable2(this)).start();
  }
  public void onGetMsgFailure(String errorMsg) {
  	DlgUtils.disMissDlg();
  	DlgUtils.showInformationDlg(activity, errorMsg);
  }
 }
