/*
 * Holds a label and a hint, both trimmed on set with null kept as null; ModelRegistry creates one
 * in initialize.
 */
package com.yx.corelib.xml.model;

/**
 * 名称记录类
 * 用于记录名称和概要信息
 */
public class NameRecord {
    private String label;   // 名称
    private String hint; // 概要

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label != null ? label.trim() : label;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint != null ? hint.trim() : hint;
    }
}
