/*
 * A list adapter that shows caption and value text for each UreaPumpDSGroupInfo in a list the
 * caller owns, one nox_dsgroup_item row per entry. Recycled row views are reused through a
 * ViewHolder kept in the view tag.
 */
package com.yx.uilib.ureapump.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yx.corelib.util.AppContextHolder;
import com.yx.uilib.R;

import java.util.ArrayList;

public class NOXDSGroupAdapter extends BaseAdapter {
    /**
     * The list reference is shared with the caller, so the caller's changes show up after
     * notifyDataSetChanged.
     */
    public ArrayList<UreaPumpDSGroupInfo> datas;

    public NOXDSGroupAdapter(ArrayList<UreaPumpDSGroupInfo> infos) {
        this.datas = infos;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        // This returns the position rather than the entry, so callers read datas directly.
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
            convertView = AppContextHolder.inflate(R.layout.nox_dsgroup_item);
            holder.caption = (TextView) convertView.findViewById(R.id.tv_caption);
            holder.value = (TextView) convertView.findViewById(R.id.tv_value);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // position is below getCount, so datas is non-null here.
        final UreaPumpDSGroupInfo ustInfo = datas.get(position);
        holder.caption.setText(ustInfo.getCaption());
        holder.value.setText(ustInfo.getValue());

        return convertView;
    }

    public class ViewHolder {
        public TextView caption;
        public TextView value;
    }
}
