/*
 * Shows the vehicles saved under the app data root's VehicleManagement folder in a grid, with a
 * search box that filters the list and a title-bar delete mode. Each vehicle lives in its own
 * folder named by its license, holding a file named license plus ".xml". refreshData lists those
 * folders and loads each file into a VehicleInfo for a new VehicleAdapter, and the search text and
 * title-bar buttons switch the adapter's add flag and delete tag. A confirmed delete removes the
 * chosen folders, restarts this screen and finishes the current one.
 */
package com.yx.uilib.vehiclemanage;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yx.corelib.communication.DataService;
import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.model.VehicleInfo;
import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.xml.io.XmlDataStore;
import com.yx.uilib.R;
import com.yx.uilib.adapter.VehicleAdapter;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.customview.QuestionDlg;
import com.yx.uilib.utils.CreateActLogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 车辆管理主画面
 */

public class VehicleManagement extends BaseActivity implements View.OnClickListener {
	private DisplayMetrics displayMetrics;
	VehicleAdapter vehicleAdapter;

	private GridView gridview;
	private TextView titleTextView,titleDeleteTextView,titleDeleteCancelTextView;
	ImageView titleDeleteBtn;
	private RelativeLayout layout_search;
	/**
	 * Rebuilt on every refresh; whether it is empty decides if delete mode may start.
	 */
	private List<VehicleInfo> currVehicleList;
	private EditText vehicle_et_search;
	ImageButton search_clear;
	private YxApplication appContext = null;


	/**
	 * Set to true only by the confirm dialog's Yes button before it calls vehicleManagentDelete.
	 */
	boolean toDelFlag = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {		
		
		this.appContext = (YxApplication) this.getApplicationContext();	
		// The DataService intent is created only when the application holds none, so later
		// launches keep the first intent.
		if (appContext.getDataServiceIntent() == null) {
			Intent dataService = new Intent(this, DataService.class);
			appContext.setDataServiceIntent(dataService);
		}
				
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vehicle_list);
		initView();			
		// 诊断日志纪录
		if(appContext.getDataService().diagnosisLogHandler!=null){
			// The visit is logged only when the data service has a log handler; otherwise nothing
			// is recorded.
			appContext.getDataService().diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(50, CreateActLogUtils.createActLog("1031", this.getResources().getString(R.string.vehicle_management))));
		}
	}

	/**
	 * 初始化视图
	 */
	private void initView(){
		gridview = (GridView) findViewById(R.id.vehicle_list);
		layout_search = (RelativeLayout) findViewById(R.id.search_layout);
		vehicle_et_search = (EditText) findViewById(R.id.vehicle_et_search);
		vehicle_et_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() > 0)
					search_clear.setVisibility(View.VISIBLE);
				else
					search_clear.setVisibility(View.INVISIBLE);
				// A non-empty query hides the delete button and clears the adapter's add flag, and
				// an empty query restores both. Both branches pass the text to searchVehicle, so
				// emptying the box runs an empty search.
				if (!"".equals(s.toString())) {
					titleDeleteBtn.setVisibility(View.INVISIBLE);
					vehicleAdapter.setbAddFlag(false);
					vehicleAdapter.searchVehicle(s.toString());
				}else {
					titleDeleteBtn.setVisibility(View.VISIBLE);
					vehicleAdapter.setbAddFlag(true);
					vehicleAdapter.searchVehicle(s.toString());
				}
					
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// 光标初始位置
		vehicle_et_search.requestFocus();
		// This watcher uses search_clear and vehicleAdapter, which are set only by these two
		// calls, so they must run before any text change reaches it.
		initTitleView();
		refreshData();
	}

	/**
	 * 按车牌号读取车辆信息并设置适配器
	 *
	 * @param licenseList
	 */
	private void initialAdapter(ArrayList<String> licenseList) {
		// If no license folders exist, the loop never runs and the adapter gets an empty base
		// path.
		String basePath ="";
		currVehicleList = new ArrayList<VehicleInfo>();
		for (int i = 0; i < licenseList.size(); i++) {
			// put data into AdapterData
			basePath= StoragePaths.appDataRoot + "VehicleManagement/";
			// For license "ABC" this reads ABC.xml from the VehicleManagement/ABC folder. A null
			// result, such as a missing or unreadable file, is skipped, so the list can be shorter
			// than the folder count.
			VehicleInfo vehicle = (VehicleInfo) new XmlDataStore().loadFromXml(
					basePath + licenseList.get(i), licenseList.get(i) + ".xml",
					"VehicleInfo");
			if (vehicle != null) {
				currVehicleList.add(vehicle);
			}
		}
		// Each call makes a new adapter, which drops any earlier selection and search filter, so
		// callers must reapply the filter.
		vehicleAdapter = new VehicleAdapter(this, currVehicleList,basePath, false);
		vehicleAdapter.setbAddFlag(true);
		gridview.setAdapter(vehicleAdapter);
	}

	/**
	 * Deletes depth-first, because a directory can be deleted only once it is empty. The first
	 * child that fails stops the walk and returns false, leaving the rest in place.
	 */
	private static boolean deleteDir(File dir) {
		if (dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		return dir.delete();
	}

	/**
	 * The result of deleteDir is ignored, so a partly deleted folder can remain and show up again
	 * on the next refresh.
	 */
	private void deleteVehicle(VehicleInfo info) {
		String location = StoragePaths.appDataRoot + "VehicleManagement/"
				+ info.getLicense_no() + "/";
		System.out.println("delete folder" + location);
		deleteDir(new File(location));
	}

	/**
	 * Only subdirectories count as vehicles, and the one named "temp" is skipped. Plain files are
	 * ignored, and a folder that cannot be listed gives an empty list.
	 */
	private ArrayList<String> getAllLicense(File basePath) {
		ArrayList<String> allLicenses = new ArrayList<String>();
		File[] files = basePath.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {
					if (!"temp".equals(file.getName()))
						allLicenses.add(file.getName());
				}
			}
		}
		return allLicenses;
	}

	/**
	 * 刷新车辆列表
	 * 
	 */
	private void refreshData() {
		// This path must match the one used in initialAdapter and deleteVehicle, or loaded and
		// deleted vehicles will not line up.
		String basePath = StoragePaths.appDataRoot + "VehicleManagement/";
		ArrayList<String> licenseList = getAllLicense(new File(basePath));
		initialAdapter(licenseList);
	}

	/**
	 * Enters delete mode: it hides the search box, sets the adapter's delete tag, clears its add
	 * flag and redraws the grid.
	 */
	private void setVehicleTag() {
		layout_search.setVisibility(View.GONE);
		vehicleAdapter.setDeleteTag(true);
		vehicleAdapter.setbAddFlag(false);
		vehicleAdapter.notifyDataSetChanged();
	}


	
	private void initTitleView(){
		initTitleBarLeftButton();
		titleTextView = (TextView) findViewById(R.id.title_text);
		titleDeleteTextView = (TextView) findViewById(R.id.titlebar_tv_delete);
		titleDeleteCancelTextView = (TextView) findViewById(R.id.titlebar_tv_cancel);
		vehicle_et_search = (EditText) findViewById(R.id.vehicle_et_search);
		search_clear = (ImageButton) findViewById(R.id.search_clear);
		titleTextView.setText(getResources().getString(R.string.vehicle_management));
		
		// Hides the plain title bar and shows the one that carries the delete controls.
		LinearLayout layout_title = (LinearLayout) findViewById(R.id.layout_title);
		layout_title.setVisibility(View.GONE);		
		LinearLayout titlebar_delete = (LinearLayout) findViewById(R.id.titlebar_delete);
		titlebar_delete.setVisibility(View.VISIBLE);
		
		titleDeleteBtn = (ImageView) findViewById(R.id.titlebar_btn_delete);
		titleDeleteBtn.setOnClickListener(this);
		titleDeleteTextView.setOnClickListener(this);
		titleDeleteCancelTextView.setOnClickListener(this);
		search_clear.setOnClickListener(this);
	}

	@Override
	public void initTitleBarLeftButton() {
		// The back arrow only finishes the activity and triggers no reload or save.
		back = (ImageView) findViewById(R.id.titlebar_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.vehicle_list) {
		} else if (id == R.id.titlebar_btn_delete) {
			// Delete mode starts only when at least one vehicle loaded. The trash icon is swapped
			// for the delete and cancel texts.
			if (currVehicleList != null && currVehicleList.size() > 0) {
				// 删除按钮消
				titleDeleteBtn.setVisibility(View.GONE);
				titleDeleteTextView.setVisibility(View.VISIBLE);	
				titleDeleteCancelTextView.setVisibility(View.VISIBLE);
				setVehicleTag();
			} else {
				Toast.makeText(
						getApplicationContext(),
						getResources().getString(R.string.no_del_data),
						Toast.LENGTH_SHORT).show();
				// This return skips the AppContextHolder.onViewClick call at the end; every other
				// branch reaches it.
				return;
			}
		} else if (id == R.id.titlebar_tv_delete) {
			// The confirm dialog opens only when something is selected; otherwise a toast asks the
			// user to pick an item.
			HashSet<Object> selectSet = vehicleAdapter.getSelectSet();
			if ( selectSet != null && selectSet.size() > 0)
			{
				QuestionDlg.Builder builder = new QuestionDlg.Builder(this);
				builder.setTitle(getResources().getString(R.string.str_information));
				builder.setMessage(getResources().getString(R.string.sure_delete))
						.setYesButton(getResources().getString(R.string.alert_yes), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								toDelFlag = true;
								vehicleManagentDelete(toDelFlag);
							}
						}).setNoButton(getResources().getString(R.string.alert_no), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
				QuestionDlg dialog = builder.create();
				dialog.setOwnerActivity(this);
				// Because the dialog is not cancelable, only Yes or No can close it.
				dialog.setCancelable(false);
				dialog.show();
			}
			else 
				Toast.makeText(VehicleManagement.this, getResources().getString(R.string.select_one_item), Toast.LENGTH_SHORT).show();
		} else if (id == R.id.titlebar_tv_cancel) {
			// 右边菜单消失
			titleDeleteBtn.setVisibility(View.VISIBLE);
			// Leaves delete mode and clears the selection, so the next delete mode starts with
			// nothing chosen.
			titleDeleteTextView.setVisibility(View.GONE);			
			titleDeleteCancelTextView.setVisibility(View.GONE);
			layout_search.setVisibility(View.VISIBLE);
			vehicleAdapter.setDeleteTag(false);
			vehicleAdapter.setbAddFlag(true);
			vehicleAdapter.getSelectSet().clear();
			// refresh
			vehicleAdapter.notifyDataSetChanged();
		} else if (id == R.id.search_clear) {
			// 点击X清空输入文本
			vehicle_et_search.requestFocus();
			// setText("") also fires the text watcher, which already runs an empty search, so the
			// lines below repeat that search with the empty string.
			vehicle_et_search.setText("");
			String inputString = vehicle_et_search.getText().toString().trim();
			vehicleAdapter.setbAddFlag(true);
			vehicleAdapter.searchVehicle(inputString);
			vehicleAdapter.notifyDataSetChanged();
		}
		AppContextHolder.onViewClick(v);
	}
	
	/**
	 * 删除车辆
	 *
	 * @param flag
	 */
	public void vehicleManagentDelete(boolean flag){
		// When flag is false a toast is shown. When it is true but nothing is selected, nothing
		// happens.
		if(flag){
			HashSet<Object> selectSet = vehicleAdapter.getSelectSet();
			if ( selectSet != null && selectSet.size() > 0) {
				// The selection set holds VehicleInfo objects and is cast through a raw HashSet to
				// loop over them.
				for (VehicleInfo info : (HashSet<VehicleInfo>) (HashSet) selectSet) {
					deleteVehicle(info);
				}
				// After the folders are removed, the screen is started again and this instance
				// finished, so the new instance reloads its list from disk.
				vehicleAdapter.removeSelectedItems();
				Intent intent = new Intent();
				// 重新启动车辆管理
				YxApplication.getACInstance().startVehicleManagement(this, intent);         
				this.finish();
			} 
		}else {
			Toast.makeText(VehicleManagement.this, getResources().getString(R.string.select_one_item), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 返回键关闭画面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the activity directly and consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDestroy() {	
		super.onDestroy();
		
	}

	@Override
	public void onPause() {
		super.onPause();
		
	}

	@Override
	public void onResume() {
		// 删除模式中保留当前列表和选择
		if (titleDeleteTextView.getVisibility() == View.VISIBLE) {
			vehicleAdapter.notifyDataSetChanged();
		// 搜索框有内容时按搜索条件过滤列表
		} else if (vehicle_et_search.getText().toString().trim().length() == 0) {
			refreshData();
			vehicleAdapter.notifyDataSetChanged();
		} else {
			// With search text present, the list is reloaded and the filter reapplied, hiding the
			// delete button and clearing the add flag as the text watcher does.
			refreshData();
			titleDeleteBtn.setVisibility(View.INVISIBLE);			
			vehicleAdapter.setbAddFlag(false);
			vehicleAdapter.searchVehicle(vehicle_et_search.getText().toString().trim());
			vehicleAdapter.notifyDataSetChanged();
		}
		super.onResume();
	}
}
