/*
 * Builds the row views for the data-stream tree: group rows show an expand arrow, a checkbox and a
 * delete image, and data-stream rows show one or two status records side by side, each with its
 * own checkbox. The base adapter's getView picks a builder from the node type, then indents the
 * row and wires the group-row listeners itself. Checked state is drawn through checkbox
 * backgrounds, so each change goes through TreeHelper and ends with notifyDataSetChanged to
 * redraw.
 */
package com.yx.uilib.datastream.tree;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yx.corelib.remote.RemoteMessage;
import com.yx.corelib.xml.model.StatusRecord;
import com.yx.uilib.R;

import java.util.List;

public class MyTreeListViewAdapter<T> extends TreeListViewAdapter<T>
{

	public MyTreeListViewAdapter(ListView tree, Context context,
			List<T> datas, int defaultExpandLevel,boolean ishide) throws IllegalAccessException
	{
		super(tree, context, datas, defaultExpandLevel,ishide);
	}

	/**
	 * Shows the checked state only by swapping the background drawable; the CheckBox's own checked
	 * flag is not set here.
	 */
	private void setCheckBoxBg(CheckBox cb, boolean isCheck)
	{
		if (isCheck)
		{
			cb.setBackgroundResource(R.drawable.dx_checkbox_on);
		}
		else
		{
			cb.setBackgroundResource(R.drawable.dx_checkbox_off);
		}
	}

	final class ViewHolder
	{
		ImageView icon;
		ImageView select_gp_delete;
		TextView label;
		CheckBox checkBox;
		RelativeLayout rl_select;
	}

	final class DSViewHolder
	{
		LinearLayout ll_select_ds1;
		LinearLayout ll_select_ds2;
		CheckBox checkBox1;
		CheckBox checkBox2;
		TextView textview1;
		TextView textview2;
	}
	
	@Override
	public View getConvertView(final Node node, final int position, View convertView, ViewGroup parent)
	{
		final ViewHolder viewHolder;
		if (convertView == null)
		{
			// The base getView casts this row's root to RelativeLayout and takes child 0 as the
			// CheckBox and child 2 as the delete ImageView, so the layout's root type and child
			// order must stay as they are.
			convertView = mInflater.inflate(R.layout.list_item_ds_select, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.id_treenode_icon);
			viewHolder.select_gp_delete = (ImageView) convertView.findViewById(R.id.select_gp_delete);
			viewHolder.label = (TextView) convertView.findViewById(R.id.id_treenode_name);
			viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.id_treeNode_check);
			viewHolder.rl_select = (RelativeLayout) convertView.findViewById(R.id.rl_select);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if(node.getSelfGroup())
		{
			viewHolder.select_gp_delete.setVisibility(View.VISIBLE);
		}
		else
		{
			viewHolder.select_gp_delete.setVisibility(View.INVISIBLE);
		}
		// TreeHelper.setNodeIcon stores -1 for a node with no children, so such rows hide the
		// arrow and get the other background colour.
		if (node.getIcon() == -1)
		{
			viewHolder.icon.setVisibility(View.INVISIBLE);
			viewHolder.rl_select.setBackgroundResource(R.color.copyright_color);
		}
		else
		{
			viewHolder.icon.setVisibility(View.VISIBLE);
			viewHolder.rl_select.setBackgroundResource(R.color.border_color);
			viewHolder.icon.setImageResource(node.getIcon());
		}
		// Visibility is set on both branches because a recycled row may still carry the state of
		// another node.
		if (node.isHideChecked())
		{
			viewHolder.checkBox.setVisibility(View.GONE);
		}
		else
		{
			viewHolder.checkBox.setVisibility(View.VISIBLE);
			setCheckBoxBg(viewHolder.checkBox, node.isChecked());
		}
		viewHolder.label.setText(node.getName());
		return  convertView;
	}
	
	@Override
	public View getDSConvertView(final Node node, final int position, View convertView, ViewGroup parent)
	{
		final DSViewHolder viewHolder;
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.list_item_ds_double, parent, false);
			viewHolder = new DSViewHolder();
			viewHolder.ll_select_ds1 = (LinearLayout) convertView.findViewById(R.id.ll_select_ds1);
			viewHolder.ll_select_ds2 = (LinearLayout) convertView.findViewById(R.id.ll_select_ds2);

			viewHolder.checkBox1 = (CheckBox) convertView.findViewById(R.id.cb_select_ds1);
			viewHolder.checkBox2 = (CheckBox) convertView.findViewById(R.id.cb_select_ds2);
			viewHolder.textview1 = (TextView) convertView.findViewById(R.id.tv_select_1);
			viewHolder.textview2 = (TextView) convertView.findViewById(R.id.tv_select_2);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (DSViewHolder) convertView.getTag();
		}

		// Visibility is reset first because a row recycled from a one-record node still has its
		// second checkbox and text INVISIBLE.
		viewHolder.checkBox1.setVisibility(View.VISIBLE);
		viewHolder.checkBox2.setVisibility(View.VISIBLE);
		viewHolder.textview1.setVisibility(View.VISIBLE);
		viewHolder.textview2.setVisibility(View.VISIBLE);
		// With no records, the row is blanked and both listeners are removed, so a recycled row
		// cannot toggle the records of the node it showed before.
		if(null == node.getDSdatas())
		{
			viewHolder.textview1.setText("");
			viewHolder.textview2.setText("");
			setCheckBoxBg(viewHolder.checkBox1, false);
			setCheckBoxBg(viewHolder.checkBox2, false);
			viewHolder.ll_select_ds1.setOnClickListener(null);
			viewHolder.ll_select_ds2.setOnClickListener(null);
			return convertView;
		}
		int pointCount = node.getDSdatas().size();
		// Two records fill both halves. With one record, only textview1 and checkBox1 stay
		// visible.
		if(pointCount == 2)
		{
			StatusRecord record1 = node.getDSdatas().get(0);
			StatusRecord record2= node.getDSdatas().get(1);
			viewHolder.textview1.setText(record1.getValue());
			viewHolder.textview2.setText(record2.getValue());
			setCheckBoxBg(viewHolder.checkBox1,record1.isActive());
			setCheckBoxBg(viewHolder.checkBox2,record2.isActive());
		}
		else if(pointCount == 1)
		{
			StatusRecord record1 = node.getDSdatas().get(0);
			viewHolder.checkBox2.setVisibility(View.INVISIBLE);
			viewHolder.textview2.setVisibility(View.INVISIBLE);
			viewHolder.textview1.setText(record1.getValue());
			setCheckBoxBg(viewHolder.checkBox1,record1.isActive());
		}
		// Toggles record 0 to the inverse of its isActive and reads the new state back for the
		// remote message (node id as text, state, index 0). notifyDataSetChanged then redraws the
		// checkbox background, since nothing here sets it directly.
		viewHolder.ll_select_ds1.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				TreeHelper.setNodeDSChecked(node, 0,!node.getDSdatas().get(0).isActive());
				if(RemoteMessage.isControl())
				{
					RemoteMessage remoteMessage = new RemoteMessage(54);
					remoteMessage.setArg1(node.getId()+"");
					remoteMessage.setArg2(node.getDSdatas().get(0).isActive());
					remoteMessage.setArg3(0);
					remoteMessage.sendMsg();
				}
				notifyDataSetChanged();
			}
		});
		// A one-record row drops any listener left over from a two-record node, so a tap on the
		// hidden half cannot index a missing record.
		if(pointCount == 1)
		{
			viewHolder.ll_select_ds2.setOnClickListener(null);
		}
		else
		{
			viewHolder.ll_select_ds2.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					 TreeHelper.setNodeDSChecked(node,1,!node.getDSdatas().get(1).isActive());
					 if(RemoteMessage.isControl())
					 {
						 RemoteMessage remoteMessage = new RemoteMessage(54);
						 remoteMessage.setArg1(node.getId()+"");
						 remoteMessage.setArg2(node.getDSdatas().get(1).isActive());
						 remoteMessage.setArg3(1);
						 remoteMessage.sendMsg();
					 }
					 notifyDataSetChanged();
				}
			});
		}
		return convertView;
	
	}

	/**
	 * Rebuilds every Node from datas and then redraws. Expansion toggled on the old Node objects
	 * is lost, and rows start again from the defaultExpandLevel rule.
	 */
	public void updateNode()
	{
		update();
		notifyDataSetChanged();
	}

}
