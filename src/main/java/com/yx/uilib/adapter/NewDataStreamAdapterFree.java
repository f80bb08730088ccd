/*
 * Shows only the caption, unit and value text of each DataStreamInfo item. A ViewHolder kept in
 * the row's tag lets recycled rows skip the findViewById lookups. Texts are set again on every
 * getView call, so reused rows always show the current item.
 */
package com.yx.uilib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.yx.corelib.model.DataStreamInfo;
import com.yx.uilib.R;

import java.util.List;

/**
 * 免费版 ListView
 * 
 */
public class NewDataStreamAdapterFree extends BaseAdapter {

	private List<DataStreamInfo> listItems;

	private LayoutInflater inflater;
	private ListView listView;
	private boolean selfLearningFlag = false;
	private Context context;

	public NewDataStreamAdapterFree(Context context, List<DataStreamInfo> listItems) {
		this.context = context;
		this.listItems = listItems;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Object getItem(int arg0) {
		return listItems.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports id 0.
		return 0;
	}

	public List<DataStreamInfo> getListItems() {
		return listItems;
	}

	public ListView getListView() {
		return listView;
	}

	public boolean getSelfLearningFlag() {
		return selfLearningFlag;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder mHolder;
		// Views are inflated and looked up only when no view is available to recycle. Reused views
		// take their holder back from the tag.
		if (view == null) {
			mHolder = new ViewHolder();
			view = inflater.inflate(R.layout.list_item_freedzeds, null);

			mHolder.textCaption = (TextView) view.findViewById(R.id.text1);
			mHolder.textUnit = (TextView) view.findViewById(R.id.text2);
			mHolder.textValue = (TextView) view.findViewById(R.id.text3);

			view.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) view.getTag();
		}

		// All three texts are set on each call, so a recycled row never shows stale values.
		DataStreamInfo info = listItems.get(position);
		mHolder.textCaption.setText(info.getStrCaption());
        // This uses the raw unit from getStrUnit.
        mHolder.textUnit.setText(info.getStrUnit());
        mHolder.textValue.setText(info.getStrValue());

		return view;
	}

	/**
	 * Replacing the list does not refresh the view. Callers must call notifyDataSetChanged
	 * afterwards.
	 */
	public void setListItems(List<DataStreamInfo> listItems) {
		this.listItems = listItems;
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	/**
	 * Stored here and returned by getSelfLearningFlag for callers.
	 */
	public void setSelfLearningFlag(boolean flag) {
		this.selfLearningFlag = flag;
	}

	/**
	 * 数据流Item的ViewHolder
	 *
	 */
	private static class ViewHolder {
		TextView textCaption;
		TextView textUnit;
		TextView textValue;
	}

}
