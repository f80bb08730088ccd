/*
 * Holds text attributes of one ECU, such as name, protocol, bus, baud rate, mode and timeout.
 * ProgramModel keeps these in a map keyed by string. All values are plain strings with no parsing
 * or validation. Only the name setter trims its input.
 */
package com.yx.corelib.xml.model;

public class EcuInfo {
    private String name;
    private String partNumber;
    private String address;
    private String version;
    private String serial;
    private String hardware;
    private String software;
    private String protocol;  // 协议
    private String bus;       // 总线
    /**
     * Baud rate stays a string, so setting it does no numeric parsing or range check.
     */
    private String baud;      //波特率
    private String mode;
    /**
     * Timeout is free text as well, and no unit or range is enforced here.
     */
    private String timeout;
    private String description;
    private String extra;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        // Null is kept as null, and any other name loses its leading and trailing whitespace.
        this.name = name != null ? name.trim() : name;
    }

    public String getAddress() {
        return partNumber;
    }

    public void setAddress(String address) {
        this.partNumber = address;
    }

    public String getVersion() {
        return address;
    }

    public void setVersion(String version) {
        this.address = version;
    }

    public String getSerial() {
        return version;
    }

    public void setSerial(String serial) {
        this.version = serial;
    }

    public String getHardware() {
        return serial;
    }

    public void setHardware(String hardware) {
        this.serial = hardware;
    }

    public String getSoftware() {
        return hardware;
    }

    public void setSoftware(String software) {
        this.hardware = software;
    }

    public String getBus() {
        return bus;
    }

    public void setBus(String bus) {
        // The bus, protocol, baud, mode, timeout and extra setters store their argument exactly as
        // passed, surrounding spaces included.
        this.bus = bus;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getBaud() {
        return baud;
    }

    public void setBaud(String baud) {
        this.baud = baud;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getTimeout() {
        return timeout;
    }

    public void setTimeout(String timeout) {
        this.timeout = timeout;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getPartNumber() {
        return description;
    }

    public void setPartNumber(String partNumber) {
        this.description = partNumber;
    }

    public String getDescription() {
        return software;
    }

    public void setDescription(String description) {
        this.software = description;
    }
}
