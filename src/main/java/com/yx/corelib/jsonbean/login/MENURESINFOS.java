/*
 * The tree is built from nested lists of this same type: a node's MENURESINFOS field holds its
 * children, and a leaf has that list null or empty. Walking the tree means recursing into
 * getMENURESINFOS until no children remain.
 */
package com.yx.corelib.jsonbean.login;

import java.io.Serializable;
import java.util.List;

/**
 * A node of the vehicle menu tree: a folder when it has children, else a menu that ISBUY "1" marks
 * as bought.
 */
public class MENURESINFOS implements Serializable {
    private String ID;
    private String PATH;
    private String CAPTION;
    private String IMAGEPATH;
    /**
     * A string, so a test must compare it as text with "1" rather than as a boolean.
     */
    private String ISBUY;
    /**
     * The field and its type share the name MENURESINFOS.
     */
    private List<MENURESINFOS> MENURESINFOS;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getPATH() {
        return PATH;
    }

    public void setPATH(String PATH) {
        this.PATH = PATH;
    }

    public String getCAPTION() {
        return CAPTION;
    }

    public void setCAPTION(String CAPTION) {
        this.CAPTION = CAPTION;
    }

    public String getIMAGEPATH() {
        return IMAGEPATH;
    }

    public void setIMAGEPATH(String IMAGEPATH) {
        this.IMAGEPATH = IMAGEPATH;
    }

    public String getISBUY() {
        return ISBUY;
    }

    public void setISBUY(String ISBUY) {
        this.ISBUY = ISBUY;
    }

    public List<MENURESINFOS> getMENURESINFOS() {
        return MENURESINFOS;
    }

    public void setMENURESINFOS(List<MENURESINFOS> MENURESINFOS) {
        this.MENURESINFOS = MENURESINFOS;
    }
}
