package com.yx.uilib.ureapump.bean;

/**
 * Binds a control ID to its data stream IDs; ds_id may hold several IDs separated by commas.
 */
public class DSBindInfo
{
  public String ID;
  public String ds_id;
 
  public String getDs_id()
  {
    return ds_id;
  }
 
  public void setDs_id(String ds_id)
  {
    this.ds_id = ds_id;
  }
 
  public void setID(String ID)
  {
    this.ID = ID;
  }
}
