/*
 * Caches one recorder row's caption, checkbox and clickable layout.
 */
package com.yx.uilib.adapter;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

class DriverecordDsAdapterViewHolder {
    TextView text;
    CheckBox checkbox;
    LinearLayout ds_list_id;

}
