/*
 * Lets the user pick up to 20 data streams for the drive recorder, marking each DataStreamInfo
 * through its drive-record flag. Streams whose ids are in condsIDS are required: they cannot be
 * deselected and count toward the limit of 20. Each row click flips one stream, updates the count
 * of user picks and the selected-id list, and sends message 1002 with that count to the handler.
 * getSeldsIDS merges the required ids into the result.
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
import com.yx.uilib.R;
import com.yx.uilib.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录仪适配器
 */
public class DriverecordDsAdapter extends BaseAdapter {

    Context context;
    private List<DataStreamInfo> lists;
    private LayoutInflater inflater;
    Handler handler;
    /**
     * Holds the ids of the user's picks; getSeldsIDS also adds the required ids into this same
     * list.
     */
    ArrayList<String> selDsIDS;  //保存选中的数据流ID
    ArrayList<String> condsIDS;  //保存选中的conds数据流ID
    /**
     * Counts the user's picks only, not the required streams; it is the value sent in arg1.
     */
    int account=0;

    public DriverecordDsAdapter(Context context, Handler handler, List<DataStreamInfo> lists) {
        this.context = context;
        this.handler = handler;
        this.lists = lists;
        this.inflater = LayoutInflater.from(context);
        this.selDsIDS=new ArrayList<String>();
    }

    private void bindView(int position, DriverecordDsAdapterViewHolder holder) {
        final DataStreamInfo dsinfo = lists.get(position);
        holder.text.setText(dsinfo.getStrCaption());
        holder.checkbox.setChecked(dsinfo.isDriveRecordSel());
        final DriverecordDsAdapterViewHolder finalholder=holder;
        holder.ds_list_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A required stream shows a toast and sends no message, so it stays selected.
                if(condsIDS!=null&&condsIDS.size()>0&&condsIDS.contains(dsinfo.getStrID())){  //condIDS不能取消
                    ToastUtils.showToast(context,R.string.no_cancle_sel);
                }else{
                    if(dsinfo.isDriveRecordSel()){
                        finalholder.checkbox.setChecked(false);
                        dsinfo.setDriveRecordSel(false);
                        account--;
                        if (selDsIDS.contains(dsinfo.getStrID())){
                            selDsIDS.remove(dsinfo.getStrID());
                        }

                    }else{
                        int condsSel=condsIDS!=null?condsIDS.size():0;
                        // The required and user picks together are capped at 20: with 5 required
                        // and 15 picked, another pick is refused with a toast; with 14 picked, it
                        // is allowed.
                        if(condsSel+account>=20){
                            ToastUtils.showToast(context, R.string.most_twenty);
                            return;
                        }else{
                            finalholder.checkbox.setChecked(true);
                            dsinfo.setDriveRecordSel(true);
                            account++;
                            if (!selDsIDS.contains(dsinfo.getStrID())){
                                selDsIDS.add(dsinfo.getStrID());
                            }
                        }
                    }
                    // Sent after each successful flip, so the handler sees the new count of user
                    // picks.
                    Message msg=new Message();
                    msg.what=1002;
                    msg.arg1=account;
                    handler.sendMessage(msg);
                }

            }
        });
    }

    /**
     * Clears every user pick but leaves required streams selected, then resets the count to 0 and
     * redraws the rows.
     */
    public  void cancleAllChecked(){
        for(DataStreamInfo dsinfo:lists){
            if(condsIDS!=null&&condsIDS.size()>0&&condsIDS.contains(dsinfo.getStrID())){
                dsinfo.setDriveRecordSel(true);
            }else{
                dsinfo.setDriveRecordSel(false);
                selDsIDS.remove(dsinfo.getStrID());
            }
            account=0;
        }
        notifyDataSetChanged();
    }

    public ArrayList<String> getCondsIDS() {
        return condsIDS;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(final int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    /**
     * Returns the internal list itself, with every required id appended once; later changes
     * through the adapter show up in it.
     */
    public ArrayList<String> getSeldsIDS() {
        if(condsIDS!=null){
            if(condsIDS!=null&&condsIDS.size()>0){
                for(String id:condsIDS){
                    if (!selDsIDS.contains(id)){
                        selDsIDS.add(id);
                    }
                }
            }
        }
        return selDsIDS;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        DriverecordDsAdapterViewHolder holder;
        if (convertView == null) {
            holder = new DriverecordDsAdapterViewHolder();
            convertView = inflater.inflate(R.layout.item_driverecord_ds, null, false);
            holder.text = (TextView) convertView.findViewById(R.id.text_ds);
            holder.checkbox = (CheckBox) convertView.findViewById(R.id.ds_checkbox);
            holder.ds_list_id=(LinearLayout)convertView.findViewById(R.id.ds_list_id) ;
            convertView.setTag(holder);
        } else {
            holder = (DriverecordDsAdapterViewHolder) convertView.getTag();
        }
        bindView(position, holder);
        return convertView;
    }

    /**
     * Selects every stream; allCond is the number of required streams, so 25 streams with 5
     * required give a count of 20.
     */
    public  void setAllChecked(int allCond){
        for(DataStreamInfo dsinfo:lists){
            dsinfo.setDriveRecordSel(true);
            if (!selDsIDS.contains(dsinfo.getStrID())){
                selDsIDS.add(dsinfo.getStrID());
            }
            account=lists.size()-allCond;
        }
        notifyDataSetChanged();
    }

    /**
     * Call before the user clicks rows: the click handler reads condsIDS to guard required streams
     * and the limit, and null counts as none.
     */
    public void setCondsIDS(ArrayList<String> condsIDS) {
        this.condsIDS = condsIDS;
    }
}
