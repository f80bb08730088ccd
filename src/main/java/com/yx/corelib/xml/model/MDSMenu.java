package com.yx.corelib.xml.model;

import java.io.Serializable;
import java.util.List;

/**
 * Menu node with child nodes. The id, function and caption are trimmed when set, and the other
 * fields are stored as given.
 */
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

    public void setPermission(int nPermission2) {
        this.nPermission = nPermission2;
    }

    public void setDiaPermission(String diaPermission2) {
        this.diaPermission = diaPermission2;
    }

    public void setChildren(List<MDSMenu> listChildren2) {
        this.listChildren = listChildren2;
    }

    public String getPath() {
        return this.strPath;
    }

    public void setPath(String strPath2) {
        this.strPath = strPath2;
    }

    public String getType() {
        return this.strType;
    }

    public void setType(String strType2) {
        this.strType = strType2;
    }

    public String getId() {
        return this.strID;
    }

    /**
     * Trimming keeps lookups in findChildById from failing on stray spaces around ids.
     */
    public void setId(String strID2) {
        if (strID2 != null) {
            strID2 = strID2.trim();
        }
        this.strID = strID2;
    }

    public String getFunction() {
        return this.strFunction;
    }

    public void setFunction(String strFunction2) {
        if (strFunction2 != null) {
            strFunction2 = strFunction2.trim();
        }
        this.strFunction = strFunction2;
    }

    public String getCaption() {
        return this.strCaption;
    }

    public void setCaption(String strCaption2) {
        if (strCaption2 != null) {
            strCaption2 = strCaption2.trim();
        }
        this.strCaption = strCaption2;
    }

    /**
     * Compares ids without regard to case and returns the first match, or null when none matches.
     * The children list and every child id must be non-null. A null strId finds nothing.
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

    public void setStyle(String style2) {
        this.style = style2;
    }

    public void setCaptionId(String captionID2) {
        this.captionID = captionID2;
    }
}
