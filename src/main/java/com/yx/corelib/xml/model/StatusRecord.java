/*
 * Key/value entry with a remark and active and hidden flags; ItemGroup holds lists of these. The
 * setters store strings as given, without trimming, and both flags start false.
 */
package com.yx.corelib.xml.model;

/**
 * 状态记录类
 * 用于存储状态相关信息，包括键、值、激活状态、隐藏状态和备注
 */
public class StatusRecord {
    private boolean active;   // 是否激活
    private String key;       // 键
    private String remark;    // 备注
    private String value;     // 值
    private boolean hidden;   // 是否隐藏

    public void setKey(String key) {
        this.key = key;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    public String getKey() {
        return key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public String getValue() {
        return value;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isHidden() {
        return hidden;
    }

    public String getRemark() {
        return remark;
    }
}
