/*
 * Shows the pictures or videos stored in one folder as a grid, and lets the user open them, delete
 * selected ones or add more through a chooser screen. onCreate reads the extras "type" and "code",
 * sets up the title bar and builds the adapter over the shared list. onStart calls initData, which
 * scans the folder chosen by type and code, rebuilds the list and refreshes the grid. Taps reach
 * this screen as messages on the handler given to the adapter. The chooser opened by message 10001
 * copies files into mediapath, so the rescan in onStart shows them on return.
 */
package com.yx.uilib.vehiclemanage;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yx.corelib.communication.DataService;
import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.model.FileBean;
import com.yx.corelib.model.VehicleInfo;
import com.yx.corelib.util.Logger;
import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.R;
import com.yx.uilib.adapter.DataManagerMediaAdapter;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.customview.QuestionDlg;
import com.yx.uilib.history.DataManagerHistoryVideo;
import com.yx.uilib.utils.CreateActLogUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("HandlerLeak")
public class DataManagerMediaActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Handed to the adapter: true when the screen was opened with type "maintainrecord", false
	 * otherwise. Leaving delete mode sets the adapter back to that same value.
	 */
	private boolean bAddFlag = true;
	private YxApplication appContext;
	private TextView titleTextView;
	private VehicleInfo vehicle;
	private String date;
	private GridView gridview;
	/**
	 * The same list object is given to the adapter, and initData clears and refills it in place,
	 * so the adapter sees the new contents after notifyDataSetChanged.
	 */
	List<FileBean> lists;
	String strType = null;
	/**
	 * Compared with StoragePaths.sequenceFifth (pictures) and sequenceSixth (videos); read once
	 * from the extras in onCreate.
	 */
	int code;    //图片还是视频代码
    Button picture_selectall;
	DataManagerMediaAdapter adapter;
	ImageView titleDeleteBtn;
	TextView titleDeleteTextView;
	TextView titleDeleteCancelTextView;
	/**
	 * State of the select-all button in delete mode: false means the next press selects
	 * everything. It is reset to false each time delete mode is entered.
	 */
	private boolean selectall = false;
	/**
	 * Grid column count: PROT_NUM (3) in portrait, LAND_NUM (4) in landscape, set in onCreate and
	 * onConfigurationChanged.
	 */
	private int mColumns = PROT_NUM;	//默认是竖屏
	public static final int PROT_NUM = 3;	//竖屏
	public static final int LAND_NUM = 4;	//横屏
	private String titleLog = null;
	/**
	 * Passed to the adapter. what 1000 opens one item and what 10001 opens the media chooser;
	 * other values are ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1000:				//打开查看大图片
				// msg.obj must be an Integer index into lists; for example, 2 opens the third file
				// after the reverse sort done in initData.
				int iconClickPosition = (Integer) msg.obj;
				String path = lists.get(iconClickPosition).getFilePath();
				if (StoragePaths.sequenceFifth == code) {	//图片
					Intent mIntent = new Intent();
					mIntent.putExtra("position", iconClickPosition);
					// The whole list goes to the picture viewer together with the index, not just
					// one path.
					mIntent.putExtra("data",(Serializable)lists);
					YxApplication.getACInstance().startDataManagerPictureShow(DataManagerMediaActivity.this,mIntent);
				}
				if (StoragePaths.sequenceSixth == code) {	//视频
					Intent intent = new Intent(DataManagerMediaActivity.this, DataManagerHistoryVideo.class);
					intent.putExtra("filePath", path);
					startActivity(intent);
				}
				break;
			case 10001:        //打开媒体选择界面
				Intent mIntent = new Intent();
				mIntent.putExtra("code", code);
				// The chooser copies the selected files into mediapath, the folder this screen
				// lists.
				mIntent.putExtra("parentpath", mediapath);
				YxApplication.getACInstance().startDataManagerMediaChoose(DataManagerMediaActivity.this,mIntent);
				break;
			default:
				break;
			}
		}
	};

	// 对文件夹进行过滤，只过滤出图片或视频
	private boolean filter(File file, String name) {
		// Accepts regular files only, by suffix: in picture mode ".jpg", ".jpeg" or ".png", all
		// lower or all upper case, and in any other mode ".3gp", ".3GP" or ".mp4". So "a.JPG"
		// passes as a picture, but "a.Jpg" and "b.MP4" are rejected.
		boolean flag = false;
		if (file.isFile()) {	//判断是文件还是文件夹
			if (StoragePaths.sequenceFifth == code) {	//图片
				if (name.endsWith(".jpg") || name.endsWith(".jpeg")
						|| name.endsWith(".png") || name.endsWith(".JPG")
						|| name.endsWith(".JPEG") || name.endsWith(".PNG"))
					flag = true;
			}
			else {	//视频
				if (name.endsWith(".3gp") || name.endsWith(".3GP")
						|| name.endsWith(".mp4")){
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

	/**
	 * Both fields keep their values between initData calls. strType and code are only set in
	 * onCreate, so each rescan works out the same folders.
	 */
	String mediapath = null;
	String screenRecordPath = null;

	/**
	 * Rebuilds lists from disk: first mediapath, then screenRecordPath (set only for history
	 * videos), then sorts the merged result. It is called from onStart and after a deletion, so
	 * the grid always matches what is on disk.
	 */
	final void initData() {
		lists.clear();

		if (strType != null && strType.equals("historypic")) {//内部历史缓存目录
			if (StoragePaths.sequenceFifth == code) {	//图片
				mediapath = StoragePaths.getPicturePath();
			}
			if (StoragePaths.sequenceSixth == code) {	//视频
				mediapath = StoragePaths.getRecordPath();
				screenRecordPath = StoragePaths.getScreenRecordPath();
			}
		} else if (strType != null
				&& strType.equals("maintainrecord")) {	//系统车辆管理路径
			if (StoragePaths.sequenceFifth == code) {	//图片
				// For example, in picture mode this gives the vehicle-management path + licence
				// number + "/VehicleMoreData/" + date + "/DataMamaImg". Videos use "DataMamaVid"
				// at the end.
				mediapath = StoragePaths.getVehicleManagementPath()
						+ vehicle.getLicense_no() + File.separator
						+ "VehicleMoreData" + File.separator + date
						+ File.separator + "DataMamaImg";
			}
			if (StoragePaths.sequenceSixth == code) {	//视频
				mediapath = StoragePaths.getVehicleManagementPath()
						+ vehicle.getLicense_no() + File.separator
						+ "VehicleMoreData" + File.separator + date
						+ File.separator + "DataMamaVid"; 
			}
		}

		if (mediapath != null) {
			File checkpath = new File(mediapath);
			// The folder is created if it is missing, so a vehicle and date with no media yet list
			// as empty instead of failing.
			if (!checkpath.exists()) {
				checkpath.mkdirs();
			}

			File f = new File(mediapath);
			File[] files = f.listFiles();
			if (files != null)// 先判断目录是否为空，否则会报空指针
			{
				for (int i = 0; i < files.length; i++) {
					File file = files[i];
					String name = file.getName();
					if (filter(file, name)) {	//判断文件是否为目标文件
						FileBean filebean = new FileBean();
						filebean.setFileName(name);
						filebean.setFilePath(f + File.separator
								+ files[i].getName());
						lists.add(filebean);
					}
				}
			}
		}
		// Screen recordings are added to the same list as the camera recordings, so both appear in
		// one grid.
		if (screenRecordPath != null) {
			File checkpath = new File(screenRecordPath);
			if (!checkpath.exists()) {
				checkpath.mkdirs();
			}

			
			File f = new File(screenRecordPath);
			File[] files = f.listFiles();
			if (files != null)// 先判断目录是否为空，否则会报空指针
			{
				for (int i = 0; i < files.length; i++) {
					File file = files[i];
					String name = file.getName();
					if (filter(file, name)) {
						FileBean filebean = new FileBean();
						filebean.setFileName(name);
						filebean.setFilePath(f + File.separator
								+ files[i].getName());
						lists.add(filebean);
					}
				}
			}
		}
		// Sorts both sources together in the reverse of FileBean's natural ordering.
		Collections.sort(lists, Collections.<FileBean> reverseOrder());
	}

	private void initTitleView() {
		this.initTitleBarLeftButton();
		titleTextView = (TextView) findViewById(R.id.title_text);
		titleDeleteTextView = (TextView) findViewById(R.id.titlebar_tv_delete);
		titleDeleteCancelTextView = (TextView) findViewById(R.id.titlebar_tv_cancel);
		// Sets the title and titleLog from code. onCreate later writes titleLog to the log, so
		// this must run after code is read.
		if (StoragePaths.sequenceFifth == code) {
			titleTextView
					.setText(getResources().getString(R.string.datamanager_picture));
			titleLog = getResources().getString(R.string.datamanager_picture);
		}
		if (StoragePaths.sequenceSixth == code) {
			titleTextView
					.setText(getResources().getString(R.string.datamanager_video));
			titleLog = getResources().getString(R.string.datamanager_video);
		}

		LinearLayout layout_title = (LinearLayout) findViewById(R.id.layout_title);
		// Hides the plain title layout and shows the one with delete controls.
		layout_title.setVisibility(View.GONE);
		LinearLayout layout_title_delete = (LinearLayout) findViewById(R.id.titlebar_delete);
		layout_title_delete.setVisibility(View.VISIBLE);
		tipScreenRecorder();
		titleDeleteBtn = (ImageView) findViewById(R.id.titlebar_btn_delete);
		picture_selectall = (Button)findViewById(R.id.picture_selectall);
		picture_selectall.setOnClickListener(this);
		titleDeleteBtn.setOnClickListener(this);
		titleDeleteTextView.setOnClickListener(this);
		titleDeleteCancelTextView.setOnClickListener(this);
	}

	private void initView() {
		this.initTitleView();
		gridview = (GridView) findViewById(R.id.photo_list);
		adapter = new DataManagerMediaAdapter(this, lists, handler);
		adapter.setCode(code);
		adapter.setbAddFlag(bAddFlag);
		adapter.isbAddFlag();
		gridview.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.titlebar_btn_delete) {
			// Delete mode is entered only when there is something to delete. Entering it swaps the
			// trash icon for the confirm and cancel texts and shows select-all.
			if (lists != null && lists.size() > 0) {
				titleDeleteBtn.setVisibility(View.GONE);
				titleDeleteTextView.setVisibility(View.VISIBLE);
				titleDeleteCancelTextView.setVisibility(View.VISIBLE);
				picture_selectall.setVisibility(View.VISIBLE);
				selectall = false;
				picture_selectall.setText(getResources().getString(R.string.datastream_select_all));
				adapter.setbAddFlag(false);
				adapter.setDeleteTag(true);
				adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.no_del_data),
						Toast.LENGTH_SHORT).show();
			}
		} else if (id == R.id.titlebar_tv_delete) {
			// Needs at least one selected item before it asks for confirmation.
			if (adapter.getSelectSet() != null
					&& adapter.getSelectSet().size() > 0) {
				QuestionDlg.Builder customBuilder = new QuestionDlg.Builder(this);
				customBuilder.setTitle(getResources().getString(R.string.str_information));
				customBuilder
						.setMessage(getResources().getString(R.string.sure_delete))
						.setYesButton(getResources().getString(R.string.alert_yes),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										// Deletes each selected file that still exists. The return
										// value of delete is not checked, and the rescan below
										// shows whatever is left on disk.
										for (Object object : adapter.getSelectSet()) {
											FileBean fb = (FileBean) object;
											File file = new File(fb.getFilePath());
											if (file.exists()) {
												file.delete();
											}
										}

										// The list is rebuilt from disk instead of removing
										// entries one by one. Then the adapter leaves delete mode
										// and the selection is cleared.
										initData();
										adapter.setLists(lists);
										adapter.setDeleteTag(false);
										if (strType.equals("maintainrecord")) {
											adapter.setbAddFlag(true);
										}
										else {
										    adapter.setbAddFlag(false);}
										adapter.getSelectSet().clear();
										adapter.notifyDataSetChanged();
										titleDeleteBtn.setVisibility(View.VISIBLE);
										titleDeleteTextView.setVisibility(View.GONE);
										titleDeleteCancelTextView.setVisibility(View.GONE);
										picture_selectall.setVisibility(View.GONE);
									}
								})
						.setNoButton(getResources().getString(R.string.alert_no),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});
				QuestionDlg dialog = customBuilder.create();
				dialog.setOwnerActivity(this);
				// Not cancelable, so the dialog closes only through its yes or no buttons.
				dialog.setCancelable(false);
				dialog.show();
			} else {
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.select_one_item),
						Toast.LENGTH_SHORT).show();
			}
		} else if (id == R.id.titlebar_tv_cancel) {
			// Cancel leaves delete mode without touching files: the title bar returns to the trash
			// icon and the selection is cleared.
			titleDeleteBtn.setVisibility(View.VISIBLE);
			titleDeleteTextView.setVisibility(View.GONE);
			titleDeleteCancelTextView.setVisibility(View.GONE);
			picture_selectall.setVisibility(View.GONE);
			adapter.setDeleteTag(false);
			if (strType.equals("maintainrecord")) {
				bAddFlag = true;
			}
			else {
			     bAddFlag = false;}
			adapter.setbAddFlag(bAddFlag);
			adapter.getSelectSet().clear();
			adapter.notifyDataSetChanged();
			adapter.notifyDataSetChanged();
		} else if (id == R.id.picture_selectall) {
			// Toggles between selecting all items and clearing the selection, and the button label
			// shows the next action.
			if (selectall) {
				selectall = false;
				picture_selectall.setText(getResources().getString(R.string.datastream_select_all));
				adapter.cancleAllChecked();
			}
			else {
				selectall = true;
				picture_selectall.setText(getResources().getString(R.string.cancle_datastream_select_all));
				adapter.setAllChecked();
				
			}
		}

	}

	@Override
	public  void onConfigurationChanged(Configuration newConfig) {    
		// Android calls this only when the activity handles the orientation change itself. The
		// grid then switches between 3 and 4 columns without being rebuilt.
		super.onConfigurationChanged(newConfig);    
		//检测屏幕的方向：纵向或横向     
		if (newConfig.orientation 
				== Configuration.ORIENTATION_LANDSCAPE) {    
			//当前为横屏
			mColumns = LAND_NUM;
		} else {    
			//当前为竖屏
			mColumns = PROT_NUM;
		} 
		gridview.setNumColumns(mColumns);
	} 
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Registers the DataService intent with the application object if none is set yet, before
		// super.onCreate runs.
		appContext = (YxApplication) getApplicationContext();
		if (appContext.getDataServiceIntent() == null) {
			Intent serviceIntent = new Intent(this, DataService.class);
			appContext.setDataServiceIntent(serviceIntent);
		}

		super.onCreate(savedInstanceState);
		setContentView(R.layout.data_management_photo);
		Bundle bundle = getIntent().getExtras();
		// Required extras: "type" and "code"; "maintainrecord" also needs "VehicleInfo" and "date"
		// for the folder path.
		strType = bundle.getString("type");
		code = bundle.getInt("code");

		if (strType
				.equals("maintainrecord")) {	//车辆管理
			vehicle = (VehicleInfo) bundle.getSerializable("VehicleInfo");
			date = bundle.getString("date");
			bAddFlag = true;
		} else {	//历史拍摄记录
			bAddFlag = false;
		}

		// Runs before the adapter is built, so the title-bar views and titleLog exist for the
		// click handlers and the log entry below.
		initTitleView();
		lists = new ArrayList<FileBean>();
		
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
        	mColumns = LAND_NUM;
		} else {
			mColumns = PROT_NUM;
		}
        gridview = (GridView) findViewById(R.id.photo_list);
        gridview.setNumColumns(mColumns);
		// The adapter starts on the empty list; onStart fills it.
		adapter = new DataManagerMediaAdapter(this, lists, handler);
		adapter.setCode(code);
		adapter.setbAddFlag(bAddFlag);
		adapter.isbAddFlag();
		gridview.setAdapter(adapter);

		// 打开该界面，先写入日志
		if (appContext.getDataService().diagnosisLogHandler != null) {
			appContext
					.getDataService()
					.diagnosisLogHandler
					.sendMessage(
							DiagnosisLogger
									.getMessage(
											50,
											CreateActLogUtils.createActLog("1037", titleLog)));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen on key down and consumes the event; other keys go to the base
		// class.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onResume() {
		// Each time the screen comes back, the title bar returns to normal mode; adapter state is
		// not changed here.
		titleDeleteBtn.setVisibility(View.VISIBLE);
		titleDeleteTextView.setVisibility(View.GONE);
		titleDeleteCancelTextView.setVisibility(View.GONE);
		picture_selectall.setVisibility(View.GONE);
		Logger.info("adapter", "" + lists.size());

		super.onResume();
	}

	@Override
	protected void onStart() {
		// Rescans before the screen becomes visible, so files added or removed elsewhere show up.
		// This runs on first start and on every return.
		initData();
		adapter.notifyDataSetChanged();
		super.onStart();
	}

}
