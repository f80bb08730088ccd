/*
 * Activity that lists saved comparison-value files from the current user's DSCompareValue/UserSave
 * folder and lets the user pick or delete one. In normal mode, a tap copies the chosen file to
 * DefaultLoad/DSCompareValue.txt, returns result code 3 with the path and a selComValue flag, and
 * closes the screen. The title button toggles edit mode through the shared isEdit flag. The
 * adapter reads that flag to show row delete icons, and the item click reads it to send taps to a
 * delete confirmation. The files list is shared by the adapter, the click handlers and
 * refreshDeleButtonState, and it must exist before initdata fills it.
 */
package com.yx.uilib.datastream;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.yx.corelib.util.FileUtils;
import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.R;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.customview.QuestionDlg;
import com.yx.uilib.utils.CopyFileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LearnReferenValueChooose extends BaseActivity {
	TextView button_clean;
	boolean isEdit = false;
	private ListView selflearnc_lv;
	SelfAdapter selfAdapter;
	List<File> files;
	private Dialog dialog;
	
	/**
	 * Asks for confirmation before deleting the file at position. On yes, the file is deleted on
	 * disk first and then removed from the list, so indexes stay aligned with the adapter, and the
	 * edit button's visibility is refreshed. The dialog cannot be cancelled, so the user must
	 * choose yes or no.
	 */
	final void handleDelPosition(final int position){
		QuestionDlg.Builder builder = new QuestionDlg.Builder(this);
		builder.setTitle(getResources().getString(R.string.str_information));
		builder.setMessage(getResources().getString(R.string.select_saveself_del))
				.setYesButton(getResources().getString(R.string.alert_yes), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								FileUtils.deleteFile(files.get(position).getAbsolutePath());
								files.remove(position);
								refreshDeleButtonState();
								selfAdapter.notifyDataSetChanged();
								dialog.dismiss();
							}
						})
				.setNoButton(getResources().getString(R.string.alert_no),new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
		dialog = builder.create();
		dialog.setOwnerActivity(this);
		dialog.setCancelable(false);
		dialog.show();
	}
	
	private void initdata() {
		File merDir = new File(StoragePaths.getUserDataPath() + StoragePaths.currentUser.getUSERID() + "/" + StoragePaths.emptyPathP + "/DSCompareValue/UserSave/");
		// The folder is created on first use, so when nothing has been saved the result is an
		// empty list rather than a failure.
		if (!merDir.exists()) {
			merDir.mkdirs();
		}
		File[] filess = merDir.listFiles();
		if (filess != null && filess.length > 0) {
			// Entries are appended in the order listFiles returns them, which File does not
			// guarantee to be sorted; directories inside the folder are included too.
			for (File f:filess) {
				files.add(f);
			}
		}
	}

	public void initTitleBarButton() {
		((LinearLayout)findViewById(R.id.layout_title)).setVisibility(View.GONE);
		((LinearLayout)findViewById(R.id.titlebar_recent)).setVisibility(View.VISIBLE);
		button_clean = (TextView) findViewById(R.id.button_clean);
		button_clean.setText(getResources().getString(R.string.select_saveself_edit));
		button_clean.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The label names the next action. notifyDataSetChanged only schedules a redraw,
				// so rows are rebuilt after isEdit flips below.
				if (isEdit) {
					button_clean.setText(getResources().getString(R.string.select_saveself_edit));
				} else {
					button_clean.setText(getResources().getString(R.string.select_saveself_edit_cmp));
				}
				selfAdapter.notifyDataSetChanged();
				isEdit = !isEdit;
			}
		});	
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.selflearn_layout);
		initTitleBarLeftButton();
		initTitleBarButton();
		
		
		TextView title = (TextView) findViewById(R.id.title_text);
		title.setText(getResources().getString(R.string.select_compare_value));
		
		selflearnc_lv = (ListView) findViewById(R.id.selflearnc_lv);

		files = new ArrayList<File>();
		initdata();
		// This runs after initTitleBarButton has assigned button_clean and after the list has been
		// loaded.
		refreshDeleButtonState();
		selfAdapter = new SelfAdapter(this);
		selflearnc_lv.setAdapter(selfAdapter);
		selflearnc_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String path = files.get(position).getAbsolutePath();
				
				if (!isEdit) {
					Intent intent = new Intent();
					Bundle b = new Bundle();
					b.putString("path", path);
					b.putBoolean("selComValue", true);
					intent.putExtras(b);
					// 设置返回数据
					setResult(3, intent);
					String currPath = StoragePaths.getUserDataPath() + StoragePaths.currentUser.getUSERID() + "/" + StoragePaths.emptyPathP + "/DSCompareValue/DefaultLoad/DSCompareValue.txt";
					CopyFileUtil copyFile = new CopyFileUtil();
					copyFile.copyFile(path, currPath, true);
					finish();
				} else {
					// In edit mode, a tap opens the delete confirmation instead of selecting the
					// file.
					handleDelPosition(position);
				}
				
			}
		});
		
	}
	/**
	 * 刷新删除按钮状态--根据是否有历史文件
	 */
	public void refreshDeleButtonState() {
		if (files.size() > 0) {
			button_clean.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE hides the button but keeps its space in the title bar.
			button_clean.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * Rows come straight from the activity's files list, so any change to that list needs
	 * notifyDataSetChanged; the delete icon is shown only while isEdit is true.
	 */
	public class SelfAdapter extends BaseAdapter {
		private Context context;
		public SelfAdapter(Context context){
			this.context = context;
		}
	
		public int getCount() {
			return files.size();
		}

		public Object getItem(int position) {
			return files.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			// Recycled rows reuse the ViewHolder stored in their tag, which avoids repeated
			// findViewById calls.
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(context, R.layout.selflearn_item, null);
				holder.tv = (TextView)convertView.findViewById(R.id.tv_del);
				holder.ibButton = (ImageButton)convertView.findViewById(R.id.ib_del);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.tv.setText(files.get(position).getName());
			
			if (isEdit) {
				holder.ibButton.setVisibility(View.VISIBLE);
			} else {
				holder.ibButton.setVisibility(View.GONE);
			}
			return convertView;
		}
	}

	/**
	 * Holds a row's name label and delete icon so SelfAdapter can reuse them.
	 */
	public class ViewHolder {
		TextView tv;
		ImageButton ibButton;
		
	}
}
