/*
 * Shows a collapsible group header, inflated from ds_group_item, with a checkbox, caption,
 * collapse arrow and delete icon above a content container that callers fill with child rows. User
 * actions become Handler messages whose obj is a MsgEntry carrying the group key: what 0 for
 * delete, 1 for collapse toggled, 2 for check changed. The collapse field holds the state that
 * handleCollapse applies to the content and arrow. Only the Handler constructor inflates the
 * layout; the AttributeSet constructors leave every view field null.
 */
package com.yx.uilib.datastream.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yx.corelib.remote.RemoteMessage;
import com.yx.uilib.R;

public class DsGroupItem extends LinearLayout implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {
	private String key;
	private Context mContext;
	private TextView mCaption;
	private CheckBox mCheckBox;
	private ImageView mCollapse;
	private ImageView mDelete;
	private LinearLayout mContent;
	private RelativeLayout root, mHead;
	private boolean collapse = false;
	private Handler mHandler;
	public DsGroupItem(Context context,Handler handler) {
		super(context);
		this.mContext = context;
		this.mHandler = handler;
		// The layout is inflated without a parent and then added as this item's only child.
		root = (RelativeLayout)LayoutInflater.from(mContext).inflate(R.layout.ds_group_item,null);
		mCheckBox = (CheckBox)root.findViewById(R.id.gp_check);
		mCaption = (TextView)root.findViewById(R.id.gp_caption);
		mCollapse = (ImageView)root.findViewById(R.id.gp_collapse);
		mDelete = (ImageView)root.findViewById(R.id.gp_delete);
		mContent = (LinearLayout)root.findViewById(R.id.gp_content);
		mHead = (RelativeLayout)root.findViewById(R.id.gp_head);
		// Because the listener is attached, programmatic setChecked calls that change the state
		// also post message 2.
		mCheckBox.setOnCheckedChangeListener(this);
		mDelete.setOnClickListener(this);
		mHead.setOnClickListener(this);
		this.addView(root);
	}

	public DsGroupItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DsGroupItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public String getKey() {
		return key;
	}

	public LinearLayout getmContent() {
		return mContent;
	}

	public RelativeLayout getmHead() {
		return mHead;
	}
	/**
	 * Called from both header clicks and setGroupCollapse, so a programmatic collapse also sends
	 * remote message 77 in control mode.
	 */
	private void handleCollapse(boolean isCollapse) {
		if (RemoteMessage.isControl()) {
			// remote message: data stream group collapsed/expanded
			RemoteMessage msg = new RemoteMessage(77);
			msg.setArg4(key);
			msg.setArg2(isCollapse);
			msg.sendMsg();; 
		}
		if (isCollapse) {
			mContent.setVisibility(View.GONE);
			mCollapse.setBackgroundResource(R.drawable.arrow_up);
		} else {
			mCollapse.setBackgroundResource(R.drawable.arrow_down);
			mContent.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView.getId() == R.id.gp_check) {
			MsgEntry entry = new MsgEntry();
			entry.setCheck(isChecked);
			entry.setKey(key);
			// 2: group check changed
			sendMsgToHandler(2, entry);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.gp_head) {
			// Flips the stored state. The view is updated first, and the handler is then told with
			// message 1, which carries the key only.
			collapse = !collapse ? true : false;
			handleCollapse(collapse);
			MsgEntry entry = new MsgEntry();
			entry.setKey(key);
			// 1: group collapse toggled
			sendMsgToHandler(1, entry);
		} else if (id == R.id.gp_delete) {
			MsgEntry entry = new MsgEntry();
			entry.setKey(key);
			// 0: group delete requested
			sendMsgToHandler(0, entry);
		}
	}

	/**
	 * Message.obtain reuses a pooled message. mHandler is set only by the Handler constructor, so
	 * items built any other way throw here.
	 */
	private void sendMsgToHandler(int what, MsgEntry entry) {
		Message m = Message.obtain();
		m.what = what;
		m.obj = entry;
		mHandler.sendMessage(m);
	}

	public void setChecked(boolean isCheck) {
		mCheckBox.setChecked(isCheck);
	}

	/**
	 * INVISIBLE, not GONE, keeps the icon's space, so the header layout does not shift between
	 * group types.
	 */
	public void setDeleteVisible(boolean isVisible) {
		if (isVisible) {
			mDelete.setVisibility(View.VISIBLE);
		} else {
			mDelete.setVisibility(View.INVISIBLE);
		}
	}

	public void setGroupCaption(String cap) {
		mCaption.setText(cap);
	}

	/**
	 * Unlike a header click, this posts no handler message 1, although handleCollapse may still
	 * send the remote message.
	 */
	public void setGroupCollapse(boolean isCollapse) {
		this.collapse = isCollapse;
		handleCollapse(isCollapse);
	}

	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * Replaces only the reference. The inflated content view stays in the layout, and collapsing
	 * then hides or shows the new container instead.
	 */
	public void setmContent(LinearLayout mContent) {
		this.mContent = mContent;
	}

	/**
	 * isCheck is set only for message 2; for messages 0 and 1 it stays false.
	 */
	public static class MsgEntry {
		boolean isCheck;
		String key;

		public String getKey() {
			return key;
		}

		public boolean isCheck() {
			return isCheck;
		}

		public void setCheck(boolean isCheck) {
			this.isCheck = isCheck;
		}

		public void setKey(String key) {
			this.key = key;
		}
	}

}
