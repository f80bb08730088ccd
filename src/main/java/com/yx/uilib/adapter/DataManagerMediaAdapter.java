/*
 * Media-file counterpart of the comm adapter, with an optional leading "add" row. While bAddFlag
 * is set, position 0 is a placeholder with no file, and every later position maps to the file one
 * place earlier. Each row is a DataManagerMediaItem given the bean, position, delete flag,
 * handler, add flag and an integer code. Recycled rows are refreshed with the same values.
 * Selection is tracked both on each bean and in selectSet, and bulk check and clear redraw the
 * list.
 */
package com.yx.uilib.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.yx.corelib.model.FileBean;
import com.yx.uilib.vehiclemanage.view.DataManagerMediaItem;

import java.util.HashSet;
import java.util.List;

public class DataManagerMediaAdapter extends BaseAdapter {
	private Context context;
	private List<FileBean> lists;
	private boolean bAddFlag = true;
	private Handler handler;
	private LayoutInflater mInflater;
	private boolean deleteTag;
	private HashSet<Object> selectSet;
	/**
	 * Passed unchanged to every row and set through setCode. Its meaning is defined by the row
	 * class.
	 */
	private int code;

	public DataManagerMediaAdapter(Context context, List<FileBean> lists,
			Handler handler) {
		this.context = context;
		this.setLists(lists);
		this.handler = handler;
		this.selectSet = new HashSet<Object>(0);
		this.mInflater = LayoutInflater.from(context);
	}

	public void cancleAllChecked() {
		for (FileBean fileBean : lists) {
			fileBean.setChecked(false);
			selectItem(fileBean, false);
		}
		notifyDataSetChanged();
	}

	public int getCode() {
		return code;
	}

	@Override
	public int getCount() {
		// Example: three files with bAddFlag set give four rows, the first being the add entry.
		return bAddFlag ? lists.size() + 1 : lists.size();
	}

	@Override
	public Object getItem(int position) {
		if (bAddFlag) {
			// Position 0 yields null, so callers must handle a null item. Position 2 returns
			// lists.get(1).
			return position == 0 ? null : lists.get(position - 1);
		}
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are offset by one while the add row is shown, so position 0 gets id 1.
		return bAddFlag ? position + 1 : position;
	}

	public List<FileBean> getLists() {
		return lists;
	}

	public HashSet<Object> getSelectSet() {
		return selectSet;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if (convertView == null) {
			if (bAddFlag) {
				// The add row receives a null bean. How it looks is left to the row class.
				if (position == 0) {// 首位为添加项
					view = new DataManagerMediaItem(context, this, null,
							position, deleteTag, handler, bAddFlag, code);
				} else {
					view = new DataManagerMediaItem(context, this,
							lists.get(position - 1), position, deleteTag,
							handler, bAddFlag, code);
				}
			} else {
				view = new DataManagerMediaItem(context, this,
						lists.get(position), position, deleteTag, handler,
						bAddFlag, code);
			}
		} else {
			view = convertView;
			if (bAddFlag) {
				if (position == 0) {
					((DataManagerMediaItem) view).refreshItem(null, position,
							deleteTag, bAddFlag, code);
				} else {
					((DataManagerMediaItem) view).refreshItem(
							lists.get(position - 1), position, deleteTag,
							bAddFlag, code);
				}
			} else {
				((DataManagerMediaItem) view).refreshItem(lists.get(position),
						position, deleteTag, bAddFlag, code);
			}
		}
		return view;
	}

	public boolean isDeleteTag() {
		return deleteTag;
	}

	public boolean isbAddFlag() {
		return bAddFlag;
	}

	/**
	 * Ignores null, so the add row's null item can be passed in with no effect on the set.
	 */
	public void selectItem(FileBean masterFile, boolean isChecked) {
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

	public void setCode(int code) {
		this.code = code;
	}

	public void setDeleteTag(boolean deleteTag) {
		this.deleteTag = deleteTag;
	}

	public void setLists(List<FileBean> lists) {
		this.lists = lists;
	}

	public void setSelectSet(HashSet<Object> selectSet) {
		this.selectSet = selectSet;
	}

	/**
	 * Changes how positions map to files. getCount and getItem read the flag on each call, so a
	 * redraw is needed for the list to reflect it.
	 */
	public void setbAddFlag(boolean bAddFlag) {
		this.bAddFlag = bAddFlag;
	}
}
