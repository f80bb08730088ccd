/*
 * Carries a value and its unit name as text. UnitConverter.convert replaces both in place when it
 * converts.
 */
package com.yx.corelib.units;

//待转换单位属性实体类
public class UnitValue {
    private String value; //单位数值
    private String unitName; //单位名称

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }
}
