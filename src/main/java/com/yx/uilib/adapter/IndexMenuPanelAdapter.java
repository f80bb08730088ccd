/*
 * Shows one `IndexMenuItem` per group of menus. `titleArr` runs parallel to `webNameArr`, and a
 * row shows its title only when it differs from the previous row's title, so a run of equal titles
 * forms one headed section. `setHandler` and `setPath` only store values: the handler reaches an
 * item only when the item is created, and the path reaches recycled items at their next `getView`.
 */
package com.yx.uilib.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.yx.corelib.xml.model.Menu;
import com.yx.uilib.diagnosis.view.IndexMenuItem;

import java.util.List;

public class IndexMenuPanelAdapter extends BaseAdapter {

    private Context context;
    private Handler handler;
    /**
     * Each element is the list of menus for one row.
     */
    private List<List<Menu>> webNameArr;
    /**
     * Indexed by the same position as `webNameArr`, so it needs at least as many entries.
     */
    private List<String> titleArr;
    private String currPath;

    public IndexMenuPanelAdapter(Context context,
                                 List<List<Menu>> webNameArr, List<String> titleAll,
                                 String currPath) {
        this.webNameArr = webNameArr;
        this.titleArr = titleAll;
        this.context = context;
        this.currPath = currPath;
    }

    @Override
    public int getCount() {
        return webNameArr.size();
    }

    @Override
    public Object getItem(int position) {
        return webNameArr.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        String preGroupName;
        if (position - 1 >= 0) {
            preGroupName = titleArr.get(position - 1);
        } else {
            // A single space stands in for "no previous row", so row 0 shows its title unless that
            // title is itself " ".
            preGroupName = " ";
        }
        String currGroupName = titleArr.get(position);
        // Only the first item of a group shows the group title
        String title = "";
        if (!preGroupName.equals(currGroupName)) {
            title = currGroupName;
        } else {
            title = "";
        }
        if (convertView == null) {
            // The handler is passed only here, so a handler set after creation never reaches items
            // that already exist.
            view = new IndexMenuItem(context, webNameArr.get(position), title,
                    currPath, handler);
        } else {
            ((IndexMenuItem) convertView).setPath(currPath);
            ((IndexMenuItem) convertView).refreshItem(webNameArr.get(position),
                    title);
            view = convertView;
        }
        return view;

    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setPath(String currPath) {
        this.currPath = currPath;
    }

}
