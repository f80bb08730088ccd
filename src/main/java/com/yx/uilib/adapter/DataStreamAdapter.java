/*
 * Shows data-stream readings as rows of caption, unit, value and a min–max range. The range is
 * hidden when the context is the freeze-frame dialog. Besides a full redraw through getView,
 * callers can update one model entry with setListItemByPostion. They can also push a value
 * straight into a visible row with updateView, which locates the row from the ListView's first
 * visible position. updateView needs setListView to have been called first. Elements of listItems
 * are cast to DataStreamInfo, so the list must hold only that type.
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
import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.R;
import com.yx.uilib.diagnosis.activity.FreezeFrameDataStreamDataDlg;

import java.util.List;

public class DataStreamAdapter extends BaseAdapter {

	public List<Object> getListItems() {
		return listItems;
	}

	public void setListItems(List<Object> listItems) {
		this.listItems = listItems;
	}
	/**
	 * Holds the caller's list reference as given. Replacing it through setListItems needs a redraw
	 * before it shows.
	 */
	private List<Object> listItems; // 列表(动态）
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Only stored and returned here; nothing in this adapter reads it.
	 */
	private boolean selfLearningFlag = false; // 数据流输出标志：自学习 Flag

	private ListView listView;

	public ListView getListView() {
		return listView;
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	public DataStreamAdapter(Context c, List<Object> listItems) {
		this.context = c;
		this.listItems = listItems;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Object getItem(int position) {
		return listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	/**
	 * 获取自学习标志
	 */
	public boolean getSelfLearningFlag() {
		return this.selfLearningFlag;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_freedzeds, null);
			// The background is set once, when the row is inflated, and recycled rows keep it.
			convertView.setBackgroundResource(R.drawable.list_item_bg_selector);
		}

		DataStreamInfo item = (DataStreamInfo) listItems.get(position);
		TextView text1 = (TextView) convertView.findViewById(R.id.text1);
		TextView text2 = (TextView) convertView.findViewById(R.id.text2);
		TextView text3 = (TextView) convertView.findViewById(R.id.text3);
		TextView text4 = (TextView) convertView.findViewById(R.id.text4);

		text1.setText(item.getStrCaption());
		text2.setText(item.getStrUnit());
		text3.setText(item.getStrValue());
		
		// The order column is filled only for three specific search paths, and shows position 0 as
		// "1". For other paths the fs_order view keeps what the layout defines.
		if("D60-BAIC-Android".equals(StoragePaths.searchPath)
				|| "D60-BAICEN-Android".equals(StoragePaths.searchPath)
				|| "D60-BAIC-WEVAN-Android".equals(StoragePaths.searchPath)){
			TextView fa_order=(TextView) convertView.findViewById(R.id.fs_order);
			fa_order.setText(""+(position+1));
		}

		// The context is fixed for the adapter's lifetime, so either every row hides text4 or
		// every row shows "min - max".
		if (context instanceof FreezeFrameDataStreamDataDlg) {
			text4.setVisibility(View.GONE);
		} else {
			text4.setText(item.getStrMinValue() + " - "+ item.getStrMaxValue());
		}

		return convertView;
	}

	// 局部刷新一条
	public void setListItemByPostion(int position, String value) {
		// Changes only the model. The screen shows the new value after the next getView or
		// updateView(itemIndex). Out-of-range positions are ignored.
		if (position >= 0 && position < listItems.size()) {
			DataStreamInfo item = (DataStreamInfo) listItems.get(position);
			item.setStrValue(value);

		}
	}

	
	/**
	 * 设置自学习标志
	 * 
	 * @param flag
	 */
	public void setSelfLearningFlag(boolean flag) {
		this.selfLearningFlag = flag;
	}

	// 局部刷新
	public void updateView(int itemIndex) {
		int maxIndex = listItems.size();

		// Out-of-range indexes are dropped before the ListView is touched.
		if ((itemIndex >= 0) && (itemIndex < maxIndex)) {
			int firstVIndex = listView.getFirstVisiblePosition();
			// Converts the list index to a child index: with first visible position 5, item 7 is
			// child 2. Rows scrolled off screen give null and are skipped; their value appears
			// when they are next bound.
			View foundView = listView.getChildAt(itemIndex - firstVIndex);
			if (foundView != null) {
				TextView text = (TextView) foundView.findViewById(R.id.text3);
				DataStreamInfo item = (DataStreamInfo)listItems.get(itemIndex);
				text.setText(item.getStrValue());
			}
		}

	}

	// 局部刷新（仅在文本变化时更新）
	public void updateView(int itemIndex, String value) {
		int maxIndex = listItems.size();

		if ((itemIndex >= 0) && (itemIndex < maxIndex)) {
			int firstVIndex = listView.getFirstVisiblePosition();
			View foundView = listView.getChildAt(itemIndex - firstVIndex);
			if (foundView != null) {
				TextView text = (TextView) foundView.findViewById(R.id.text3);
				// Skips setText when the shown text already matches. This writes only the view,
				// not the model, so a later getView shows the model's value again.
				if (!text.getText().toString().equals(value)) {
					text.setText(value);
				}

			}
		}
	}
}
