/*
 * Holds a title, a unit, a value and a count. The string setters trim their input and keep null as
 * null.
 */
package com.yx.corelib.xml.model;

/**
 * 标签记录类
 * 用于存储标签相关信息，包括标题、计数、单位和值
 */
public class LabelRecord {
    private String title;   // 标题
    private String unit;    // 单位
    private int count;      // 计数
    private String value;   // 值

    public String getValue() {
        // Never returns null, because an unset or null value reads as an empty string. Title and
        // unit can still return null.
        return value == null ? "" : value;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setValue(String value) {
        this.value = value != null ? value.trim() : value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title != null ? title.trim() : title;
    }

    public int getCount() {
        return count;
    }

    public void setUnit(String unit) {
        this.unit = unit != null ? unit.trim() : unit;
    }

    public String getUnit() {
        return unit;
    }
}
