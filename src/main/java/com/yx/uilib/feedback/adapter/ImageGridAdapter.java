/*
 * Binds a list of FileBean pictures to a grid and keeps the user's picks in mMap, keyed by file
 * path, alongside the pictures already attached in Bimp.mDrrs. Clicks go out as Handler messages,
 * so the hosting screen decides what happens next. The optional TextCallback hears the new pick
 * count after each toggle that changed mMap. The limit check adds both collections, so mDrrs must
 * be current while the grid is in use.
 */
package com.yx.uilib.feedback.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yx.corelib.model.FileBean;
import com.yx.uilib.R;
import com.yx.uilib.feedback.engine.Bimp;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Grid of stored pictures to pick for a feedback. Tapping the mark selects or unselects a
 * picture; tapping the picture sends message 1 (arg1 = position) to open it. Selecting beyond 10
 * pictures in all sends message 0 instead.
 */
public class ImageGridAdapter extends BaseAdapter {

    /**
     * Tells how many pictures are selected.
     */
    public interface TextCallback {
        void onListen(int count);
    }

    /**
     * The selected pictures by file path, in the order they were selected.
     */
    public Map<String, FileBean> mMap = new LinkedHashMap<String, FileBean>();

    private Activity activity;
    /**
     * Receives message 1 for opening a picture and message 0 for the limit; both are queued to the
     * handler rather than handled inside the click.
     */
    private Handler mHandler;
    private List<FileBean> datas;
    private TextCallback textCallback;

    public ImageGridAdapter(Activity activity, Handler mHandler, List<FileBean> datas) {
        this.activity = activity;
        this.mHandler = mHandler;
        this.datas = datas;
    }

    public void setTextCallback(TextCallback textCallback) {
        this.textCallback = textCallback;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.image_grid_item, parent, false);
        }
        final FileBean bean = datas.get(position);
        ImageView image = (ImageView) convertView.findViewById(R.id.iv_grid_image);
        final ImageView select = (ImageView) convertView.findViewById(R.id.iv_grid_select);
        ImageLoader.getInstance().displayImage("file://" + bean.getFilePath(), image);
        // The mark is set on every bind because views are recycled; membership in mMap, not the
        // view, holds the state.
        select.setImageResource(mMap.containsKey(bean.getFilePath()) ? R.drawable.pictures_selected : R.drawable.picture_unselected);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured for each binding, so a recycled cell's new listener reports
                // its new position.
                Message.obtain(mHandler, 1, position, 0).sendToTarget();
            }
        });
        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMap.containsKey(bean.getFilePath())) {
                    mMap.remove(bean.getFilePath());
                    select.setImageResource(R.drawable.picture_unselected);
                } else if (Bimp.mDrrs.size() + mMap.size() < 10) {
                    mMap.put(bean.getFilePath(), bean);
                    select.setImageResource(R.drawable.pictures_selected);
                } else {
                    Message.obtain(mHandler, 0).sendToTarget();
                    // Returns before the callback, since the count did not change.
                    return;
                }
                if (textCallback != null) {
                    textCallback.onListen(mMap.size());
                }
            }
        });
        return convertView;
    }
}
