/*
 * Shows a list of BlueDeviceModel entries as rows with the device name, MAC address, a status icon
 * and a pairing label. getView inflates a row once and caches its views in an ItemHolder tag. It
 * then reads the model's BluetoothDevice for the name and address, and the model's connect and
 * pair flags for the icon and label.
 */
package com.yx.uilib.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yx.corelib.model.BlueDeviceModel;
import com.yx.uilib.R;

import java.util.List;

public class BluetoothViewAdapter extends BaseAdapter {

    private List<BlueDeviceModel> bluetoothDevices;
    
    private LayoutInflater mInflater;

    private Context mContext;
    
    public BluetoothViewAdapter(Context context, List<BlueDeviceModel> bList) {
        this.mContext = context;
        
        this.bluetoothDevices = bList;
        
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return bluetoothDevices.size();
    }

    @Override
    public Object getItem(int position) {
        return bluetoothDevices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            holder = new ItemHolder();
            convertView = mInflater.inflate(R.layout.bluetooth_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.bluetooth_name);
            holder.mac = (TextView) convertView.findViewById(R.id.bluetooth_mac);
            holder.blueState = (ImageView) convertView.findViewById(R.id.blue_tagimage);
            holder.bluePair = (TextView) convertView.findViewById(R.id.link_tag_txt);

            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        // The model is read from the list on every bind, so changes to the list passed in appear
        // after notifyDataSetChanged.
        BlueDeviceModel bm = bluetoothDevices.get(position);

        // 名字
        holder.name.setText(bm
                .getBluetoothDevice().getName());

        // mac 地址
        holder.mac.setText(bm
                .getBluetoothDevice().getAddress());

        // 蓝牙状态
        if (bm.isbConnect()) {
            // Only the connected flag chooses between the active and normal icon; pairing does not
            // affect it.
            holder.blueState.setBackgroundResource(R.drawable.icon32_bluetooth_active);
        } else {
            holder.blueState.setBackgroundResource(R.drawable.icon32_bluetooth_normal);
        }

        // 配对情况
        if (bm.isbConnect()) {// 连接显示 蓝色的连接成功
            // A connected device shows the connected text in blue (0, 172, 255) whatever its pair
            // flag. Otherwise the label is gray and reads paired or not paired according to
            // isbPair.
            holder.bluePair.setTextColor(Color.rgb(0, 172, 255));
            holder.bluePair.setText(R.string.txt_bluetooth_connect);
        } else {
            holder.bluePair.setTextColor(Color.GRAY);
            if (bm.isbPair()) {
                holder.bluePair.setText(R.string.txt_bluetooth_pair);
            } else {
                holder.bluePair.setText(R.string.txt_bluetooth_not_pair);  
            }
        }
        
        return convertView;
    }

    /**
     * Holds one row's views; it is stored as the tag of each inflated row.
     */
    class ItemHolder {

        TextView name;

        TextView mac;

        ImageView blueState;

        TextView bluePair;

    }

}
