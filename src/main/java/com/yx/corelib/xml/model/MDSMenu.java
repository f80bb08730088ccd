/*
 * Serializable node in a menu tree. Each node has an id, caption, function, path, type, style,
 * permission values and a list of child nodes of the same type. Id, function and caption are
 * trimmed when set; other strings are stored as given. findChildById walks only the direct
 * children, so a deeper node must be reached by calling it level by level.
 */
package com.yx.corelib.xml.model;

import java.io.Serializable;
import java.util.List;

public class MDSMenu implements Serializable {
    private String captionID;
    private String diaPermission;
    private List<MDSMenu> listChildren;
    private int nPermission;
    private String strCaption;
    private String strFunction;
    private String strID;
    private String strPath;
    private String strType;
    private String style;

    public String getDiaPermission() {
        return this.diaPermission;
    }

    public void setPermission(int nPermission) {
        this.nPermission = nPermission;
    }

    public void setDiaPermission(String diaPermission) {
        this.diaPermission = diaPermission;
    }

    public void setChildren(List<MDSMenu> listChildren) {
        this.listChildren = listChildren;
    }

    public String getPath() {
        return this.strPath;
    }

    public void setPath(String strPath) {
        this.strPath = strPath;
    }

    public String getType() {
        return this.strType;
    }

    public void setType(String strType) {
        this.strType = strType;
    }

    public String getId() {
        return this.strID;
    }

    /**
     * Trimming here matters for findChildById, since " A1 " would otherwise not match "a1".
     */
    public void setId(String strID) {
        if (strID != null) {
            strID = strID.trim();
        }
        this.strID = strID;
    }

    public String getFunction() {
        return this.strFunction;
    }

    public void setFunction(String strFunction) {
        if (strFunction != null) {
            strFunction = strFunction.trim();
        }
        this.strFunction = strFunction;
    }

    public String getCaption() {
        return this.strCaption;
    }

    public void setCaption(String strCaption) {
        if (strCaption != null) {
            strCaption = strCaption.trim();
        }
        this.strCaption = strCaption;
    }

    /**
     * Scans the direct children in order, comparing ids without regard to case, and returns the
     * first match or null when none matches. Children must have been set first, and each child
     * needs a non-null id for the comparison.
     */
    public MDSMenu findChildById(String strId) {
        for (int i = 0; i < this.listChildren.size(); i++) {
            if (this.listChildren.get(i).getId().equalsIgnoreCase(strId)) {
                return this.listChildren.get(i);
            }
        }
        return null;
    }

    public List<MDSMenu> getChildren() {
        return this.listChildren;
    }

    public String getStyle() {
        return this.style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setCaptionId(String captionID) {
        this.captionID = captionID;
    }
}
