package com.yx.uilib.customview;

import android.content.Context;

/**
 * The same list as NoScrollListView, under the name the MDS list screen uses.
 */
public class ListViewInScroll extends NoScrollListView {

    public ListViewInScroll(Context context) {
        super(context);
    }
}
