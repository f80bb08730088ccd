/*
 * Named table of DataStreamParam objects keyed by integer, with an integer-keyed name map and a
 * description. ModelRegistry collects these by string key through addParamTables.
 */
package com.yx.corelib.xml.model;

import com.yx.corelib.xml.model.DataStreamParam;

import java.util.Map;

public class ParamTable {

    private String label;
    private Map<Integer, DataStreamParam> params;
    private String description;
    private Map<Integer,String> names;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label != null ? label.trim() : label;
    }

    public void setNames(Map<Integer, String> names) {
        this.names = names;
    }

    public Map<Integer, String> getNames() {
        return names;
    }

    /**
     * Description is trimmed but has no getter, so it is only ever written here.
     */
    public void setDescription(String description) {
        this.description = description != null ? description.trim() : description;
    }

    public void setParams(Map<Integer, DataStreamParam> params) {
        this.params = params;
    }

    public Map<Integer, DataStreamParam> getParams() {
        return params;
    }
}
