/*
 * Serializable holder of seven string settings for one data stream item: a command, the valid byte
 * offset and count, a calculation type, a formula, and a format and format formula. Every field is
 * stored exactly as passed, with no trimming or parsing. Numeric-looking values such as the offset
 * therefore stay text for the caller to convert.
 */
package com.yx.corelib.xml.model;

import java.io.Serializable;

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

    public void setCommand(String strCommand) {
        this.strCommand = strCommand;
    }

    public String getValidByteOffset() {
        return this.strValidByteOffset;
    }

    /**
     * Kept as text, and a blank or padded value is not rejected here, so callers that parse it
     * must handle that.
     */
    public void setValidByteOffset(String strValidByteOffset) {
        this.strValidByteOffset = strValidByteOffset;
    }

    public String getValidByteNumber() {
        return this.strValidByteNumber;
    }

    public void setValidByteNumber(String strValidByteNumber) {
        this.strValidByteNumber = strValidByteNumber;
    }

    public String getCaculateType() {
        return this.strCaculateType;
    }

    public void setCaculateType(String strCaculateType) {
        this.strCaculateType = strCaculateType;
    }

    public String getFormula() {
        return this.strFormula;
    }

    public void setFormula(String strFormula) {
        this.strFormula = strFormula;
    }

    public String getFormat() {
        return this.strFormat;
    }

    public void setFormat(String strFormat) {
        this.strFormat = strFormat;
    }

    public String getFormatFormula() {
        return this.strFormatFormula;
    }

    public void setFormatFormula(String strFormatFormula) {
        this.strFormatFormula = strFormatFormula;
    }
}
