package com.yx.corelib;

/**
 * Integer ID for this library's view ID resource, looked up through getResources().
 */
public final class R$id {
    public static final int action_settings = 2131625279;
}
