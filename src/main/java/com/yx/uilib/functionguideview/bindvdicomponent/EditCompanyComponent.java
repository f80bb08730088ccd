/*
 * Produces the edit-company hint for the guide overlay, built in code from the inflater's Context.
 * It is a bottom-aligned horizontal row with an arrow image in a top-centered wrapper, then the
 * hint text. The getters for anchor, fit position and offsets return constants. getView returns a
 * newly built tree on each call, so no view is shared between calls.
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

public class EditCompanyComponent implements Component {

    @Override
    public int getAnchor() {
        return 4;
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
        tips.setText(R.string.component_edit_company);
        tips.setTextColor(context.getResources().getColor(R.color.guide_text_color));
        // The pixel size from getDimension passes through DisplayUtil.px2sp, then 5 more sp are
        // added; a px2sp result of 16 gives 21 sp text.
        tips.setTextSize(DisplayUtil.px2sp(context, context.getResources().getDimension(R.dimen.header_title_size)) +5);

        LinearLayout arrowLayout = new LinearLayout(context);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        arrowLayout.setOrientation(LinearLayout.HORIZONTAL);
        arrowLayout.setLayoutParams(lp2);
        // TOP with CENTER_HORIZONTAL keeps the arrow at the top middle of its full-width wrapper.
        arrowLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

        ImageView image = new ImageView(context);
        image.setImageResource(R.drawable.arrow);

        arrowLayout.removeAllViews();
        arrowLayout.addView(image);

        componentLinearLayout.removeAllViews();
        componentLinearLayout.addView(arrowLayout);
        componentLinearLayout.addView(tips);
        // Setting any listener makes the row clickable, so it absorbs taps without acting on them.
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
