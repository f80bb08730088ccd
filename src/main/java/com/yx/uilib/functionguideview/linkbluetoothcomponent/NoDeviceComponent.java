/*
 * Builds a guide-overlay hint row in code: an arrow image held in a plain wrapper, then text, laid
 * out horizontally and aligned to the row's bottom. The text resource is component_connect_device,
 * the same one ConnectDeviceComponent shows. Placement values are constants, and each getView call
 * builds new views.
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

public class NoDeviceComponent implements Component {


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
        tips.setText(R.string.component_connect_device);
        tips.setTextColor(inflater.getContext().getResources().getColor(R.color.guide_text_color));
        // Size is DisplayUtil.px2sp of the header_title_size pixels plus 5, applied in sp; 19
        // after conversion gives 24 sp.
        tips.setTextSize(DisplayUtil.px2sp(context, context.getResources().getDimension(R.dimen.header_title_size)) +5);

        LinearLayout head = new LinearLayout(context);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        head.setOrientation(LinearLayout.HORIZONTAL);
        // No gravity is set on head, so the arrow keeps LinearLayout's default start-and-top
        // placement.
        head.setLayoutParams(lp2);


        ImageView image = new ImageView(context);
        image.setImageResource(R.drawable.arrow);

        head.removeAllViews();
        head.addView(image);

        // The wrapper goes in first and the text second, so the arrow sits left of the hint.
        componentLinearLayout.removeAllViews();
        componentLinearLayout.addView(head);
        componentLinearLayout.addView(tips);
        // Having a listener makes the row clickable, and taps on it do nothing.
        componentLinearLayout.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
            }
        });
        return componentLinearLayout;
    }

    @Override
    public int getXOffset() {
        return 30;
    }

    @Override
    public int getYOffset() {
        return 10;
    }
}
