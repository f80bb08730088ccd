/*
 * Binds a list of Dtc objects to list rows, showing a 1-based order number and the trimmed fault
 * code, description and status. Each inflated row keeps a ViewHolder in its tag, so a recycled row
 * skips the findViewById lookups. Null text fields are shown as empty text.
 */
package com.yx.uilib.datastream.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yx.corelib.model.Dtc;
import com.yx.uilib.R;

import java.util.List;

public class DTCFilterAdapter extends BaseAdapter {

    public Context context;

    public List<Object> dtcs;


    public DTCFilterAdapter(Context context, List<Object> dtcs) {
        super();
        this.context = context;
        this.dtcs = dtcs;

    }

    @Override
    public int getCount() {
        return dtcs.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the Dtc; callers that need the element
        // must index dtcs themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_dtc_filter, null);
            // 根据xml找到对应的控件并赋值
            vh.text_order = (TextView) convertView.findViewById(R.id.text_order);
            vh.textdtccord = (TextView) convertView.findViewById(R.id.text2);
            vh.text3 = (TextView) convertView.findViewById(R.id.text3);
            vh.text4 = (TextView) convertView.findViewById(R.id.text4);
            // 方便下次可以调用
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Every element must be a Dtc, or this cast throws ClassCastException.
        Dtc dtc = (Dtc) dtcs.get(position);
        // The order column is 1-based: position 0 shows "1" and position 9 shows "10".
        int index = position + 1;
        vh.text_order.setText(index + "");
        vh.textdtccord.setText(dtc.getFaultCode() == null ? "" : dtc.getFaultCode().trim());
        vh.text3.setText(dtc.getDescription() == null ? "" : dtc.getDescription().trim());
        vh.text4.setText(dtc.getStatus() == null ? "" : dtc.getStatus().trim());
        return convertView;
    }

    /**
     * 列表项控件缓存
     */
    public class ViewHolder {
        TextView text_order;
        TextView textdtccord;
        TextView text3;
        TextView text4;
    }
}
