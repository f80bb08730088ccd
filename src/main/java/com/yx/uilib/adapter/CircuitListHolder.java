/*
 * Holds the icon and text views of one CircuitListAdapter row.
 */
package com.yx.uilib.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CircuitListHolder {

    final CircuitListAdapter adapter;

    ImageView imageview;
    TextView text;



    CircuitListHolder(CircuitListAdapter adapter) {

        this.adapter = adapter;
    }
}
