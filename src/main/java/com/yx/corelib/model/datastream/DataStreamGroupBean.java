package com.yx.corelib.model.datastream;

import java.util.Map;

/**
 * One data stream group on the selection screen: its streams, its sub-groups and its display
 * state.
 */
public class DataStreamGroupBean
{
	private String id;
	private String caption;
	/**
	 * 0 for a group from the configuration, 1 for a group the user saved.
	 */
	private int type;
	private boolean collap;
	private boolean checked;
	private Map<String, DataStreamGroupBean> subGroup;
	private Map<Integer, DataStreamBean> subDataStrea;

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getCaption()
	{
		return caption;
	}

	public void setCaption(String caption)
	{
		this.caption = caption;
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public boolean isCollap()
	{
		return collap;
	}

	public void setCollap(boolean collap)
	{
		this.collap = collap;
	}

	public boolean isChecked()
	{
		return checked;
	}

	public void setChecked(boolean checked)
	{
		this.checked = checked;
	}

	public Map<String, DataStreamGroupBean> getSubGroup()
	{
		return subGroup;
	}

	public void setSubGroup(Map<String, DataStreamGroupBean> subGroup)
	{
		this.subGroup = subGroup;
	}

	public Map<Integer, DataStreamBean> getSubDataStrea()
	{
		return subDataStrea;
	}

	public void setSubDataStrea(Map<Integer, DataStreamBean> subDataStrea)
	{
		this.subDataStrea = subDataStrea;
	}
}
