/*
 * Plain mutable holder of four strings (caption, gear, unit and ID), exposed both as public fields
 * and through getters and setters that store values without checks or defaults.
 */
package com.yx.uilib.ureapump.bean;

public class InputBindInfo
{
  public String caption;
  public String gear;
  public String unit;
  public String ID;
 
  public String getCaption()
  {
    return caption;
  }
 
  public String getGear()
  {
    return gear;
  }
 
  public String getID()
  {
    return ID;
  }
 
  public String getUnit()
  {
    return unit;
  }
 
  public void setCaption(String caption)
  {
    this.caption = caption;
  }
 
  public void setGear(String gear)
  {
    this.gear = gear;
  }
 
  public void setID(String id)
  {
    this.ID = id;
  }
 
  public void setUnit(String unit)
  {
    this.unit = unit;
  }
}
