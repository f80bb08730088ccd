/*
 * Builds the connect-device step of the guide overlay as a vertical stack. A stretched device-name
 * picture sits on top, and below it a bottom-aligned row holds an arrow followed by the hint text.
 * Anchor, fit position and offsets are fixed values, and getView makes a new tree from the
 * inflater's Context each time.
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

public class ConnectDeviceComponent implements Component {

    @Override
    public int getAnchor() {
        return 4;
    }

    @Override
    public int getFitPosition() {
        return 32;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        Context context = inflater.getContext();
        ComponentLinearLayout componentLinearLayout = new ComponentLinearLayout(context);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // VERTICAL stacks the picture above the arrow-and-text row.
        componentLinearLayout.setOrientation(LinearLayout.VERTICAL);
        componentLinearLayout.setLayoutParams(lp1);
        componentLinearLayout.setGravity(Gravity.BOTTOM);

        LinearLayout tipsLayout = new LinearLayout(context);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tipsLayout.setOrientation(LinearLayout.HORIZONTAL);
        tipsLayout.setLayoutParams(lp2);
        tipsLayout.setGravity(Gravity.BOTTOM);

        ImageView tipImage = new ImageView(context);
        // The picture spans the full width, and FIT_XY stretches it to the view's bounds on each
        // axis independently, so its aspect ratio can change.
        tipImage.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tipImage.setScaleType(ImageView.ScaleType.FIT_XY);
        tipImage.setImageResource(R.drawable.bluetooth_device_name);

        TextView tips = new TextView(context);
        tips.setText(R.string.component_connect_device);
        tips.setTextColor(inflater.getContext().getResources().getColor(R.color.guide_text_color));
        // Text size is the pixel dimension run through DisplayUtil.px2sp, plus 5, set as sp; 18
        // after conversion gives 23 sp.
        tips.setTextSize(DisplayUtil.px2sp(context, context.getResources().getDimension(R.dimen.header_title_size)) +5);

        ImageView arrow = new ImageView(context);
        arrow.setImageResource(R.drawable.arrow);

        // The arrow and then the text fill the row, and the whole row then goes under the picture.
        tipsLayout.removeAllViews();
        tipsLayout.addView(arrow);
        tipsLayout.addView(tips);

        componentLinearLayout.removeAllViews();
        componentLinearLayout.addView(tipImage);
        componentLinearLayout.addView(tipsLayout);
        // The listener makes the whole stack clickable, so touches on it are consumed.
        componentLinearLayout.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
            }
        });
        return componentLinearLayout;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return -40;
    }
}
