/*
 * Describes one downloadable diagnosis package for an update list: ID, names and descriptions in
 * two languages, current and new version, size, download source, md5, unzip path, and list state
 * such as fold flag, icon and progress state. It is a plain holder whose getters and setters check
 * nothing. It can also carry two callback objects, which it only stores and returns and never
 * calls itself.
 */
package com.yx.corelib.model;

import java.io.Serializable;

public class DiagnosisBean implements Serializable {
    /**
     * The STATE_ constants name the values 0 to 5 that the state field holds. setState accepts any
     * int and does not compare it with them.
     */
    public static final int STATE_UPDATE = 0;
    public static final int STATE_DOWNlOADING = 1;
    public static final int STATE_INSTALL = 2;
    public static final int STATE_NEWEST = 3;
    public static final int STATE_PAUSE = 4;
    public static final int STATE_DOWNLOAD_FAIL = 5;

    private int updateType;     // 更新类型
    private String id;          // key
    private String caption;     // 名称
    /**
     * EnCaption and EnDescription sit beside caption and description. Their setters take lowercase
     * parameter names and assign the capitalized fields directly.
     */
    private String EnCaption;     // 英文名称
    private String number;      // 编号
    private String size;        // 包大小
    private String srcPath;     // 下载路径
    private String currentVerion;  //旧版本
    private String newVerion;   //新版本
    private String md5;
    private String unzipPath;
    private String description;
    private String EnDescription;
    private int type;       // 类型
    private String downLoadSize;
    private int deleteFlag;     //删除标志
    private int versionState;   //版本状态
    private boolean isFold;     // 是否折叠
    private int state;      // 0升级 1正在升级，2已安装 ,3最新 ,4暂停,5下载失败
    /**
     * Starts at -1 until setIcon is called; nothing in this class interprets the number.
     */
    private int icon = -1;  // 自定义的图标
    /**
     * These callbacks are non-transient fields of a Serializable class, so serializing the bean
     * requires each of them to be null or itself Serializable.
     */
    private updateCallback mCallBack;

    private ProgressCallback mProgressCallback;

    public updateCallback getmCallBack() {
        return mCallBack;
    }

    public void setmCallBack(updateCallback mCallBack) {
        this.mCallBack = mCallBack;
    }

    public ProgressCallback getmProgressCallback() {
        return mProgressCallback;
    }

    public void setmProgressCallback(ProgressCallback mProgressCallback) {
        this.mProgressCallback = mProgressCallback;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getCurrentVerion() {
        return currentVerion;
    }

    public void setCurrentVerion(String currentVerion) {
        this.currentVerion = currentVerion;
    }

    public String getNewVerion() {
        return newVerion;
    }

    public void setNewVerion(String newVerion) {
        this.newVerion = newVerion;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getSrcPath() {
        return srcPath;
    }

    public void setSrcPath(String srcPath) {
        this.srcPath = srcPath;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isFold() {
        return isFold;
    }

    public void setFold(boolean fold) {
        isFold = fold;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }


    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getEnCaption() {
        return EnCaption;
    }

    public void setEnCaption(String enCaption) {
        EnCaption = enCaption;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getUnzipPath() {
        return unzipPath;
    }

    public void setUnzipPath(String unzipPath) {
        this.unzipPath = unzipPath;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEnDescription() {
        return EnDescription;
    }

    public void setEnDescription(String enDescription) {
        EnDescription = enDescription;
    }

    public String getDownLoadSize() {
        return downLoadSize;
    }

    public void setDownLoadSize(String downLoadSize) {
        this.downLoadSize = downLoadSize;
    }

    public int getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(int deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public int getVersionState() {
        return versionState;
    }

    public void setVersionState(int versionState) {
        this.versionState = versionState;
    }

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }
}
