/*
 * Binds a list of DiagnosisBean resource entries to list rows, each showing a caption, icon,
 * version, size, a collapsible description and an install button. Fold state lives in each bean
 * rather than in the view, so every getView redraws a recycled row from its bean. Each bind also
 * registers a callback on the bean that collapses the row the bean was last drawn into.
 * updateAllFolderArea uses those callbacks so that opening one row closes the others. Pressing
 * install on an uninstalled row marks it as installing and passes the bean to the activity's
 * Handler as message 1.
 */
package com.yx.uilib.upgrade;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yx.corelib.model.DiagnosisBean;
import com.yx.corelib.model.updateCallback;
import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.FormatUtils;
import com.yx.corelib.util.PrefsStore;
import com.yx.uilib.R;

import java.util.List;

public class VersionMngAdapter extends BaseAdapter {

    private static final String TAG = "VersionMngAdapter";
    /**
     * Values of DiagnosisBean.getVersionState that getView maps to the install button's icon and
     * text; only STATE_UNINSTALL reacts to a press.
     */
    public static final int STATE_UNINSTALL = 0x00;
    public static final int STATE_INSTALLING = 0x01;
    public static final int STATE_INSTALLED = 0x02;

    /**
     * Backing data, held by reference: getCount and getItem read it directly, and
     * updateAllFolderArea changes fold flags on these same beans.
     */
    private List<DiagnosisBean> mList;
    Context mContext;
    /**
     * Receives a message with what=1 and the DiagnosisBean as obj when the user starts an install
     * from a row.
     */
    Handler activityHandler;

    /**
     * View references cached on each inflated row through setTag, so recycled rows skip
     * findViewById.
     */
    class Holder {
        LinearLayout upgradeItem; //升级项
        LinearLayout folderArea; //折叠区域
        LinearLayout versionSizeArea; //版本大小区域

        ImageView icon;// icon
        TextView caption;// 标题
        ImageView arrow;// 折叠箭头
        TextView currentVerion; // 当前版本号
        TextView size;// 资源大小
        TextView description;// 资源描述

        LinearLayout updateArea;// 升级区域
        ImageView updateAreaIcon;//升级区域icon
        TextView updateAreaText;//升级区域text
    }

    public VersionMngAdapter(Context context, List<DiagnosisBean> list, Handler handler) {
        mContext = context;
        mList = list;
        activityHandler = handler;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Holder holder;
        // Views are inflated and looked up only for a new row; a recycled convertView already
        // carries its Holder in its tag.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.version_mng_item, null);
            holder.upgradeItem = (LinearLayout) convertView.findViewById(R.id.upgrade_item);
            holder.folderArea = (LinearLayout) convertView.findViewById(R.id.folder_area);
            holder.caption = (TextView) convertView.findViewById(R.id.caption);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.currentVerion = (TextView) convertView.findViewById(R.id.version);
            holder.size = (TextView) convertView.findViewById(R.id.size);
            holder.updateArea = (LinearLayout) convertView.findViewById(R.id.update_area);
            holder.updateAreaIcon = (ImageView) convertView.findViewById(R.id.update_area_icon);
            holder.updateAreaText = (TextView) convertView.findViewById(R.id.update_area_text);
            holder.arrow = (ImageView) convertView.findViewById(R.id.update_arrow);
            holder.description = (TextView) convertView.findViewById(R.id.folder_description);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        //实现折叠事件
        final DiagnosisBean bean = mList.get(position);

        String caption = bean.getCaption();
        String enCaption = bean.getEnCaption();
        int icon = bean.getIcon();
        String currentVerion = bean.getCurrentVerion();
        String size = bean.getSize();
        String description = bean.getDescription();
        String enDescription = bean.getEnDescription();
        int stateflag = bean.getVersionState();

        // The stored language preference picks the English or default text. A null description
        // sets empty text rather than keeping the text left in a recycled row.
        if ("en".equals(PrefsStore.getString("language", ""))) {
            holder.caption.setText(enCaption);
            if (enDescription != null) {
                String result = FormatUtils
                        .format(enDescription);
                holder.description.setText(result);
            } else {
                holder.description.setText("");
            }
        } else {
            holder.caption.setText(caption);
            if (description != null) {
                String result = FormatUtils
                        .format(description);
                holder.description.setText(result);
            } else {
                holder.description.setText("");
            }
        }

        // -1 marks a bean with no drawable, as the install task sets it, and hides the icon.
        if (icon != -1) {

            holder.icon.setBackgroundResource(icon);
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setVisibility(View.GONE);
        }

        if (currentVerion != null) {
            holder.currentVerion.setText(AppContextHolder.formatVersion(currentVerion));
        } else {
            holder.currentVerion.setText("");
        }

        // size holds bytes as decimal text and is shown in whole kilobytes by integer division:
        // "204800" gives 200KB and "1000" gives 0KB.
        if (size != null) {

            int ss = Integer.parseInt(size);

            holder.size.setText((ss / 1024) + "KB");

        }

        // Replaces any earlier callback with one tied to this row's holder, so updateAllFolderArea
        // collapses the row this bean was most recently drawn into.
        bean.setmCallBack(new updateCallback() {

            @Override
            public void update() {

                holder.arrow.setBackgroundResource(R.drawable.arrow_up);
                holder.folderArea.setVisibility(View.GONE);

            }
        });

        // fold true means collapsed, with an up arrow and a hidden description; false shows a down
        // arrow and the description.
        holder.arrow.setBackgroundResource(bean.isFold() ? R.drawable.arrow_up : R.drawable.arrow_down);
        holder.folderArea.setVisibility(bean.isFold() ? View.GONE : View.VISIBLE);

        holder.upgradeItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                boolean b = bean.isFold();

                // Expanding a folded row first collapses every other open row that has a callback,
                // so only one row is open at a time; collapsing changes only this row.
                if (b) {

                    updateAllFolderArea();
                    holder.arrow.setBackgroundResource(R.drawable.arrow_down);
                    holder.folderArea.setVisibility(View.VISIBLE);

                } else {

                    holder.arrow.setBackgroundResource(R.drawable.arrow_up);
                    holder.folderArea.setVisibility(View.GONE);
                }

                // The stored state is flipped after the views change, so the next bind draws the
                // row the same way.
                bean.setFold(b ? false : true);

            }
        });

        switch (stateflag) {
            case STATE_UNINSTALL:
                holder.updateAreaIcon.setBackgroundResource(R.drawable.ic_update_normal);
                holder.updateAreaText.setText(mContext.getResources().getString(R.string.install));
                break;

            case STATE_INSTALLING:
                holder.updateAreaIcon.setBackgroundResource(R.drawable.ic_cancel_normal);
                holder.updateAreaText.setText(mContext.getResources().getString(R.string.installing));
                break;

            case STATE_INSTALLED:
                holder.updateAreaIcon.setBackgroundResource(R.drawable.ic_update_disable);
                holder.updateAreaText.setText(mContext.getResources().getString(R.string.installed));
                break;
        }

        holder.updateArea.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The state is read at click time rather than the value at bind time, so a second
                // press after the first has switched the row to installing does nothing.
                int stateFlag = bean.getVersionState();
                //根据按钮的不同状态执行不同的操作
                switch (stateFlag) {
                    case VersionMngAdapter.STATE_UNINSTALL:
                        // 1 is STATE_INSTALLING. The button is updated in place, and the activity
                        // does the install work when it handles the message.
                        bean.setVersionState(1);
                        holder.updateAreaIcon.setBackgroundResource(R.drawable.ic_cancel_normal);
                        holder.updateAreaText.setText(mContext.getResources().getString(R.string.installing));
                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = bean;
                        activityHandler.sendMessage(msg);
                        break;

                    default:
                        break;
                }
            }
        });

        return convertView;
    }

    protected void updateAllFolderArea() {
        for (int i = 0; i < mList.size(); i++) {
            DiagnosisBean bean = mList.get(i);
            // Only open rows with a registered callback are collapsed; a bean without a callback
            // keeps its flag.
            if (!bean.isFold()) {

                if (bean.getmCallBack() != null) {

                    // The flag is set before the callback runs, so the bean and its row agree.
                    bean.setFold(true);
                    bean.getmCallBack().update();
                }

            }

        }
    }

}
