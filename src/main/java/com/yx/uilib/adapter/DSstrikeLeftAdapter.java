/*
 * Lists DataStreamInfo entries with a checkbox, a caption and a condition button. Tapping a row
 * toggles the entry's drive-record selection, updates the account counter and posts message 1001
 * to the handler. The condition button opens ConditionDialog for that entry's ID. Views are cached
 * in a DSstrikeLeftViewHolder tag, and listeners are reattached on each bind.
 */
package com.yx.uilib.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yx.corelib.model.DataStreamInfo;
import com.yx.uilib.R;
import com.yx.uilib.customview.ConditionDialog;

import java.util.List;

public class DSstrikeLeftAdapter extends BaseAdapter{

    private List<DataStreamInfo> lists;
    private LayoutInflater inflater;
    /**
     * Starts at 0 and changes by one per toggle made through this adapter, so it does not count
     * entries that were already selected when the list was handed in.
     */
    int account = 0; // data stream select  number
    Context context;
    Handler handler;

    public DSstrikeLeftAdapter( Context context ,Handler handler, List<DataStreamInfo> lists) {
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
        DSstrikeLeftViewHolder holder;
        if (convertView == null) {
            holder = new DSstrikeLeftViewHolder();
            convertView = inflater.inflate(R.layout.item_ds_condition, null, false);
            holder.ds_checkbox= (CheckBox) convertView.findViewById(R.id.ds_checkbox);
            holder.ds_name= (TextView) convertView.findViewById(R.id.ds_name);
            holder.dtc_condition= (Button) convertView.findViewById(R.id.dtc_condition);
            holder.ds_list_condition= (LinearLayout) convertView.findViewById(R.id.ds_list_condition);
            convertView.setTag(holder);
        } else {
            holder = (DSstrikeLeftViewHolder) convertView.getTag();
        }
        bindView(position, holder);
        return convertView;
    }
    private void bindView(int position, DSstrikeLeftViewHolder holder) {
        final DataStreamInfo info = lists.get(position);
        holder.ds_name.setText(info.getStrCaption());
        // Shows the entry's condition text when one is set; otherwise shows the default
        // ds_strike_condition label.
        if (info.getDsConditition() != null && info.getDsConditition().strConditition != null) {
            holder.dtc_condition.setText(info.getDsConditition().strConditition);
        } else {
            holder.dtc_condition.setText(context.getResources().getString(R.string.ds_strike_condition));
        }
        holder.ds_checkbox.setChecked(info.isDriveRecordSel());
        // Rebinding replaces the listener, so the click always acts on the current item and holder
        // of a recycled row. The checkbox is set directly so it matches the model without a full
        // refresh.
        holder.ds_list_condition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(info.isDriveRecordSel()){
                    holder.ds_checkbox.setChecked(false);
                    info.setDriveRecordSel(false);
                    account -= 1;
                }else{
                    holder.ds_checkbox.setChecked(true);
                    info.setDriveRecordSel(true);
                    account += 1;
                }
               // The handler receives what 1001, the updated count in arg1 and the toggled
               // DataStreamInfo in obj.
               Message msg = new Message();
                msg.what = 1001;
                msg.arg1 = account;
                msg.obj = info;
                handler.sendMessage(msg);
            }
        });


        holder.dtc_condition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strID = info.getStrID();
                Intent intent = new Intent();
                // ConditionDialog reads the data stream ID from the "optionDsId" extra.
                intent.putExtra("optionDsId", strID);
                intent.setClass(context, ConditionDialog.class);
                context.startActivity(intent);
            }
        });

    }
}
