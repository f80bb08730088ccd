/*
 * Presents a vehicle's MaintainInfo records as MaintainItem rows, optionally preceded by an add
 * row, and tracks which records are selected for deletion. When bAddFlag is set, every position
 * shifts by one: position 0 maps to no record and position n to maintainList index n-1. Each row
 * is built or refreshed with the current deleteTag and flag. selectItem records selection changes,
 * and removeSelectedItems drops the selected records and redraws.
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
import com.yx.corelib.util.Logger;
import com.yx.corelib.xml.model.MaintainInfo;
import com.yx.uilib.vehiclemanage.view.MaintainItem;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class MaintainAdapter extends BaseAdapter {
    private Context mContext;
    private VehicleInfo vehicle;
    private List<MaintainInfo> maintainList;
    private LayoutInflater mInflater;
    private String currPath;

    // 是否处于删除状态
    private boolean deleteTag = false;

    // 选中的项
    private HashSet<Object> selectSet = null;

    // 是否添加的功能项
    private boolean bAddFlag;

    public boolean isbAddFlag() {
        return bAddFlag;
    }

    /**
     * Changing the flag changes getCount and the mapping of every position, so
     * notifyDataSetChanged must follow.
     */
    public void setbAddFlag(boolean bAddFlag) {
        this.bAddFlag = bAddFlag;
    }

    public MaintainAdapter(Context context, String currPath, boolean deleteTag,
                           VehicleInfo vehicle, List<MaintainInfo> maintainList) {

        this.mContext = context;
        this.currPath = currPath;
        this.deleteTag = deleteTag;
        this.vehicle = vehicle;
        this.maintainList = maintainList;
        selectSet = new HashSet<Object>(0);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {

        // 添加了一个添加项
        if (bAddFlag) {
            // Example: 3 records with the add row give 4 positions, 0 to 3.
            return maintainList.size() + 1;
        }
        return maintainList.size();
    }

    @Override
    public Object getItem(int position) {
        if (bAddFlag) {
            // Position 0 is the add row and returns null; position 2 returns maintainList.get(1).
            return position == 0 ? null : maintainList.get(position - 1);
        }
        return maintainList.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (bAddFlag) {
            // With the add row, ids are position + 1, so position 2 has id 3; without it, ids
            // equal positions.
            return position + 1;
        }
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // New rows are built, and recycled rows are cast to MaintainItem and refreshed, with the
        // same record, position, deleteTag and flag. A row's delete state therefore follows
        // deleteTag at bind time.
        if (convertView == null) {

            // 第一次绘制添加项
            if (bAddFlag) {

                // 第一项为添加+
                if (position == 0) {
                    // The add row gets a null record. Every row also receives this adapter itself
                    // as a reference.
                    convertView = new MaintainItem(mContext, this, null, vehicle, deleteTag, position, bAddFlag);
                    Logger.info("wupeng", "convertView == null  bAddFlag = true   position = 0 ");
                }
                // 其他项为保养信息
                else {
                    convertView = new MaintainItem(mContext, this, maintainList.get(position - 1), vehicle, deleteTag, position, bAddFlag);
                    Logger.info("wupeng", "convertView == null  bAddFlag = true   position =  " + position
                            + "maintainList.get(position-1)");
                }
            }

            else {
                convertView = new MaintainItem(mContext, this, maintainList.get(position), vehicle, deleteTag, position, bAddFlag);
                Logger.info("wupeng", "convertView == null  bAddFlag = false   position =  " + position
                        + "maintainList.get(position)");
            }
        }
        else {

            // 含添加项
            if (bAddFlag) {

                // 第一项为添加+
                if (position == 0) {
                    ((MaintainItem) convertView).refreshItem(null, position, deleteTag, bAddFlag);
                    Logger.info("wupeng", "convertView != null" + convertView + "  bAddFlag = true   position = 0 ");
                }
                // 其他项为保养信息
                else {
                    ((MaintainItem) convertView).refreshItem(maintainList.get(position - 1), position, deleteTag, bAddFlag);
                    Logger.info("wupeng", "convertView != null " + convertView + " bAddFlag = true   position =  " + position
                            + "maintainList.get(position-1)");
                }
            }

            else {
                ((MaintainItem) convertView).refreshItem(maintainList.get(position), position, deleteTag, bAddFlag);
                Logger.info("wupeng", "convertView != null" + convertView + "  bAddFlag = false   position =  " + position
                        + "maintainList.get(position)");
            }
        }

        return convertView;
    }

    public boolean isDeleteTag() {
        return deleteTag;
    }

    /**
     * Rows pick up the new value only when they are next bound, for example after
     * notifyDataSetChanged.
     */
    public void setDeleteTag(boolean deleteTag) {
        this.deleteTag = deleteTag;
    }

    /**
     * Returns the live set, so changes made through it change what removeSelectedItems removes.
     */
    public HashSet<Object> getSelectSet() {
        return selectSet;
    }

    /**
     * 删除选中的项
     */
    public boolean removeSelectedItems() {
        // selectSet is created in the constructor and not reassigned in this class. This branch
        // removes each selected record from maintainList by equals, clears the set and redraws.
        if (selectSet != null) {
            for (Iterator<Object> it = selectSet.iterator(); it.hasNext(); ) {
                Object item = it.next();
                maintainList.remove(item);
            }
            selectSet.clear();
            notifyDataSetChanged();
            return true;
        }
        return false;
    }

    /**
     * @param maintainInfo 保养信息
     * @param flag         保养信息是否被选中
     */
    public void selectItem(MaintainInfo maintainInfo, boolean flag) {
        // A null record, as for the add row, is ignored; adding a record already in the set leaves
        // it unchanged.
        if (maintainInfo != null) {
            if (flag) {
                selectSet.add(maintainInfo);
            } else {
                selectSet.remove(maintainInfo);
            }
        }
    }

    public class ItemHolder {
        public ImageView img;
        public ImageView icon2;
        public TextView text;
    }

}
