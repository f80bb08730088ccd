/*
 * Holds one line of the real-time state display: a color code, a bold flag and a caption. The
 * fields are public and can also be reached through the getters and setters.
 */
package com.yx.uilib.ureapump;

public class RealTimeStateInfo {

    //颜色标志，0——黑色，1——红色，2——绿色其他保留
    public static final int WHITE = 0;
    public static final int RED = 1;
    public static final int GREEN = 2;

    //颜色标志
    public int color;

    //是否粗体，1—是，其他—否
    public int bold;

    //显示内容
    public String strCaption;


    public RealTimeStateInfo(){
    }

    /**
     * The arguments run bold, color, caption. A null caption is stored as given.
     */
    public RealTimeStateInfo(int bold, int color, String strCaption) {
        this.color = color;
        this.bold = bold;
        this.strCaption = strCaption;
    }

    public int getBold() {
        return bold;
    }

    public int getColor() {
        return color;
    }

    public String getStrCaption() {
        return strCaption;
    }

    public void setBold(int bold) {
        this.bold = bold;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setStrCaption(String strCaption) {
        // This turns null into an empty string, unlike the constructor.
        this.strCaption = strCaption == null ? "" : strCaption;
    }
}
