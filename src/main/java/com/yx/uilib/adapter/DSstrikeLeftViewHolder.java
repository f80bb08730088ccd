/*
 * Holds the checkbox, caption, condition button and clickable container of one DSstrikeLeftAdapter
 * row.
 */
package com.yx.uilib.adapter;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

class DSstrikeLeftViewHolder {
    CheckBox ds_checkbox;
    TextView ds_name;
    Button dtc_condition;
    LinearLayout ds_list_condition;
}
