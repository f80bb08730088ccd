package com.yx.uilib.datastream.tree;

import com.yx.corelib.xml.model.StatusRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the data stream tree. Type 0 is a group, type 1 a row of up to two data streams.
 * A node whose pId matches another node's id becomes that node's child.
 */
public class Node
{
	private int id;
	private int pId;
	private String name;
	private int type;
	private int icon = -1;
	private boolean isExpand;
	private boolean isChecked;
	private boolean isHideChecked;
	private boolean isSelfGroup;
	private List<StatusRecord> dsdatas;
	private Node parent;
	private List<Node> children = new ArrayList<Node>();

	public Node(int id, int pId, String name)
	{
		this.id = id;
		this.pId = pId;
		this.name = name;
	}

	public int getId()
	{
		return id;
	}

	public int getpId()
	{
		return pId;
	}

	public String getName()
	{
		return name;
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public int getIcon()
	{
		return icon;
	}

	public void setIcon(int icon)
	{
		this.icon = icon;
	}

	public boolean isExpand()
	{
		return isExpand;
	}

	/**
	 * Collapsing a node also collapses its descendants.
	 */
	public void setExpand(boolean isExpand)
	{
		this.isExpand = isExpand;
		if (!isExpand)
		{
			for (Node node : children)
			{
				node.setExpand(false);
			}
		}
	}

	public boolean isChecked()
	{
		return isChecked;
	}

	public void setChecked(boolean isChecked)
	{
		this.isChecked = isChecked;
	}

	public boolean isHideChecked()
	{
		return isHideChecked;
	}

	public void setHideChecked(boolean isHideChecked)
	{
		this.isHideChecked = isHideChecked;
	}

	/**
	 * True for a custom group the user saved, which can be deleted.
	 */
	public boolean getSelfGroup()
	{
		return isSelfGroup;
	}

	public void setIsSelfGroup(boolean isSelfGroup)
	{
		this.isSelfGroup = isSelfGroup;
	}

	public List<StatusRecord> getDSdatas()
	{
		return dsdatas;
	}

	public void setDSdatas(List<StatusRecord> dsdatas)
	{
		this.dsdatas = dsdatas;
	}

	public Node getParent()
	{
		return parent;
	}

	public void setParent(Node parent)
	{
		this.parent = parent;
	}

	public List<Node> getChildrenNodes()
	{
		return children;
	}

	public boolean isRoot()
	{
		return parent == null;
	}

	public boolean isParentExpand()
	{
		return parent != null && parent.isExpand();
	}

	public boolean isLeaf()
	{
		return children.size() == 0;
	}

	/**
	 * Depth in the tree: 0 for a root.
	 */
	public int getLevel()
	{
		return parent == null ? 0 : parent.getLevel() + 1;
	}
}
