/*
 * Adapts a list of GroupInfo objects, each holding ChildInfo items, to an expandable list in which
 * every group and child row shows a caption and a check box. Check states live in the model
 * objects, not in the views: the two view methods read isbChecked on every bind, and the setter
 * methods write it. Clicking a group box may first send a remote message, then copies the new
 * state to the group and all its children, then calls notifyDataSetChanged so that visible child
 * rows rebind. setAllChecked, setChildChecked and setReverChecked change only the model, so their
 * callers must call notifyDataSetChanged themselves.
 */
package com.yx.uilib.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.yx.corelib.model.ChildInfo;
import com.yx.corelib.model.GroupInfo;
import com.yx.corelib.remote.RemoteMessage;
import com.yx.uilib.R;

import java.util.List;

public class MyExpandableListAdapter extends BaseExpandableListAdapter
{
	private Context context = null;

	private List<GroupInfo> listGroups;

	private LayoutInflater inflater;
	/**
	 * Written only by setReverChecked as its loop variable, so after that call it holds the last
	 * group visited.
	 */
	private GroupInfo groupInfo;

	public MyExpandableListAdapter(Context context, List<GroupInfo> listGroups)
	{
		this.context = context;
		this.listGroups = listGroups;

		inflater = LayoutInflater.from(context);
	}

	/**
	 * Sizes are raw pixels: full width, 35 px high, padding 40 px on the left and 8 px on top,
	 * with 14 sp text.
	 */
	public TextView buildTextView()
	{
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 35);
		TextView textView = new TextView(context);
		textView.setLayoutParams(layoutParams);
		textView.setTextSize(14);
		textView.setGravity(Gravity.LEFT);
		textView.setPadding(40, 8, 3, 3);
		return textView;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		// Positions go straight into List.get, so an out-of-range group or child position throws
		// IndexOutOfBoundsException.
		return listGroups.get(groupPosition).getListChildren().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		// The id is only the position within the group, so the same child id appears in every
		// group.
		return childPosition;
	}

	/**
	 * 获取显示指定组中的指定子元素数据的视图
	 */
	@SuppressLint("ResourceAsColor")
	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup viewGroup)
	{
		if (view == null)
		{
			view = inflater.inflate(R.layout.child_item, null);
		}
		TextView textView = (TextView) view.findViewById(R.id.childText);
		ChildInfo child = (ChildInfo) getChild(groupPosition, childPosition);
		textView.setText(child.getStrCaption());

		CheckBox checkBox = (CheckBox) view.findViewById(R.id.childCheckBox);
		// The state is read from the model on every bind, so a recycled view never keeps the
		// previous row's check state.
		checkBox.setChecked(listGroups.get(groupPosition).getListChildren().get(childPosition).isbChecked());

		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		return listGroups.get(groupPosition).getListChildren().size();
	}

	@Override
	public Object getGroup(int groupPosition)
	{
		return listGroups.get(groupPosition);
	}

	@Override
	public int getGroupCount()
	{
		return listGroups.size();
	}

	@Override
	public long getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	/**
	 * 获取一个视图的生成的视图
	 */
	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup)
	{
		if (view == null)
		{
			view = inflater.inflate(R.layout.group_item, null);
		}
		TextView textView = (TextView) view.findViewById(R.id.groupText);
		GroupInfo group = (GroupInfo) getGroup(groupPosition);
		// Row views are reused, so the caption, arrow, box state and listener are all set again on
		// every call.
		textView.setText(group.getStrCaption());

		ImageView imageView = (ImageView) view.findViewById(R.id.foldarrow);

		if (isExpanded)
		{// true is Expanded or false is not isExpanded
			// The arrow drawable is chosen from isExpanded on every bind, so it follows expand and
			// collapse without any stored state.
			imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.foldarrow_close));
		}
		else
		{
			imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.foldarrow_open));
		}

		final CheckBox checkBox = (CheckBox) view.findViewById(R.id.groupCheckBox);

		checkBox.setChecked(listGroups.get(groupPosition).isbChecked());

		// A new listener is set on each bind, and it captures this call's groupPosition, so a
		// recycled view acts on its current group.
		checkBox.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// By the time onClick runs, the box has already toggled, so this is the new state.
				Boolean isChecked = checkBox.isChecked();

				// In remote-control mode, message 15 carries the group position and the new state,
				// and it is sent before the local model changes.
				if (RemoteMessage.isControl())
				{
					RemoteMessage remoteMessage = new RemoteMessage(15);
					remoteMessage.setArg0(groupPosition);
					remoteMessage.setArg2(isChecked);
					remoteMessage.sendMsg();
				}

				// This also sets every child of the group, and the notify that follows rebinds the
				// visible child rows so their boxes match.
				setGroupChecked(groupPosition, isChecked);

				notifyDataSetChanged();
			}
		});

		return view;
	}

	@Override
	public boolean hasStableIds()
	{
		return true;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1)
	{
		return true;
	}

	@Override
	public void notifyDataSetChanged()
	{
		super.notifyDataSetChanged();
	}

	/**
	 * 将全部组和子目录前的复选框都选中或取消
	 */
	public void setAllChecked(boolean isChecked)
	{
		// This loops through setGroupChecked, so every group and every child ends with the same
		// state. No redraw is triggered.
		int groupCount = getGroupCount();

		for (int groupPosition = 0; groupPosition < groupCount; groupPosition++)
		{
			setGroupChecked(groupPosition, isChecked);
		}
	}

	/**
	 * 将子目录名称前的复选框选中或取消
	 */
	public void setChildChecked(int groupPosition, int childPosition, boolean isChecked)
	{
		// The upper bound is count minus 1, so invalid positions are ignored. With 3 groups only 0
		// to 2 pass, and with none the bound is -1 and nothing passes.
		int groupCount = getGroupCount() - 1;
		if (groupPosition >= 0 && groupPosition <= groupCount)
		{
			int childrenCount = getChildrenCount(groupPosition) - 1;
			if (childPosition >= 0 && childPosition <= childrenCount)
			{
				// Only the child changes. The group's own flag is left as it was, even when all
				// its children now agree.
				listGroups.get(groupPosition).getListChildren().get(childPosition).setbChecked(isChecked);
			}
		}
	}

	/**
	 * 将组目录名称前的复选框选中或取消
	 */
	public void setGroupChecked(int groupPosition, boolean isChecked)
	{
		int groupCount = getGroupCount() - 1;

		if (groupPosition >= 0 && groupPosition <= groupCount)
		{
			// The group flag is set first, then each child is forced to the same value, whatever
			// it held before.
			listGroups.get(groupPosition).setbChecked(isChecked);

			List<ChildInfo> listChildren = listGroups.get(groupPosition).getListChildren();

			for (int childPosition = 0; childPosition < listChildren.size(); childPosition++)
			{
				listChildren.get(childPosition).setbChecked(isChecked);
			}
		}
	}

	/**
	 * 将全部组和子目录前的复选框变为相反的值
	 */
	public void setReverChecked()
	{
		int groupCount = getGroupCount();
		ChildInfo childInfo;
		boolean isChecked;

		for (int groupPosition = 0; groupPosition < groupCount; groupPosition++)
		{
			// Each flag is flipped on its own, so mixed states stay mixed. A checked group with an
			// unchecked child becomes an unchecked group with a checked child.
			groupInfo = (GroupInfo) getGroup(groupPosition);
			isChecked = groupInfo.isbChecked();
			groupInfo.setbChecked(!isChecked);

			List<ChildInfo> listChildren = groupInfo.getListChildren();

			for (int childPosition = 0; childPosition < listChildren.size(); childPosition++)
			{
				childInfo = listChildren.get(childPosition);
				isChecked = childInfo.isbChecked();
				childInfo.setbChecked(!isChecked);
			}
		}
	}
}
