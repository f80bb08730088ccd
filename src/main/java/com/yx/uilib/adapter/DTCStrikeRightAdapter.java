/*
 * Uses the same row binding and toggle flow as the left list, but with a different row layout and
 * message code 1000. Checking a row is refused with a toast once StoragePaths.lastErrorCode is 10
 * or more. That value is only read here, so the limit depends on whatever updates it outside this
 * adapter. Unchecking is never blocked. A refused click returns before any message is sent,
 * leaving the flag, the checkbox and the counter untouched.
 */
package com.yx.uilib.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.xml.model.DescriptorRecord;
import com.yx.uilib.R;
import com.yx.uilib.utils.ToastUtils;

import java.util.List;

/**
 * 故障码选择列表适配器（最多选择10条）
 */
public class DTCStrikeRightAdapter extends BaseAdapter {
	private List<DescriptorRecord> lists;
	private LayoutInflater inflater;
	Context context;
	Handler handler ;
	/**
	 * Starts at 0 and moves by one for each accepted toggle. It is sent as arg1 but plays no part
	 * in the limit check.
	 */
	int account = 0;
	static class ViewHolder {
		CheckBox dtc_checkbox;
		TextView dtc_content;
		TextView dtc_code;
		LinearLayout dtc_list_id;
	}
	
	public DTCStrikeRightAdapter(Context context,Handler handler, List<DescriptorRecord> lists) {
		this.context = context;
		this.handler = handler;
		this.lists = lists;
		this.inflater = LayoutInflater.from(context);
	}

	private void bindView(int position, ViewHolder holder) {
		final DescriptorRecord dtc = lists.get(position);
		holder.dtc_code.setText(dtc.getKind());
		holder.dtc_content.setText(dtc.getLabel());
		// Reset on each bind because a recycled row keeps the previous record's checkbox state.
		holder.dtc_checkbox.setChecked(dtc.isEnabled()?true:false);
		holder.dtc_list_id.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(dtc.isEnabled()){
					holder.dtc_checkbox.setChecked(false);
					dtc.setEnabled(false);
					account -= 1;
				}else {
					// Example: with lastErrorCode at 10, tapping an unchecked row shows the toast
					// and returns. With 9, the row is checked and the counter rises.
					if(StoragePaths.lastErrorCode >= 10){
						ToastUtils.showToast(context, R.string.most_ten);
						return;
					}else{
						holder.dtc_checkbox.setChecked(true);
						dtc.setEnabled(true);
						account += 1;
					}
				}
				Message msg = new Message();
				// Differs from the left list's 1001. arg1 is the counter after this toggle and obj
				// is the toggled record.
				msg.what = 1000;
				msg.arg1 = account;
				msg.obj = dtc;
				handler.sendMessage(msg);
			}
		});
	}
	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_item_dtcstrike, null,false);
			holder.dtc_checkbox = (CheckBox) convertView.findViewById(R.id.dtc_checkbox);
			holder.dtc_code = (TextView) convertView.findViewById(R.id.dtc_code);
			holder.dtc_content = (TextView) convertView.findViewById(R.id.dtc_content);
			holder.dtc_list_id = (LinearLayout) convertView.findViewById(R.id.dtc_list_id);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		bindView(position, holder);
		
		return convertView;
	} 
	
}
