/*
 * Backs a checkable list of descriptor records, where each row shows a record's kind and label and
 * a checkbox that mirrors its enabled flag. Tapping a row flips the flag on the shared record,
 * updates the checkbox at once and adjusts a running counter. It then posts message 1001 to the
 * supplied Handler, carrying the counter and the record. Rows are recycled through a ViewHolder,
 * so every bind attaches a fresh click listener for the record the row now shows.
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

import com.yx.corelib.xml.model.DescriptorRecord;
import com.yx.uilib.R;

import java.util.List;

/**
 * 故障码选择列表适配器
 */
public class DTCStrikeLeftAdapter extends BaseAdapter {

	private List<DescriptorRecord> lists;
	private LayoutInflater inflater;
	private Context context;
	Handler handler ;
	/**
	 * Net count of toggles made through this adapter: +1 per check and -1 per uncheck. It starts
	 * at 0 whatever the records' initial flags, so unchecking a record that began enabled makes it
	 * -1.
	 */
	int  account = 0;
	static class ViewHolder {
		CheckBox dtc_checkbox;
		TextView dtc_content;
		TextView dtc_code;
		LinearLayout dtc_list_id;
	}
	public DTCStrikeLeftAdapter(Context context, Handler handler, List<DescriptorRecord> lists) {
		this.context = context;
		this.handler = handler;
		this.lists = lists;
		this.inflater = LayoutInflater.from(context);
	}

	private void bindView(int position, ViewHolder holder) {
		final DescriptorRecord dtc = lists.get(position);
		holder.dtc_code.setText(dtc.getKind());
		holder.dtc_content.setText(dtc.getLabel());
		// Set on every bind because a recycled row may still show the previous record's checkbox
		// state.
		holder.dtc_checkbox.setChecked(dtc.isEnabled()?true:false);
		// Clicks are taken on the whole row layout. Each bind replaces the old listener, so a
		// recycled row acts only on the record it now shows.
		holder.dtc_list_id.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(dtc.isEnabled()){
					holder.dtc_checkbox.setChecked(false);
					dtc.setEnabled(false);
					account -= 1;
				}else {
					holder.dtc_checkbox.setChecked(true);
					dtc.setEnabled(true);
					account += 1;
				}
				// Sent after every toggle. arg1 is the counter after this click, so checking two
				// rows on a fresh adapter delivers 1 and then 2.
				Message msg = new Message();
				msg.what = 1001;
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
			convertView = inflater.inflate(R.layout.list_item_dtcsel, null,false);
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
