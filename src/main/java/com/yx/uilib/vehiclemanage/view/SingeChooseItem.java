/*
 * A photo grid cell that either acts as an "add" entry at position 0 or shows one file's thumbnail
 * with a selection tick. The constructor inflates the layout in init, attaches it, then binds data
 * through refreshItem, which the adapter can call again to rebind a reused cell. Taps on a photo
 * cell flip the tick and report the new state to the adapter's selectItem, while the add entry and
 * long presses are forwarded to the owner through the Handler as messages with what 0 and 1. The
 * adapter's select set is where selection lives; the local flag only mirrors it for the bound
 * file.
 */
package com.yx.uilib.vehiclemanage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.yx.corelib.model.FileBean;
import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.BitmapCache;
import com.yx.corelib.util.ImageLoadListener;
import com.yx.uilib.R;
import com.yx.uilib.adapter.SingleChooseAdapter;

public class SingeChooseItem extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {

    private Context    context = null;
    private FileBean   fb = null;
    private int        position = 0;
    /**
     * Mirrors whether the bound file is in the adapter's select set, so the next tap knows which
     * way to flip.
     */
    private boolean    selected = false;
    private LinearLayout rootLayout = null;
    private ImageView  icon2 = null;
    private Handler handler;
    /**
     * Owns the select set that refreshItem reads and that selectItem updates.
     */
    private SingleChooseAdapter    parent = null;
    ImageView img = null;

    public SingeChooseItem(Context context, int position, SingleChooseAdapter parent, FileBean fb, Handler h) {
        super(context);
        this.context = context;
        this.parent = parent;
        this.fb = fb;
        handler = h;
        init();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(rootLayout, params);
        // Must run after init and after parent is set, since it touches icon2 and img and reads
        // the adapter's select set; it also sets the position field, which the constructor
        // argument alone does not.
        refreshItem(fb, position, h);
    }

    public SingeChooseItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingeChooseItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void init() {
        // Inflated with no parent, so the cell's size comes from the params passed to addView
        // afterwards.
        rootLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.single_photo_imgview, null);
        rootLayout.setOnClickListener(this);
        img = (ImageView) rootLayout.findViewById(R.id.icon1);
        icon2 = (ImageView) rootLayout.findViewById(R.id.icon2);
        rootLayout.setOnClickListener(this);
        icon2.setOnClickListener(this);
        rootLayout.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (icon2 == v) {
            // The add entry keeps its tick hidden, so a tap on it here changes nothing.
            if (0 == position) {
                return;
            }
            if (selected) {
                icon2.setBackgroundResource(R.drawable.picture_unselected);
                selected = false;
            } else {
                icon2.setBackgroundResource(R.drawable.pictures_selected);
                selected = true;
            }
            // Reports every flip so the adapter's set stays in step with the local flag that
            // refreshItem later restores from it.
            parent.selectItem(fb, selected);
        } else if (rootLayout == v) {//LinearLayout
            if (0 == position) {
                // the first item is the "add" entry
                Message message = Message.obtain();
                message.what = 0;
                // what 0 asks the Handler's owner to add a photo; no file or position is attached.
                handler.sendMessage(message);
            } else {
                if (selected) {
                    icon2.setBackgroundResource(R.drawable.picture_unselected);
                    selected = false;
                } else {
                    icon2.setBackgroundResource(R.drawable.pictures_selected);
                    selected = true;
                }
                parent.selectItem(fb, selected);
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // The add entry returns false so its long press is not consumed and is not reported.
        if (position !=0 ) {
            Message message = Message.obtain();
            message.what = 1;
            // arg1 carries the position so the receiver knows which photo was long-pressed.
            message.arg1 = position;
            handler.sendMessage(message);
            return true;
        }
        return false;
    }
    public void refreshItem(FileBean fb, int position, Handler h) {
        this.fb = fb;
        this.position = position;
        this.handler = h;
        // Reset on every rebind because the add-entry branch below hides it and the same cell may
        // later show a photo.
        icon2.setVisibility(View.VISIBLE);
        if (parent.getSelectSet().contains(fb)) {
            icon2.setBackgroundResource(R.drawable.pictures_selected);
            selected = true;
        } else {
            icon2.setBackgroundResource(R.drawable.picture_unselected);
            selected = false;
        }
        if (0 == position) {
            img.setImageResource(R.drawable.icon_add_200x150);
            icon2.setVisibility(View.GONE);
        } else {
            final String fileRoot = fb.getFilePath();
            // Decodes for a 200x150 dp target converted to pixels. Whatever loadImage returns is
            // shown at once, and onImageLoad sets the image again when the listener is called,
            // if the cell still shows the same file.
            Bitmap bitmap = BitmapCache.getInstance().loadImage(fileRoot, AppContextHolder.dip2px(context, 200F), AppContextHolder.dip2px(context, 150F), new ImageLoadListener() {
				@Override
				public void onImageLoad(String path, Bitmap bm) {
					// The callback may arrive after the cell has been rebound: a cell first bound
					// to a.jpg and then to b.jpg before a.jpg finishes decoding sees b.jpg here
					// and drops the stale bitmap.
					if (SingeChooseItem.this.position != 0 && TextUtils.equals(fileRoot, SingeChooseItem.this.fb.getFilePath())) {
						img.setImageBitmap(bm);
					}
				}
            });
            img.setImageBitmap(bitmap);
        }
    }

}
