/*
 * Lists pairs of words, two per row, and turns a tap on either word into a handler message with
 * code 1000 that carries that word's text. remoteOnclick posts the same code with a given string,
 * so the handler receives it just as it would a tap.
 */
package com.yx.uilib.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yx.uilib.R;

/**
 * 描述:自定义adapter,每个条目显示两个词条,点击词条时通过handler发送其文本。
 */
public class WordChangeAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	
	private String[][] wordArray;
	
	Handler handler;
	
	public WordChangeAdapter(Context context, Handler handler,
			String[][] wordArray) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.handler = handler;
		this.wordArray = wordArray;
	}
	
	@Override
	public int getCount() {
		return wordArray.length;
	}
	
	@Override
	public Object getItem(int position) {
		return wordArray[position];
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item_word, null);
		}
		
		TextView txtWorldFirst = (TextView) convertView.findViewById(R.id.txt_word_first);
		TextView txtWorldScend = (TextView) convertView.findViewById(R.id.txt_word_second);

		String[] strings = wordArray[position];
		// Rows whose entry is null or shorter than two keep whatever text the recycled view
		// already showed.
		if (strings != null && strings.length >= 2) {
			txtWorldFirst.setText(strings[0]);
			txtWorldScend.setText(strings[1]);
		}
		
		// Listeners are set again on every call, replacing those left from the row's previous
		// position; the message carries the TextView's current text as a CharSequence.
		txtWorldFirst.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				Message message = Message.obtain();
				message.what = 1000;
				message.obj = ((TextView)arg0).getText();
				handler.sendMessage(message);
			}
		});
		
		txtWorldScend.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				Message message = Message.obtain();
				message.what = 1000;
				message.obj = ((TextView)arg0).getText();
				handler.sendMessage(message);
			}
		});
		
		return convertView;
	}

	public void remoteOnclick(String str) {

		Message message = Message.obtain();
		message.what = 1000;
		// Here obj is a String, while a tap sends the TextView's CharSequence.
		message.obj = str;
		handler.sendMessage(message);
	}
}
