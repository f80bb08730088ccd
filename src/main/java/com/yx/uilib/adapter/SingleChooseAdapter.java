/*
 * Feeds a single-choice list of FileBeans built from SingeChooseItem views, with one extra item
 * placed in front of the files. Position 0 stands for that extra item and gets a null bean;
 * position n maps to file n-1. selectItem keeps at most one file in selectSet and refreshes the
 * list.
 */
package com.yx.uilib.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.yx.corelib.model.FileBean;
import com.yx.uilib.vehiclemanage.view.SingeChooseItem;

import java.util.ArrayList;
import java.util.List;

public class SingleChooseAdapter extends BaseAdapter{
	private Context context;
	private List<FileBean> _lits;
	private Handler handler;
	/**
	 * Holds at most one element when it is changed through selectItem; setSelectSet can replace it
	 * with any list.
	 */
	private List<Object> selectSet;

	public SingleChooseAdapter(Context context, List<FileBean> _lits, Handler handler) {
		super();
		this.context = context;
		this._lits = _lits;
		this.handler = handler;
		this.selectSet = new ArrayList<Object>();
	}

	@Override
	public int getCount() {
		// Counts one more than the list, so three files give four rows.
		return _lits.size() + 1;
	}
    @Override
	public Object getItem(int position) {
		// Position 0 has no FileBean and returns null; position 2 returns the file at index 1.
		return position == 0 ? null : _lits.get(position - 1);
	}

    @Override
	public long getItemId(int position) {
		// Ids start at 1, so position 0 gets id 1.
		return position + 1;
	}
    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View tmpview = null;
		// A new item is built only when there is no recycled view; otherwise the existing
		// SingeChooseItem is refreshed with the bean for this position.
		if (convertView == null) {
			if (position == 0) {
				tmpview = new SingeChooseItem(context, position, this, null, handler);
			} else {
				tmpview = new SingeChooseItem(context, position, this, _lits.get(position - 1), handler);
			}
		} else {
			if (position == 0) {
				((SingeChooseItem) convertView).refreshItem(null, position, handler);
			} else {
				((SingeChooseItem) convertView).refreshItem(_lits.get(position - 1), position, handler);
			}
			tmpview = convertView;
		}
		return tmpview;
	}

	/**
	 * A null bean leaves the selection as it was but still refreshes the list. Otherwise the old
	 * selection is cleared first, and the bean is stored only when isSelect is true, so false
	 * clears the selection.
	 */
	public void selectItem(FileBean ds, boolean isSelect) {
		if (ds != null) {
			selectSet.clear();
			if (isSelect) {
				selectSet.add(0, ds);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Returns the live list, so changes made by the caller show up in this adapter.
	 */
	public List<Object> getSelectSet() {
		return selectSet;
	}

	public void setSelectSet(List<Object> selectSet) {
		this.selectSet = selectSet;
	}
}
