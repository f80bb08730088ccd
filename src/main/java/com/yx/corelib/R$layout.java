package com.yx.corelib;

/**
 * Integer ID for this library's layout resource, used when inflating it.
 */
public final class R$layout {
    public static final int activity_main = 2130903097;
}
