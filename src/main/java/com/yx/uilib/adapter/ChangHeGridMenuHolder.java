/*
 * Caches the views of one grid cell for ChangHeGridMenuAdapter, so recycled cells skip
 * findViewById.
 */
package com.yx.uilib.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ChangHeGridMenuHolder {
    final ChangHeGridMenuAdapter adapter;
    ImageView icon;
    TextView caption;
    LinearLayout layout;
    LinearLayout tv_backgroud;
    LinearLayout grpss;

    ChangHeGridMenuHolder(ChangHeGridMenuAdapter adapter) {
        this.adapter = adapter;
    }
}
