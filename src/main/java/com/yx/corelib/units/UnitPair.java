/*
 * Pairs the metric and imperial entries of one quantity. UnitConverter matches a unit name against
 * either caption and converts toward the entry of the chosen system.
 */
package com.yx.corelib.units;

//单位集合实体类
public class UnitPair {
    private UnitEntry metric;
    private UnitEntry imperial;

    public UnitEntry getMetric() {
        return metric;
    }

    public void setMetric(UnitEntry metric) {
        this.metric = metric;
    }

    public UnitEntry getImperial() {
        return imperial;
    }

    public void setImperial(UnitEntry imperial) {
        this.imperial = imperial;
    }
}
