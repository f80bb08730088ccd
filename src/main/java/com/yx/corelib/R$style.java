package com.yx.corelib;

/**
 * Integer IDs for this library's style resources, used when applying a theme.
 */
public final class R$style {
    public static final int AppBaseTheme = 2131492864;
    public static final int AppTheme = 2131492930;
}
