/*
 * Bottom menu built in code: showPopupWindowsFromFooter stacks one button per text, in array
 * order, above a cancel button in a vertical layout, and shows the window at the bottom of the
 * activity. Every button dismisses the window first; only the text buttons then call the callback.
 */
package com.yx.uilib.feedback;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.yx.uilib.R;

/**
 * Menu that rises from the bottom of the screen: one button per text, then cancel.
 */
public class MypopupWindow extends PopupWindow {

    /**
     * Called with the text and index of the picked button.
     */
    public interface PopupWindowCallBack {
        void callback(String data, int pos);
    }

    private Activity activity;

    public MypopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background must be set for the outside-touch setting to work, so a tap outside closes
        // the window; the transparent colour leaves the buttons' own look.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void showPopupWindowsFromFooter(final String[] texts, final PopupWindowCallBack callBack) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < texts.length; i++) {
            // pos holds this round's index, so each listener reports its own button; for texts
            // {"A","B"}, tapping B calls callback("B", 1).
            final int pos = i;
            Button button = new Button(activity);
            button.setText(texts[i]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    callBack.callback(texts[pos], pos);
                }
            });
            layout.addView(button);
        }
        Button cancel = new Button(activity);
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout.addView(cancel);
        // Each call builds new content, so one window can be shown again with other texts.
        setContentView(layout);
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
