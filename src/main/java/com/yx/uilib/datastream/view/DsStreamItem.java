/*
 * Shows one selectable data stream cell, inflated from ds_stream_item, with a caption and a
 * checkbox. Its check state is pushed in from outside through update. Clicks are handled by the
 * listener that DataStreamView attaches.
 */
package com.yx.uilib.datastream.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yx.uilib.R;

public class DsStreamItem extends RelativeLayout implements
		CompoundButton.OnCheckedChangeListener {
	private int key;
	private TextView mCaption;
	private CheckBox mCheckBox;
	private RelativeLayout root;
	private Context mContext;
	private Handler mHandler;

	/**
	 * Only this constructor inflates the layout; the AttributeSet constructors leave mCaption and
	 * mCheckBox null, so setGroupCaption and update would throw.
	 */
	public DsStreamItem(Context context, Handler handler) {
		super(context);
		this.mContext = context;
		this.mHandler = handler;
		root = (RelativeLayout)LayoutInflater.from(mContext).inflate(R.layout.ds_stream_item,null);
		mCheckBox = (CheckBox)root.findViewById(R.id.ds_check);
		mCaption = (TextView)root.findViewById(R.id.ds_caption);
		mCheckBox.setOnCheckedChangeListener(this);
		this.addView(root);
	}

	public DsStreamItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DsStreamItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public int getKey() {
		return key;
	}

	/**
	 * The body is empty, so a checkbox change here produces no message; selection state reaches
	 * the cell only through update.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView.getId() == R.id.gp_check) {
		}
	}

	public void setGroupCaption(String cap) {
		mCaption.setText(cap);
	}

	/**
	 * Holds the stream map's integer key, not the bean id that DataStreamView uses for lookups.
	 */
	public void setKey(int key) {
		this.key = key;
	}

	/**
	 * Sets the checkbox directly. The resulting checked-change callback does nothing, so
	 * refreshing from the bean cannot loop back.
	 */
	public void update(boolean isCheck) {
		mCheckBox.setChecked(isCheck);
	}

}
