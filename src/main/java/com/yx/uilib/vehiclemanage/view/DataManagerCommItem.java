/*
 * Builds one row of a file list from the list_list_dtc layout, showing a FileBean's name with
 * either an arrow icon or a checkbox, depending on the delete flag. The constructor stores its
 * arguments, inflates the row and then calls refreshItem. The adapter can call refreshItem again
 * to rebind the same view to another FileBean and position. In delete mode, a click or long press
 * toggles the checkbox, writes the new state into the FileBean and reports it to the owning
 * DataManagerCommAdapter through selectItem. Outside delete mode, the row posts a message carrying
 * its position to the supplied Handler.
 */
package com.yx.uilib.vehiclemanage.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yx.corelib.model.FileBean;
import com.yx.uilib.R;
import com.yx.uilib.adapter.DataManagerCommAdapter;

public class DataManagerCommItem extends LinearLayout implements View.OnClickListener, View.OnLongClickListener{

    private Context context;
    private LinearLayout rootLayout;
    private TextView textView2;
    private String name;
    private FileBean fb;
    private CheckBox cb;
    private boolean delTag;
    private Handler handler;
    private int position;
    private ImageView imageView;
    private DataManagerCommAdapter parent;

    public DataManagerCommItem(Context context,Handler handler,DataManagerCommAdapter parent, FileBean fb,boolean delTag,int position,String name) {
        super(context);
        this.name=name;
        this.context = context;
        this.handler = handler;
        this.parent = parent;
        this.fb=fb;
        this.delTag = delTag;
        this.position = position;
        init();
        // The row is inflated without a parent, so it gets MATCH_PARENT params here when it is
        // added as this view's only child.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(rootLayout, layoutParams);

        refreshItem(fb,position,delTag,name);
    }

    @SuppressLint("ResourceAsColor")
    private void init() {
        rootLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.list_list_dtc, null);
        rootLayout.setBackgroundResource(R.drawable.list_item_bg_selector); //选中的背景
        textView2 = (TextView) rootLayout.findViewById(R.id.text2);
        imageView = (ImageView) rootLayout.findViewById(R.id.list_img_arrow);
        cb = (CheckBox) rootLayout.findViewById(R.id.dtc_checkbox);
        rootLayout.setOnClickListener(this);
        rootLayout.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The view state is toggled first and then copied into fb, so the bean and the adapter
        // receive the same value.
        if(delTag){
            cb.toggle();
            fb.setChecked(cb.isChecked());

            parent.selectItem(fb, cb.isChecked());

        }else {
            // Outside delete mode a click posts what 1000 and a long press posts what 11000, each
            // with the row position boxed in obj.
            Message msg = Message.obtain();
            msg.what = 1000;
            msg.obj = position;
            handler.sendMessage(msg);
        }

    }

    @Override
    public boolean onLongClick(View v) {
        if(delTag){
            cb.toggle();
            fb.setChecked(cb.isChecked());

            parent.selectItem(fb, cb.isChecked());

        }else {
            Message msg = Message.obtain();
            msg.what = 11000;
            msg.obj = position;
            handler.sendMessage(msg);
        }
        // Returning true consumes the long press, so no click is delivered on release.
        return true;
    }

    public void refreshItem(FileBean fb, int position, boolean deleteTag,final String name){
        this.name=name;

        this.fb = fb;
        this.position = position;
        this.delTag = deleteTag;
        if(delTag){
            cb.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);

            if( fb.getChecked()){
                cb.setChecked(true);
            }else{
                cb.setChecked(false);
            }
        }else{
            imageView.setVisibility(View.VISIBLE);
            cb.setVisibility(View.GONE);
        }

        // This runs after the delete-mode branch and sets the checkbox again. The adapter's
        // selection set, not fb.getChecked(), therefore decides what the box finally shows, even
        // while the box is hidden.
        if (parent.getSelectSet().contains(fb)) {
            cb.setChecked(true);
        } else {
            cb.setChecked(false);
        }

        textView2.setText(fb.getFileName());
    }
}
