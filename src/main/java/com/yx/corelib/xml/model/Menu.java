package com.yx.corelib.xml.model;

import java.io.Serializable;
import java.util.List;

/**
 * Menu tree node. The parent and children are set separately, so the caller keeps the two links
 * consistent. Every boolean starts false except bSystemActive, which starts true.
 */
public class Menu implements Serializable {
    private static final long serialVersionUID = -2427700646773900390L;
    private String ID;
    private String bkcolor;
    private String caption;
    private String captionID;
    private List<Menu> childs;
    private String dia_permission;
    private boolean diagnosisReport;
    private String guide;
    private boolean hasFunction;
    private String icon;
    private boolean isSystem;
    private Menu parent;
    private String path;
    private String pressbkcolor;
    private String read_VIN;
    private boolean selfDiagnosis;
    private String style;
    private String tvcolor;
    private String type;
    private String vehicle_permission;
    /**
     * A menu counts as active unless something clears it.
     */
    private boolean bSystemActive = true;

    /**
     * The parent is not added to, or checked against, the parent's child list.
     */
    public void setParent(Menu parent2) {
        this.parent = parent2;
    }

    public void setReadVIN(String read_VIN2) {
        this.read_VIN = read_VIN2;
    }

    /**
     * The list is stored by reference. Children are not given this node as their parent.
     */
    public void setChilds(List<Menu> childs2) {
        this.childs = childs2;
    }

    public void setDiagnosisReport(boolean diagnosisReport2) {
        this.diagnosisReport = diagnosisReport2;
    }

    public boolean isDiagnosisReport() {
        return this.diagnosisReport;
    }

    public String getReadVIN() {
        return this.read_VIN;
    }

    public void setVehiclePermission(String vehicle_permission2) {
        this.vehicle_permission = vehicle_permission2;
    }

    public void setSystem(boolean isSystem2) {
        this.isSystem = isSystem2;
    }

    public String getVehiclePermission() {
        return this.vehicle_permission;
    }

    public void setDiaPermission(String dia_permission2) {
        this.dia_permission = dia_permission2;
    }

    public void setSystemActive(boolean bSystemActive2) {
        this.bSystemActive = bSystemActive2;
    }

    public String getDiaPermission() {
        return this.dia_permission;
    }

    public void setGuide(String guide2) {
        this.guide = guide2;
    }

    public void setSelfDiagnosis(boolean selfDiagnosis2) {
        this.selfDiagnosis = selfDiagnosis2;
    }

    public String getGuide() {
        return this.guide;
    }

    public void setTvcolor(String tvcolor2) {
        this.tvcolor = tvcolor2;
    }

    public void setHasFunction(boolean hasFunction2) {
        this.hasFunction = hasFunction2;
    }

    public String getTvcolor() {
        return this.tvcolor;
    }

    public void setBkcolor(String bkcolor2) {
        this.bkcolor = bkcolor2;
    }

    public String getBkcolor() {
        return this.bkcolor;
    }

    public void setPressbkcolor(String pressbkcolor2) {
        this.pressbkcolor = pressbkcolor2;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type2) {
        this.type = type2;
    }

    public void setId(String id) {
        this.ID = id;
    }

    public boolean isSystem() {
        return this.isSystem;
    }

    public String getId() {
        return this.ID;
    }

    public void setIcon(String icon2) {
        this.icon = icon2;
    }

    public String getIcon() {
        return this.icon;
    }

    /**
     * Trims the caption. A null is stored as null.
     */
    public void setCaption(String value) {
        if (value != null) {
            value = value.trim();
        }
        this.caption = value;
    }

    public String getCaption() {
        return this.caption;
    }

    /**
     * Trims the path the same way as the caption.
     */
    public void setPath(String value) {
        if (value != null) {
            value = value.trim();
        }
        this.path = value;
    }

    public String getPath() {
        return this.path;
    }

    public void setStyle(String style2) {
        this.style = style2;
    }

    public List<Menu> getChilds() {
        return this.childs;
    }

    public void setCaptionId(String captionID2) {
        this.captionID = captionID2;
    }

    public boolean isSystemActive() {
        return this.bSystemActive;
    }

    public boolean isSelfDiagnosis() {
        return this.selfDiagnosis;
    }

    public String getStyle() {
        return this.style;
    }

    public boolean hasFunction() {
        return this.hasFunction;
    }

    public String getCaptionId() {
        return this.captionID;
    }
}
