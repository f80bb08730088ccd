/*
 * Click handler that captures the whole window, from its decor view, through the activity's
 * screenshot helper, dropping clicks ClickUtils reports as too fast.
 */
package com.yx.uilib.app;

import android.view.View;

import com.yx.corelib.util.ClickUtils;

class BaseActivity$12
  implements View.OnClickListener
{
  final BaseActivity activity;

  BaseActivity$12(BaseActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    if (!ClickUtils.isFastClick(view.getId()))
      this.activity.screenshot.takeScreenshot(this.activity.getWindow().getDecorView(), new BaseActivity$12$1(this), true, true);
  }
}
