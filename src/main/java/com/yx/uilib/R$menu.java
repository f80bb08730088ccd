/*
 * Gives each of five menu entries a fixed int identifier from 2131689472 to 2131689476, in
 * alphabetical name order, so the static public final fields fill the gaps between the public
 * static final ones.
 */
package com.yx.uilib;

public final class R$menu {

    //==========================================================================================
    // Public Static Final Variable
    //==========================================================================================
    public static final int delete_contact = 2131689473;
    public static final int main = 2131689475;
    static public final int context_contact_list = 2131689472;
    static public final int delete_message = 2131689474;
    static public final int remove_from_blacklist = 2131689476;
}
