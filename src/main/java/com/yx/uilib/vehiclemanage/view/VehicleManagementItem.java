/*
 * A vehicle list cell showing a licence number and picture, with an optional "add vehicle" entry
 * and an optional selection tick. Two flags drive it: deleteTag turns on selection mode, where the
 * tick is shown and taps toggle it, and bAddFlag makes position 0 the add entry. Outside selection
 * mode a tap opens the vehicle detail screen, or the new-vehicle screen for the add entry, through
 * YxApplication. refreshItem binds or rebinds the cell, reading the adapter's selectSet for the
 * tick state and loading the picture from the vehicle's folder under the vehicle management
 * storage path.
 */
package com.yx.uilib.vehiclemanage.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yx.corelib.model.VehicleInfo;
import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.BitmapUtils;
import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.R;
import com.yx.uilib.adapter.VehicleAdapter;
import com.yx.uilib.app.YxApplication;

import java.io.File;

public class VehicleManagementItem extends LinearLayout implements View.OnClickListener {

    private Context    context = null;
    private VehicleInfo vehicleInfo = null;
    private LinearLayout rootLayout = null;
    /**
     * Mirrors membership in the adapter's selectSet; it is only recomputed while deleteTag is
     * true.
     */
    private boolean    selected = false;
    private ImageView  icon2 = null;
    private ImageView img = null;
    private TextView   text = null;
    private VehicleAdapter    parent = null;
    private String currPath = null;
    /**
     * True puts the cell in selection mode: the tick shows and a tap toggles selection instead of
     * opening a screen.
     */
    private boolean deleteTag;
    /**
     * When true, position 0 is the add-vehicle entry rather than a vehicle.
     */
    private boolean bAddFlag;
    private int position;

    /**
     * Inflates no layout, so init has not run and the views stay null.
     */
    public VehicleManagementItem(Context context) {
        super(context);
    }

    public VehicleManagementItem(Context context, VehicleAdapter parent,
                                 VehicleInfo vehicleInfo, String currPath,
                                 boolean deleteTag, int position, boolean bAddFlag) {
        super(context);
        this.context = context;
        this.vehicleInfo = vehicleInfo;
        this.deleteTag = deleteTag;
        this.currPath = currPath;
        this.position = position;
        this.parent = parent;
        init();
        setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(rootLayout, params);
        // Sets bAddFlag, which the constructor does not assign directly, so it must run before any
        // tap is handled.
        refreshItem(vehicleInfo, position, deleteTag, bAddFlag);
    }

    private void init() {
        rootLayout = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.vehicle_item, null);
        text = (TextView) rootLayout.findViewById(R.id.text);
        img = (ImageView) rootLayout.findViewById(R.id.icon1);
        icon2 = (ImageView) rootLayout.findViewById(R.id.icon2);
        rootLayout.setOnClickListener(this);
        icon2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (icon2 == v) {
            // With an add entry present, position 0 has no vehicle and its tick is hidden, so taps
            // there are ignored.
            if(bAddFlag==true){
                if (0 != position) {
                    if (selected) {
                        icon2.setBackgroundResource(R.drawable.icon32_select_normal);
                        selected = false;
                    } else {
                        icon2.setBackgroundResource(R.drawable.icon32_select_active);
                        selected = true;
                    }
                    parent.selectItem(vehicleInfo, selected);
                }
            } else{
                // Without an add entry every position is a vehicle and can be toggled.
                if (selected) {
                    icon2.setBackgroundResource(R.drawable.icon32_select_normal);
                    selected = false;
                } else {
                    icon2.setBackgroundResource(R.drawable.icon32_select_active);
                    selected = true;
                }
                parent.selectItem(vehicleInfo, selected);
            }
        } else if (rootLayout == v) {//LinearLayout
            // Outside selection mode the cell navigates instead of toggling.
            if(deleteTag==false){
                if(bAddFlag==true){
                    if(position!=0){
                        Intent intent = new Intent();
                        // The detail screen receives the bound vehicle under the "VehicleInfo"
                        // key.
                        intent.putExtra("VehicleInfo", vehicleInfo);
                        YxApplication.getACInstance().startVehicleDetail(context, intent);
                    }else {
                        Intent intent = new Intent();
                        // The new-vehicle screen gets an empty intent, since nothing is bound at
                        // the add entry.
                        YxApplication.getACInstance().startVehicleNew(context, intent);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("VehicleInfo", vehicleInfo);
                    YxApplication.getACInstance().startVehicleDetail(context, intent);
                }
            } else {
                // In selection mode a tap anywhere on the cell behaves like a tap on the tick,
                // following the same add-entry rule.
                if (bAddFlag == true) {
                    if (0 != position) {
                        if (selected) {
                            icon2.setBackgroundResource(R.drawable.icon32_select_normal);
                            selected = false;
                        } else {
                            icon2.setBackgroundResource(R.drawable.icon32_select_active);
                            selected = true;
                        }
                        parent.selectItem(vehicleInfo, selected);
                    }
                } else {
                    if (selected) {
                        icon2.setBackgroundResource(R.drawable.icon32_select_normal);
                        selected = false;
                    } else {
                        icon2.setBackgroundResource(R.drawable.icon32_select_active);
                        selected = true;
                    }
                    parent.selectItem(vehicleInfo, selected);
                }
            }
        }
    }
    /**
     * The tick drawable follows the adapter's select set. The position picks the add-entry layout
     * and what a tap opens.
     */
    public void refreshItem(VehicleInfo vehicleInfo, int position, boolean deleteTag, boolean bAddFlag) {
        this.vehicleInfo = vehicleInfo;
        this.position = position;
        this.deleteTag = deleteTag;
        this.bAddFlag = bAddFlag;
        // Selection state is only synced from the adapter in selection mode; otherwise the tick is
        // hidden and the flag keeps its last value.
        if(deleteTag==true){
            icon2.setVisibility(View.VISIBLE);
            // Membership relies on how VehicleInfo defines equality, since the set is checked with
            // contains.
            if (parent.selectSet.contains(vehicleInfo)) {
                icon2.setBackgroundResource(R.drawable.icon32_select_active);
                selected = true;
            } else {
                icon2.setBackgroundResource(R.drawable.icon32_select_normal);
                selected = false;
            }
        } else{
            icon2.setVisibility(View.GONE);
        }
        if(bAddFlag==true){
            if (0 == position) {
                text.setText(R.string.vehicle_addcar);
                // The add icon is decoded for the same 200x150 dp target as the vehicle photos,
                // converted to pixels.
                img.setImageBitmap(BitmapUtils.decodeResource(context, R.drawable.icon_add_200x150,AppContextHolder.dip2px(context,200F),AppContextHolder.dip2px(context,150F)));
                // Runs after the visibility set above, so the add entry never shows a tick even in
                // selection mode.
                icon2.setVisibility(GONE);
            } else {
                text.setText(vehicleInfo.getLicense_no());
                // An empty image name means no picture was stored, so the default icon is shown.
                if(vehicleInfo.getVehicle_image().equals("")){
                    img.setImageResource(R.drawable.icon);
                } else {
                    // The path is the storage root, then the licence number, then "img", then the
                    // image name; for licence A123 and image p.jpg it is the root followed by
                    // A123/img/p.jpg.
                    File temp = new File(StoragePaths.getVehicleManagementPath() + vehicleInfo.getLicense_no() + File.separator + "img" + File.separator + vehicleInfo.getVehicle_image());
                    // A named but absent file also falls back to the default icon.
                    if (temp.exists() == false) {
                        img.setImageResource(R.drawable.icon);
                    } else {
                        // Decoded synchronously within this call, sampled to the 200x150 dp target
                        // converted to pixels.
                        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(temp.getAbsolutePath(),AppContextHolder.dip2px(context,200F),AppContextHolder.dip2px(context,150F));
                        img.setImageBitmap(bitmap);
                    }
                }
            }

        } else {
            // Without an add entry every position binds a vehicle, loading the picture the same
            // way as above.
            text.setText(vehicleInfo.getLicense_no());

            if(vehicleInfo.getVehicle_image().equals("")){
                img.setImageResource(R.drawable.icon);
            } else {
                File temp = new File(StoragePaths.getVehicleManagementPath() + vehicleInfo.getLicense_no() + File.separator + "img" + File.separator + vehicleInfo.getVehicle_image());
                if (temp.exists() == false) {
                    img.setImageResource(R.drawable.icon);
                } else {
                    Bitmap bitmap = BitmapUtils.decodeSampledBitmap(temp.getAbsolutePath(),AppContextHolder.dip2px(context,200F),AppContextHolder.dip2px(context,150F));
                    img.setImageBitmap(bitmap);
                }
            }
        }
    }

}
