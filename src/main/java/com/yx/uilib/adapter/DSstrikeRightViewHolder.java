/*
 * Holds the checkbox, caption and clickable container of one DSstrikeRightAdapter row.
 */
package com.yx.uilib.adapter;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

class DSstrikeRightViewHolder {
    CheckBox ds_checkbox;
    TextView ds_content;
    LinearLayout ds_list_id;
}
