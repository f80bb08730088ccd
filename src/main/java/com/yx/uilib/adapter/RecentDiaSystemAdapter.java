/*
 * Shows recently used diagnosis systems as grid items, each with a name, a time and a caption path
 * taken from a RecentSystemBean. getView reuses recycled views through a ViewHolder and leaves the
 * filling to bindView. deleAllSystemInfo deletes the listed records through DiaSystemDao, empties
 * the list and refreshes the view.
 */
package com.yx.uilib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yx.uilib.R;
import com.yx.uilib.db.bean.RecentSystemBean;
import com.yx.uilib.db.dao.DiaSystemDao;

import java.util.List;

public class RecentDiaSystemAdapter extends BaseAdapter{
	
	private Context context;
	
	/**
	 * Holds the caller's list itself, not a copy, so clearing it here also empties the caller's
	 * list.
	 */
	private List<RecentSystemBean> lists;
	private LayoutInflater inflater;//设置布局加载器
	
	public RecentDiaSystemAdapter(Context context, List<RecentSystemBean> lists){
		this.context = context;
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
	
	/**
	 * Sets all three text fields on every call, so a recycled view shows nothing left over from an
	 * earlier item.
	 */
	private void bindView(int position,ViewHolder holder){
		RecentSystemBean recent = lists.get(position);
		holder.system_name.setText(recent.getSysName());
		holder.system_time.setText(recent.getSysTime());
		holder.system_path.setText(recent.getCaptionPath());
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertview==null){
			holder = new ViewHolder();
			// Passing a null parent with attachToRoot false returns the inflated view without
			// attaching it anywhere.
			convertview = inflater.inflate(R.layout.gridview_item_diasystem, null, false);
			holder.system_name = (TextView) convertview.findViewById(R.id.system_name);
			holder.system_time = (TextView) convertview.findViewById(R.id.system_time);
			holder.system_path = (TextView) convertview.findViewById(R.id.system_path);
			convertview.setTag(holder);
		}else{
			holder = (ViewHolder) convertview.getTag();
		}
		bindView(position,holder);
		return convertview;
	}
	
	/**
	 * The records must be deleted before the list is cleared, since clearing first would give the
	 * DAO an empty list. notifyDataSetChanged then redraws the grid with zero items.
	 */
	public void deleAllSystemInfo() {
		DiaSystemDao dao = new DiaSystemDao(context);
		dao.deleteAllSystemInfo(lists);
		lists.clear();
		notifyDataSetChanged();
	}
	
	class ViewHolder {
		TextView system_name;
		TextView system_time;
		TextView system_path;
	}

}
