/*
 * Describes one entry by its name, value, unit and comparison text, plus an IS_THROTTLE flag. The
 * flag is a boolean and the other four fields are Strings, each with its own getter and setter
 * that store the value without checks.
 */
package com.yx.corelib.jsonbean.diagnosisreport;

import java.io.Serializable;

/**
 * 数据流
 */
public class DSINFO implements Serializable {
    private String DS_NAME;
    private String DS_VALUE;

    /**
     * The boolean getter uses the is-prefix, so JavaBeans introspection derives the property name
     * IS_THROTTLE from it, which matches the field because a name starting with two capitals is
     * not decapitalized.
     */
    public boolean isIS_THROTTLE() {
        return IS_THROTTLE;
    }

    public void setIS_THROTTLE(boolean IS_THROTTLE) {
        this.IS_THROTTLE = IS_THROTTLE;
    }

    /**
     * Defaults to false until setIS_THROTTLE is called.
     */
    private boolean IS_THROTTLE;

    public String getDS_COMPARE() {
        return DS_COMPARE;
    }

    public void setDS_COMPARE(String DS_COMPARE) {
        this.DS_COMPARE = DS_COMPARE;
    }

    /**
     * Stored as text only, and no comparison against DS_VALUE is made here.
     */
    private String DS_COMPARE;
    private String DS_UNIT;

    public String getDS_NAME() {
        return DS_NAME;
    }

    public void setDS_NAME(String DS_NAME) {
        this.DS_NAME = DS_NAME;
    }

    public String getDS_VALUE() {
        return DS_VALUE;
    }

    public void setDS_VALUE(String DS_VALUE) {
        this.DS_VALUE = DS_VALUE;
    }

    public String getDS_UNIT() {
        return DS_UNIT;
    }

    public void setDS_UNIT(String DS_UNIT) {
        this.DS_UNIT = DS_UNIT;
    }
}
