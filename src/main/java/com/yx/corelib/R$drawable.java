package com.yx.corelib;

/**
 * Integer ID for this library's drawable resource, looked up through getResources().
 */
public final class R$drawable {
    public static final int ic_launcher = 2130837977;
}
