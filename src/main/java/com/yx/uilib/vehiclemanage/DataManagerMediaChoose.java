/*
 * Lets the user pick pictures or videos from the internal history folders and copy them into a
 * target folder. onCreate reads "code" (picture or video) and "parentpath" (the target), then
 * initdata scans the source folders and the adapter shows them already in selection mode. Save
 * starts CopyAsycnTask: it shows a waiting dialog, copies each selected file into parentpath under
 * its own name on a background thread, then dismisses the dialog and finishes. The screen that
 * opened this one rescans its folder on return, so the copies appear there.
 */
package com.yx.uilib.vehiclemanage;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.yx.corelib.communication.DataService;
import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.model.FileBean;
import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.R;
import com.yx.uilib.adapter.DataManagerMediaAdapter;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.utils.CreateActLogUtils;
import com.yx.uilib.utils.DlgUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class DataManagerMediaChoose extends BaseActivity implements
		View.OnClickListener {

	private YxApplication appContext;
	private GridView vehicle_image_list;
	private Button btn_vehicle_new_save;
	private Button btn_vehicle_new_cancel;
	private Button vehicle_image_list_back;
	private ProgressBar vehicle_progressbar;
	/**
	 * Rebuilt by initdata and handed to the adapter in onCreate.
	 */
	private List<FileBean> filelists;
	private int mColumns = PROT_NUM;										//默认是竖屏
	public static final int PROT_NUM = 3;											//竖屏
	public static final int LAND_NUM = 4;											//横屏
	private String filepath;
	private int code;
	private DataManagerMediaAdapter adapter;
	/**
	 * Set to the adapter's selection on save and read by the copy task on its background thread.
	 */
	HashSet<Object> hs;
	/**
	 * Target folder; it is created on demand before copying.
	 */
	String parentpath;
	private Button selectall;
	private Button cancleselectall;
	/**
	 * Required by the adapter's constructor; messages it receives are ignored here.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

		}
	};
	private String screenRecordPath = null;

	/**
	 * Same suffix rules as the listing screen: regular files only, pictures matched on ".jpg",
	 * ".jpeg" or ".png" in all lower or all upper case, and videos on ".3gp", ".3GP" or ".mp4".
	 */
	private boolean filter(File file, String name) {
		boolean flag = false;
		if (file.isFile()) {
			if (StoragePaths.sequenceFifth == code) {
				if (name.endsWith(".jpg") || name.endsWith(".jpeg")
						|| name.endsWith(".png") || name.endsWith(".JPG")
						|| name.endsWith(".JPEG") || name.endsWith(".PNG"))
					flag = true;
			}
			else {
				if (name.endsWith(".3gp") || name.endsWith(".3GP")
						|| name.endsWith(".mp4")
				){
					flag = true;
				}
			}

			if (!flag) {
				return false;
			} else {
				return true;
			}
		} else {
			return false;
		}
	}

	private void initTitleView() {
		this.initTitleBarLeftButton();
		TextView titleTextView = (TextView) findViewById(R.id.title_text);
		titleTextView.setText(getResources()
				.getString(R.string.datamanager_head));
		ImageView backImageView = (ImageView) findViewById(R.id.titlebar_back);

		LinearLayout layout_title = (LinearLayout) findViewById(R.id.layout_title);
		layout_title.setVisibility(View.GONE);
		LinearLayout layout_title_delete = (LinearLayout) findViewById(R.id.titlebar_delete);
		layout_title_delete.setVisibility(View.GONE);
		backImageView.setOnClickListener(this);
	}

	private void initView() {
		btn_vehicle_new_save = (Button) findViewById(R.id.btn_vehicle_new_save);
		btn_vehicle_new_cancel = (Button) findViewById(R.id.btn_vehicle_new_cancel);
		vehicle_image_list_back = (Button) findViewById(R.id.vehicle_image_list_back);
		
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			mColumns = LAND_NUM;
		} else {
			mColumns = PROT_NUM;
		}
		vehicle_image_list = (GridView) findViewById(R.id.vehicle_image_list);
        vehicle_image_list.setNumColumns(mColumns);
		vehicle_progressbar = (ProgressBar) findViewById(R.id.vehicle_progressbar);
		btn_vehicle_new_save.setOnClickListener(this);
		btn_vehicle_new_cancel.setOnClickListener(this);
		selectall = (Button) findViewById(R.id.selectall);
		selectall.setOnClickListener(this);
		initTitleView();

		// 写入日志
		if (appContext.getDataService().diagnosisLogHandler != null) {
			appContext
					.getDataService()
					.diagnosisLogHandler
					.sendMessage(
							DiagnosisLogger
									.getMessage(
											50,
											CreateActLogUtils
													.createActLog(
															"1040",
															getResources()
																	.getString(
																			R.string.datamanager_head))));
		}
	}

	/**
	 * Lists the picture folder or, for videos, the record folder plus the screen-record folder.
	 * Both are created if missing, and the merged list is sorted in reverse of FileBean's natural
	 * ordering.
	 */
	private void initdata() {
		filelists = new ArrayList<FileBean>();

		if (StoragePaths.sequenceFifth == code) {
			filepath = StoragePaths.getPicturePath();
		}
		if (StoragePaths.sequenceSixth == code) {
			filepath = StoragePaths.getRecordPath();
			screenRecordPath = StoragePaths.getScreenRecordPath();
		}

		File checkpath = new File(filepath);
		if (!checkpath.exists()) {
			checkpath.mkdirs();
		}

		File f = new File(filepath);
		File[] files = f.listFiles();
		if (files != null)// 先判断目录是否为空，否则会报空指针
		{
			for (int i = 0; i < files.length; i++) {
				File file = files[i];
				String name = file.getName();
				if (filter(file, name)) {
					FileBean filebean = new FileBean();
					filebean.setFileName(name);
					// The path is built from the folder string and the name, giving each entry the
					// full source path used when copying.
					filebean.setFilePath(filepath + File.separator + name);

					filelists.add(filebean);
				}
			}
		}
		if (screenRecordPath != null) {
			File checkpath2 = new File(screenRecordPath);
			if (!checkpath2.exists()) {
				checkpath2.mkdirs();
			}

			
			File f2 = new File(screenRecordPath);
			File[] files2 = f2.listFiles();
			if (files2 != null)// 先判断目录是否为空，否则会报空指针
			{
				for (int i = 0; i < files2.length; i++) {
					File file = files2[i];
					String name = file.getName();
					if (filter(file, name)) {
						FileBean filebean = new FileBean();
						filebean.setFileName(name);
						filebean.setFilePath(screenRecordPath + File.separator + name);

						filelists.add(filebean);
					}
				}
			}
		}
		Collections.sort(filelists, Collections.<FileBean>reverseOrder());
	}

	/**
	 * Byte-copies one file to newPath, which is created or overwritten. If the source does not
	 * exist, nothing is written. Errors are printed and swallowed, so one failed file does not
	 * stop the copy loop.
	 */
	public void Copy(File file,String newPath) {  
		InputStream inStream = null;
		FileOutputStream fs = null;
		try { 
			int bytesum = 0; // 已读取的总字节数 
			if (file.exists()) { //文件存在时 
				inStream = new FileInputStream(file); 
				//读入原文件 
				fs = new FileOutputStream(newPath); 
				byte[] buffer = new byte[1444]; 
				int byteread; // 每次读取的字节数 
				while ( (byteread = inStream.read(buffer)) != -1) { 
					bytesum += byteread; //字节数 文件大小 
					// Prints the running total after each chunk, for example 1444, 2888 and so on
					// for a file larger than two buffers.
					System.out.println(bytesum); 
					fs.write(buffer, 0, byteread); 
				} 
				inStream.close(); 
				fs.close(); 
			} 
		} 
		catch (Exception e) { 
			System.out.println("error "); 
			e.printStackTrace(); 
		} 
		finally {
			// Runs on both success and failure, so neither stream stays open after an exception.
			closeQuietly(inStream);
			closeQuietly(fs);
		}
	}

	/**
	 * Closes a stream that may be null, printing instead of throwing on failure so cleanup in
	 * finally cannot raise.
	 */
	private void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_vehicle_new_save) {													//保存
			 // Keeps the adapter's selection set for the task. The copy starts only if at least
			 // one item is selected; otherwise a toast asks for one.
			 hs = adapter.getSelectSet();
			if (hs != null && hs.size() > 0) {
				CopyAsycnTask copyAsycnTask=new CopyAsycnTask();
				copyAsycnTask.execute("");

			} else {
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.select_one_item),
						Toast.LENGTH_SHORT).show();
			}
		} else if (id == R.id.btn_vehicle_new_cancel) {
			this.finish();
		} else if (id == R.id.titlebar_back) {												//取消身后跳转
			this.finish();
		} else if (id == R.id.selectall) {
			// isSelected true means the next press selects all and the button then shows the
			// reverse action; pressing again clears the selection.
			if (isSelected) {
				adapter.setAllChecked();
				selectall.setText(getResources().getString(R.string.datastream_select_reverse));
				isSelected = false;
			}
			else {
				adapter.cancleAllChecked();
				selectall.setText(getResources().getString(R.string.datastream_select_all));
				isSelected = true;
			}
		}
	}

	boolean isSelected=true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vehicle_choose_image);

		// Registers the DataService intent with the application object if none is set yet;
		// initView uses the data service when it writes its log entry.
		appContext = (YxApplication) getApplicationContext();
		if (appContext.getDataServiceIntent() == null) {
			Intent serviceIntent = new Intent(this, DataService.class);
			appContext.setDataServiceIntent(serviceIntent);
		}
		Bundle bundle = getIntent().getExtras();
		code = bundle.getInt("code");                                                                //判断图片或视频
		// "parentpath" is the listing screen's mediapath, the folder it rescans when it comes
		// back.
		parentpath = bundle.getString("parentpath");
		
		// Order matters: initdata fills filelists and initView finds the grid, and both are needed
		// before the adapter is created and attached below.
		initdata();
		initView();
		adapter = new DataManagerMediaAdapter(this, filelists, handler);
		adapter.setbAddFlag(false);
		// The chooser opens straight into selection mode, without the add cell flag.
		adapter.setDeleteTag(true);
		adapter.setCode(code);
		vehicle_image_list.setAdapter(adapter);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * onPreExecute shows the waiting dialog on the UI thread, doInBackground copies the files off
	 * it, and onPostExecute dismisses the dialog and closes the screen once all copies have been
	 * attempted.
	 */
	public class CopyAsycnTask extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			Iterator<Object>  it=hs.iterator();
			while( it.hasNext()){
				FileBean fb=(FileBean) it.next();
				File file=new File(fb.getFilePath());
				if (file.exists()) {
					// The target folder is checked for each file and created if absent, so a
					// missing folder does not make every copy fail.
					File parentFile = new File(parentpath);
					if (!parentFile.exists()) {
						parentFile.mkdirs();
					}
					// The copy keeps the source file name, so a file of the same name in the
					// target folder is overwritten.
					Copy(file, parentpath + File.separator + fb.getFileName());
				}
				
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			DlgUtils.disMissDlg();
			DataManagerMediaChoose.this.finish();
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			DlgUtils.showWritDlg(DataManagerMediaChoose.this);
			super.onPreExecute();
		}
		
		
	}

}
