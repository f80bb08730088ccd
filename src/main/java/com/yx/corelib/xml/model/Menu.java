/*
 * Serializable node of a menu tree. It carries display settings (caption, caption id, icon, style,
 * text and background colors), navigation data (id, path, type, child list and parent link), and
 * boolean flags and permission strings. Only caption and path are trimmed on set; every other
 * value is stored as given. A new node starts with bSystemActive true and every other flag false.
 * Parent and child links are set separately, so keeping them consistent is up to the caller.
 */
package com.yx.corelib.xml.model;

import java.io.Serializable;
import java.util.List;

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
    /**
     * Back link to the enclosing node. setChilds does not fill it in, so each child's parent must
     * be set on its own.
     */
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
     * Starts true, so a node counts as active until setSystemActive(false) is called; the other
     * booleans start false.
     */
    private boolean bSystemActive = true;

    public void setParent(Menu parent) {
        this.parent = parent;
    }

    /**
     * Stores the value as text. The field keeps its underscore name, while the accessor pair is
     * getReadVIN and setReadVIN.
     */
    public void setReadVIN(String read_VIN) {
        this.read_VIN = read_VIN;
    }

    /**
     * Stores the list reference as given; null means no children and is returned as null by
     * getChilds.
     */
    public void setChilds(List<Menu> childs) {
        this.childs = childs;
    }

    public void setDiagnosisReport(boolean diagnosisReport) {
        this.diagnosisReport = diagnosisReport;
    }

    public boolean isDiagnosisReport() {
        return this.diagnosisReport;
    }

    public String getReadVIN() {
        return this.read_VIN;
    }

    /**
     * Permission values are stored as raw strings; no parsing or checking happens here.
     */
    public void setVehiclePermission(String vehicle_permission) {
        this.vehicle_permission = vehicle_permission;
    }

    public void setSystem(boolean isSystem) {
        this.isSystem = isSystem;
    }

    public String getVehiclePermission() {
        return this.vehicle_permission;
    }

    public void setDiaPermission(String dia_permission) {
        this.dia_permission = dia_permission;
    }

    public void setSystemActive(boolean bSystemActive) {
        this.bSystemActive = bSystemActive;
    }

    public String getDiaPermission() {
        return this.dia_permission;
    }

    public void setGuide(String guide) {
        this.guide = guide;
    }

    public void setSelfDiagnosis(boolean selfDiagnosis) {
        this.selfDiagnosis = selfDiagnosis;
    }

    public String getGuide() {
        return this.guide;
    }

    public void setTvcolor(String tvcolor) {
        this.tvcolor = tvcolor;
    }

    public void setHasFunction(boolean hasFunction) {
        this.hasFunction = hasFunction;
    }

    public String getTvcolor() {
        return this.tvcolor;
    }

    public void setBkcolor(String bkcolor) {
        this.bkcolor = bkcolor;
    }

    public String getBkcolor() {
        return this.bkcolor;
    }

    public void setPressbkcolor(String pressbkcolor) {
        this.pressbkcolor = pressbkcolor;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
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

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return this.icon;
    }

    /**
     * Trims non-null text; null is kept, as in setPath.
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

    public void setPath(String value) {
        if (value != null) {
            value = value.trim();
        }
        this.path = value;
    }

    public String getPath() {
        return this.path;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public List<Menu> getChilds() {
        return this.childs;
    }

    public void setCaptionId(String captionID) {
        this.captionID = captionID;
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

    /**
     * Reads the flag set by setHasFunction; it is false until that setter is called.
     */
    public boolean hasFunction() {
        return this.hasFunction;
    }

    public String getCaptionId() {
        return this.captionID;
    }
}
