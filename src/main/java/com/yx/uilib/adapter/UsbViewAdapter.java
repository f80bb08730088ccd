/*
 * Shows USB devices as rows, each with a description and a radio-style icon that reflects the
 * device's selected flag. getView inflates a row only when there is no recycled view, caches its
 * two views in an ItemHolder, and then binds the UsbDeviceModel at that position.
 */
package com.yx.uilib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yx.corelib.model.UsbDeviceModel;
import com.yx.uilib.R;

import java.util.List;

public class UsbViewAdapter extends BaseAdapter {
	private List<UsbDeviceModel> usbDeviceModels;
	private Context mContext;
	private LayoutInflater mInflater;
	public UsbViewAdapter(Context context, List<UsbDeviceModel> usbDeviceModels) {
		this.mContext = context;
		this.usbDeviceModels = usbDeviceModels;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return usbDeviceModels.size();
	}

	@Override
	public Object getItem(int position) {
		return usbDeviceModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so it is not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder;
		if(convertView == null){
			holder = new ItemHolder();
			// With a null root the inflated row is not attached to any parent.
			convertView = mInflater.inflate(R.layout.list_item_usb, null);
			holder.name = (TextView) convertView.findViewById(R.id.txt_usb_device);
			holder.radioUsb = (ImageView) convertView.findViewById(R.id.radio_usb_state);
			convertView.setTag(holder);
		}else{
			holder = (ItemHolder) convertView.getTag();
		}
		UsbDeviceModel model = usbDeviceModels.get(position);
		holder.name.setText(model.getDesription());
		// The icon is set as the ImageView's background, not its image, and both branches set it
		// so a recycled row never keeps the wrong selection mark.
		if(model.isbSelect()){
			holder.radioUsb.setBackgroundResource(R.drawable.icon32_radio_active);
		}else{
			holder.radioUsb.setBackgroundResource(R.drawable.icon32_radio_normal);
		}
		return convertView;
	}
	
	/**
	 * Caches the text and icon views of one row so rebinding skips findViewById.
	 */
	class ItemHolder{
		TextView name;
		ImageView radioUsb;
	}
}
