/*
 * Builds the connect-prompt step of the guide overlay. A square picture is sized from the display
 * width, and under it a top-aligned row holds an arrow, the prompt text and a bold fixed literal
 * in its own color. getView reads the display width on every call and builds a fresh tree, while
 * anchor, fit position and offsets are constants.
 */
package com.yx.uilib.functionguideview.linkbluetoothcomponent;

import android.content.Context;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yx.uilib.R;
import com.yx.uilib.functionguideview.Component;
import com.yx.uilib.functionguideview.ComponentLinearLayout;
import com.yx.uilib.utils.DisplayUtil;

public class PromptConnectComponent implements Component {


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
      // The display width in pixels comes from the window service's default display. It is read
      // each time the view is built, so the picture follows the current width.
      int width= ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
               .getDefaultDisplay().getWidth();
        ComponentLinearLayout componentLinearLayout = new ComponentLinearLayout(context);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        componentLinearLayout.setOrientation(LinearLayout.VERTICAL);
        componentLinearLayout.setLayoutParams(lp1);
        componentLinearLayout.setGravity(Gravity.TOP);

        ImageView tipImage = new ImageView(context);
        // Integer division gives a square one third of the width wide: a 1080 px display gives 360
        // by 360, and 1081 px still gives 360.
        tipImage.setLayoutParams(new LinearLayout.LayoutParams(width/3, width/3));
        tipImage.setImageResource(R.drawable.tip_connect);


        LinearLayout tipsLayout = new LinearLayout(context);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tipsLayout.setOrientation(LinearLayout.HORIZONTAL);
        tipsLayout.setLayoutParams(lp2);
        tipsLayout.setGravity(Gravity.TOP);

        TextView tips = new TextView(context);
        tips.setText(R.string.component_connect_prompt);
        tips.setTextColor(context.getResources().getColor(R.color.guide_text_color));
        // Both text views follow the same sizing rule: DisplayUtil.px2sp of the pixel dimension,
        // plus 5, in sp.
        tips.setTextSize(DisplayUtil.px2sp(context, context.getResources().getDimension(R.dimen.header_title_size)) +5);

        TextView password = new TextView(context);
        password.setText("5555");
        password.setTextColor(context.getResources().getColor(R.color.bluetooth_password_guide));
        password.setTextSize(DisplayUtil.px2sp(context, context.getResources().getDimension(R.dimen.header_title_size)) +5);
        // Bold is faked on the view's own paint, so it applies without a bold font face.
        TextPaint tp = password.getPaint();
        tp.setFakeBoldText(true);

        ImageView arrow = new ImageView(context);
        arrow.setImageResource(R.drawable.arrow);

        // Order inside the row is arrow, prompt text, then the literal.
        tipsLayout.removeAllViews();
        tipsLayout.addView(arrow);
        tipsLayout.addView(tips);
        tipsLayout.addView(password);


        componentLinearLayout.removeAllViews();
        componentLinearLayout.addView(tipImage);
        componentLinearLayout.addView(tipsLayout);
        // The listener makes the stack clickable, so it consumes taps.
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
        return 20;
    }
}
