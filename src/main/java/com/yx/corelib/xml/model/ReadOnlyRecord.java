/*
 * Code and message with getters only. The class never assigns either field, so both stay null
 * unless set reflectively.
 */
package com.yx.corelib.xml.model;

public class ReadOnlyRecord {

    private String code;

    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
