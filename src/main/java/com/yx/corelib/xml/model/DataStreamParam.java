package com.yx.corelib.xml.model;

import java.io.Serializable;

/**
 * Holds the string settings of one data-stream parameter. Nothing is trimmed or parsed here. The
 * offset and byte count stay text, so callers must convert them to numbers.
 */
public class DataStreamParam implements Serializable {
    private String strCaculateType;
    private String strCommand;
    private String strFormat;
    private String strFormatFormula;
    private String strFormula;
    private String strValidByteNumber;
    private String strValidByteOffset;

    public String getCommand() {
        return this.strCommand;
    }

    /**
     * Every setter stores its argument as given, with no trimming and with null allowed.
     */
    public void setCommand(String strCommand2) {
        this.strCommand = strCommand2;
    }

    public String getValidByteOffset() {
        return this.strValidByteOffset;
    }

    public void setValidByteOffset(String strValidByteOffset2) {
        this.strValidByteOffset = strValidByteOffset2;
    }

    public String getValidByteNumber() {
        return this.strValidByteNumber;
    }

    public void setValidByteNumber(String strValidByteNumber2) {
        this.strValidByteNumber = strValidByteNumber2;
    }

    public String getCaculateType() {
        return this.strCaculateType;
    }

    public void setCaculateType(String strCaculateType2) {
        this.strCaculateType = strCaculateType2;
    }

    public String getFormula() {
        return this.strFormula;
    }

    public void setFormula(String strFormula2) {
        this.strFormula = strFormula2;
    }

    public String getFormat() {
        return this.strFormat;
    }

    public void setFormat(String strFormat2) {
        this.strFormat = strFormat2;
    }

    public String getFormatFormula() {
        return this.strFormatFormula;
    }

    public void setFormatFormula(String strFormatFormula2) {
        this.strFormatFormula = strFormatFormula2;
    }
}
