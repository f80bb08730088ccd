/*
 * Hides the soft keyboard when the user touches outside the focused text field. init builds an
 * instance that walks the view tree under the content view (or a given root) and installs one kind
 * of touch listener on the root, on each ScrollView and AbsListView, and on clickable TextViews
 * that are not EditTexts. Each listener forwards to dispatchTouchEvent, which on a press compares
 * the touch point with the focused view's screen bounds and asks InputMethodManager to hide the
 * keyboard. The listeners return false, so the touch still reaches the views' own handling.
 * hideSoftKeyboard is a separate static shortcut that hides the keyboard without any touch check.
 */
package com.yx.uilib.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * <p>Description: 隐藏键盘util类</p>
 */

public class HideUtil {

    private HideUtil(Activity activity, ViewGroup contentView){
        // With no root given, the activity's android.R.id.content frame is used, so setContentView
        // must have run before init is called.
        if(contentView ==null){
            contentView = (ViewGroup) activity.findViewById(android.R.id.content);
        }
        // The instance is not stored anywhere; it stays alive only through the listeners installed
        // here and on the root.
        getScrollView(contentView, activity);
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return dispatchTouchEvent(activity, event);
            }
        });
    }

    private void getScrollView(ViewGroup viewGroup, final Activity activity){
        if(viewGroup !=null){
            int childCount = viewGroup.getChildCount();
            for(int i=0; i<childCount; i++){
                View child = viewGroup.getChildAt(i);
                // setOnTouchListener replaces any listener the view already had. ScrollView and
                // AbsListView are matched before the ViewGroup branch, so their own children are
                // not visited.
                if(child instanceof ScrollView) {
                    ((ScrollView) child).setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return dispatchTouchEvent(activity, event);
                        }
                    });
                }else if(child instanceof AbsListView) {
                    ((AbsListView) child).setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return dispatchTouchEvent(activity, event);
                        }
                    });
                }else if (child instanceof ViewGroup) {
                    getScrollView((ViewGroup) child, activity);
                }
                // Buttons pass this test because Button extends TextView; EditText is excluded so
                // that touching a field does not trigger the check.
                if (child.isClickable() && (child instanceof TextView) && !(child instanceof EditText)) {
                    child.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return dispatchTouchEvent(activity, event);
                        }
                    });
                }
            }
        }
    }

    /**
     * 按下时若触点不在当前获得焦点的输入框内，则隐藏键盘
     */
    public boolean dispatchTouchEvent(Activity activity, MotionEvent event) {
        // Only the press triggers a check, so a drag or release outside the field does not hide
        // the keyboard.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = activity.getCurrentFocus();
            if (v != null && isShouldHideInput(v, event)) {
                hideSoftInput(activity, v.getWindowToken());
            }
        }
        // Always false, so the event is never consumed and the touched view still handles it
        // normally.
        return false;
    }

    /**
     * 是否要隐藏键盘
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // The focused EditText's bounds on screen are compared with the raw screen position of the
        // event. Focus on anything but an EditText always hides the keyboard.
        if (v instanceof EditText) {
            // Example: an EditText at screen position (100, 200) sized 300x50 gives the rect (100,
            // 200, 400, 250). A raw touch at (150, 220) falls inside and keeps the keyboard; one
            // at (150, 300) falls outside and hides it.
            Rect l = new Rect();
            int[] loc = new int[2];
            v.getLocationOnScreen(loc);
            l.set(loc[0], loc[1], loc[0] + v.getWidth(), loc[1] + v.getHeight());
            if (l.contains((int) event.getRawX(), (int) event.getRawY())) {
                return false;
            } else {
                return true;
            }
        }
        return true;
    }

    /**
     * 隐藏键盘
     */
    private void hideSoftInput(Activity activity, IBinder token) {
        // A view that is not attached to a window has a null token, and then nothing is hidden.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED on screen.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 隐藏键盘
     */
    public static void hideSoftKeyboard(Activity activity) {
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void init(Activity activity){
        new HideUtil(activity, null);
    }

    public static void init(Activity activity, ViewGroup contentView){
        new HideUtil(activity, contentView);
    }

}
