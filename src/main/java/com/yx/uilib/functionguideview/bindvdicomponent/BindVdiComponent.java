/*
 * Builds one step of an in-app guide overlay from views made in code: a horizontal row holding a
 * down-arrow image in a centered wrapper, then the bind-VDI hint text. The placement getters
 * return fixed numbers on every call. getView builds a fresh view tree each time it runs and uses
 * the inflater only for its Context.
 */
package com.yx.uilib.functionguideview.bindvdicomponent;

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

public class BindVdiComponent implements Component {

    @Override
    public int getAnchor() {
        return 2;
    }

    @Override
    public int getFitPosition() {
        return 16;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        Context context = inflater.getContext();
        ComponentLinearLayout componentLinearLayout = new ComponentLinearLayout(inflater.getContext());
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        componentLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        componentLinearLayout.setLayoutParams(lp1);
        componentLinearLayout.setGravity(Gravity.TOP);

        TextView tips = new TextView(inflater.getContext());
        tips.setText(R.string.component_bind_vdi);
        tips.setTextColor(inflater.getContext().getResources().getColor(R.color.guide_text_color));
        // getDimension returns header_title_size in pixels. DisplayUtil.px2sp converts it and 5 is
        // added, and setTextSize(float) treats the sum as sp, so a converted value of 18 gives 23
        // sp.
        tips.setTextSize(DisplayUtil.px2sp(context, context.getResources().getDimension(R.dimen.header_title_size)) +5);

        LinearLayout arrowLayout = new LinearLayout(inflater.getContext());
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        arrowLayout.setOrientation(LinearLayout.HORIZONTAL);
        arrowLayout.setLayoutParams(lp2);
        arrowLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

        ImageView image = new ImageView(inflater.getContext());
        image.setImageResource(R.drawable.arrow_down_guide);

        arrowLayout.removeAllViews();
        arrowLayout.addView(image);

        // The order of adding sets each child's position in the horizontal row: the arrow wrapper
        // comes first and the hint text after it.
        componentLinearLayout.removeAllViews();
        componentLinearLayout.addView(arrowLayout);
        componentLinearLayout.addView(tips);
        // Attaching a listener marks the row clickable, so taps on it stop here and have no
        // effect.
        componentLinearLayout.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
            }
        });
        return componentLinearLayout;
    }

    @Override
    public int getXOffset() {
        return 10;
    }

    @Override
    public int getYOffset() {
        return 10;
    }
}
