/*
 * Pairs an MDSMenu with a list of names; names has a setter but no getter.
 */
package com.yx.corelib.xml.model;

import java.util.List;

public class MenuHolder {
    private MDSMenu menu;
    private List<String> names;

    public MDSMenu getMenu() {
        return menu;
    }

    public void setMenu(MDSMenu menu) {
        this.menu = menu;
    }

    public void setNames(List<String> names) {
        this.names = names;
    }
}
