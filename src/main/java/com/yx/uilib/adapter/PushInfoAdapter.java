/*
 * Shows push messages as list rows, filling each row's title, caption and date-time from the
 * matching PushBean in the list given to the constructor. getView inflates a row only when there
 * is no recycled view, caches its child views in a ViewHolder, and then binds the bean at that
 * position. Beans whose state is "0" get black text and a visible marker view; every other state
 * gets gray text and a hidden marker.
 */
package com.yx.uilib.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yx.uilib.R;
import com.yx.uilib.db.bean.PushBean;
import com.yx.uilib.db.dao.PushDao;

import java.util.List;

/**
 * 推送消息适配器
 */

public class PushInfoAdapter extends BaseAdapter {
    private Context context;
    private List<PushBean> datas;
    private PushDao dao;

    public PushInfoAdapter(Context context, List<PushBean> datas) {
        this.context = context;
        this.datas = datas;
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
        // The id is just the row position, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated and their children looked up only once; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.push_info_item, null);
            holder.push_title = (TextView) convertView.findViewById(R.id.push_title);
            holder.push_caption = (TextView) convertView.findViewById(R.id.push_caption);
            holder.push_datetime = (TextView) convertView.findViewById(R.id.push_datetime);
            holder.view_push = convertView.findViewById(R.id.view_push);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PushBean pushBean = datas.get(position);
        // Both branches set all three colors and the marker visibility, because a recycled row
        // still carries the styling of the bean it showed before. The check is on the string "0",
        // so a null state falls into the gray branch.
        if ("0".equals(pushBean.getState())) {
            holder.push_title.setTextColor(Color.BLACK);
            holder.push_caption.setTextColor(Color.BLACK);
            holder.push_datetime.setTextColor(Color.BLACK);

            holder.view_push.setVisibility(View.VISIBLE);
        } else {
            holder.push_title.setTextColor(Color.GRAY);
            holder.push_caption.setTextColor(Color.GRAY);
            holder.push_datetime.setTextColor(Color.GRAY);

            // INVISIBLE hides the marker but keeps its space, so the row layout does not shift
            // between states.
            holder.view_push.setVisibility(View.INVISIBLE);
        }
        holder.push_title.setText(pushBean.getTitle());
        holder.push_caption.setText(pushBean.getCaption());
        holder.push_datetime.setText(pushBean.getDatetime());
        return convertView;
    }

    /**
     * Keeps the looked-up child views of one row so that rebinding skips findViewById.
     */
    public class ViewHolder {
        TextView push_title;
        TextView push_caption;
        TextView push_datetime;
        View view_push;
    }

}
