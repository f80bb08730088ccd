/*
 * Plain mutable holder pairing a caption with an ID string, readable through public fields or
 * accessors.
 */
package com.yx.uilib.ureapump.bean;

public class CtrlBindInfo
{
  public String caption;
  public String ID;
 
  public String getCaption()
  {
    return caption;
  }
 
  public String getID()
  {
    return ID;
  }
 
  public void setCaption(String caption)
  {
    this.caption = caption;
  }
 
  public void setID(String ID)
  {
    this.ID = ID;
  }
}
