/*
 * Shows one vehicle's details, swapping one fragment container between a basic-info fragment and a
 * maintenance-record fragment through two tab TextViews. A single title-bar image button does two
 * jobs, chosen by ivIsEdit. On the basic tab it opens the vehicle editor for a result. On the
 * maintenance tab it enters a delete mode, where a confirmed deletion removes each selected
 * record's folder from storage and then updates the list adapter. vehicleMaintainFrag is only
 * assigned once the maintenance tab has been clicked, so the delete and cancel paths depend on
 * that tab having been opened first.
 */
package com.yx.uilib.vehiclemanage;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.model.VehicleInfo;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.xml.io.XmlDataStore;
import com.yx.corelib.xml.model.MaintainInfo;
import com.yx.uilib.R;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.customview.QuestionDlg;
import com.yx.uilib.utils.CreateActLogUtils;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;

public class VehicleDetail extends BaseActivity implements OnClickListener {

	private FragmentManager fm;

	private FragmentTransaction ft;

	private TextView vehicle_basicinfo;
	private TextView vehicle_maintenance;
	private VehicleInfo vehicle;

	private VehicleBasicInfoFragment vehicleBasicInfoFragment;
	private VehicleMaintainFragment vehicleMaintainFrag;

	/**
	 * True while the basic-info tab is shown, so the title button starts editing; false on the
	 * maintenance tab, so the same button starts delete mode.
	 */
	private boolean ivIsEdit = true;

	private ImageView iv;
	private ImageView titleDeleteBtn;
	private TextView titleTextView;
	private TextView titleDeleteTextView;
	private TextView titleDeleteCancelTextView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vehicle_detail);

		// The vehicle must come from the intent extra before initView, because both the fragment
		// and the title read it, the title through getLicense_no.
		vehicle = (VehicleInfo) this.getIntent()
				.getSerializableExtra("VehicleInfo");
		initView();
		
		// The diagnosis-log message is only sent when the data service has a log handler.
		if (appContext.getDataService().diagnosisLogHandler != null) {
			appContext
					.getDataService()
					.diagnosisLogHandler
					.sendMessage(
							DiagnosisLogger.getMessage(
									50,
									CreateActLogUtils.createActLog(
											"1032",
											getResources().getString(
													R.string.maintenance_record))));
		}
	}

	private void initTitleView() {
		initTitleBarLeftButton();
		titleTextView = (TextView) findViewById(R.id.title_text);
		titleDeleteTextView = (TextView) findViewById(R.id.titlebar_tv_delete);
		titleDeleteCancelTextView = (TextView) findViewById(R.id.titlebar_tv_cancel);
		// The title has two lines: the maintenance-record label, then the license number in
		// parentheses, e.g. label + "\n(ABC123)".
		titleTextView.setText(getResources().getString(
				R.string.maintenance_record)
				+ "\n(" + vehicle.getLicense_no() + ")");
		((LinearLayout) findViewById(R.id.layout_title))
				.setVisibility(View.GONE);
		((LinearLayout) findViewById(R.id.titlebar_delete))
				.setVisibility(View.VISIBLE);
		titleDeleteBtn = (ImageView) findViewById(R.id.titlebar_btn_delete);
		titleDeleteBtn.setOnClickListener(this);
		titleDeleteTextView.setOnClickListener(this);
		titleDeleteCancelTextView.setOnClickListener(this);
		// iv and titleDeleteBtn are looked up by the same id, so they are one button: icon changes
		// go through iv and visibility changes through titleDeleteBtn.
		iv = (ImageView) findViewById(R.id.titlebar_btn_delete);
		iv.setImageResource(R.drawable.titlebar_btn_edit_normal);
		iv.setOnClickListener(this);
	}

	// 初始化布局
	private void initView() {
		fm = getFragmentManager();
		// This transaction is used only for the first commit; later fragment swaps begin their
		// own, since a committed transaction cannot be reused.
		ft = fm.beginTransaction();

		vehicle_basicinfo = (TextView) this.findViewById(R.id.vehicle_basicinfo);
		vehicle_maintenance = (TextView) this
				.findViewById(R.id.vehicle_maintenance);
		vehicle_basicinfo.setOnClickListener(this);
		vehicle_maintenance.setOnClickListener(this);
		// The basic tab starts selected to match the fragment placed in the container below.
		vehicle_basicinfo.setSelected(true);
		vehicle_maintenance.setSelected(false);

		vehicleBasicInfoFragment = new VehicleBasicInfoFragment(this, vehicle);
		ft.replace(R.id.fragmenlayout, vehicleBasicInfoFragment,
				"vehicleBasicInfoFragment");
		ft.commit();

		initTitleView();
	}

	/**
	 * With true, deletes the storage folder of every selected record, drops those records from the
	 * adapter and leaves delete mode; an empty selection changes nothing. With false, it only
	 * shows the select-one toast. The shown code calls it only with true, from the confirmation
	 * dialog.
	 */
	public void MaintainDelete(boolean bisSelectAll) {
		if (bisSelectAll) {
			@SuppressWarnings("unchecked")
			HashSet<MaintainInfo> selectSet = (HashSet<MaintainInfo>) (HashSet) vehicleMaintainFrag.adapter
					.getSelectSet();
			if (selectSet != null && selectSet.size() > 0) {
				Iterator<MaintainInfo> ite = selectSet.iterator();
				while (ite.hasNext()) {
					MaintainInfo maintain = ite.next();
					deleteMaintain(maintain);
				}
				// Adapter items are removed whatever deleteMaintain did, since deleteMaintain
				// ignores the result of deleteDir.
				vehicleMaintainFrag.adapter.removeSelectedItems();
				vehicleMaintainFrag.adapter.setDeleteTag(false);
				vehicleMaintainFrag.adapter.setbAddFlag(true);
				vehicleMaintainFrag.adapter.notifyDataSetChanged();

				titleDeleteBtn.setVisibility(View.VISIBLE);
				titleDeleteTextView.setVisibility(View.GONE);
				titleDeleteCancelTextView.setVisibility(View.GONE);
				// The icon goes back to delete, not edit, because ivIsEdit is still false on the
				// maintenance tab.
				iv.setImageResource(R.drawable.titlebar_btn_delete_normal);
			}
		} else {
			Toast.makeText(VehicleDetail.this,
					getResources().getString(R.string.select_one_item),
					Toast.LENGTH_SHORT).show();
		}

	}

	private void deleteMaintain(MaintainInfo maintain) {
		// Each record's files sit in a folder named after its date, e.g. appDataRoot +
		// "VehicleManagement/ABC123/VehicleMoreData/<date>/"; records with equal dates map to the
		// same folder.
		String path = StoragePaths.appDataRoot + "VehicleManagement/"
				+ vehicle.getLicense_no() + File.separator + "VehicleMoreData"
				+ File.separator + maintain.getDate() + "/";
		System.out.println("delete folder" + path);
		deleteDir(new File(path));
	}

	/**
	 * Deletes depth-first, children before the directory itself, and returns false at the first
	 * failure, leaving the remaining entries in place; a plain file is deleted directly.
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

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches on resultCode, not requestCode; only 2, sent after the basic info is modified,
		// is handled, and every code still reaches super.
		switch (resultCode) {
		// 修改基本信息
		case 2:
			String vehicle_xml_dir = StoragePaths.appDataRoot
					+ "VehicleManagement/";
			XmlDataStore xmlStore = new XmlDataStore();
			// The vehicle is reloaded from VehicleManagement/<license>/<license>.xml, with the
			// license taken from the vehicle held before the reload.
			vehicle = (VehicleInfo) xmlStore.loadFromXml(vehicle_xml_dir
					+ vehicle.getLicense_no(), vehicle.getLicense_no() + ".xml",
					"VehicleInfo");

			vehicle_basicinfo.setSelected(true);
			vehicle_maintenance.setSelected(false);
			// A new fragment is built so that it shows the reloaded vehicle rather than the old
			// object.
			vehicleBasicInfoFragment = new VehicleBasicInfoFragment(this,
					vehicle);

			fm.beginTransaction()
					.replace(R.id.fragmenlayout, vehicleBasicInfoFragment,
							"vehicleBasicInfoFragment").commit();

			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity, and the event is still passed to super.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	public void onClick(View v) {
		// The transaction is committed only in the two tab branches; the other branches leave it
		// uncommitted.
		FragmentTransaction tx = fm.beginTransaction();
		int id = v.getId();
		if (id == R.id.titlebar_btn_delete) {
			if (ivIsEdit) {
				Intent intent = new Intent();
				intent.putExtra("VehicleInfo", vehicle);
				// Request code 0; the editor's result comes back through onActivityResult.
				YxApplication.getACInstance().startVehicleEditForResult(this,
						intent, 0);
			} else {
				// Delete mode is entered only when the current maintenance list has entries;
				// otherwise the no-data toast is shown.
				if (vehicleMaintainFrag.currMaintainList != null
						&& vehicleMaintainFrag.currMaintainList.size() > 0) {
					titleDeleteBtn.setVisibility(View.GONE);
					titleDeleteTextView.setVisibility(View.VISIBLE);
					titleDeleteCancelTextView.setVisibility(View.VISIBLE);
					vehicle_basicinfo.setSelected(false);
					vehicle_maintenance.setSelected(true);
					vehicleMaintainFrag.setIsDeleteFlag(true);
					vehicleMaintainFrag.refreshData();
					vehicleMaintainFrag.adapter.notifyDataSetChanged();
				} else {
					Toast.makeText(VehicleDetail.this,
							getResources().getString(R.string.no_del_data),
							Toast.LENGTH_SHORT).show();
				}
			}
		} else if (id == R.id.vehicle_basicinfo) {
			// Switching to the basic tab turns the title button back into the edit button and
			// hides the delete and cancel texts.
			ivIsEdit = true;
			titleDeleteBtn.setVisibility(View.VISIBLE);
			titleDeleteTextView.setVisibility(View.GONE);
			titleDeleteCancelTextView.setVisibility(View.GONE);
			iv.setImageResource(R.drawable.titlebar_btn_edit_normal);
			vehicle_basicinfo.setSelected(true);
			vehicle_maintenance.setSelected(false);
			vehicleBasicInfoFragment = new VehicleBasicInfoFragment(this,
					vehicle);
			tx.replace(R.id.fragmenlayout, vehicleBasicInfoFragment,
					"vehicleBasicInfoFragment");
			tx.commit();
		} else if (id == R.id.vehicle_maintenance) {
			ivIsEdit = false;
			iv.setImageResource(R.drawable.titlebar_btn_delete_normal);
			vehicle_basicinfo.setSelected(false);
			vehicle_maintenance.setSelected(true);
			// A new maintenance fragment is created on every tab click, so selection state from an
			// earlier instance is not carried over.
			vehicleMaintainFrag = new VehicleMaintainFragment(this, vehicle,
					false);
			tx.replace(R.id.fragmenlayout, vehicleMaintainFrag,
					"vehicleMaintainFrag");
			tx.commit();
		} else if (id == R.id.titlebar_tv_cancel) {

			titleDeleteBtn.setVisibility(View.VISIBLE);
			titleDeleteTextView.setVisibility(View.GONE);
			titleDeleteCancelTextView.setVisibility(View.GONE);
			// Cancel leaves delete mode: it clears the delete flag, restores the adapter's add
			// flag and empties the selection set.
			vehicleMaintainFrag.setIsDeleteFlag(false);
			vehicleMaintainFrag.refreshData();
			vehicleMaintainFrag.adapter.setDeleteTag(false);
			vehicleMaintainFrag.adapter.setbAddFlag(true);
			vehicleMaintainFrag.adapter.getSelectSet().clear();
			vehicleMaintainFrag.adapter.notifyDataSetChanged();

		} else if (id == R.id.titlebar_tv_delete) {
			@SuppressWarnings("unchecked")
			final HashSet<MaintainInfo> selectSet = (HashSet<MaintainInfo>) (HashSet) vehicleMaintainFrag.adapter
					.getSelectSet();
			if (selectSet != null && selectSet.size() > 0) {

				// The dialog cannot be dismissed by cancelling; Yes runs MaintainDelete(true), and
				// No only closes the dialog, so delete mode stays active.
				QuestionDlg.Builder builder = new QuestionDlg.Builder(
						VehicleDetail.this);
				builder.setTitle(getResources().getString(
						R.string.str_information));
				builder.setMessage(
						getResources().getString(R.string.sure_delete))
						.setYesButton(
								getResources().getString(R.string.alert_yes),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										MaintainDelete(true);
									}
								}).setNoButton(
								getResources().getString(R.string.alert_no),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});
				QuestionDlg dlg = builder.create();
				dlg.setOwnerActivity(VehicleDetail.this);
				dlg.setCancelable(false);
				dlg.show();
			} else {
				Toast.makeText(VehicleDetail.this,
						getResources().getString(R.string.select_one_item),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
