/*
 * Runnable handed to takeScreenshot by the capture click handler.
 */
package com.yx.uilib.app;

class BaseActivity$12$1
  implements Runnable
{
  final BaseActivity$12 listener;

  BaseActivity$12$1(BaseActivity$12 listener)
  {
    this.listener = listener;
  }

  public void run()
  {
  }
}
