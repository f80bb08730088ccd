/*
 * Holds a category, a note and an ordered list of text entries that grows through addEntry.
 */
package com.yx.corelib.xml.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 文本列表记录类
 * 用于存储文本列表信息，包括类别、注释和条目列表
 */
public class TextListRecord {
    /**
     * Created non-null and never replaced. getEntries returns this same list, so changes made
     * through it affect the record.
     */
    private List<String> entries = new ArrayList<>();  // 条目列表
    private String category;  // 类别
    private String note;      // 注释

    public List<String> getEntries() {
        return entries;
    }

    public void addEntry(String entry) {
        entries.add(entry);
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        // Category is trimmed with null kept as null, while note is stored as given.
        this.category = category != null ? category.trim() : category;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
