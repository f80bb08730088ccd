package com.yx.uilib.ureapump.bean;

/**
 * One button binding from UI_Main.xml: ID, caption, the function the button calls, and whether it
 * shows while disabled.
 */
public class ButtonBindInfo
{
  public String ID;
  public String caption;
  public String callFunction;
  public boolean showDisable;
 
  public ButtonBindInfo(String ID, String caption, String callFunction, boolean showDisable)
  {
    this.ID = ID;
    this.caption = caption;
    this.callFunction = callFunction;
    this.showDisable = showDisable;
  }
 
  public String getCallFunction()
  {
    return callFunction;
  }
 
  public String getCaption()
  {
    return caption;
  }
}
