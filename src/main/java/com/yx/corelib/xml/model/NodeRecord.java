/*
 * Tree node with a display name, a key name and a group name, a map of child nodes keyed by
 * string, and a map of DataStreamInfo keyed by integer. ModelRegistry keeps maps of these in nodes
 * and nodeIndex. The name setters trim their input and keep null as null, while both maps are
 * stored as passed.
 */
package com.yx.corelib.xml.model;

import com.yx.corelib.model.DataStreamInfo;

import java.util.Map;

public class NodeRecord {

    private String displayName;

    private String keyName;

    private String groupName;

    /**
     * Stays null until setChildren runs, so getChildren can return null for a node built without
     * children.
     */
    private Map<String, NodeRecord> children;
    private Map<Integer, DataStreamInfo> streamInfos;


    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName != null ? displayName.trim() : displayName;
    }

    public void setStreamInfos(Map<Integer, DataStreamInfo> streamInfos) {
        this.streamInfos = streamInfos;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setChildren(Map<String, NodeRecord> children) {
        this.children = children;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName != null ? keyName.trim() : keyName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName != null ? groupName.trim() : groupName;
    }

    public Map<Integer, DataStreamInfo> getStreamInfos() {
        return streamInfos;
    }

    public Map<String, NodeRecord> getChildren() {
        return children;
    }
}
