/*
 * Lists file beans as DataManagerCommItem rows and keeps a set of selected beans alongside each
 * bean's own checked flag. New rows are built directly with the handler, this adapter and the
 * delete flag. Recycled rows are refreshed with the current bean, position, flag and file name.
 * Bulk select and clear walk the whole list, update flags and set together, then redraw.
 */
package com.yx.uilib.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.yx.corelib.model.FileBean;
import com.yx.uilib.vehiclemanage.view.DataManagerCommItem;

import java.util.HashSet;
import java.util.List;

public class DataManagerCommAdapter extends BaseAdapter {
	private Context context;
	private List<FileBean> lists;
	private Handler handler;
	private LayoutInflater inflater;
	/**
	 * Beans currently selected. This set is separate from each bean's checked flag and is kept in
	 * step only through selectItem.
	 */
	private HashSet<Object> selectSet;
	private boolean delTag;

	public DataManagerCommAdapter(Context context, List<FileBean> lists,
			Handler handler) {
		this.context = context;
		this.setLists(lists);
		this.handler = handler;
		this.inflater = LayoutInflater.from(context);
		selectSet = new HashSet<Object>(0);
	}

	/**
	 * Marks each listed bean unchecked and drops it from the set. Beans in the set that are no
	 * longer in lists stay there.
	 */
	public void cancleAllChecked() {
		for (FileBean fileBean : lists) {
			fileBean.setChecked(false);
			selectItem(fileBean, false);
		}
		notifyDataSetChanged();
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

	public List<FileBean> getLists() {
		return lists;
	}

	public HashSet<Object> getSelectSet() {
		return selectSet;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String name = lists.get(position).getFileName();
		View view = null;
		// Nothing is inflated here: each new row is a DataManagerCommItem, so a convertView handed
		// back by the list can be cast to that type.
		if (convertView == null) {

			view = new DataManagerCommItem(context, handler, this,
					lists.get(position), delTag, position, name);

		} else {

			view = convertView;
			((DataManagerCommItem) view).refreshItem(lists.get(position),
					position, delTag, name);

		}

		return view;
	}

	public boolean isDelTag() {
		return delTag;
	}

	public void selectItem(FileBean masterFile, boolean isChecked) {
		// A null bean is ignored. A bean equal to one already in the set is not added twice.
		if (masterFile != null) {
			if (isChecked) {
				selectSet.add(masterFile);
			} else {
				selectSet.remove(masterFile);
			}
		}
	}

	public void setAllChecked() {
		for (FileBean fileBean : lists) {
			fileBean.setChecked(true);
			selectItem(fileBean, true);
		}
		notifyDataSetChanged();
	}

	/**
	 * Only stores the flag. Rows pick it up when they are next bound, so callers need a redraw
	 * such as notifyDataSetChanged to see the change.
	 */
	public void setDelTag(boolean delTag) {
		this.delTag = delTag;
	}

	public void setLists(List<FileBean> lists) {
		this.lists = lists;
	}

	public void setSelectSet(HashSet<Object> selectSet) {
		this.selectSet = selectSet;
	}
}
