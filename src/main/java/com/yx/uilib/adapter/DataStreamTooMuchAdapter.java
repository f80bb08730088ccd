/*
 * Lets the user pick data streams for recording. lists holds stream ids as decimal strings, each
 * resolved to a DataStreamInfo in the map from ModelRegistry.getStreamInfoByIndex(). Row clicks
 * toggle the stream's record flag, keep account in step and post message 100 with the count. New
 * picks are refused once 20 are counted. Bulk clear and bulk check rewrite the flags on the stream
 * objects and set account to match before redrawing.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yx.corelib.model.DataStreamInfo;
import com.yx.corelib.xml.model.ModelRegistry;
import com.yx.uilib.R;
import com.yx.uilib.datastream.DSSelectForRecordDlg;
import com.yx.uilib.utils.ToastUtils;

import java.util.List;
import java.util.Map;

/**
 * 录制数据流选择（最多选择20条）
 */
public class DataStreamTooMuchAdapter extends BaseAdapter {
	Context context;
	Handler handler ;
	/**
	 * Counter of checked streams that drives the limit of 20. It starts at 0 regardless of flags
	 * already set on the stream objects.
	 */
	int account = 0;
	private List<String> lists;
	private Map<Integer,DataStreamInfo> dataStreams;
	private LayoutInflater inflater;
	
	static class ViewHolder{
		CheckBox checkbox;
		TextView text;
		RelativeLayout stream_list_id;
	}

	public DataStreamTooMuchAdapter(DSSelectForRecordDlg context, Handler handler, List<String> lists) {
		this.context = context;
		this.handler = handler;
		this.lists = lists;
		// Fetched once. Rows read and write the record flag on the objects this map returns.
		this.dataStreams = ModelRegistry.getStreamInfoByIndex();
		this.inflater = LayoutInflater.from(context);
	}

	private void bindView(int position, final ViewHolder holder) {
		String key = lists.get(position);
		// Each key must parse as an integer, or Integer.parseInt throws NumberFormatException.
		final int id = Integer.parseInt(key);
		final DataStreamInfo info = dataStreams.get(id);
		holder.text.setText(info.getStrCaption());
		holder.checkbox.setChecked(info.isForRecodIsCheck()?true:false);
		holder.stream_list_id.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(info.isForRecodIsCheck()){
					holder.checkbox.setChecked(false);
					info.setForRecodIsCheck(false);
					account -= 1;
				}else {
					// Example: with 20 counted, tapping an unchecked stream shows the toast and
					// returns without sending a message. Unchecking is always allowed.
					if(account >= 20){
						ToastUtils.showToast(context, R.string.most_twenty);
						return;
					}else{
						holder.checkbox.setChecked(true);
						info.setForRecodIsCheck(true);
						account += 1;
					}
				}
				Message msg = new Message();
				msg.what = 100;
				// The count travels as a boxed Integer in obj, not in arg1.
				msg.obj = account; 
				handler.sendMessage(msg);
			}
		});
	}
	/**
	 * account is zeroed inside the loop, so with an empty list it keeps its previous value. No
	 * message is sent here, unlike a row click.
	 */
	public void cancleAllChecked() {
		for (String key : lists) {
			DataStreamInfo fileBean = dataStreams.get(Integer.parseInt(key));
			fileBean.setForRecodIsCheck(false);
			account = 0;
		}
		notifyDataSetChanged();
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
			convertView = inflater.inflate(R.layout.list_item_stream, null,false);
			holder.text = (TextView) convertView.findViewById(R.id.text_stream);
			holder.checkbox = (CheckBox) convertView.findViewById(R.id.stream_checkbox);
			holder.stream_list_id = (RelativeLayout) convertView.findViewById(R.id.stream_list_id);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		bindView(position, holder);
		return convertView;
	}
	/**
	 * Only the first 20 streams are checked and the rest are unchecked, so the count never
	 * exceeds 20.
	 */
	public void setAllChecked() {
		int checked = 0;
		for (String key : lists) {
			DataStreamInfo fileBean = dataStreams.get(Integer.parseInt(key));
			fileBean.setForRecodIsCheck(checked < 20);
			if (checked < 20) {
				checked++;
			}
			// account ends at the smaller of the list size and 20, so 25 streams give 20. As in
			// the clear method, an empty list leaves it unchanged.
			account = checked;
		}
		notifyDataSetChanged();
	}
	
}
