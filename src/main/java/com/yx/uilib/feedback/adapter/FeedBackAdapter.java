/*
 * Feeds a grid from the shared static Bimp.mDrrs list, so the grid shows whatever pictures other
 * screens have put there. Each position below the list size maps to that picture, and the position
 * just past them maps to the add cell.
 */
package com.yx.uilib.feedback.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yx.uilib.R;
import com.yx.uilib.feedback.engine.Bimp;

/**
 * Grid of the pictures in Bimp.mDrrs. While fewer than 10 are held, one more cell after them
 * shows the add-picture icon.
 */
public class FeedBackAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    public FeedBackAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // With 3 pictures the count is 4, the last cell being the add icon; with 10 or more it
        // equals the size, so no add cell appears.
        return Bimp.mDrrs.size() < 10 ? Bimp.mDrrs.size() + 1 : Bimp.mDrrs.size();
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no item behind it, so callers get null there.
        return position < Bimp.mDrrs.size() ? Bimp.mDrrs.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.feedback_pic_item, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.iv_feedback_pic);
        // A recycled cell may still have a load pending for an earlier picture; cancelling it
        // keeps that load from landing on this cell.
        ImageLoader.getInstance().cancelDisplayTask(image);
        if (position < Bimp.mDrrs.size()) {
            ImageLoader.getInstance().displayImage("file://" + Bimp.mDrrs.get(position).getFilePath(), image);
        } else {
            image.setImageResource(R.drawable.icon_add_200x150);
        }
        return convertView;
    }
}
