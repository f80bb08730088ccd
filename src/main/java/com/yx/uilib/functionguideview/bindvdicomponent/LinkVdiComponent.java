/*
 * Builds the link-VDI hint step of the guide overlay as a bottom-aligned horizontal row: first an
 * arrow image, centered at the top of its own wrapper, then the hint text. Placement comes from
 * four constant getters. getView creates new views on each call and uses the inflater only to
 * reach a Context.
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

public class LinkVdiComponent implements Component {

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
        // Children align to the row's bottom edge.
        componentLinearLayout.setGravity(Gravity.BOTTOM);

        TextView tips = new TextView(inflater.getContext());
        tips.setText(R.string.component_link_vdi);
        tips.setTextColor(inflater.getContext().getResources().getColor(R.color.guide_text_color));
        // The size chain runs from pixels out of getDimension, through DisplayUtil.px2sp, plus 5,
        // applied as sp by setTextSize(float); 22 after conversion becomes 27 sp.
        tips.setTextSize(DisplayUtil.px2sp(context, context.getResources().getDimension(R.dimen.header_title_size)) +5);

        LinearLayout arrowLayout = new LinearLayout(inflater.getContext());
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        arrowLayout.setOrientation(LinearLayout.HORIZONTAL);
        arrowLayout.setLayoutParams(lp2);
        // The arrow sits top-centered in its wrapper, regardless of the outer row's bottom
        // alignment.
        arrowLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

        ImageView image = new ImageView(inflater.getContext());
        image.setImageResource(R.drawable.arrow);

        arrowLayout.removeAllViews();
        arrowLayout.addView(image);

        // Insertion order decides the layout: the arrow wrapper goes on the left and the text on
        // the right.
        componentLinearLayout.removeAllViews();
        componentLinearLayout.addView(arrowLayout);
        componentLinearLayout.addView(tips);
        // The no-op listener still turns on clickability, so taps on the row end here.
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
