/*
 * Creates the choose-link hint for the guide overlay as a bottom-aligned horizontal row. The row
 * holds an arrow image inside a top-centered wrapper, then the hint text. Anchor, fit position and
 * both offsets are constants, and each getView call builds a new set of views from the inflater's
 * Context.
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

public class ChooseLinkComponent implements Component {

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
        ComponentLinearLayout componentLinearLayout = new ComponentLinearLayout(inflater.getContext());
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        componentLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        componentLinearLayout.setLayoutParams(lp1);
        // BOTTOM gravity lines the row's children up along its lower edge, so text taller or
        // shorter than the arrow wrapper stays flush with the bottom.
        componentLinearLayout.setGravity(Gravity.BOTTOM);

        TextView tips = new TextView(inflater.getContext());
        tips.setText(R.string.component_choose_linkvdi);
        tips.setTextColor(inflater.getContext().getResources().getColor(R.color.guide_text_color));
        // Text size is DisplayUtil.px2sp of the pixel dimension plus 5, applied in sp; for
        // example, 20 from px2sp gives 25 sp.
        tips.setTextSize(DisplayUtil.px2sp(context, context.getResources().getDimension(R.dimen.header_title_size)) +5);

        LinearLayout arrowLayout = new LinearLayout(inflater.getContext());
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        arrowLayout.setOrientation(LinearLayout.HORIZONTAL);
        arrowLayout.setLayoutParams(lp2);
        arrowLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

        ImageView image = new ImageView(inflater.getContext());
        image.setImageResource(R.drawable.arrow);

        arrowLayout.removeAllViews();
        arrowLayout.addView(image);

        // The arrow wrapper is added before the text, which places it on the left.
        componentLinearLayout.removeAllViews();
        componentLinearLayout.addView(arrowLayout);
        componentLinearLayout.addView(tips);
        // The empty listener still makes the row clickable, so touches are consumed by it.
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
