/*
 * Shows a tree as a flat ListView. mAllNodes holds every node in pre-order, mNodes holds the
 * visible subset, and list positions index mNodes. Tapping a row toggles expansion and recomputes
 * mNodes. getView takes a row from the subclass builder for the node type, indents it, and for
 * group rows attaches the checkbox and delete listeners.
 */
package com.yx.uilib.datastream.tree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.yx.corelib.remote.RemoteMessage;

import java.util.List;

/**
 * Flattens the tree into ListView rows; subclasses build the views for each node type. Each
 * adapter keeps its own mNodes and mAllNodes, and each update overwrites them.
 */
public abstract class TreeListViewAdapter<T> extends BaseAdapter
{

	/**
	 * 默认不展开
	 */
	public int defaultExpandLevel = 0;
	/**
	 * 存储所有可见的Node
	 */
	public List<Node> mNodes;
	/**
	 * Created in update, which the constructor runs, so subclasses can inflate rows as soon as the
	 * adapter exists.
	 */
	protected LayoutInflater mInflater;
	/**
	 * 存储所有的Node
	 */
	public List<Node> mAllNodes;
	/**
	 * 点击的回调接口
	 */
	OnTreeNodeClickListener onTreeNodeClickListener;
	protected Context mContext;
	private static final int TYPE_GROUP = 0;
	private static final int TYPE_DS = 1;
	/**
	 * Must equal the number of row types, so the ListView only hands each builder a recycled view
	 * of its own layout, whose tag holds the matching holder.
	 */
	private static final int TYPE_COUNT = 2;
	/**
	 * 存储树中每个Item的数据
	 */
	public List<T> datas;
	public boolean isHide;  //treenode隐藏复选框
	public ListView mTree;

	public TreeListViewAdapter(ListView mTree, Context context,
			List<T> datas, int defaultExpandLevel,boolean isHide)
	{
		this.mContext = context;
		this.datas = datas;
		this.defaultExpandLevel = defaultExpandLevel;
		this.isHide = isHide;
		this.mTree = mTree;
		// update runs here, so mTree must be non-null and datas must already have the shape
		// TreeHelper casts to.
		update();
	}
	
	public void update()
	{
		mAllNodes = TreeHelper.getSortedNodes(datas, defaultExpandLevel,isHide);
		mNodes = TreeHelper.filterVisibleNode(mAllNodes);
		mInflater = LayoutInflater.from(mContext);
		// Setting this replaces any earlier item listener on the same ListView, so repeated
		// updates do not stack handlers.
		mTree.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				expandOrCollapse(position);
			}
		});
	}
	
	/**
	 * 相应ListView的点击事件 展开或关闭某节点
	 */
	public void expandOrCollapse(int position)
	{
		// position is a visible-row index. For example, toggling a collapsed root with three leaf
		// children makes filterVisibleNode return four rows instead of one, and also flips its
		// arrow.
		Node n = mNodes.get(position);
		if (n != null)
		{// 排除传入参数错误异常
			if (!n.isLeaf())
			{
				n.setExpand(!n.isExpand());
				mNodes = TreeHelper.filterVisibleNode(mAllNodes);
				notifyDataSetChanged();// 刷新视图
			}
		}
	}

	@Override
	public int getCount()
	{
		return mNodes.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mNodes.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	/**
	 * 获取不同treeview item的总个数
	 */
	@Override
	public int getViewTypeCount()
	{
		return TYPE_COUNT;
	}

	@Override
	public int getItemViewType(int position)
	{
		if (mNodes.get(position).getType() == 0)
			return TYPE_GROUP;
		else if (mNodes.get(position).getType() == 1)
			return TYPE_DS;
		else
			return 1000;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final Node node = mNodes.get(position);
		if (getItemViewType(position) == TYPE_GROUP)
		{
			convertView = getConvertView(node, position, convertView, parent);
		}
		else if (getItemViewType(position) == TYPE_DS)
		{
			convertView = getDSConvertView(node, position, convertView, parent);
		}


		// Indents by 35 px per level, so level 2 gets 70 px; this replaces the layout's own
		// padding.
		convertView.setPadding(node.getLevel() * 35, 3, 3, 3);
		
		if (getItemViewType(position) == TYPE_GROUP)
		{
			if(!node.isHideChecked())
			{
				RelativeLayout relativeLayout = (RelativeLayout) convertView;
				final CheckBox checkBox = (CheckBox) relativeLayout.getChildAt(0);
				// A new listener is set on every bind, so a recycled checkbox acts on the node now
				// shown. A change checks the node and its descendants, sends code 53 with the node
				// id and state in control mode, then redraws.
				checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
				{
					@Override
					public void onCheckedChanged(CompoundButton compoundButton, boolean b)
					{
						TreeHelper.setNodeChecked(node, b);
						if(RemoteMessage.isControl())
						{
							RemoteMessage msg = new RemoteMessage(53);
							msg.setArg1(node.getId()+"");
							msg.setArg2(b);
							msg.sendMsg();
						}
						notifyDataSetChanged();
					}
				});
				ImageView imageview =(ImageView) relativeLayout.getChildAt(2);
				// The subclass shows this image only for self-group rows; taps go to the
				// registered listener, if any.
				imageview.setOnClickListener(new View.OnClickListener() {  //进行了手动编码，view的顺序确定了
					@Override
					public void onClick(View view) {
						if(onTreeNodeClickListener!=null){
							onTreeNodeClickListener.onSelfDataStreamDel(node);
						}
					}
				});
			}
		}else if(getItemViewType(position) == TYPE_DS)
		{
		}	
	
		return convertView;
	}
	

	/**
	 * 填充树的group
	 */
	public abstract View getConvertView(Node node, int position,
			View convertView, ViewGroup parent);
	
	/**
	 * 填充选择数据流的double的view
	 */
	public abstract View getDSConvertView(Node node, int position,
			View convertView, ViewGroup parent);
	
	public List<Node> getmAllNodes()
	{
		return mAllNodes;
	}

	public void setOnTreeNodeClickListener(OnTreeNodeClickListener onTreeNodeClickListener){
		this.onTreeNodeClickListener = onTreeNodeClickListener;
	}

	/**
	 * Receives taps on a group row's delete image, together with that row's node.
	 */
	public interface OnTreeNodeClickListener {

		void onSelfDataStreamDel(Node node);
		
	}

}
