/*
 * Getter-and-setter holder for one stream's entry in a recording's mode data.
 * ShowDSWithFilterDlg.createMode fills one from each listed DataStreamInfo and puts them all into
 * a DsModeBean before turning it into JSON.
 */
package com.yx.uilib.datastream.bean;

/**
 * Describes one recorded data stream in a recording's mode data.
 */
public class DataStreamModeBean {
    /**
     * Despite the prefix this is an int, parsed from the stream's string ID; it is 0 until set.
     */
    private int strDsid;
    private String strCaption;
    private String strUnit;
    /**
     * The range bounds are kept as the strings given, without any parsing.
     */
    private String strMaxValue;
    private String strMinValue;
    /**
     * Kept as text, not as a boolean.
     */
    private String isBNumericTypes;

    public int getStrDsid() {
        return strDsid;
    }

    public String getStrCaption() {
        return strCaption;
    }

    public String getStrUnit() {
        return strUnit;
    }

    public String getStrMaxValue() {
        return strMaxValue;
    }

    public String getStrMinValue() {
        return strMinValue;
    }

    /**
     * "true" for a numeric stream, otherwise "false".
     */
    public String getIsBNumericTypes() {
        return isBNumericTypes;
    }

    public void setStrDsid(int strDsid) {
        this.strDsid = strDsid;
    }

    public void setStrCaption(String strCaption) {
        this.strCaption = strCaption;
    }

    public void setStrUnit(String strUnit) {
        this.strUnit = strUnit;
    }

    public void setStrMaxValue(String strMaxValue) {
        this.strMaxValue = strMaxValue;
    }

    public void setStrMinValue(String strMinValue) {
        this.strMinValue = strMinValue;
    }

    public void setIsBNumericTypes(String isBNumericTypes) {
        this.isBNumericTypes = isBNumericTypes;
    }
}
