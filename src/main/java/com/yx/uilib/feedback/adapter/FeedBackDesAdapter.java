/*
 * Backs a list view with a caller-supplied list of FeedBackDesInfo, kept by reference, so the
 * checked flags the user sets are written straight into the caller's objects. Rows reuse views,
 * and each binding attaches a fresh listener tied to that row's own info.
 */
package com.yx.uilib.feedback.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.yx.uilib.R;

import java.util.List;

/**
 * List of checkable descriptions; ticking a row sets its FeedBackDesInfo.checked.
 */
public class FeedBackDesAdapter extends BaseAdapter {

    private List<FeedBackDesInfo> lists;

    public FeedBackDesAdapter(List<FeedBackDesInfo> lists) {
        this.lists = lists;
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
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.feedback_des_item, parent, false);
        }
        // final so the listener made below writes to this row's info, not to whichever row the
        // recycled view showed before.
        final FeedBackDesInfo info = lists.get(position);
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cb_feedback_des);
        // The listener is dropped before the recycled box is set, so setting it does not change
        // another row's info.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setText(info.getDes());
        // Restores the stored state on every bind; without it a recycled box would keep the
        // previous row's tick.
        checkBox.setChecked(info.checked);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                info.checked = isChecked;
            }
        });
        return convertView;
    }
}
