package com.yx.corelib.xml.model;

import java.io.Serializable;

/**
 * Plain id and name pair. Neither value is trimmed or checked.
 */
public class VehicleMaintenance implements Serializable {
    private static final long serialVersionUID = 771121100259798485L;
    private String id;
    private String name;

    public VehicleMaintenance() {
    }

    public VehicleMaintenance(String id2, String name2) {
        this.id = id2;
        this.name = name2;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id2) {
        this.id = id2;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name2) {
        this.name = name2;
    }
}
