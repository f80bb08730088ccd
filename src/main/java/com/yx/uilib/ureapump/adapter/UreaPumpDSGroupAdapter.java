/*
 * A list adapter that shows caption, value and unit for each UreaPumpDSGroupInfo in a list the
 * caller owns, one ureapump_dsgroup_item row each, and reuses recycled rows through a ViewHolder.
 * Enabled entries draw the caption and unit in the app's blue and the value in black. Disabled
 * entries draw all three in gray and replace the value with "--".
 */
package com.yx.uilib.ureapump.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yx.corelib.util.AppContextHolder;
import com.yx.uilib.R;

import java.util.ArrayList;

/**
 * The type Ureapump ds group adapter.
 */
public class UreaPumpDSGroupAdapter extends BaseAdapter {
    /**
     * The list reference is shared with the caller, so edits need notifyDataSetChanged to appear.
     */
    public ArrayList<UreaPumpDSGroupInfo> datas;

    /**
     * Instantiates a new Ureapump ds group adapter.
     */
    public UreaPumpDSGroupAdapter(ArrayList<UreaPumpDSGroupInfo> infos) {
        this.datas = infos;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        // This returns the position rather than the entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = AppContextHolder.inflate(R.layout.ureapump_dsgroup_item);
            holder.caption = (TextView) convertView.findViewById(R.id.tv_caption);
            holder.value = (TextView) convertView.findViewById(R.id.tv_value);
            holder.unit = (TextView) convertView.findViewById(R.id.tv_unit);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final UreaPumpDSGroupInfo ustInfo = datas.get(position);
        holder.caption.setText(ustInfo.getCaption());
        holder.value.setText(ustInfo.getValue());
        holder.unit.setText(ustInfo.getUnit());
        // Both branches set all three colors because a recycled row keeps the previous entry's
        // colors. The value text is set before the branch so the disabled case can overwrite it
        // with "--".
        if (ustInfo.isEnable()) {
            // Context.getColor(int) requires API level 23 or later.
            holder.caption.setTextColor(AppContextHolder.getContext().getColor(R.color.blue));
            holder.value.setTextColor(Color.BLACK);
            holder.unit.setTextColor(AppContextHolder.getContext().getColor(R.color.blue));
        } else {
            holder.caption.setTextColor(Color.GRAY);
            holder.value.setTextColor(Color.GRAY);
            holder.unit.setTextColor(Color.GRAY);
            holder.value.setText("--");
        }
        return convertView;
    }

    /**
     * The type View holder.
     */
    public class ViewHolder {
        public TextView caption;
        public TextView value;
        public TextView unit;
    }
}
