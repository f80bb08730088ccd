/*
 * Builds one row of a vehicle's maintenance-record list from the vehicle_item layout, showing the
 * record's date beside the vehicle's picture. When bAddFlag is set, position 0 is an add row
 * labelled vehicle_addrecord and shows an add image. In delete mode, tapping the row or its icon
 * flips this view's own selected flag, swaps the icon background and reports the MaintainInfo to
 * the owning MaintainAdapter through selectItem. Outside delete mode, a tap opens the maintenance
 * record screen through YxApplication, passing the vehicle and, for real records, the record. The
 * adapter can call refreshItem again to rebind the view.
 */
package com.yx.uilib.vehiclemanage.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.BitmapUtils;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.model.VehicleInfo;
import com.yx.corelib.xml.model.MaintainInfo;
import com.yx.uilib.R;
import com.yx.uilib.adapter.MaintainAdapter;
import com.yx.uilib.app.YxApplication;

import java.io.File;

public class MaintainItem extends LinearLayout implements View.OnClickListener{
	private LinearLayout rootLayout = null;
	private TextView text;
	private ImageView img;
	private ImageView icon2;
	/**
	 * Selection is held in this view, not in maintainInfo; it starts false, and only the click
	 * handlers change it.
	 */
	private boolean selected = false;
	private Context context;
	private VehicleInfo vehicle;
	private MaintainInfo maintainInfo;
	private boolean deleteTag;
	private boolean bAddFlag;
	private MaintainAdapter parent;
	private int position;
	
	public MaintainItem(Context context) {
		super(context);
	}
	
	public MaintainItem(Context context, MaintainAdapter parent, MaintainInfo maintainInfo, VehicleInfo vehicle,boolean deleteTag, int position, boolean bAddFlag) {
		super(context);
		this.context = context;
		this.maintainInfo = maintainInfo;
		this.deleteTag = deleteTag;
		this.vehicle = vehicle;
		this.position = position;
		this.parent = parent;
		this.bAddFlag = bAddFlag;
		
		init();
		setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(rootLayout, layoutParams);
		
		refreshItem(maintainInfo,position,deleteTag,bAddFlag);
	}
	

	private void init() {
		rootLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.vehicle_item, null);
		text = (TextView) rootLayout.findViewById(R.id.text);
		img = (ImageView) rootLayout.findViewById(R.id.icon1);
		icon2 = (ImageView) rootLayout.findViewById(R.id.icon2);
		rootLayout.setOnClickListener(this);
		// The icon has its own listener, so onClick compares v to tell an icon tap from a row tap.
		icon2.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		if(icon2 == v) {
			if(bAddFlag) {
				if(position != 0) {
					// Same toggle as in delete mode below; in add mode the row at position 0
					// ignores it.
					if(selected) {
						icon2.setBackgroundResource(R.drawable.icon32_select_normal);
						selected = false;
					} else {
						icon2.setBackgroundResource(R.drawable.icon32_select_active);
						selected = true;
					}
					parent.selectItem(maintainInfo, selected);
				} 
			} else {
				if(selected) {
					icon2.setBackgroundResource(R.drawable.icon32_select_normal);
					selected = false;
				} else {
					icon2.setBackgroundResource(R.drawable.icon32_select_active);
					selected = true;
				}
				parent.selectItem(maintainInfo, selected);
			} 
		} else if(rootLayout == v) {
			if(!deleteTag) {
				if(bAddFlag) {
					if(position != 0) {
						Intent intent = new Intent();
						intent.putExtra("VehicleInfo", vehicle);
						intent.putExtra("MaintainInfo", maintainInfo);
						YxApplication.getACInstance().startMaintainRecord(context, intent);  
					} else {
						// The add row passes only the vehicle, with no MaintainInfo extra.
						Intent intent = new Intent();
						intent.putExtra("VehicleInfo", vehicle);
						YxApplication.getACInstance().startMaintainRecord(context, intent);  
					} 
				} else {
					// Without an add row, a tap passes both the vehicle and the record.
					Intent intent = new Intent();
					intent.putExtra("VehicleInfo", vehicle);
					intent.putExtra("MaintainInfo", maintainInfo);
					YxApplication.getACInstance().startMaintainRecord(context, intent);  
				} 
			} else {
				if(bAddFlag) {
					if(position != 0) {
						if(selected) {
							icon2.setBackgroundResource(R.drawable.icon32_select_normal);
							selected = false;
						} else {
							icon2.setBackgroundResource(R.drawable.icon32_select_active);
							selected = true;
						}
						parent.selectItem(maintainInfo, selected);
					} 
				} else {
					if(selected) {
						icon2.setBackgroundResource(R.drawable.icon32_select_normal);
						selected = false;
					} else {
						icon2.setBackgroundResource(R.drawable.icon32_select_active);
						selected = true;
					}
					parent.selectItem(maintainInfo, selected);
				} 
			}
		}
	}

	

	/**
	 * Updates the record, its position, the mode flags and the views. selected keeps its earlier
	 * value.
	 */
	@SuppressLint("NewApi") public void refreshItem(MaintainInfo maintainInfo, int position, boolean deleteTag,boolean bAddFlag) {
		this.maintainInfo = maintainInfo;
		this.position = position;
		this.deleteTag = deleteTag;
		this.bAddFlag = bAddFlag;
		
		// Visibility follows deleteTag, but the icon background is not set here, so it keeps
		// whatever the last toggle left.
		if(deleteTag) {
			icon2.setVisibility(View.VISIBLE);
		} else {
			icon2.setVisibility(View.GONE);
		}
		
		if(bAddFlag) {
			if(position == 0) {
				// 设置标题
				text.setText(R.string.vehicle_addrecord);
				// 设置图片左边的图标
				img.setImageResource(R.drawable.icon_add_200x150);
				icon2.setVisibility(View.GONE);
			} else {
				// 设置标题
				text.setText(maintainInfo.getDate());
				
				// Every record row shows the vehicle's own image. For license A1 and image
				// car.jpg, the path is the management path + A1 + separator + img/car.jpg, decoded
				// toward 200x150 dp in pixels.
				Bitmap bitmap = BitmapUtils.decodeSampledBitmap(
						StoragePaths.getVehicleManagementPath() 
							+ vehicle.getLicense_no() + File.separator + "img/" + vehicle.getVehicle_image()
							, AppContextHolder.dip2px(getContext(),200), AppContextHolder.dip2px(getContext(),150));
				img.setImageBitmap(bitmap);
			}
		} else {			
			// 设置标题
			text.setText(maintainInfo.getDate());
			
			Bitmap bitmap = BitmapUtils.decodeSampledBitmap(
					StoragePaths.getVehicleManagementPath() 
						+ vehicle.getLicense_no() + File.separator + "img/" + vehicle.getVehicle_image()
						, AppContextHolder.dip2px(getContext(),200), AppContextHolder.dip2px(getContext(),150));
			img.setImageBitmap(bitmap);
		}
	}
}
