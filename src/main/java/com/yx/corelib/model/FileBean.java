/*
 * Describes one file or folder in a list by name, path, size, checked flag and file and folder
 * counts, and orders beans by name alone.
 */
package com.yx.corelib.model;

import java.io.Serializable;

public class FileBean implements Serializable,Comparable<FileBean> {
    private String fileName;
    public long Size;
    public boolean isChecked = false;
    private String filePath;
    //是否是目录
    public boolean IsDirectory = false;
    //文件数
    public int FileCount = 0;
    public int FolderCount = 0;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }


    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean getChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    public int compareTo(FileBean another) {//按文件名比较
        // Folds String.compareTo into -1, 0 or 1, giving a case-sensitive char-by-char order in
        // which "B" sorts before "a". Only the name is compared, so equal names give 0, and a null
        // name throws NullPointerException.
        return getFileName().compareTo(another.getFileName()) > 0 ? 1 :
                getFileName().compareTo(another.getFileName()) < 0 ? -1 : 0;
    }

}
