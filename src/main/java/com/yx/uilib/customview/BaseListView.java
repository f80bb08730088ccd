/*
 * List view with a blank selector and divider and a transparent cache color hint, whose measured
 * height can be capped. When a cap has been set through setListViewHeight, onMeasure replaces the
 * parent's height spec with an AT_MOST spec of that cap.
 */
package com.yx.uilib.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ListView;

import com.yx.corelib.util.AppContextHolder;
import com.yx.uilib.R;

public class BaseListView extends ListView {

    /**
     * Height cap in pixels that onMeasure reads. It starts negative, so no cap applies until a
     * value of zero or more is set.
     */
    private int listViewHeight = -1;

    public BaseListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public BaseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseListView(Context context) {
        super(context);
        init();
    }

    /**
     * Each constructor calls this, so every instance starts with the same blank selector, blank
     * divider and transparent cache hint.
     */
    private void init() {
        this.setSelector(R.drawable.nothing);
        this.setCacheColorHint(Color.TRANSPARENT);
        this.setDivider(AppContextHolder.getDrawable(R.drawable.nothing));
    }

    public int getListViewHeight() {
        return listViewHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMeasureSpecCus = heightMeasureSpec;
        // With a cap of 300 the list is measured AT_MOST 300 px, so a short list stays shorter and
        // a long one stops at 300. At -1 the parent's spec passes through unchanged.
        if (listViewHeight > -1) {
            heightMeasureSpecCus = MeasureSpec.makeMeasureSpec(listViewHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpecCus);
    }

    /**
     * The new cap is read on the next measure pass; this setter does not request a layout itself.
     */
    public void setListViewHeight(int listViewHeight) {
        this.listViewHeight = listViewHeight;
    }

}
