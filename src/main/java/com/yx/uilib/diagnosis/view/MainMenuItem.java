/*
 * Shows the caption of one MDSMenu as a clickable row and reports a tap to the handler as message
 * 1000 carrying the row's index. refreshItem rebinds the row to another menu and index.
 * changeState switches to a white background with white_gray text, and setBackState returns to the
 * selector background with black text.
 */
package com.yx.uilib.diagnosis.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yx.corelib.util.ClickUtils;
import com.yx.corelib.xml.model.MDSMenu;
import com.yx.uilib.R;
import com.yx.uilib.utils.CheckPermissionUtil;
import com.yx.uilib.utils.ToastUtils;

public class MainMenuItem extends LinearLayout implements View.OnClickListener {

	public TextView tv_content;
	private RelativeLayout rootLayout = null;

	private Context context;
	private int index;

	private MDSMenu itemValue;
	private Handler handler;

	public void changeState() {
		rootLayout.setBackgroundColor(Color.WHITE);
		tv_content.setTextColor(context.getResources().getColor(
				R.color.white_gray));
	}

	@Override
	public void onClick(View v) {
		if (ClickUtils.isFastClick(v.getId())) {
			return;
		}
		// When the permission check returns true, the tap is refused with a toast and no message
		// is sent.
		if (CheckPermissionUtil.checkDiaPermission(itemValue.getDiaPermission())) {
			ToastUtils.showToast(context, R.string.no_use_permission);
			return;
		}

		Message msg = new Message();
		msg.what = 1000;
		// The index is boxed as an Integer in obj; the menu itself isn't sent, so the receiver
		// must find it by index.
		msg.obj = index;
		handler.sendMessage(msg);
	}

	public void refreshItem(MDSMenu itemValue, int index) {
		this.itemValue = itemValue;
		this.index = index;
		tv_content.setText(this.itemValue.getCaption());
	}

	/**
	 * Skips init, so rootLayout and tv_content stay null and refreshItem, changeState and
	 * setBackState would fail on them; the handler stays null as well.
	 */
	public MainMenuItem(Context context) {
		super(context);
	}

	public MainMenuItem(Context context, MDSMenu itemValue, Handler handler,
			int index) {
		super(context);
		this.context = context;
		this.itemValue = itemValue;
		this.handler = handler;
		this.index = index;
		init();
		setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(rootLayout, layoutParams);
		refreshItem(itemValue, index);
	}

	private void init() {
		rootLayout = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.model_item, null);
		tv_content = (TextView) rootLayout.findViewById(R.id.item_content);
		rootLayout.setOnClickListener(this);
		rootLayout.setBackgroundResource(R.drawable.list_item_bg_selector);
	}

	public void setBackState() {
		rootLayout.setBackgroundResource(R.drawable.list_item_bg_selector);
		tv_content.setTextColor(context.getResources()
				.getColor(R.color.black));
	}
}
