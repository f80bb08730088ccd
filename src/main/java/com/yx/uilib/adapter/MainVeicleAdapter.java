/*
 * Lists VehicleMaintenance names, one text row each. The list starts null and is supplied later
 * through setLists; until then, or while it is empty, the adapter reports no rows.
 */
package com.yx.uilib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yx.corelib.xml.model.VehicleMaintenance;
import com.yx.uilib.R;

import java.util.List;

public class MainVeicleAdapter extends BaseAdapter {
	private List<VehicleMaintenance> lists;
	private Context context;
	
	public MainVeicleAdapter(Context context){
		this.context = context;
	}
	@Override
	public int getCount() {
		int count = 0;
		if(lists != null && lists.size() > 0)
			count = lists.size();
		
		return count;
	}

	@Override
	public Object getItem(int position) {
		// With no data, getItem returns the Integer 0 instead of null, and getItemId also returns
		// 0.
		Object item = 0;
		if(lists != null && lists.size() > 0)
			item = lists.get(position);
			
		return item;
	}
	
	@Override
	public long getItemId(int position) {
		long id = 0;
		if(lists != null && lists.size() > 0)
			id = position;
		
		return id;
	}
	

	public List<VehicleMaintenance> getLists() {
		return lists;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// A new row is inflated on every call; convertView is not reused.
		view = View.inflate(context, R.layout.mainveicle_items, null);
		TextView tv_item = (TextView) view.findViewById(R.id.tv_mainvehicle_item);

		tv_item.setText(lists.get(position).getName());
		
		return view;
	}
	/**
	 * Replaces the list reference without notifying the view, so callers call notifyDataSetChanged
	 * to redraw.
	 */
	public void setLists(List<VehicleMaintenance> lists) {
		this.lists = lists;
	}

}
