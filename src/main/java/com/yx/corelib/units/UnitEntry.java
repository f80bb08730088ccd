/*
 * Holds one unit's attributes from an item element, all kept as text.
 */
package com.yx.corelib.units;

//单位属性实体类
public class UnitEntry {
    private String caption; //单位名称
    /**
     * Compared case-insensitively with metric or imperial to pick the UnitPair slot.
     */
    private String type;
    /**
     * Factor for converting into this unit; ℃ and ℉ ignore it.
     */
    private String multiple;
    /**
     * Maximum fraction digits, as integer text.
     */
    private String decimal;

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMultiple() {
        return multiple;
    }

    public void setMultiple(String multiple) {
        this.multiple = multiple;
    }

    public String getDecimal() {
        return decimal;
    }

    public void setDecimal(String decimal) {
        this.decimal = decimal;
    }
}
