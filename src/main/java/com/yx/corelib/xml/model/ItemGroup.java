/*
 * Groups a list of StatusRecord entries under a label, together with a width, a height, an index
 * and a selected flag.
 */
package com.yx.corelib.xml.model;

import java.util.ArrayList;

public class ItemGroup {
    /**
     * selected and entries are public, so code can change them without going through the setters.
     */
    public boolean selected;
    public ArrayList<StatusRecord> entries;
    private String label;
    private int index=0;

    public ItemGroup(){

    }

    /**
     * Sets only the size and the label. entries stays null and index stays 0 until their setters
     * run.
     */
    public ItemGroup(int w, int h, String label) {
        this.width=w;
        this.height=h;
        this.label=label;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * These are ordinary fields even though they are declared after the methods. Both are 0 after
     * the no-argument constructor.
     */
    private int width,height;

    public void setLabel(String label) {
        this.label = label;
    }
    public void setEntries(ArrayList<StatusRecord> entries) {
        this.entries = entries;
    }
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
    public int getHeight() {
        return height;
    }
    public void setHeight(int height) {
        this.height = height;
    }
    public String getLabel() {
        return label;
    }
    public void setIndex(int index) {
        this.index = index;
    }
    public int getIndex() {
        return index;
    }
    public ArrayList<StatusRecord> getEntries() {
        return entries;
    }
    public boolean isSelected() {
        return selected;
    }
}
