/*
 * Feeds MDSMenu entries to a list as MainMenuItem views. A new item is built when no view is
 * recycled; otherwise the recycled item is reset and refreshed. Each new item receives the
 * Handler, and focusPos chooses the single focused row, as in the list menu adapter.
 */
package com.yx.uilib.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.yx.corelib.xml.model.MDSMenu;
import com.yx.uilib.diagnosis.view.MainMenuItem;
import com.yx.uilib.utils.CheckPermissionUtil;

import java.util.List;

public class MainMenuAdapter extends BaseAdapter {
    private List<MDSMenu> modelSelectionList;
    private Context context;
    private int focusPos = -1;
    /**
     * Passed only to newly built MainMenuItem views; recycled items keep the one they were created
     * with.
     */
    private Handler handler;

    public MainMenuAdapter(Context ctx, List<MDSMenu> myModelSelectionList, Handler handler) {
        this.modelSelectionList = myModelSelectionList;
        this.context = ctx;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return modelSelectionList.size();
    }

    @Override
    public Object getItem(int position) {
        return modelSelectionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MainMenuItem menuItem;
        if (convertView == null) {
            menuItem = new MainMenuItem(context, modelSelectionList.get(position), handler, position);
        } else {
            // Recycled views must be MainMenuItem. The order is setBackState, then refreshItem,
            // then changeState only when checkDiaPermission holds for the new position.
            menuItem = (MainMenuItem) convertView;
            menuItem.setBackState();
            menuItem.refreshItem(modelSelectionList.get(position), position);
        }
        if (position == focusPos) {
            setLastSelectItem(menuItem);
        } else {
            setLastSelectItemLostFocus(menuItem);
        }
        // 检查诊断权限
        boolean havePermission = CheckPermissionUtil.checkDiaPermission(modelSelectionList.get(position).getDiaPermission());
        if (havePermission) {
            menuItem.changeState();
        }
        return menuItem;
    }

    public void setLastFocusPos(int pos) {
        focusPos = pos;
    }

    /**
     * 设置最后一次选中项获得焦点
     */
    public void setLastSelectItem(ViewGroup convertView) {
        convertView.getChildAt(0).setFocusableInTouchMode(true);
        convertView.getChildAt(0).requestFocus();
    }

    /** 设置最后一次选中项失去焦点 */
    public void setLastSelectItemLostFocus(ViewGroup convertView) {
        convertView.getChildAt(0).setFocusableInTouchMode(false);
        convertView.getChildAt(0).clearFocus();
    }
}
