/*
 * Turns a list of ItemGroup data into linked Nodes and flattens them into display order.
 * getSortedNodes builds the nodes, walks depth-first from the roots and marks the first levels
 * expanded; filterVisibleNode then picks the rows to show. Checking a group cascades to its
 * children and to the records of data-stream children.
 */
package com.yx.uilib.datastream.tree;

import com.yx.corelib.xml.model.ItemGroup;
import com.yx.corelib.xml.model.StatusRecord;
import com.yx.uilib.R;

import java.util.ArrayList;
import java.util.List;

public class TreeHelper {
	/**
	 * 将树中展开的节点转入List中
	 * 
	 * @param currentLevel
	 *            当前遍历的树的深度
	 */
	private static void addNode(List<Node> result, Node rootNode,
			int defaultExpandLevel, int currentLevel) {
		// Pre-order: a node comes before its children, which is the row order. Roots are level 1,
		// so defaultExpandLevel 0 expands nothing and 1 expands only roots.
		result.add(rootNode);
		if (defaultExpandLevel >= currentLevel) {
			rootNode.setExpand(true);
		}
		if (rootNode.isLeaf()) {
			return;
		}
		for (int i = 0; i < rootNode.getChildrenNodes().size(); i++) {
			addNode(result, rootNode.getChildrenNodes().get(i),
					defaultExpandLevel, currentLevel + 1);
		}

	}

	public static <T> List<Node> convertData2Nodes(List<T> datas,boolean isHideChecked) {
		List<Node> mNodes = new ArrayList<Node>();
		Node rootNode;

		// The cast requires datas to be an ArrayList of ItemGroup whatever T is; any other list
		// throws ClassCastException.
		List<ItemGroup> itemGroups = (ArrayList<ItemGroup>) datas;
		for (ItemGroup itemGroup : itemGroups) {
			rootNode = new Node(itemGroup.getWidth(), itemGroup.getHeight(),
					itemGroup.getLabel());
			rootNode.setType(itemGroup.getIndex());
			rootNode.setDSdatas(itemGroup.getEntries());
			rootNode.setHideChecked(isHideChecked);
			rootNode.setIsSelfGroup(itemGroup.isSelected());
			mNodes.add(rootNode);
		}

		/**
		 * 设置Node间，父子关系;让每两个节点都比较一次， 即可设置其中的关系 需要注意，node的parentId与item的Id相对应
		 */
		for (int i = 0; i < mNodes.size(); i++) {
			// Each pair is compared once in both directions, so a child is linked whether it comes
			// before or after its parent. For example, if B's pId equals A's id and B sits at
			// index 0 with A at index 2, then i=0, j=2 links them through the second branch.
			Node n = mNodes.get(i);
			for (int j = i + 1; j < mNodes.size(); j++) {
				Node m = mNodes.get(j);
				if (n.getId() == m.getpId()) {
					n.getChildrenNodes().add(m);
					m.setParent(n);
				} else if (n.getpId() == m.getId()) {
					n.setParent(m);
					m.getChildrenNodes().add(n);
				}
			}
		}
		// Icons are set only after linking because they depend on the child count.
		for (Node node : mNodes) {
			setNodeIcon(node);
		}

		return mNodes;
	}

	/**
	 * 过滤出可见的节点
	 * 
	 */
	public static List<Node> filterVisibleNode(List<Node> nodes) {
		List<Node> result = new ArrayList<Node>();
		for (Node node : nodes) {

			// 如果为跟节点，或者上层目录为展开状态
			if (node.isRoot() || node.isParentExpand()) {
				// The icon is refreshed because expandOrCollapse toggles expansion and then calls
				// this method.
				setNodeIcon(node);
				result.add(node);
			}
		}
		return result;
	}

	/**
	 * 从所有节点中过滤出所有的根节点
	 */
	public static List<Node> getRootNodes(List<Node> nodes) {
		List<Node> root = new ArrayList<Node>();
		for (Node node : nodes) {
			if (node.isRoot()) {
				root.add(node);
			}
		}
		return root;

	}

	/**
	 * 将数据转换为树的节点
	 * 
	 * @param defaultExpandLevel
	 *            默认展开几级树
	 */
	public static <T> List<Node> getSortedNodes(List<T> datas,
			int defaultExpandLevel,boolean isHideChecked) {
		ArrayList<Node> result = new ArrayList<Node>();
		List<Node> nodes = convertData2Nodes(datas,isHideChecked);
		List<Node> rootNodes = getRootNodes(nodes);
		for (Node node : rootNodes) {
			addNode(result, node, defaultExpandLevel, 1);
		}
		return result;
	}

	private static void setChildrenNodeChecked(Node rootNode, boolean isChecked) {
		rootNode.setChecked(isChecked);
		if (rootNode.isLeaf()) {
			return;
		}
		for (Node node : rootNode.getChildrenNodes()) {
			// Type 1 children with records get every record's active flag set and are not
			// descended into. Other children recurse, including type 1 children with null records.
			if (node.getType() == 1&& node.getDSdatas()!=null) {
				for (StatusRecord record : node.getDSdatas()) {
					record.setActive(isChecked);
				}
			} else
				setChildrenNodeChecked(node, isChecked);
		}
	}

	/**
	 * 设置节点选中状态，并向下递归
	 */
	public static void setNodeChecked(Node node, boolean isChecked) {
		node.setChecked(isChecked);
		// 向下递归
		setChildrenNodeChecked(node, isChecked);
	}

	/**
	 * A null record list is a no-op; an index past the end of the list throws.
	 */
	public static void setNodeDSChecked(Node node, int index, boolean isChecked) {
		if (node.getDSdatas() != null)
			node.getDSdatas().get(index).setActive(isChecked);
	}

	/**
	 * 设置icon
	 */
	public static void setNodeIcon(Node n) {
		if (n.getChildrenNodes().size() > 0 && n.isExpand()) {
			n.setIcon(R.drawable.arrow_up);
		} else if (n.getChildrenNodes().size() > 0 && !n.isExpand()) {
			n.setIcon(R.drawable.arrow_down);
		} else {
			// -1 marks a node with no children; the row builder hides the arrow for it.
			n.setIcon(-1);
		}
	}

	/**
	 * Walks up to the root, checking each parent only when all of its children are checked.
	 */
	private static void setParentNodeChecked(Node node) {
		if (node.isRoot()) {
			return;
		}
		Node pNode = node.getParent();
		boolean flag = true;

		for (Node child : pNode.getChildrenNodes()) {
			if (!child.isChecked()) {
				flag = false;
				break;
			}
		}
		if (flag) {
			pNode.setChecked(true);
		} else {
			pNode.setChecked(false);
		}
		setParentNodeChecked(pNode);
	}

}
