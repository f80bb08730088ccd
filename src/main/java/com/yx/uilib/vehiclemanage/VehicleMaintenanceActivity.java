/*
 * Shows the maintenance records stored in an XML file in the vehicle-management storage folder and
 * lets the user tick, add, overwrite, delete and return them. initData loads the records into
 * listall and builds a fresh adapter whose isSelected map, keyed by list position, holds each
 * checkbox state. Every handler reads that map and uses its keys as indexes into listall, so the
 * two must describe the same list. Add, overwrite and delete rewrite the whole XML file through
 * the store's save, then refresh the adapter or reload through initData. OK saves the ticked
 * records under the "path" extra and returns them to the caller with result code 20.
 */
package com.yx.uilib.vehiclemanage;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.xml.io.MaintenanceXmlStore;
import com.yx.corelib.xml.model.VehicleMaintenance;
import com.yx.uilib.R;
import com.yx.uilib.adapter.VehicleMaintenanceAdapter;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.customview.EditTextDialog;
import com.yx.uilib.customview.QuestionDlg;
import com.yx.uilib.utils.CreateActLogUtils;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VehicleMaintenanceActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private TextView titleTextView;
	private ListView lv;
	private Button ok, cancle, delete, selectall;
	/**
	 * Replaced by a new instance on every initData call, so a reference held elsewhere goes stale
	 * after a reload.
	 */
	VehicleMaintenanceAdapter adapter;
	EditTextDialog cusdialog;
	QuestionDlg queDialog;
	QuestionDlg delDialog;
	private MaintenanceXmlStore vehicleMaintenanceParse;
	private static final String VehicleMaintenance = null;
	private String path;

	@Override
	public void initTitleBarLeftButton() {
		back = (ImageView) findViewById(R.id.titlebar_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * In-memory copy of the file's records; its positions are the keys of adapter.isSelected.
	 */
	List<VehicleMaintenance> listall;
	MaintenanceXmlStore vmp = new MaintenanceXmlStore();

	/**
	 * Collects the ticked records for the OK result; it is sent to the caller as the "selected"
	 * extra.
	 */
	List<VehicleMaintenance> lists = new ArrayList<VehicleMaintenance>();
	    /**
	     * True while the select-all button shows its cancel text, meaning every row was ticked by
	     * that button.
	     */
	    boolean isSelceted = false;

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// OK gathers every position whose checkbox is ticked and maps it back to its record in
		// listall.
		if (id == R.id.ok) {
			for (Map.Entry<Integer, Boolean> entry : adapter.isSelected
					.entrySet()) {
				if (entry.getValue()) {
					lists.add(listall.get(entry.getKey()));
				}
			}
			// The file is saved and a result set only when something is ticked; otherwise the
			// screen closes without setting a result.
			if (lists != null && lists.size() > 0) {

				try {
					vmp.save(lists, new FileOutputStream(path
							+ "VehicleMaintenance.xml"));
					Intent i = new Intent();
					// The cast works because lists is an ArrayList, which is Serializable.
					i.putExtra("selected", (Serializable) lists);
					setResult(20, i);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			finish();
		} else if (id == R.id.cancer) {
			showBuilder(getResources().getString(R.string.maintenance_add_notice)) ;
		} else if (id == R.id.delete) {
			// This pass fills noselected with the ticked records only to test whether anything is
			// ticked; the confirm handler refills it before saving.
			noselected.clear();
			for (Map.Entry<Integer, Boolean> entry : adapter.isSelected
					.entrySet()) {
				if (entry.getValue()) {
					noselected.add(listall.get(entry.getKey()));
				}
			}
			if(!noselected.isEmpty()){
				delBuilder(getResources().getString(R.string.is_del_maintain));
			}else{
				Toast.makeText(appContext, R.string.select_delete_items, Toast.LENGTH_SHORT).show();
			}
		} else if (id == R.id.selectall) {
			// A second press reloads from the file, which builds a new adapter and so drops every
			// tick.
			if(isSelceted){
				 initData();
				 selectall.setText(getResources().getString(R.string.datastream_select_all));
			     isSelceted = false;
			}else{
			// Marks every position as ticked, then redraws the list so the checkboxes show it.
			for (Map.Entry entry : adapter.isSelected.entrySet()) {
				if(!((Boolean)entry.getValue())){
				((Map) adapter.isSelected).put(entry.getKey(), true);
				}
			}
			adapter.notifyDataSetChanged();
			selectall.setText(getResources().getString(R.string.cancle_datastream_select_all));
			isSelceted = true;
			}
		}
		AppContextHolder.onViewClick(v);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vehiclemaintenance);
		// Requires an extras bundle with a "path" string; if the intent carries no extras,
		// getExtras returns null and this line throws.
		path = getIntent().getExtras().getString("path");
		initTitleBarLeftButton();
		initView();
		initTitleView();
		initData();
		// The log message is sent only when a log handler exists.
		if (appContext.getDataService().diagnosisLogHandler != null) {
			appContext
					.getDataService()
					.diagnosisLogHandler
					.sendMessage(
							DiagnosisLogger.getMessage(
									50,
									CreateActLogUtils.createActLog(
											"1036",
											getResources()
													.getString(
															R.string.maintenance_info))));
		}
	}

	/**
	 * 初始化标题组件
	 */
	private void initTitleView() {
		titleTextView = (TextView) findViewById(R.id.title_text);
		titleTextView.setText(getResources().getString(
				R.string.maintenance_info));
		((LinearLayout) findViewById(R.id.layout_title))
				.setVisibility(View.GONE);
	}

	/**
	 * Must run before initData, which sets the adapter on lv.
	 */
	private void initView() {
		lv = (ListView) findViewById(R.id.lv);
		ok = (Button) findViewById(R.id.ok);
		cancle = (Button) findViewById(R.id.cancer);
		delete = (Button) findViewById(R.id.delete);
		selectall= (Button)findViewById(R.id.selectall);

		ok.setOnClickListener(this);
		cancle.setOnClickListener(this);
		delete.setOnClickListener(this);
		selectall.setOnClickListener(this);
		lv.setOnItemClickListener(this);

	}

	/**
	 * 自定义输入框
	 */
	final void showBuilder(final String str) {

		// Kept final so the yes handler can read the typed text back through getContent.
		final EditTextDialog.Builder builder = new EditTextDialog.Builder(this);
		builder.setTitle(getResources().getString(
				R.string.recode_filename));
		builder.setMessage("");
		builder.setYesButton(
				getResources().getString(
						R.string.str_information_ok),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int i) {
						cusdialog.dismiss();

						String vm = builder.getContent();
						// Empty input only shows a toast; nothing is added or saved.
						if ("".equals(vm)) {
							Toast.makeText(getApplicationContext(),
									getResources().getString(R.string.maintenance_null),
									Toast.LENGTH_SHORT).show();
						

						} else {

							List<String> names = new ArrayList<String>();
							for (int k = 0; k < listall.size(); k++) {
								names.add(listall.get(k).getName());
							}
							// An exact name match asks to overwrite instead of adding a second
							// record with that name.
							if (names.contains(vm)) {
								coverBulider(vm);
							} else {
								// The new id is the highest numeric id plus one: ids "1" and "4"
								// give "5", and an empty list gives "1".
								int id = getMax(listall);
								VehicleMaintenance saveVM = new VehicleMaintenance(
										"" + (id + 1), vm);
								listall.add(saveVM);
								try {
									// Writes the whole list, so the file then matches listall
									// exactly.
									vmp.save(
											listall,
											new FileOutputStream(
													StoragePaths.getVehicleManagementPath()
															+ "VehicleMaintenance.xml"));
								} catch (FileNotFoundException e) {
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}
								adapter.setLists(listall);
								adapter.notifyDataSetChanged();
							}

						}
					}

				});
		builder.setNoButton(getResources()
				.getString(com.yx.uilib.R.string.cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int i) {
						cusdialog.dismiss();
					}
				});
		cusdialog = builder.create();
		cusdialog.setCancelable(false);
		cusdialog.show();
	}

	/**
	 * 同名记录覆盖确认
	 * 
	 * @param vm
	 */
	final void coverBulider(final String vm) {
		QuestionDlg.Builder s = new QuestionDlg.Builder(this);
		s.setTitle(getResources().getString(R.string.str_information))
				.setMessage(
						getResources().getString(R.string.cover_filename))
				.setYesButton(
						getResources().getString(R.string.alert_yes),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Drops the records with the chosen name before appending a fresh
								// one; with ids "2" and "3" where "3" has the name, the new record
								// gets id "3" again because only "2" is left when the max is
								// taken.
								for (int i = 0; i < listall.size(); i++) {
									if (vm.equals(listall.get(i).getName())) {
										listall.remove(i);
									}
								}
								int id = getMax(listall);
								VehicleMaintenance saveVM = new VehicleMaintenance(
										"" + (id + 1), vm);
								listall.add(saveVM);
								try {
									vmp.save(
											listall,
											new FileOutputStream(
													StoragePaths.getVehicleManagementPath()
															+ "VehicleMaintenance.xml"));
								} catch (FileNotFoundException e) {
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}
								adapter.setLists(listall);
								adapter.notifyDataSetChanged();
								queDialog.dismiss();

							}
						})
				.setNoButton(getResources().getString(R.string.alert_no),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// No reopens the name dialog so another name can be entered.
								showBuilder(getResources().getString(R.string.maintenance_add_notice));
								queDialog.dismiss();

							}
						});
		queDialog = s.create();
		queDialog.setOwnerActivity(this);
		queDialog.setCancelable(false);
		queDialog.show();

	}

	
	
	/**
	 * 删除
	 */
	List<VehicleMaintenance> noselected = new ArrayList<VehicleMaintenance>();

	private void delBuilder(String string) {
		QuestionDlg.Builder s = new QuestionDlg.Builder(this);
		s.setTitle(R.string.str_information);
		
		s.setMessage(string);
		s.setYesButton(getResources().getString(R.string.str_information_ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						noselected.clear();
						// The confirmed delete keeps the unticked positions and saves only those,
						// so the ticked records disappear from the file.
						for (Map.Entry<Integer, Boolean> entry : adapter.isSelected.entrySet()) {
							if (!entry.getValue()) {
								noselected.add(listall.get(entry.getKey()));
							}
						}
						try {
							vmp.save(noselected, new FileOutputStream(StoragePaths.getVehicleManagementPath()
									+ "VehicleMaintenance.xml"));
							
						} catch (FileNotFoundException e) {
							e.printStackTrace();
							
						}catch (Exception e) {
							e.printStackTrace();
						}
						
						// Reloading from the file rebuilds the adapter for the shorter list and
						// clears the ticks, so select-all is reset with it.
						initData();
						selectall.setText(getResources().getString(R.string.datastream_select_all));
						isSelceted = false;
						delDialog.dismiss();
					}
				});
		s.setNoButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				delDialog.dismiss();
			}
		});
		delDialog = s.create();
		delDialog.setOwnerActivity(VehicleMaintenanceActivity.this);
		delDialog.setCancelable(false);
		delDialog.show();

	}


	/**
	 * Returns 0 for a null or empty list; each id must parse as an int, or Integer.parseInt throws
	 * NumberFormatException.
	 */
	public int getMax(List<VehicleMaintenance> list) {
		int max = 0;
		if (list != null && list.size() > 0) {
			for (VehicleMaintenance vm : list) {
				max = Integer.parseInt(vm.getId()) > max ? Integer.parseInt(vm
						.getId()) : max;
			}
		}
		return max;
	}

	/**
	 * Replaces vmp, listall and adapter together so that the selection map and the record list
	 * come from the same load.
	 */
	final void initData() {
		String paths1 = StoragePaths.getVehicleManagementPath();
		vmp = new MaintenanceXmlStore();
		listall = vmp.loadMaintenances(paths1,
				"VehicleMaintenance.xml", "MaintenanceInfo");
		adapter = new VehicleMaintenanceAdapter(this, listall);
		adapter.init();
		lv.setAdapter(adapter);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row's ViewHolder is read from the view tag; the toggled checkbox state is stored
		// under the row position that the other handlers use as an index.
		VehicleMaintenanceAdapter.ViewHolder hold = (VehicleMaintenanceAdapter.ViewHolder) view
				.getTag();
		hold.cBox.toggle();
		adapter.isSelected.put(position, hold.cBox.isChecked());
	}

}
