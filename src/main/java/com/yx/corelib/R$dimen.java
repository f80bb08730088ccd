package com.yx.corelib;

/**
 * Integer IDs for this library's dimension resources, looked up through getResources().
 */
public final class R$dimen {
    public static final int activity_horizontal_margin = 2131165201;
    public static final int activity_vertical_margin = 2131165202;
}
