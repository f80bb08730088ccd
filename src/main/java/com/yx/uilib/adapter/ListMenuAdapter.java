/*
 * Shows a list of Menu entries as rows, each with a caption and optional areas for ECU download
 * and a guide picture. getView reuses rows through a Holder kept in the view tag. bindView then
 * sets the caption, which areas show, and the permission styling. focusPos, set through
 * setLastFocusPos, picks the one row that requests focus. A row click is forwarded to the hosting
 * Context, which must implement AdapterView.OnItemClickListener, while the ECU and guide areas
 * open their own screens through YxApplication.
 */
package com.yx.uilib.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.xml.model.Menu;
import com.yx.uilib.R;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.utils.CheckPermissionUtil;

import java.io.File;
import java.util.List;

public class ListMenuAdapter extends BaseAdapter {
    List<Menu> menuList;
    private LayoutInflater inflater;
    Context mcontext;
    /**
     * -1 means no row takes focus, since positions start at 0.
     */
    private int focusPos = -1;
    private String currpath;

    public ListMenuAdapter(Context context, List<Menu> myMenuList, String mypath) {
        this.mcontext = context;
        this.menuList = myMenuList;
        this.currpath = mypath;
        this.inflater = LayoutInflater.from(mcontext);
    }

    @Override
    public int getCount() {
        return menuList.size();

    }

    @Override
    public Object getItem(int position) {
        return menuList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.model_item, null);
            holder.caption = (TextView) convertView.findViewById(R.id.item_content);
            holder.ll_item_guide = (LinearLayout) convertView.findViewById(R.id.ll_item_guide);
            holder.ll_ecu_down = (LinearLayout) convertView.findViewById(R.id.ll_ecu_down);
            holder.ll_item_view = (LinearLayout) convertView.findViewById(R.id.ll_item_view);
            holder.ll_item_right = (LinearLayout) convertView.findViewById(R.id.ll_item_right);
            holder.rl_model = (RelativeLayout) convertView.findViewById(R.id.rl_model);
            convertView.setTag(holder);
        } else {
            // A recycled row may still carry the white background and white_gray text that
            // bindView set for another position, so both are reset to the selector and black
            // before binding.
            holder = (Holder) convertView.getTag();
            holder.rl_model.setBackground(mcontext.getResources().getDrawable(
                    R.drawable.list_item_bg_selector));
            holder.caption.setTextColor(mcontext.getResources().getColor(R.color.black));
        }

        bindView(holder, position);
        // Only the row at focusPos requests focus; every other row, including a recycled one that
        // held focus before, has its focus cleared.
        if (position == focusPos) {
            setLastSelectItem(convertView);
        } else {
            setLastSelectItemLostFocus(convertView);
        }
        // Listeners are set again on every call so the captured position matches the row's current
        // item after recycling. The click reaches the Context as onItemClick with a null parent
        // and id 0, so mcontext must implement AdapterView.OnItemClickListener or the cast throws
        // ClassCastException.
        convertView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AdapterView.OnItemClickListener) mcontext).onItemClick(null, v, position, 0);
            }
        });
        holder.ll_ecu_down.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens when the menu has no path; otherwise the path is sent under the
                // extra key activesystempath.
                String activeSystemPath = menuList.get(position).getPath();
                if (activeSystemPath!= null) {
                    Intent intent = new Intent();
                    intent.putExtra("activesystempath", activeSystemPath);
                    YxApplication.getACInstance().startECUDownLoadActivity(mcontext,intent);
                }
            }
        });
        holder.ll_item_guide.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picture is checked again at click time, so a file removed after binding
                // shows the no_guide_picture toast instead of opening the viewer.
                String picpath = StoragePaths.diagnosticsRoot + "SystemPic/chinese/" + menuList.get(position).getGuide();
                File filepic = new File(picpath);
                if (filepic.exists()) {
                    Intent intent = new Intent();
                    intent.putExtra("NAME", picpath);
                    YxApplication.getACInstance().startShowCircuitPicture(mcontext,intent);
                } else {
                    Toast.makeText(mcontext, R.string.no_guide_picture, Toast.LENGTH_SHORT).show();
                }
            }
        });
        //空实现，为了屏蔽触发item跳转的功能
        holder.ll_item_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        //空实现，为了屏蔽触发item跳转的功能
        holder.ll_item_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return convertView;
    }

    /**
     * Only rows of type ecu_down show the ECU download and item view areas. The guide area shows
     * only when getGuide is non-null and the file exists under diagnosticsRoot plus
     * SystemPic/chinese/.
     */
    private void bindView(Holder holder, int position) {
        holder.caption.setText(menuList.get(position).getCaption());
        if ("ecu_down".equals(menuList.get(position).getType())) {//ECU升级
            holder.ll_ecu_down.setVisibility(View.VISIBLE);
            holder.ll_item_view.setVisibility(View.VISIBLE);
        } else {
            holder.ll_ecu_down.setVisibility(View.GONE);
            holder.ll_item_view.setVisibility(View.GONE);
        }
        String guidePath = StoragePaths.diagnosticsRoot + "SystemPic/chinese/" + menuList.get(position).getGuide();
        File file = new File(guidePath);
        // The null check keeps the guide area hidden for a menu without a guide, even though the
        // concatenated path still gets a string value.
        if (menuList.get(position).getGuide() != null && file.exists()) {//说明有电路图
            holder.ll_item_guide.setVisibility(View.VISIBLE);
        } else {
            holder.ll_item_guide.setVisibility(View.GONE);
        }
        // 检查诊断权限
        boolean havePermission = CheckPermissionUtil.checkDiaPermission(menuList.get(position).getDiaPermission());
        // When checkDiaPermission returns true, the row gets a white background and white_gray
        // caption. When it returns false, the row keeps the layout default or the reset done in
        // getView.
        if (havePermission) {
            holder.rl_model.setBackgroundColor(Color.WHITE);
            holder.caption.setTextColor(mcontext.getResources().getColor(R.color.white_gray));
        }
    }

    /**
     * Takes effect only on later getView calls; it does not refresh the list itself.
     */
    public void setLastFocusPos(int pos) {
        focusPos = pos;
    }

    /**
     * 设置最后一次选中项获得焦点
     */
    public void setLastSelectItem(View convertView) {
        convertView.setFocusableInTouchMode(true);
        convertView.requestFocus();
    }

    /** 设置最后一次选中项失去焦点 */
    public void setLastSelectItemLostFocus(View convertView) {
        convertView.setFocusableInTouchMode(false);
        convertView.clearFocus();
    }

    /**
     * Caches a row's child views so findViewById runs once per inflated row.
     */
    class Holder {
        TextView caption;
        ImageView icon;
        LinearLayout ll_item_guide, ll_ecu_down, ll_item_view, ll_item_right;
        RelativeLayout rl_model;
    }
}
