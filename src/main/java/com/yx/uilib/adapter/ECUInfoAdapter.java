/*
 * Feeds an Android list, taking the count and items straight from the given list and using the
 * position as each row's id. Each row is built from list_item_ecu_information and shows the item's
 * caption and information text.
 */
package com.yx.uilib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yx.corelib.model.ECUInfo;
import com.yx.uilib.R;

import java.util.List;

/**
 * ECU information rows: each item is an ECUInfo, shown as its caption and its value.
 */
public class ECUInfoAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * Typed as List<?>, but getView casts every item to ECUInfo, so any other element type fails
	 * with ClassCastException when its row is drawn.
	 */
	private List<?> lists;

	public ECUInfoAdapter(Context context, List<?> lists) {
		this.lists = lists;
		mInflater = LayoutInflater.from(context);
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
		ViewHolder holder;
		// A new row is inflated once and its two TextViews are cached in a ViewHolder tag, so
		// recycled rows reuse the tag and skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.list_item_ecu_information, null);
			holder.caption = (TextView) convertView.findViewById(R.id.ecu_info_caption);
			holder.value = (TextView) convertView.findViewById(R.id.ecu_info_value);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ECUInfo info = (ECUInfo) lists.get(position);
		holder.caption.setText(info.getStrCaption());
		holder.value.setText(info.getStrInformation());
		return convertView;
	}

	static class ViewHolder {
		TextView caption;
		TextView value;
	}
}
