/*
 * Feeds an Android list with one string per row, shown in the left_stream_text view of the
 * activity_left_stream layout. The list must be non-null, because getCount reads its size.
 */
package com.yx.uilib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yx.uilib.R;

import java.util.List;

/**
 * Left list of the repair guide: one recommended keyword per row.
 */
public class RepairGuideAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<String> lists;

    public RepairGuideAdapter(Context context, List<String> lists) {
        this.lists = lists;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are. With no holder, the text view is looked up again
        // on each call, and the text is always overwritten, so a reused row never keeps its old
        // keyword.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_left_stream, null);
        }
        TextView text = (TextView) convertView.findViewById(R.id.left_stream_text);
        text.setText(lists.get(position));
        return convertView;
    }
}
