/*
 * Gson TypeToken subclass capturing the generic type List<IDAndValue> so a JSON array can be
 * parsed into that list.
 */
package com.yx.wevan.account;

import com.google.gson.reflect.TypeToken;
import com.yx.corelib.model.IDAndValue;

import java.util.List;

class IdValueListTypeToken extends TypeToken<List<IDAndValue>> {
    final ShowDataStreamDataDlg dlg;

    IdValueListTypeToken(ShowDataStreamDataDlg dlg) {
        this.dlg = dlg;
    }
}
