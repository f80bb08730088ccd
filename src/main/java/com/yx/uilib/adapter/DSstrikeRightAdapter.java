/*
 * Lists DataStreamInfo entries with a checkbox and a caption, and toggles each entry's
 * drive-record selection when its row is tapped. Every toggle adjusts the account counter and
 * posts message 1003 with the count and the entry to the handler. A new selection is refused, with
 * a toast, when StoragePaths.lastErrorCode is 5 or more. Views are cached in a
 * DSstrikeRightViewHolder tag.
 */
package com.yx.uilib.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yx.corelib.model.DataStreamInfo;
import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.R;
import com.yx.uilib.utils.ToastUtils;

import java.util.List;

public class DSstrikeRightAdapter extends BaseAdapter{

    private List<DataStreamInfo> lists;
    private LayoutInflater inflater;
    /**
     * Net number of selections made through this adapter; it starts at 0 no matter what is already
     * selected.
     */
    int account = 0; // data stream select  number
    Context context;
    Handler handler;

    public DSstrikeRightAdapter( Context context ,Handler handler, List<DataStreamInfo> lists) {
        this.context   = context;
        this.handler = handler;
        this.lists     = lists;
        this.inflater  = LayoutInflater.from(context);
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
        DSstrikeRightViewHolder holder;
        if (convertView == null) {
            holder = new DSstrikeRightViewHolder();
            convertView = inflater.inflate(R.layout.list_item_dsstrike, null, false);
            holder.ds_checkbox= (CheckBox) convertView.findViewById(R.id.ds_checkbox);
            holder.ds_content= (TextView) convertView.findViewById(R.id.ds_content);
            holder.ds_list_id= (LinearLayout) convertView.findViewById(R.id.ds_list_id);
            convertView.setTag(holder);
        } else {
            holder = (DSstrikeRightViewHolder) convertView.getTag();
        }
        bindView(position, holder);
        return convertView;
    }
    private void bindView(int position, DSstrikeRightViewHolder holder) {
        final DataStreamInfo info = lists.get(position);
        holder.ds_content.setText(info.getStrCaption());
        holder.ds_checkbox.setChecked(info.isDriveRecordSel());
        holder.ds_list_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(info.isDriveRecordSel()){
                    holder.ds_checkbox.setChecked(false);
                    info.setDriveRecordSel(false);
                    account -= 1;
                }else{
                    // The limit applies only to selecting. Deselecting always goes through, and
                    // the early return skips both the counter update and the message.
                    if (StoragePaths.lastErrorCode >= 5) {
                        ToastUtils.showToast(context, R.string.most_five);
                        return;
                    }
                    holder.ds_checkbox.setChecked(true);
                    info.setDriveRecordSel(true);
                    account += 1;
                }

               // The handler receives what 1003, the updated count in arg1 and the toggled
               // DataStreamInfo in obj.
               Message msg = new Message();
                msg.what = 1003;
                msg.arg1 = account;
                msg.obj = info;
                handler.sendMessage(msg);
            }
        });

    }
}
