/*
 * Gson TypeToken subclass capturing List<DataItem> so a JSON array can be parsed into DataItem
 * lists.
 */
package com.yx.wevan.account;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ItemListTypeToken extends TypeToken<List<DataItem>> {
    final ShowDataStreamDataDlg dlg;

    ItemListTypeToken(ShowDataStreamDataDlg dlg) {
        this.dlg = dlg;
    }
}
