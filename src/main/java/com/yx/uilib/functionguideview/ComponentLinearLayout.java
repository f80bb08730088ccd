package com.yx.uilib.functionguideview;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Root layout of a guide component's view.
 */
public class ComponentLinearLayout extends LinearLayout {

    public ComponentLinearLayout(Context context) {
        super(context);
    }
}
