/*
 * Shows MDSMenu captions in a grid and reports taps to the owning screen through a Handler instead
 * of an item-click listener. getView reuses cells through a Holder stored in the view tag.
 * bindView then sets the caption and the tap listener on the cell frame.
 */
package com.yx.uilib.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yx.corelib.util.ClickUtils;
import com.yx.corelib.xml.model.MDSMenu;
import com.yx.uilib.R;

import java.util.List;

public class MainMenuGridAdapter extends BaseAdapter {
    private List<MDSMenu> menuList;
    private Context context;
    /**
     * Receives message 1000 for each accepted tap, so it must be non-null before the first tap.
     */
    Handler handler;

    public MainMenuGridAdapter(Context context, List<MDSMenu> myMenuList, Handler handler) {
        super();
        this.menuList = myMenuList;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return menuList.size();
    }

    @Override
    public Object getItem(int position) {
        return menuList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.main_menu_gird_item, null);
            holder = new Holder();
            holder.caption = (TextView) convertView.findViewById(R.id.item_caption);
            holder.frame = (LinearLayout) convertView.findViewById(R.id.item_frame);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        bindView(holder, position);
        return convertView;
    }

    /**
     * The listener is replaced on every bind so the captured position follows the cell after
     * recycling.
     */
    private void bindView(Holder holder, final int position) {
        MDSMenu mMenu = menuList.get(position);
        holder.caption.setText(mMenu.getCaption());
        // 添加点击事件
        holder.frame.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastClick is keyed by the frame's view id; a tap it reports as fast is dropped
                // and no message is sent.
                if (!ClickUtils.isFastClick(v.getId())) {
                    Message msg = new Message();
                    msg.what = 1000;
                    // obj carries the boxed Integer position, which indexes the same list passed
                    // to this adapter.
                    msg.obj = position;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    class Holder {
        TextView caption;
        LinearLayout frame;
    }

}
