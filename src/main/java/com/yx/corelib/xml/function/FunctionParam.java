/*
 * Carries one function parameter's type code, name and value. All three setters store what they
 * receive unchanged, with no trimming or null check, unlike the control classes.
 */
package com.yx.corelib.xml.function;

/**
 * 功能参数：功能声明中的一个参数（类型、名称）及调用时传入的值
 */
public class FunctionParam {
    /**
     * Type code from ParseUtils.getValueTypeCode, compared against ValueType.
     */
    private int nType;

    private String strName;

    /**
     * Null until setStrValue is called.
     */
    private String strValue;

    public int getnType() {
        return nType;
    }

    public void setnType(int nType) {
        this.nType = nType;
    }

    public String getStrName() {
        return strName;
    }

    public void setStrName(String strName) {
        this.strName = strName;
    }

    public String getStrValue() {
        return strValue;
    }

    public void setStrValue(String strValue) {
        this.strValue = strValue;
    }
}
