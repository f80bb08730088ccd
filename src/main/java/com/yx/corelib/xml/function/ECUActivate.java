package com.yx.corelib.xml.function;

/**
 * ECU激活配置：激活方式的提示、协议库路径、空闲及退出功能
 */
public class ECUActivate {
    /**
     * Note shown while this activation runs, as a string table key.
     */
    private String strNode;

    private String idleFunction;

    /**
     * Protocol library path, relative to the system folder.
     */
    private String filePath;

    private String quitFunction;

    /**
     * True for an activate element, which keeps the library already loaded.
     */
    private boolean singeActivate;

    /**
     * True only for an ecu_activate_config element.
     */
    private boolean newActive;

    public String getStrNode() {
        return strNode;
    }

    public void setStrNode(String strNode) {
        this.strNode = strNode;
    }

    public String getIdleFunction() {
        return idleFunction;
    }

    public void setIdleFunction(String idleFunction) {
        this.idleFunction = idleFunction;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getQuitFunction() {
        return quitFunction;
    }

    public void setQuitFunction(String quitFunction) {
        this.quitFunction = quitFunction;
    }

    public boolean isSingeActivate() {
        return singeActivate;
    }

    public void setSingeActivate(boolean singeActivate) {
        this.singeActivate = singeActivate;
    }

    public boolean isNewActive() {
        return newActive;
    }

    public void setNewActive(boolean newActive) {
        this.newActive = newActive;
    }
}
