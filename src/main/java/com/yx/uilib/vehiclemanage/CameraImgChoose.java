/*
 * Lets the user pick one photo from the device's camera folder, or take a new one, and returns the
 * result to the calling activity. onCreate sets up the title bar, where the cancel label is
 * relabelled as the import action, then lists image files from the first existing camera folder
 * into a grid. The grid adapter reports taps through the handler: what 0 launches the camera and
 * what 1 opens a full picture view at that position. A confirmed single selection returns its path
 * with result code 30. A photo taken with the camera returns the camera's data with result code
 * 20.
 */
package com.yx.uilib.vehiclemanage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.model.FileBean;
import com.yx.uilib.R;
import com.yx.uilib.adapter.SingleChooseAdapter;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.utils.CreateActLogUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CameraImgChoose extends BaseActivity implements View.OnClickListener {

	private GridView gv;
	private TextView titleTextView;
	private SingleChooseAdapter adapter;
	/**
	 * readImage replaces this list rather than adding to it. The adapter is built from whichever
	 * list this field holds at that moment, and the import check and the picture view read it too.
	 */
	List<FileBean> lists = new ArrayList<FileBean>();
	private String path0;
	private String path1;
	private String path2;

	private void initAdapter() {
		adapter = new SingleChooseAdapter(this, lists,handler );
		gv.setAdapter(adapter);
	}
	private void initView() {
		gv = (GridView) findViewById(R.id.single_photo_choose);
		initTitleBarLeftButton();
		titleTextView = (TextView) findViewById(R.id.title_text);
		titleTextView.setText(getResources().getString(
				R.string.vehicle_choosepicture));
		LinearLayout layout_title = (LinearLayout) findViewById(R.id.layout_title);
		layout_title.setVisibility(View.GONE);
		LinearLayout layout_title_delete = (LinearLayout) findViewById(R.id.titlebar_delete);
		layout_title_delete.setVisibility(View.VISIBLE);
		ImageView button_delete = (ImageView) findViewById(R.id.titlebar_btn_delete);
		TextView button_delete_tv = (TextView) findViewById(R.id.titlebar_tv_delete);
		TextView cannel_delete_tv = (TextView) findViewById(R.id.titlebar_tv_cancel);
		button_delete.setOnClickListener(this);
		button_delete_tv.setOnClickListener(this);
		cannel_delete_tv.setOnClickListener(this);
		button_delete.setVisibility(View.GONE);
		button_delete_tv.setVisibility(View.GONE);
		cannel_delete_tv.setVisibility(View.VISIBLE);
		cannel_delete_tv.setText(getResources().getString(R.string.import_file));
	}

	private void initdata() {
		// Only the first existing folder of the three is read. If none exists, lists stays empty.
		path0 = "/storage/sdcard0" + "/DCIM/Camera";
		path1 = "/storage/sdcard1" + "/DCIM/Camera";
		path2 = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/DCIM";

		File f0 = new File(path0);
		File f1 = new File(path1);
		File f2 = new File(path2);
		if (f0.exists()) {
			readImage(path0);
		} else if (f1.exists()) {
			readImage(path1);
		} else if (f2.exists()) {
			readImage(path2);
		}
		initAdapter();
	}

	public List<FileBean> readImage(String path) {
		// A fresh list is made on every call, so entries from a previously read folder never carry
		// over.
		lists = new ArrayList<FileBean>();
		File mfile = new File(path);
		// 判断传入的路径是否是一个文件夹
		if (!mfile.isDirectory())
			return lists;
		else {
			String[] tempList = mfile.list();
			if (tempList == null)
				return lists;
			for (int i = 0; i < tempList.length; i++) {
				// Matching is on exact lower-case suffixes only, so for example IMG1.JPG is
				// skipped. Subfolders are not searched.
				if (tempList[i].endsWith(".jpg")
						|| tempList[i].endsWith(".jpeg")
						|| tempList[i].endsWith(".png")) {
					FileBean exFile = new FileBean();
					exFile.setFileName(tempList[i]);
					exFile.setFilePath(path + "/" + tempList[i]);
					lists.add(exFile);
				}
			}
			// Sorted by FileBean's natural ordering, reversed.
			Collections.sort(lists, Collections.reverseOrder());
			return lists;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				// 1003 is the camera request started by the handler. The camera's returned intent
				// is passed straight back to the caller with result code 20, and this screen
				// closes.
				case 1003:
					Intent intent = data;
					setResult(20, intent);
					finish();
					break;
				default:
					break;
			}
		}
	}
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.titlebar_tv_cancel) {
			// Import needs at least one listed image and exactly one selected. Otherwise a toast
			// says which of the two conditions failed.
			if (lists != null && lists.size() != 0) {
				if (adapter.getSelectSet() != null
						&& adapter.getSelectSet().size() == 1) {
					Intent intent = new Intent();
					intent.putExtra("path", ((FileBean) adapter.getSelectSet().get(0))
							.getFilePath());
					setResult(30, intent);
					finish();
				} else {
					Toast.makeText(
							getApplicationContext(),
							getResources().getString(
									R.string.select_one_item),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(
						getApplicationContext(),
						getResources().getString(
								R.string.have_no_photo),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

				case 1:
					// arg1 carries the tapped grid position. The whole current list is sent along,
					// so the viewer receives every image together with the starting position.
					int index = msg.arg1;
					Intent intent = new Intent();
					intent.putExtra("position", index);
					intent.putExtra("data", (Serializable) lists);
					appContext.getACInstance().startDataManagerPictureShow(
							CameraImgChoose.this, intent);

					break;
				case 0:
					// No output location is set on the capture intent. Its result comes back in
					// onActivityResult under request code 1003.
					Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					startActivityForResult(intent1, 1003);
					break;

				default:
					break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.single_img_choose);
		// initView must run before initdata, because initAdapter sets the adapter on the grid that
		// initView looks up.
		initView();
		initdata();
		initAdapter();

		//----Operate diagnosis log
		if(YxApplication.getDataService().diagnosisLogHandler !=null)
		{
			YxApplication.getDataService().diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(
					50, CreateActLogUtils.createActLog("1041", getResources().getString(R.string.vehicle_choosepicture))));
		}
	}
}
