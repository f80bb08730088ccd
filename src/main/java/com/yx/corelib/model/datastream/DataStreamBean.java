/*
 * Plain holder for one selectable data-stream entry: its id, caption, reference fields, a checked
 * flag and the Android View shown for it. Nothing here links the View to the flag, so callers keep
 * the two in step themselves.
 */
package com.yx.corelib.model.datastream;

import android.view.View;

public class DataStreamBean
{
	private  String id;
	private String caption;
	private String referenceId;
	private boolean referenceType;

	private boolean checked;

	/**
	 * Held by reference, so the View stays reachable for as long as this bean is.
	 */
	private View mView;

	public DataStreamBean()
    {
        super();
    }


	public String getCaption()
	{
		return caption;
	}

	public String getId()
	{
		return id;
	}

	public String getReferenceId()
	{
		return referenceId;
	}

	/**
	 * 返回对应的view
	 * 
	 * @return
	 */
	public View getmView()
	{
		return mView;
	}

	public boolean isChecked()
	{
		return checked;
	}

	public boolean isReferenceType()
	{
		return referenceType;
	}

    /**
     * 响应view点击事件
     */
    public void onClick()
    {
        // Flips the selection, so two calls return it to where it started; the stored View is not
        // touched here.
        checked = !checked;
    }

	public void setCaption(String caption)
	{
		this.caption = caption;
	}

	public void setChecked(boolean checked)
    {
        this.checked = checked;
    }

	public void setId(String id)
	{
		this.id = id;
	}

	public void setReferenceId(String referenceId)
	{
		this.referenceId = referenceId;
	}

	public void setReferenceType(boolean referenceType)
	{
		this.referenceType = referenceType;
	}

	/**
	 * 设置对应的view
	 * 
	 * @param view
	 */
	public void setmView(View view)
	{
        // Replaces any earlier View without affecting the checked state.
        mView = view;
    }


}
