/*
 * Data holder for one descriptor entry: code, kind, tag, label, note and an enabled flag.
 * ModelRegistry keeps these in its dataItems map, keyed by string. The kind, label and note
 * setters trim their input and keep null as null.
 */
package com.yx.corelib.xml.model;

/**
 * 描述符记录类
 * 用于存储描述符相关信息，包括注释、启用状态、代码、类型、标签、注释和启用状态
 */
public class DescriptorRecord {
    private String code;      // 代码
    private String kind;      // 类型
    private String tag;       // 标签
    private String label;     // 标签
    private String note;      // 注释
    private boolean enabled;  // 是否启用

    public void setNote(String note) {
        this.note = note != null ? note.trim() : note;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getNote() {
        return note;
    }

    public void setCode(String code) {
        // Code is trimmed and uppercased, so " ab1 " is stored as "AB1". Null is stored unchanged.
        this.code = code != null ? code.trim().toUpperCase() : code;
    }

    public String getCode() {
        return code;
    }

    public void setKind(String kind) {
        this.kind = kind != null ? kind.trim() : kind;
    }

    public String getKind() {
        return kind;
    }

    public void setTag(String tag) {
        // Tag is stored exactly as given, without the trimming that the other string setters
        // apply.
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public void setLabel(String label) {
        this.label = label != null ? label.trim() : label;
    }

    public String getLabel() {
        return label;
    }
}
