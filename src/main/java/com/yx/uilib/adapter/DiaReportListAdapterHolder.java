/*
 * Holds the four child views of one report row, kept as the row's tag so they are looked up once.
 */
package com.yx.uilib.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class DiaReportListAdapterHolder {
    final DiaReportListAdapter adapter;
    TextView index;
    TextView caption;
    ImageView stateIcon;
    TextView stateText;

    DiaReportListAdapterHolder(DiaReportListAdapter adapter) {
        this.adapter = adapter;
    }
}
