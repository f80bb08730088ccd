/*
 * Serializable id and name pair. The two-argument constructor sets both fields, the empty one
 * leaves both null, and the setters store values untrimmed.
 */
package com.yx.corelib.xml.model;

import java.io.Serializable;

public class VehicleMaintenance implements Serializable {
    private static final long serialVersionUID = 771121100259798485L;
    private String id;
    private String name;

    public VehicleMaintenance() {
    }

    /**
     * Argument order is id, then name.
     */
    public VehicleMaintenance(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
