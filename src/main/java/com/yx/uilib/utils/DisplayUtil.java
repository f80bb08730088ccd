package com.yx.uilib.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen size and unit conversions.
 */
public class DisplayUtil {

    /**
     * Pixels to scaled pixels at the current font scale, rounded.
     */
    public static int px2sp(Context context, float pxValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * The whole screen in pixels, system bars included: index 0 the width, 1 the height.
     */
    public static List<Integer> getRealScreenRelatedInformation(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        List<Integer> list = new ArrayList<Integer>();
        list.add(dm.widthPixels);
        list.add(dm.heightPixels);
        return list;
    }
}
