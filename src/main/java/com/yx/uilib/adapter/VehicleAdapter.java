/*
 * Backs a vehicle list view whose rows are VehicleManagementItem views; while bAddFlag is true, an
 * extra row with no vehicle sits at position 0. The constructor keeps the caller's list for
 * display and a separate copy of it for searching. Rows report selection changes through
 * selectItem into the shared selectSet, and removeSelectedItems drops those vehicles from the
 * shown list. searchVehicle reuses the same set to mark non-matches, rebuilds the shown list from
 * the copy, then removes them.
 */
package com.yx.uilib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yx.corelib.model.VehicleInfo;
import com.yx.uilib.vehiclemanage.view.VehicleManagementItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * 描述:自定义adapter,主要进行关于VehicleManagementItem方面的数据重新显示和相关处理。
 * 包括了两个章节：
 * 一：提供更新、查询、搜索条目数据的修改和删除的处理
 * 二：正常的自定义adapter相关数据处理
 */
public class VehicleAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Vehicles currently shown; it starts as the caller's list, but searchVehicle replaces it with
     * a fresh list, after which removals no longer reach the caller's list.
     */
    private List<VehicleInfo> vehicleList;
    /**
     * When true, every position is offset by one so that position 0 is the extra row; getCount,
     * getItem, getItemId and getView all check it and must agree.
     */
    private Boolean bAddFlag = true;

    private boolean deleteTag;
    private String currPath;
    public HashSet<Object> selectSet = null;

    /**
     * Snapshot taken at construction; searches always start from it, and removeSelectedItems never
     * shrinks it.
     */
    private List<VehicleInfo> allVehicle;

    public VehicleAdapter(Context context, List<VehicleInfo> list, String currPath, boolean deleteTag) {
        this.mContext = context;
        this.vehicleList = list;
        this.currPath = currPath;
        this.deleteTag = deleteTag;

        allVehicle = new ArrayList<VehicleInfo>(vehicleList);

        selectSet = new HashSet<Object>(0);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        if (bAddFlag == true) {
            // Example: 3 vehicles with the flag set give 4 rows, and position 2 maps to
            // vehicleList.get(1).
            return vehicleList.size() + 1;
        } else {
            return vehicleList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if (bAddFlag == true) {
            return position == 0 ? null : vehicleList.get(position - 1);
        } else {
            return vehicleList.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        if (bAddFlag == true) {
            // Ids shift with the extra row, so position 2 gets id 3 when the flag is set.
            return position + 1;
        } else {
            return position;
        }
    }

    public HashSet<Object> getSelectSet() {
        return this.selectSet;
    }

    public class ItemHolder {
        public ImageView icon2;
        public ImageView img;
        public TextView text;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View myView = view;

        // Without a recycled view a new row is built; otherwise the recycled row is refreshed with
        // the same vehicle, position and flags, so both branches must map positions the same way.
        if (myView == null) {
            if (bAddFlag == true) {
                if (position == 0) {
                    myView = new VehicleManagementItem(mContext, this, null, currPath, deleteTag, position, bAddFlag);
                } else {
                    myView = new VehicleManagementItem(mContext, this, vehicleList.get(position - 1), currPath, deleteTag, position, bAddFlag);
                }
            } else {
                myView = new VehicleManagementItem(mContext, this, vehicleList.get(position), currPath, deleteTag, position, bAddFlag);
            }
        } else {
            if (bAddFlag == true) {
                if (position == 0) {
                    ((VehicleManagementItem) myView).refreshItem(null, position, deleteTag, bAddFlag);
                } else {
                    ((VehicleManagementItem) myView).refreshItem(vehicleList.get(position - 1), position, deleteTag, bAddFlag);
                }
            } else {
                ((VehicleManagementItem) myView).refreshItem(vehicleList.get(position), position, deleteTag, bAddFlag);
            }
        }

        return myView;
    }

    public Boolean getbAddFlag() {
        return bAddFlag;
    }

    public boolean isDeleteTag() {
        return deleteTag;
    }

    public boolean removeSelectedItems() {
        boolean remove = false;
        if (selectSet != null) {

            for (Iterator<Object> i = selectSet.iterator(); i.hasNext(); ) {
                // List.remove(Object) drops the first equal element; entries not in the list are
                // ignored.
                vehicleList.remove(i.next());
            }

            selectSet.clear();
            this.notifyDataSetChanged();
            // Returns true whenever the set exists, even if nothing was actually removed.
            remove = true;
        }

        return remove;
    }

    public void searchVehicle(String keyStr) {
        for (int i = 0; i < allVehicle.size(); i++) {
            VehicleInfo vehicleInfo = allVehicle.get(i);
            // A vehicle is kept if the key appears in any one of contact, telephone, licence or
            // VIN; otherwise it is queued in selectSet for removal.
            if (!vehicleInfo.getContact_persion().contains(keyStr)
                    && !vehicleInfo.getTelephone().contains(keyStr)
                    && !vehicleInfo.getLicense_no().contains(keyStr)
                    && !vehicleInfo.getVin_no().contains(keyStr)) {
                selectSet.add(vehicleInfo);
            }
        }
        // Restarting from the full snapshot means an earlier, narrower search does not limit this
        // one; vehicles already in selectSet before the call are removed along with the
        // non-matches.
        vehicleList = new ArrayList<VehicleInfo>(allVehicle);
        removeSelectedItems();
        this.notifyDataSetChanged();
        selectSet.clear();
    }

    /**
     * Null vehicles, such as the extra row's, are ignored.
     */
    public void selectItem(VehicleInfo vehicleInfo, boolean bSelect) {
        if (vehicleInfo != null) {
            if (bSelect == true) {
                selectSet.add(vehicleInfo);
            } else {
                selectSet.remove(vehicleInfo);
            }
        }
    }

    public void setbAddFlag(Boolean bAddFlag) {
        this.bAddFlag = bAddFlag;
    }

    public void setDeleteTag(boolean deleteTag) {
        this.deleteTag = deleteTag;
    }
}
