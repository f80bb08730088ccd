package com.yx.corelib.xml.control;

import java.io.Serializable;
import java.util.List;

/***
 * 此类定义某一行信息实体，此类在解析平构功能配置信息时来记录解析信息
 * <ul>
 * <li>listColumns: 当前行信息所包含的的各列信息</li>
 * <li>nHeight:当前行高度</li>
 * <li>nAlign:当前信息行在页面中的对齐方式</li>
 * </ul>
 * 
 */
public class RowInfo implements Serializable {
	/**
	 * Keep this value fixed so that rows serialized earlier stay readable.
	 */
	private static final long serialVersionUID = -1114013908871420033L;

	/**
	 * 行信息包含的各列信息列表
	 */
	private List<ColumnInfo> listColumns;

	/**
	 * 当前行信息高度
	 */
	private int nHeight = 0;

	/**
	 * 当前行信息在布局中对齐方式
	 */
	private int nAlign = 0;

	/**
	 * 获取布局信息在页面中对齐方式
	 * 
	 * @return 布局信息对齐方式
	 */
	public int getAlign() {
		return nAlign;
	}

	/**
	 * 根据列索引，获取列信息
	 * 
	 * @param iIndex
	 *            列索引（自0开始）
	 * @return 列索引对应的的列信息，索引越界时为null
	 */
	public ColumnInfo getClomuInfoByIndex(int iIndex) {
		ColumnInfo column = null;
		// Throws if setColumnInfoList was never called. The pre-decrement makes n the last index,
		// so a row of 3 columns accepts indexes 0 to 2. An empty row returns null for every index.
		int n = listColumns.size();
		if (iIndex >= 0 && iIndex <= --n) {
			column = listColumns.get(iIndex);
		}
		return column;
	}

	/**
	 * 获取列信息列表
	 * 
	 * @return 列信息列表
	 */
	public List<ColumnInfo> getColumnInfoList() {
		return listColumns;
	}

	/**
	 * 获取行信息高度
	 * 
	 * @return 行信息高度
	 */
	public int getHeight() {
		return nHeight;
	}

	/**
	 * 设置行对齐方式
	 * 
	 * @param nAlign
	 *            行对齐方式
	 */
	public void setAlign(int nAlign) {
		this.nAlign = nAlign;
	}

	/**
	 * 设置当前行包含的列布局信息
	 * 
	 * @param listColumns
	 *            列信息布局列表
	 */
	public void setColumnInfoList(List<ColumnInfo> listColumns) {
		this.listColumns = listColumns;
	}

	/**
	 * 设置行信息高度
	 * 
	 * @param nHeight
	 *            当前行信息高度
	 */
	public void setHeight(int nHeight) {
		this.nHeight = nHeight;
	}

}
