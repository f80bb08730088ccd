/*
 * Builds the search-device hint for the guide overlay as a horizontal, bottom-aligned row. The
 * hint text comes first, and after it an arrow image, top-centered in its own wrapper. The
 * placement getters return constants, and getView builds new views from the inflater's Context on
 * each call.
 */
package com.yx.uilib.functionguideview.linkbluetoothcomponent;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yx.uilib.R;
import com.yx.uilib.functionguideview.Component;
import com.yx.uilib.functionguideview.ComponentLinearLayout;
import com.yx.uilib.utils.DisplayUtil;

public class SearchDeviceComponent implements Component {
    @Override
    public int getAnchor() {
        return 1;
    }

    @Override
    public int getFitPosition() {
        return 16;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        Context context = inflater.getContext();
        ComponentLinearLayout componentLinearLayout = new ComponentLinearLayout(context);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        componentLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        componentLinearLayout.setLayoutParams(lp1);
        componentLinearLayout.setGravity(Gravity.BOTTOM);

        TextView tips = new TextView(context);
        tips.setText(R.string.component_search_device);
        tips.setTextColor(inflater.getContext().getResources().getColor(R.color.guide_text_color));
        // header_title_size is read in pixels, converted by DisplayUtil.px2sp and raised by 5
        // before setTextSize(float) applies it as sp; 21 after conversion gives 26 sp.
        tips.setTextSize(DisplayUtil.px2sp(context, context.getResources().getDimension(R.dimen.header_title_size)) +5);

        LinearLayout arrowLayout = new LinearLayout(context);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        arrowLayout.setOrientation(LinearLayout.HORIZONTAL);
        arrowLayout.setLayoutParams(lp2);
        // The arrow stays top-centered inside its wrapper, regardless of the row's bottom
        // alignment.
        arrowLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

        ImageView image = new ImageView(context);
        image.setImageResource(R.drawable.arrow);

        arrowLayout.removeAllViews();
        arrowLayout.addView(image);

        // The text is added before the arrow wrapper, so here the arrow lands to the right of the
        // hint.
        componentLinearLayout.removeAllViews();
        componentLinearLayout.addView(tips);
        componentLinearLayout.addView(arrowLayout);
        // A listener, even an empty one, makes the row clickable, so taps are swallowed.
        componentLinearLayout.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
            }
        });
        return componentLinearLayout;
    }

    @Override
    public int getXOffset() {
        return 60;
    }

    @Override
    public int getYOffset() {
        return 30;
    }
}
