/*
 * A ListView that, from each constructor, replaces its selector and divider with
 * R.drawable.nothing and sets a transparent cache color hint.
 */
package com.yx.uilib.ecudownload.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ListView;

import com.yx.corelib.util.AppContextHolder;
import com.yx.uilib.R;

public class BaseListView extends ListView {


    public BaseListView(Context context) {
        super(context);
        init();
    }

    public BaseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setSelector(R.drawable.nothing);
        // A transparent cache color hint stops the list from painting a solid color behind rows
        // while it scrolls.
        setCacheColorHint(Color.TRANSPARENT);
        setDivider(AppContextHolder.getDrawable(R.drawable.nothing));
    }
}
