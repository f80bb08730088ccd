/*
 * Click handler for a back or close control that picks one of three exits based on the
 * remote-session state.
 */
package com.yx.uilib.app;

import android.view.View;

import com.yx.corelib.remote.RemoteMessage;
import com.yx.uilib.diagnosis.activity.GridMenuActivity;
import com.yx.uilib.utils.DlgUtils;

class BaseActivity$9
  implements View.OnClickListener
{
  final BaseActivity activity;

  BaseActivity$9(BaseActivity paramBaseActivity)
  {
    this.activity = paramBaseActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    // A grid menu under remote control asks before leaving; remote status 2 shows the showWritDlg
    // dialog and sends a message; any other case just finishes.
    if ((this.activity instanceof GridMenuActivity) && RemoteMessage.isControl())
    {
      this.activity.showExitControlDialog();
    }
    else if (RemoteMessage.remoteStatus == 2)
    {
      DlgUtils.showWritDlg(this.activity);
      RemoteMessage localRemoteMessage = new RemoteMessage(10);
      // getClass() here names this listener class, not the activity.
      localRemoteMessage.setArg1(getClass().getName());
      localRemoteMessage.sendMsg();
    }
    else
    {
      this.activity.finish();
    }
  }
}
