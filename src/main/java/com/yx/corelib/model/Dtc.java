/*
 * Holds one diagnostic trouble code entry: fault code, ID, description, status, function ID, time
 * text and linked file. Only the function ID and linked-file setters turn null into an empty
 * string; every other field starts null and is returned as stored.
 */
package com.yx.corelib.model;

public class Dtc {
    private String faultCode;
    private String id;
    private String description;
    private String status;
    private String functionID;      // 功能ID

    private String dtcTime;         // 发生时间

    private String LinkFile;        // 关联文件

    public String getDtcTime() {
        return dtcTime;
    }

    public void setDtcTime(String dtcTime) {
        this.dtcTime = dtcTime;
    }

    public String getFaultCode() {
        return faultCode;
    }

    public void setFaultCode(String faultCode) {
        this.faultCode = faultCode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFunctionID() {
        return functionID;
    }

    public void setFunctionID(String functionID) {
        // A null argument is stored as "", so getFunctionID returns null only if this setter was
        // never called.
        this.functionID = functionID == null ? "" : functionID;
    }

    public String getLinkFile() {
        return LinkFile;
    }

    public void setLinkFile(String linkFile) {
        LinkFile = linkFile == null ? "" : linkFile;
    }
}
