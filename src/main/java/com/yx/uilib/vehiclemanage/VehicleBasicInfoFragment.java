/*
 * Shows the contact and vehicle details of one VehicleInfo, with a 100x100 thumbnail of its stored
 * picture or a default icon. The vehicle comes in through the two-argument constructor, which also
 * puts it in the arguments, and onCreate reads it back from there so a re-created fragment has it
 * too. onCreateView inflates the layout and initView fills it; onActivityResult later swaps in a
 * picked image or reloads the vehicle from its XML file and refreshes the text.
 */
package com.yx.uilib.vehiclemanage;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.model.VehicleInfo;
import com.yx.corelib.xml.io.XmlDataStore;
import com.yx.uilib.R;

import java.io.File;

/**
 * Usage:车辆基本信息界面
 * 
 * 
 */
@SuppressLint("ValidFragment")
public class VehicleBasicInfoFragment extends Fragment implements
		View.OnClickListener
{
	private View view;
	private Context mContext;
	private VehicleInfo vehicle;
	private ImageView vehicle_image;
	private TextView vehicle_user;
	private TextView vehicle_mobile;
	private TextView vehicle_address;
	private TextView vechicle_license_no;
	private TextView vechicle_vin_no;
	private TextView vechicle_brand;
	private TextView vechicle_engine_volume;
	private TextView vehicle_years;
	private TextView vehicle_color;

	/**
	 * Used by the system to re-create the fragment; onCreate then reads the vehicle back from the
	 * arguments.
	 */
	public VehicleBasicInfoFragment()
	{
	}

	/**
	 * vehicle is read without a null check in initView, so it must be non-null. It is also kept in
	 * the arguments for a re-created fragment.
	 */
	public VehicleBasicInfoFragment(Context mContext, VehicleInfo vehicle)
	{
		this.mContext = mContext;
		this.vehicle = vehicle;
		Bundle args = new Bundle();
		args.putSerializable("VehicleInfo", vehicle);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// getArguments() returns null when no arguments were set, so a fragment built with the
		// empty constructor needs its arguments set before this runs.
		vehicle = (VehicleInfo) getArguments().getSerializable("VehicleInfo");
	}

	/**
	 * Requires vehicle and its getVehicle_image() to be non-null, since both are dereferenced
	 * directly. The picture is looked up as <license>/img/<image name> under the vehicle
	 * management path; an empty name or a missing file falls back to R.drawable.icon.
	 */
	private void initView(View view)
	{
		vehicle_image = (ImageView) view.findViewById(R.id.vehicle_image);
		vehicle_user = (TextView) view.findViewById(R.id.vehicle_user);
		vehicle_mobile = (TextView) view.findViewById(R.id.vehicle_mobile);
		vehicle_address = (TextView) view.findViewById(R.id.vehicle_address);
		vechicle_license_no = (TextView) view
				.findViewById(R.id.vechicle_license_no);
		vechicle_vin_no = (TextView) view.findViewById(R.id.vechicle_vin_no);
		vechicle_brand = (TextView) view.findViewById(R.id.vechicle_brand);
		vechicle_engine_volume = (TextView) view
				.findViewById(R.id.vechicle_engine_volume);
		vehicle_years = (TextView) view.findViewById(R.id.vechicle_year);
		vehicle_color = (TextView) view.findViewById(R.id.vechicle_color);

		vehicle_image.setOnClickListener(this);
		vehicle_user.setText(vehicle.getContact_persion());
		vehicle_mobile.setText(vehicle.getTelephone());
		vehicle_address.setText(vehicle.getAddress());
		vechicle_license_no.setText(vehicle.getLicense_no());
		vechicle_vin_no.setText(vehicle.getVin_no());
		vechicle_brand.setText(vehicle.getBrand());
		vechicle_engine_volume.setText(vehicle.getEngine_volume());
		vehicle_years.setText(vehicle.getYear());
		vehicle_color.setText(vehicle.getColor());
		if (vehicle.getVehicle_image().equals(""))
		{// 默认图标
			vehicle_image.setImageResource(R.drawable.icon);
		}
		else
		{
			File file = new File(StoragePaths.getVehicleManagementPath()
					+ vehicle.getLicense_no() + File.separator + "img"
					+ File.separator + vehicle.getVehicle_image());
			if (!file.exists())
			{
				vehicle_image.setImageResource(R.drawable.icon);
			}
			else
			{
				// extractThumbnail scales and center-crops the decoded bitmap to exactly 100x100
				// pixels.
				Bitmap bitmap = ThumbnailUtils.extractThumbnail(BitmapFactory
						.decodeFile(file.getAbsolutePath()), 100, 100);
				vehicle_image.setImageBitmap(bitmap);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only the result code is checked, not the request code: 1 carries a new image path in the
		// "image" extra, and 2 means the vehicle was edited and saved.
		switch (resultCode)
		{
		case 1:
			Bundle bundle = data.getExtras();
			String path = bundle.getString("image");
			Bitmap bitmap = ThumbnailUtils.extractThumbnail(BitmapFactory
					.decodeFile(path), 100, 100);
			vehicle_image.setImageBitmap(bitmap);
			break;
		case 2:
			// The vehicle is reloaded from <license>/<license>.xml using the license number it had
			// before; the picture is not redrawn in this case.
			String path2 = StoragePaths.appDataRoot + "VehicleManagement/";
			XmlDataStore xmlDataStore = new XmlDataStore();
			vehicle = (VehicleInfo) xmlDataStore.loadFromXml(path2
					+ vehicle.getLicense_no(), vehicle.getLicense_no() + ".xml",
					"VehicleInfo");
			vehicle_user.setText(vehicle.getContact_persion());
			vehicle_mobile.setText(vehicle.getTelephone());
			vehicle_address.setText(vehicle.getAddress());
			vechicle_license_no.setText(vehicle.getLicense_no());
			vechicle_vin_no.setText(vehicle.getVin_no());
			vechicle_brand.setText(vehicle.getBrand());
			vechicle_engine_volume.setText(vehicle.getEngine_volume());
			vehicle_years.setText(vehicle.getYear());
			vehicle_color.setText(vehicle.getColor());
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.vehicle_image)
		{// 封面
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.layout_vehicle_basicinfo, null);
		initView(view);
		return view;
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

}
