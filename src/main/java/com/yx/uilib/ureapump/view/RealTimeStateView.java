/*
 * ListView that sets R.drawable.nothing as its selector and divider, a transparent cache color
 * hint and a white background. On every touch event, before normal dispatch, it tells its parent
 * whether intercepting the gesture is allowed, based on whether the whole list is on screen.
 */
package com.yx.uilib.ureapump.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.yx.corelib.util.AppContextHolder;
import com.yx.uilib.R;

public class RealTimeStateView extends ListView
{

    public RealTimeStateView(Context context)
    {
        this(context, null);
    }

    public RealTimeStateView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public RealTimeStateView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init()
    {
        setSelector(R.drawable.nothing);
        setCacheColorHint(Color.TRANSPARENT);
        setDivider(AppContextHolder.getDrawable(R.drawable.nothing));
        setBackgroundColor(Color.WHITE);
    }

    /**
     * 控制父容器是否拦截touch事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Both ends visible means nothing is left to scroll, e.g. 10 items showing positions 0 to
        // 9. With an empty list, the last visible position is -1 and equals getCount() - 1, so the
        // parent may intercept.
        if (this.getLastVisiblePosition() == (this.getCount() - 1)
                && this.getFirstVisiblePosition() == 0)
        {
            // 所有条目都可见时，允许父容器拦截
            getParent().requestDisallowInterceptTouchEvent(false);
        } else
        {
            // Some items are off screen, e.g. only positions 0 to 5 of 10 are visible, so the
            // parent is kept from taking the gesture and the list can scroll.
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        return super.dispatchTouchEvent(ev);
    }
}
