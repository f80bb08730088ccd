package com.yx.corelib;

/**
 * Integer ID for this library's menu resource, used when inflating the menu.
 */
public final class R$menu {
    public static final int main = 2131689475;
}
