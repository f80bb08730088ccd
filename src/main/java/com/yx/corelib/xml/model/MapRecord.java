/*
 * Named key-to-value table with a label. ModelRegistry.resolveSwitch looks these up by key and
 * writes each entry as "<key,value>", followed by "<label>".
 */
package com.yx.corelib.xml.model;

import java.util.Map;

public class MapRecord {

    private String key;
    private String label;
    private Map<String, String> entries;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key != null ? key.trim() : key;
    }

    /**
     * The map reference is kept as passed, so its iteration order decides the order of the pairs
     * in resolveSwitch output.
     */
    public void setEntries(Map<String, String> entries) {
        this.entries = entries;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Map<String, String> getEntries() {
        return entries;
    }
}
