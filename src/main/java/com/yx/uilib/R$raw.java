/*
 * Holds fixed int identifiers for two raw entries, 2131099648 and 2131099649, which callers read
 * by field name as compile-time constants.
 */
package com.yx.uilib;

public final class R$raw {

    //==========================================================================================
    // Public Static Final Variable
    //==========================================================================================
    public static final int notice = 2131099648;
    public static final int outgoing = 2131099649;
}
