/*
 * Shows maintenance items by name, each with a checkbox, and keeps the check state in a static map
 * keyed by row position. init fills that map with false for every item in the current list.
 * setLists swaps the list and reruns init, but the constructor does not, so init must be called
 * before rows are drawn.
 */
package com.yx.uilib.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.yx.corelib.xml.model.VehicleMaintenance;
import com.yx.uilib.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VehicleMaintenanceAdapter extends BaseAdapter{
	private LayoutInflater mInflater;
	private List<VehicleMaintenance> lists;
	private Context context;
	/**
	 * Static, so every instance of this adapter reads and overwrites the same map, keyed by
	 * position rather than by item.
	 */
	public static Map<Integer, Boolean> isSelected;
	
	public VehicleMaintenanceAdapter(Context context,List<VehicleMaintenance> lists) {
		this.context = context;
		this.lists = lists;
		mInflater = LayoutInflater.from(context);
	}
	
	public List<VehicleMaintenance> getLists() {
		return lists;
	}

	public void setLists(List<VehicleMaintenance> lists) {
		this.lists = lists;
		init();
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
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.vehiclemaintenance_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.cBox = (CheckBox) convertView.findViewById(R.id.cb);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		holder.name.setText(lists.get(position).getName());
		// Unboxes the map entry, so init must have run for a list at least this long.
		holder.cBox.setChecked(isSelected.get(position));
		return convertView;
	}
	
	@SuppressLint("UseSparseArrays")
	public void init() {
		// A new map replaces the old one, so all earlier checks are cleared.
		isSelected = new HashMap<Integer, Boolean>();
		for (int i = 0; i < lists.size(); i++) {
			isSelected.put(i, false);
		}
	}
	
	public final class ViewHolder {
		public TextView name;
		public CheckBox cBox;
	}
	
}
