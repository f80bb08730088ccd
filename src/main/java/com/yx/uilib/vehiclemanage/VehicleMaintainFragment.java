/*
 * Shows a vehicle's maintenance records in a grid. Each subfolder of
 * appDataRoot/VehicleManagement/<licence>/VehicleMoreData is read as a MaintainInfo from an XML
 * file named after that folder. initAdapter rebuilds the list and attaches a new MaintainAdapter
 * on onCreateView, on every onResume, and when refreshData is called. isDeleteFlag chooses delete
 * mode or add mode. The vehicle is also stored in the arguments, so a fragment re-created by the
 * system can read it back.
 */
package com.yx.uilib.vehiclemanage;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.model.VehicleInfo;
import com.yx.corelib.xml.io.XmlDataStore;
import com.yx.corelib.xml.model.MaintainInfo;
import com.yx.uilib.R;
import com.yx.uilib.adapter.MaintainAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class VehicleMaintainFragment extends Fragment implements View.OnClickListener {

	private GridView gridView;
	private VehicleInfo vehicle;
	public MaintainAdapter adapter;
	private View view;
	/**
	 * The hosting activity, taken in initView and handed to the adapter.
	 */
	private Context context;
	private Context mContext;
	private boolean isDeleteFlag = false;
	/**
	 * Replaced by a new list on every rebuild, so references to an older list taken elsewhere stop
	 * reflecting the grid.
	 */
	public List<MaintainInfo> currMaintainList;
	
	/**
	 * Used by the system to re-create the fragment; onCreate then reads the vehicle back from the
	 * arguments.
	 */
	public VehicleMaintainFragment() {
		super();
	}

	/**
	 * The Context passed here is kept in mContext; the adapter instead uses the activity taken in
	 * initView. The vehicle is also kept in the arguments.
	 */
	public VehicleMaintainFragment(Context context,VehicleInfo vi,boolean delTag) {
		super();
		mContext = context;
		vehicle = vi;
		isDeleteFlag = delTag;
		Bundle args = new Bundle();
		args.putSerializable("VehicleInfo", vi);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Overwrites the vehicle set by the constructor with the copy in the arguments. A fragment
		// created without arguments fails here.
		vehicle = (VehicleInfo) getArguments().getSerializable("VehicleInfo");
	}

	/**
	 * 函数功能描述：初始化适配器
	 */
	private void initAdapter() {
		String fromfile = StoragePaths.appDataRoot + "VehicleManagement/"+ vehicle.getLicense_no()+ File.separator+"VehicleMoreData";
		currMaintainList  = new ArrayList<MaintainInfo>();
		File fsource = new File(fromfile);
		// Creates the folder so that a vehicle with no records yet yields an empty grid.
		if(!fsource.exists()){
			fsource.mkdirs();
		}
		List<String> scanCarList = new ArrayList<String>();
		// Only subfolders count as records; plain files in the folder are ignored.
		for (File file : fsource.listFiles()) {
			if (file.isDirectory()) {
				scanCarList.add(file.getName());
			}
		}
		for(int i=0;i< scanCarList.size();i++){
			fromfile = StoragePaths.appDataRoot + "VehicleManagement/"+ vehicle.getLicense_no()+ File.separator+"VehicleMoreData" + File.separator;
			MaintainInfo maintain = (MaintainInfo) new XmlDataStore()
					.loadFromXml(fromfile + scanCarList.get(i), scanCarList.get(i) + ".xml",
							"MaintainInfo");
			// A folder whose XML fails to load into a MaintainInfo is skipped.
			if (maintain != null) {
				currMaintainList.add(maintain);
			}
		}
		adapter = new MaintainAdapter(context, fromfile,
				false, vehicle, currMaintainList);
		// Delete mode and add mode are exclusive: each branch turns one flag on and the other off.
		if (isDeleteFlag == true) {
			adapter.setDeleteTag(true);
			adapter.setbAddFlag(false);
			
		} else {
			adapter.setDeleteTag(false);
			adapter.setbAddFlag(true);
		}
		gridView.setAdapter(adapter);
	}
	
	/**函数功能描述：初始化控件*/
	private void initView(View relative) {
		getResources();
		context = getActivity();
		
		gridView = (GridView) relative.findViewById(R.id.maintain_list);
		initAdapter();
	}
	
	public boolean isDeleteFlag() {
		return isDeleteFlag;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.vehicle_image){
			
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		view = inflater.inflate(R.layout.layout_vehicle_maintain, null);
		initView(view);
		return view;
	}

	@Override
	public void onResume() {
		// Rebuilding on every resume picks up records added or removed on other screens. On first
		// display this is a second read after onCreateView.
		initAdapter();
		super.onResume();
	}

	public void refreshData(){
		initAdapter();
	}
	
	/**
	 * Changes only the flag. The grid switches mode at the next refreshData or onResume.
	 */
	public void setIsDeleteFlag(boolean flag){
		this.isDeleteFlag = flag;
	}
}
