/*
 * Value entry with a title, subtitle, code, label, unit and serial. ModelRegistry.resolveValues
 * uses the subtitle as the text for a value key.
 */
package com.yx.corelib.xml.model;

/**
 * 值记录类
 * 用于存储值相关信息，包括标题、子标题、代码、标签、单位和序列号
 */
public class ValueRecord {

    private String title;      // 标题
    private String subtitle;   // 子标题
    private String code;       // 代码
    private String label;      // 标签
    private String unit;       // 单位
    private String serial;     // 序列号

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title != null ? title.trim() : title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        // Subtitle is stored untrimmed, unlike the other string fields, so any surrounding spaces
        // reach the resolveValues output.
        this.subtitle = subtitle;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code != null ? code.trim() : code;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label != null ? label.trim() : label;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit != null ? unit.trim() : unit;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        // Trims, then removes every space and newline, so " 12 34\n56 " becomes "123456". Tabs and
        // carriage returns stay.
        this.serial = serial != null ? serial.trim().replace(" ", "").replace("\n", "") : serial;
    }
}
