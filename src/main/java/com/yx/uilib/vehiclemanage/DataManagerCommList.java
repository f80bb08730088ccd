/*
 * Lists the files in one storage directory and lets the user open, rename, delete or add them; the
 * directory is chosen from the "type" and "code" extras. onCreate reads the extras, builds the
 * views, fills filelists through initData and binds a DataManagerCommAdapter to it. onResume, a
 * confirmed delete and a returned add all call initadapter, which rescans the directory and leaves
 * delete mode. The adapter reports row taps through the handler with a row index into filelists.
 * Adding sends the current list to a chooser screen and copies the returned files into filepath.
 */
package com.yx.uilib.vehiclemanage;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.yx.corelib.communication.DataService;
import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.model.FileBean;
import com.yx.corelib.model.VehicleInfo;
import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.R;
import com.yx.uilib.adapter.DataManagerCommAdapter;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.customview.EditTextDialog;
import com.yx.uilib.customview.QuestionDlg;
import com.yx.uilib.utils.CreateActLogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Delete mode is spread across the title bar views, the bottom bar ll, the selectall flag and the
 * adapter's delTag and selection set, and every exit path resets all of them together.
 */
public class DataManagerCommList extends BaseActivity implements View.OnClickListener
{	
	
	/**
	 * "maintainrecord" lists per-vehicle, per-date directories and "historypic" lists the shared
	 * category directories; other values leave filepath unset.
	 */
	String type;
	/**
	 * Compared against the StoragePaths sequence constants; a value matching none of them picks no
	 * path, no title and no viewer.
	 */
	int code;
	private VehicleInfo vehicle;
	private String date;
	/**
	 * Full paths are built as filepath + filename with no separator added, so this directory path
	 * is expected to end with one.
	 */
	private String filepath;
	TextView titleDeleteTextView;
	TextView titleDeleteCancelTextView;
	ImageView titleDeleteBtn;
	DataManagerCommAdapter adapter;
	/**
	 * The same list object is handed to the adapter, and the handler indexes into it, so its order
	 * must match what the adapter shows.
	 */
	List<FileBean> filelists;
	LinearLayout ll;
	private Button add_button,cancle_button;
	private TextView titleTextView;
	Button button_selectall;
	/**
	 * Holds the title of the chosen category for the activity log sent from onCreate; it stays
	 * null when code matches no category.
	 */
	private String titleLog = null;
	/**
	 * Copies oldPath to newPath in 1444-byte chunks and overwrites any existing target; a missing
	 * source does nothing, and I/O errors are printed and swallowed, so callers get no failure
	 * signal.
	 */
	public static void CopyFile(String oldPath, String newPath) {
		try
		{
			File f = new File(oldPath);
			if (f.exists())
			{
				// Try-with-resources closes both streams even when a read or write throws.
				try (InputStream inStream = new FileInputStream(oldPath);
						FileOutputStream fs = new FileOutputStream(newPath))
				{
					byte[] buffer = new byte[1444];
					int length;
					int bytesum = 0;
					// Only length bytes are written, because the last chunk can be short: a
					// 3000-byte file is read as 1444, 1444 and 112 bytes.
					while ((length = inStream.read(buffer)) != -1)
					{
						bytesum += length;
						System.out.println(bytesum);
						fs.write(buffer, 0, length);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace(); 
		}

	}
	/**
	 * Picks filepath from type and code, creates the directory if needed and replaces filelists
	 * with a fresh list of its entries, so callers must pass the new list to the adapter
	 * afterwards.
	 */
	private void initData() {
		filelists = new ArrayList<FileBean>();
		if ("maintainrecord".equals(type)) {//维修记录明细列表
			// Maintenance records live under vehicle management root / license number /
			// VehicleMoreData / date / category directory, so vehicle and date must have come from
			// the extras.
			if(StoragePaths.sequenceStart == code)
			{
				filepath = StoragePaths.getVehicleManagementPath() + vehicle.getLicense_no() + File.separator + "VehicleMoreData" + 
						File.separator + date + File.separator + StoragePaths.historySuffix;
			}
			if(StoragePaths.sequenceSecond == code)
			{
				filepath = StoragePaths.getVehicleManagementPath() + vehicle.getLicense_no() + File.separator + "VehicleMoreData" + 
						File.separator + date + File.separator + StoragePaths.ecuInfoDir;
			}
			if(StoragePaths.sequenceThird == code)
			{
				filepath = StoragePaths.getVehicleManagementPath() + vehicle.getLicense_no() + File.separator + "VehicleMoreData" + 
						File.separator + date + File.separator + StoragePaths.freezeFrameDir;
			}
			if(StoragePaths.sequenceFourth == code)
			{
				filepath = StoragePaths.getVehicleManagementPath() + vehicle.getLicense_no() + File.separator + "VehicleMoreData" + 
						File.separator + date + File.separator + StoragePaths.historyRootSuffix;
			}
		}
		// Only this branch handles sequenceEighth, the wave-record directory.
		if("historypic".equals(type))//测试历史波形列表
		{
			if(StoragePaths.sequenceStart == code)
			{
				filepath = StoragePaths.getHistorySuffixPath();
			}
			if(StoragePaths.sequenceSecond == code)
			{
				filepath = StoragePaths.getEcuInfoPath();
			}
			if(StoragePaths.sequenceThird == code)
			{
				filepath = StoragePaths.getFreezeFramePath();
			}
			if(StoragePaths.sequenceFourth == code)
			{
				filepath = StoragePaths.getHistoryRootSuffixPath();
			}
			if(StoragePaths.sequenceEighth == code)
			{
				filepath = StoragePaths.getDsWavePath();
			}
			
		}
		File f = new File(filepath);
		// Creating a missing directory lets the listing below return an empty array instead of
		// failing on a path that does not exist.
		if (!f.exists()) {
			f.mkdirs();
		}
		File[] files = f.listFiles();
		for (int i = 0; i < files.length; i++) {
			String filename = files[i].getName();
			FileBean fb = new FileBean();
			fb.setFileName(filename);
			fb.setFilePath(filepath + filename);
			filelists.add(fb);

		}
		// Uses the reverse of FileBean's natural ordering; handler row indices refer to this
		// sorted order.
		Collections.sort(filelists, Collections.reverseOrder());// 文件名逆序排序
	}
	/**
	 * Returns the title bar to its normal state, rescans the directory and gives the adapter the
	 * new list with delete mode off; it runs on every resume, after a delete and after an add.
	 */
	final void initadapter() {
		titleDeleteBtn.setVisibility(View.VISIBLE);
		titleDeleteTextView.setVisibility(View.GONE);
		titleDeleteCancelTextView.setVisibility(View.GONE);
		button_selectall.setVisibility(View.GONE);
		initData();
		adapter.setLists(filelists);
		adapter.setDelTag(false);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Must run before initData and initadapter, because they rely on the views found here and on
	 * titleLog being set from code.
	 */
	private void initview() {
		initTitleBarLeftButton();
		titleTextView = (TextView) findViewById(R.id.title_text);
		if (StoragePaths.sequenceStart == code) {
			titleTextView.setText(getResources().getString(R.string.datamanager_dtc));
			titleLog = getResources().getString(R.string.datamanager_dtc);
		}
		if (StoragePaths.sequenceSecond == code) {
			titleTextView.setText(getResources().getString(R.string.datamanager_information));
			titleLog = getResources().getString(R.string.datamanager_information);
		}
		if (StoragePaths.sequenceThird == code) {
			titleTextView.setText(getResources().getString(R.string.datamanager_freedzeds));
			titleLog = getResources().getString(R.string.datamanager_freedzeds);
		}
		if (StoragePaths.sequenceFourth == code) {
			titleTextView.setText(getResources().getString(R.string.datamanager_datastream));
			titleLog = getResources().getString(R.string.datamanager_datastream);
		}
		if (StoragePaths.sequenceEighth == code) {
			titleTextView.setText(getResources().getString(R.string.datamanager_datastream_waverecord));
			titleLog = getResources().getString(R.string.datamanager_datastream_waverecord);
		}

		LinearLayout titbarin = (LinearLayout) this.findViewById(R.id.layout_title);
		titbarin.setVisibility(View.GONE);
		LinearLayout titleDelete = (LinearLayout) this.findViewById(R.id.titlebar_delete);
		titleDelete.setVisibility(View.VISIBLE);

		tipScreenRecorder();

		titleDeleteBtn = (ImageView) this.findViewById(R.id.titlebar_btn_delete);
		titleDeleteTextView = (TextView) this.findViewById(R.id.titlebar_tv_delete);
		titleDeleteCancelTextView = (TextView) this.findViewById(R.id.titlebar_tv_cancel);
		titleDeleteBtn.setOnClickListener(this);
		titleDeleteTextView.setOnClickListener(this);
		titleDeleteCancelTextView.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.listview_datamanager_list);
		ll = (LinearLayout) findViewById(R.id.ll);
		add_button = (Button) findViewById(R.id.Button);
		add_button.setOnClickListener(this);
		cancle_button = (Button) findViewById(R.id.Button_cancle);
		cancle_button.setOnClickListener(this);
		button_selectall = (Button)findViewById(R.id.button_selectall);
		button_selectall.setOnClickListener(this);
		// Hides the bottom bar for history pictures, so the add button is never reachable for that
		// type.
		if("historypic".equals(type))//历史波形不允许添加
		{
			ll.setVisibility(View.GONE);
		}
	}
	/**
	 * Shows a rename dialog pre-filled with the name before its first dot. On confirm it keeps the
	 * old extension; empty names and names that already exist only show a toast and leave the
	 * dialog open.
	 */
	final void renameBuilder(final Context context,
			final FileBean filebean) {
		final EditTextDialog.Builder customBuilder = new EditTextDialog.Builder(context);

		customBuilder.setTitle(context.getResources().getString(R.string.rename_filename));
		String filename = filebean.getFileName();
		try
		{
			// With no dot, indexOf gives -1 and substring throws; the catch leaves the whole name
			// in place. Example: "log.2.xml" becomes "log".
			filename = filename.substring(0, filename.indexOf("."));
			
		} catch(Exception e)
		{
			e.printStackTrace();
		}
		customBuilder.setMessage(filename)
				.setYesButton(context.getResources().getString(R.string.sure),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which)
							{
								String filename = customBuilder.getContent();
								if ("".equals(filename)) {
									Toast.makeText(
											context,
											context.getResources().getString(R.string.save_filename),
											Toast.LENGTH_SHORT).show();
								} else {
									
									String oldfilepath = filebean.getFilePath();
									File oldfile = new File(oldfilepath);
									String newfilesuffix = "";
									// The extension is taken from the last dot of the full path;
									// files without one get ".txt" for sequenceFourth and ".xml"
									// otherwise. Example: ".../a.xml" renamed to "b" gives
									// ".../b.xml".
									if(oldfilepath.lastIndexOf(".") != -1)//文件带后缀
									{
										newfilesuffix = oldfilepath.substring(oldfilepath.lastIndexOf("."), oldfilepath.length());
									}
									else//后缀不存在
									{
										if(StoragePaths.sequenceFourth == code)
										{
											newfilesuffix = ".txt";
										}
										else
										{
											newfilesuffix = ".xml";
										}
									}
									// Keeps the directory part up to and including the last "/",
									// then appends the new name.
									String newfilepath = oldfilepath.substring(0, oldfilepath.lastIndexOf("/") + 1) + filename + newfilesuffix;
									File newfile = new File(newfilepath);
									if (newfile.exists()) {
										Toast.makeText(
												context,
												context.getResources().getString(R.string.repeat_filename),
												Toast.LENGTH_SHORT).show();
									} else {
										// The bean changes only if the rename succeeds, but the
										// list is refreshed and the dialog closed either way.
										if (oldfile.renameTo(newfile)) {
											filebean.setFileName(filename + newfilesuffix);
											filebean.setFilePath(newfilepath);
										}
										// 更新列表
										adapter.notifyDataSetChanged();
										dialog.dismiss();
									}
								}
							}
						}).setNoButton(context.getResources().getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which)
							{
								dialog.dismiss();
								AppContextHolder.hideSoftInput(customBuilder.getMsgView());
							}
						});
		EditTextDialog editTextDialog = customBuilder.create();
		editTextDialog.setCancelable(false);
		editTextDialog.show();
	}
	private ListView listView = null;
	private boolean selectall = false;
	/**
	 * Only the chooser's request code with result code 20 is handled. Each chosen file is copied
	 * into filepath under its own name and the list is rescanned, even when no data came back.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == DataManagerItemCommCALLBACK && resultCode == 20) {
			if (data != null) {
				Bundle b = data.getExtras();
				List<FileBean> lists = (List<FileBean>) b.getSerializable("choose");
				for (FileBean fb : lists) {
					CopyFile(fb.getFilePath(),filepath + fb.getFileName());
				}

			} 
			initadapter();
		}
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.titlebar_btn_delete)//删除
		{

			// Delete mode starts only when there is something to delete; the add and cancel
			// buttons are hidden and select-all is shown instead.
			if (filelists != null && filelists.size() > 0) {
				titleDeleteBtn.setVisibility(View.GONE);
				titleDeleteTextView.setVisibility(View.VISIBLE);
				titleDeleteCancelTextView.setVisibility(View.VISIBLE);
				ll.setVisibility(View.VISIBLE);
				add_button.setVisibility(View.GONE);
				cancle_button.setVisibility(View.GONE);
				button_selectall.setVisibility(View.VISIBLE);
				adapter.setDelTag(true);
				adapter.notifyDataSetChanged();
			} else {

				Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_del_data),
						Toast.LENGTH_SHORT).show();
				return;
			}
		}
		else if (viewId == R.id.titlebar_tv_delete)//确定删除
		{
			// Confirmation is asked only when at least one row is selected.
			if (adapter.getSelectSet() != null && adapter.getSelectSet().size() > 0) {
				QuestionDlg.Builder customBuilder = new QuestionDlg.Builder(this);
				customBuilder.setTitle(getResources().getString(R.string.str_information));
				customBuilder
						.setMessage(getResources().getString(R.string.sure_delete))
						.setYesButton(getResources().getString(R.string.alert_yes),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										if (adapter.getSelectSet()!= null
												&& adapter.getSelectSet().size() > 0) {
											Iterator<?> iter = adapter.getSelectSet().iterator();
											
											while (iter.hasNext()) {
												FileBean fileBean = (FileBean) iter.next();
												File dif = new File(fileBean.getFilePath());
												// The result of delete is ignored; a file that fails
												// to delete simply shows up again after the rescan.
												if(dif.exists())
												{
													dif.delete();
												}
											}
										}

										// The selection is cleared before rescanning, so beans
										// from the old list do not stay selected against the new
										// one.
										adapter.getSelectSet().clear();
										initadapter();
										titleDeleteBtn.setVisibility(View.VISIBLE);
										titleDeleteTextView.setVisibility(View.GONE);
										titleDeleteCancelTextView.setVisibility(View.GONE);
										// Restores the bottom bar by type, since delete mode
										// showed it even for history pictures.
										ll.setVisibility("historypic".equals(type) ? View.GONE : View.VISIBLE);
										add_button.setVisibility(View.VISIBLE);
										cancle_button.setVisibility(View.VISIBLE);
										selectall = false;
										button_selectall.setText(getResources().getString(R.string.datastream_select_all));
										button_selectall.setVisibility(View.GONE);
									}
								}).setNoButton(getResources().getString(R.string.alert_no), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
				QuestionDlg alert = customBuilder.create();
				alert.setOwnerActivity(this);
				alert.setCancelable(false);
				alert.show();
			} else {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.select_one_item),
						Toast.LENGTH_SHORT).show();
				return;
			}
		}
		else if (viewId == R.id.titlebar_tv_cancel)//取消删除
		{
			titleDeleteBtn.setVisibility(View.VISIBLE);
			titleDeleteTextView.setVisibility(View.GONE);
			titleDeleteCancelTextView.setVisibility(View.GONE);
			ll.setVisibility("historypic".equals(type) ? View.GONE : View.VISIBLE);
			add_button.setVisibility(View.VISIBLE);
			cancle_button.setVisibility(View.VISIBLE);
			selectall = false;
			button_selectall.setText(getResources().getString(R.string.datastream_select_all));
			button_selectall.setVisibility(View.GONE);
			adapter.setDelTag(false);
			adapter.getSelectSet().clear();
			adapter.notifyDataSetChanged();
		}
		else if (viewId == R.id.Button)
		{
			// The chooser always browses the shared category directory for code. For
			// "maintainrecord" this means files are pulled from the shared directory into the
			// per-vehicle filepath.
			String Path = null;
			if (StoragePaths.sequenceStart == code)
				Path = StoragePaths.getHistorySuffixPath();
			if (StoragePaths.sequenceSecond == code)
			{
				Path = StoragePaths.getEcuInfoPath();
			}
			if (StoragePaths.sequenceThird == code)
			{
				Path = StoragePaths.getFreezeFramePath();
			}
			if (StoragePaths.sequenceFourth == code)
			{
				Path = StoragePaths.getHistoryRootSuffixPath();
			}
			if (StoragePaths.sequenceEighth == code)
			{
				Path = StoragePaths.getDsWavePath();
			}
			// An unmatched code starts nothing.
			if (Path == null){
				return;
			}
			Intent intent = new Intent();
			// filelists is an ArrayList, so it can be put in the intent as Serializable; the
			// chooser gets the files already present.
			intent.putExtra("data", (Serializable) filelists);
			intent.putExtra("path", Path);
			
			YxApplication.getACInstance().startDataManagerCommChoose(DataManagerCommList.this, intent, DataManagerItemCommCALLBACK);
		}
		else if (viewId == R.id.Button_cancle)//取消
		{
			finish();
		}
		else if (viewId == R.id.button_selectall)//全选/取消全选
		{
			// selectall tracks the adapter's state so the button label and the check marks toggle
			// together.
			if (selectall) {
				selectall = false;
				button_selectall.setText(getResources().getString(R.string.datastream_select_all));
				adapter.cancleAllChecked();
			} else {
				selectall = true;
				button_selectall.setText(getResources().getString(R.string.cancle_datastream_select_all));
				adapter.setAllChecked();
			}
		}

	}
	private YxApplication appContext;
	/**
	 * Extras are read before initview because the title and bottom bar depend on code and type.
	 * The adapter is created after initData so it gets a non-null list, and onResume then rescans
	 * once more.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		appContext = (YxApplication) getApplicationContext();
		// Registers the data service intent with the application only if none is stored yet.
		if (appContext.getDataServiceIntent() == null) {
			Intent intentRemoteService = new Intent(DataManagerCommList.this, DataService.class);
			appContext.setDataServiceIntent(intentRemoteService);
		}
		setContentView(R.layout.data_management_dtc_list);
		
		Bundle b = getIntent().getExtras();
		type = b.getString("type");
		code = b.getInt("code");
		if ("maintainrecord".equals(type)) {//维修记录添加需要时间和车牌号
			date = b.getString("date");
			vehicle = (VehicleInfo) b.getSerializable("VehicleInfo");
		}
		initview();
		initData();
		adapter = new DataManagerCommAdapter(this, filelists, handler);
		adapter.setDelTag(false);
		listView.setAdapter(adapter);
		
		// The activity log entry is sent only when the data service's log handler exists.
		if(appContext.getDataService().diagnosisLogHandler != null)
		{
			appContext.getDataService().diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(50, CreateActLogUtils.createActLog("1038", titleLog)));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/**
	 * Rescanning on every resume picks up files changed while other screens were open.
	 */
	@Override
	protected void onResume() {
		initadapter();
		super.onResume();
	}
	/**
	 * Receives the adapter's row events; msg.obj carries the Integer row index into filelists.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CKXMLINFOMATION:
				int x = (Integer) msg.obj; 
				String path = filelists.get(x).getFilePath();
				
				Intent intent = new Intent();
				intent.putExtra("fileName", path);
				// Opens the viewer for the category; sequenceEighth has no viewer here, so tapping
				// such a row does nothing.
				if (StoragePaths.sequenceStart == code)
				{
					YxApplication.getACInstance().startDataManagerDTCItem(DataManagerCommList.this, intent);
				}
				if(StoragePaths.sequenceSecond == code)
				{
					YxApplication.getACInstance().startDataManagerEcuInfoItem(DataManagerCommList.this, intent);
				}
				if(StoragePaths.sequenceThird == code)
				{
					YxApplication.getACInstance().startDataManagerShowDataItemFree(DataManagerCommList.this, intent);
				}
				if(StoragePaths.sequenceFourth == code)
				{
					intent.putExtra("ShowDataItem", "DataManagerCommList");
					YxApplication.getACInstance().startShowDataStreamDataDlg(DataManagerCommList.this, intent);
				}
				break;
			case RENAMEFILENAME:
				// Rename is not offered for maintenance records, and all five categories open the
				// same dialog.
				if (!type.equals("maintainrecord")) {
					int y = (Integer) msg.obj;
					if (StoragePaths.sequenceStart == code) {
						renameBuilder(DataManagerCommList.this,filelists.get(y));
					}
					if (StoragePaths.sequenceSecond == code) {
						renameBuilder(DataManagerCommList.this, filelists.get(y));
					}
					if (StoragePaths.sequenceThird == code) {
						renameBuilder(DataManagerCommList.this, filelists.get(y));
					}

					if (StoragePaths.sequenceFourth == code) {						
						renameBuilder(DataManagerCommList.this,filelists.get(y));
					}
					if (StoragePaths.sequenceEighth == code) {						
						renameBuilder(DataManagerCommList.this,filelists.get(y));
					}
				}
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * Request code for the chooser activity; the two constants below are the message codes the
	 * adapter sends for rename and open.
	 */
	protected static final int DataManagerItemCommCALLBACK = 20000;
	protected static final int RENAMEFILENAME = 11000;
	protected static final int CKXMLINFOMATION = 1000;

}
