/*
 * Holds one ECU information row: caption, value and ID. The accessor names differ from the fields
 * (getStrInformation reads value, getStrId reads ID). The ID and caption getters return "" for
 * null, but the value getter does not.
 */
package com.yx.corelib.model;

import java.io.Serializable;

/**
 * ECU 信息
 *
 */
public class ECUInfo implements Serializable {
    private String caption;             // 名称
    private String value;               // 当前说明值
    private String ID;                  // Id 标识

    public String getStrId() {
        return ID == null ? "" : ID;
    }

    public void setStrId(String strId) {
        this.ID = strId;
    }

    public String getStrInformation() {
        return value;
    }

    public void setStrInformation(String strInformation) {
        this.value = strInformation;
    }

    public String getStrCaption() {
        return caption == null ? "" : caption;
    }

    public void setStrCaption(String strCaption) {
        this.caption = strCaption;
    }

}
