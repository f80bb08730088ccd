/*
 * Base flag record with a text, a count and three nullable Boolean states. Only text has a getter.
 * The other protected fields can be read through package or subclass access.
 */
package com.yx.corelib.xml.model;

/**
 * 标志记录基类
 * 用于存储标志相关信息，包括文本、计数、启用状态、可见性和锁定状态
 */
public class FlagRecord {
    protected int count;           // 计数
    protected String text;         // 文本
    /**
     * The Boolean wrappers let enabled, visible and locked stay null when unset, unlike count,
     * which defaults to 0.
     */
    protected Boolean enabled;     // 是否启用
    protected Boolean visible;     // 是否可见
    protected Boolean locked;      // 是否锁定

    public String getText() {
        return text;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setText(String text) {
        this.text = text != null ? text.trim() : text;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

    public void setLocked(Boolean locked) {
        this.locked = locked;
    }
}
