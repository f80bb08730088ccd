/*
 * Tree node holding name, title, caption, path, type, value, unit, source and text, with a parent
 * link, a child list and a level. Setters store values exactly as given. They do no trimming and
 * do not keep the parent and child links consistent with each other.
 */
package com.yx.corelib.xml.model;

import java.util.List;

public class TreeItem {
    private String name;
    private String title;
    /**
     * Backs getPath and setPath, while the caption accessors use caption2.
     */
    private String caption;  // 路径
    private String type;
    private String value;
    private String unit;     // 单位
    private String caption2;
    private String source;
    /**
     * Stays null until setChildren runs, so getChildren can return null.
     */
    private List<TreeItem> children; // 子节点
    /**
     * Depth is set by the caller, and setChildren and setParent do not change it.
     */
    private int level;       // 层级 depth
    private String text;

    public String getText() {
        return text;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * The parent is stored but has no getter. Setting it does not add this item to the parent's
     * children.
     */
    public void setParent(TreeItem parent) {
        this.parent = parent;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setChildren(List<TreeItem> children) {
        this.children = children;
    }

    public int getLevel() {
        return level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCaption() {
        return caption2;
    }

    public void setCaption(String caption) {
        this.caption2 = caption;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return caption;
    }

    public void setPath(String path) {
        this.caption = path;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    private TreeItem parent;                 // 父节点
    public List<TreeItem> getChildren() {
        return children;
    }
}
