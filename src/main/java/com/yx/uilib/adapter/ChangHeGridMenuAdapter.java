/*
 * Supplies a grid of Menu entries to an AdapterView. Each new cell is inflated once and its views
 * are cached in a ChangHeGridMenuHolder. getView sets the cell height from the height given at
 * construction, then calls bindView to fill in the caption, icon, backgrounds and text colour, and
 * then applies the focus state from focusPos, which setLastFocusPos sets. Icons are read from
 * files under mPath; when CheckPermissionUtil.checkPermission returns true for a menu, the icon is
 * drawn grayed by createGayBitmap and a different background is used. Clicks are passed to the
 * Context, so that Context has to implement AdapterView.OnItemClickListener.
 */
package com.yx.uilib.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yx.corelib.util.PrefsStore;
import com.yx.corelib.xml.model.Menu;
import com.yx.uilib.R;
import com.yx.uilib.utils.CheckPermissionUtil;

import java.io.File;
import java.util.List;

public class ChangHeGridMenuAdapter extends BaseAdapter {

    Context mcontext;
    private int width,height;
    private LayoutInflater inflater;
    private String mPath;
    private List<Menu> menuList;
    //最开始获得焦点的条目
    private  int focusPos = -1;

    /**
     * widthAbdHeight must hold at least two values: index 0 is kept as width and index 1 as
     * height, and getView uses the height to size each cell. focusPos starts at -1, which matches
     * no position, so every cell stays unfocusable until setLastFocusPos is called.
     */
    public ChangHeGridMenuAdapter(Context mcontext, List<Menu> menuList,String mPath,List<Integer> widthAbdHeight) {
        this.mcontext = mcontext;
        this.menuList = menuList;
        this.mPath = mPath;
        this.width = widthAbdHeight.get(0);
        this.height = widthAbdHeight.get(1);
        inflater = LayoutInflater.from(mcontext);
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

    private void bindView(ChangHeGridMenuHolder holder, int position) {

        Menu menu = menuList.get(position);
        holder.caption.setText(menu.getCaption());

        String icon = menu.getIcon();
        if (icon != null) {
            // The regex matches single backslashes, so mPath "root/" with icon "img\a.png" becomes
            // "root/img/a.png". When the icon is null the ImageView is not touched and keeps
            // whatever it showed before.
            String iconPath = (mPath + icon).replaceAll("\\\\", "/");
            File path = new File(iconPath);
            if (path.exists()) {
                //根据配置权限加灰色滤镜
                if (CheckPermissionUtil.checkPermission(menu)) {
                    // BitmapFactory.decodeFile returns null for a file it cannot decode, and
                    // createGayBitmap needs a non-null bitmap.
                    holder.icon.setImageBitmap(createGayBitmap(BitmapFactory.decodeFile(iconPath)));

                } else {
                    holder.icon.setImageBitmap(BitmapFactory.decodeFile(iconPath));
                }

            } else {

                // An icon path that names no existing file falls back to the bundled
                // R.drawable.icon.
                holder.icon.setImageResource(R.drawable.icon);
            }
        }


         // Cells 0 and 3 get selector1 and all others get selector2. This runs on every bind,
         // before the permission step, so the permission step can override it and a recycled cell
         // never keeps a previous item's layout background.
         if (position==0||position==3) {
             holder.layout.setBackground(mcontext.getResources()
                     .getDrawable(R.drawable.baicicon40_bg_selector1));
         }
         else{
             holder.layout.setBackground(mcontext.getResources()
             .getDrawable(R.drawable.baicicon40_bg_selector2));
         }


        if (menu.getBkcolor() != null&&!"".equals(menu.getBkcolor())) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse. The
            // text colour changes only when bkcolor is non-empty: tvcolor if present, otherwise
            // white. If bkcolor is empty, the colour from the layout or an earlier bind remains.
            int bakegroundColor = Color.parseColor(menu.getBkcolor());

            if (menu.getTvcolor() != null && !"".equals(menu.getTvcolor())) {
                int text_color = Color.parseColor(menu.getTvcolor());
                holder.caption.setTextColor(text_color);
            }
            else{
                holder.caption.setTextColor(Color.WHITE);
            }
        }


        if (CheckPermissionUtil.checkPermission(menu)) {
            holder.layout.setBackground(mcontext.getResources().getDrawable(R.drawable.nouse_bg_selector));
            holder.tv_backgroud.setBackground(mcontext.getResources().getDrawable(R.drawable.vtype_bk_nomal));
        } else {
            // Restores the background that getView saved in the tag when the cell was inflated.
            // This undoes vtype_bk_nomal left over from a menu for which checkPermission returned
            // true.
            holder.tv_backgroud.setBackground((Drawable) holder.tv_backgroud.getTag());
        }
    }

    /**
     * Returns a new ARGB_8888 bitmap the same size as srcBitmap. Saturation 0 strips all colour,
     * and alpha 100 out of 255 draws the image about 39% opaque onto a transparent canvas.
     */
    private static Bitmap createGayBitmap(Bitmap srcBitmap) {
        Bitmap dstbmp = Bitmap.createBitmap(srcBitmap.getWidth(),
                srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dstbmp);
        Paint paint = new Paint();
        ColorMatrix grayColorMatrix = new ColorMatrix();
        // 创建饱和度为0
        grayColorMatrix.setSaturation(0);
        ColorMatrixColorFilter grayColorFilter = new ColorMatrixColorFilter(
                grayColorMatrix);
        paint.setColorFilter(grayColorFilter);
        //也可以添加透明度
        paint.setAlpha(100);
        canvas.drawBitmap(srcBitmap, 0, 0, paint);

        return dstbmp;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ChangHeGridMenuHolder holder;
        View v;
        if (view == null) {
            v = view;
            holder = new ChangHeGridMenuHolder(this);
            if ("en".equals(PrefsStore.getString("language", ""))) {
                v = inflater.inflate(R.layout.changhe_grid_view_item, null);
            } else {
                v = inflater.inflate(R.layout.changhe_grid_view_item, null);
            }
            holder.icon = (ImageView) v.findViewById(R.id.grid_view_image);
            holder.caption = (TextView) v.findViewById(R.id.grid_view_caption);
            holder.layout = (LinearLayout) v.findViewById(R.id.grid_menu);
            holder.tv_backgroud = (LinearLayout) v.findViewById(R.id.tv_backgroud);
            // Keeps the layout's own background so that bindView can put it back after a grayed
            // item.
            holder.tv_backgroud.setTag(holder.tv_backgroud.getBackground());
            holder.grpss = (LinearLayout) v.findViewById(R.id.grpss);

            //重新设置布局的高
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.grpss.getLayoutParams();
            // Sets the height for three rows with 20 px taken off each; for example, a height of
            // 900 gives 900 / 3 - 20 = 280.
            int itemHeight = height / 3 - 20;
            layoutParams.height = itemHeight;
            holder.grpss.setLayoutParams(layoutParams);
            holder.layout.setTag(holder);
        } else {
            v = view;
            holder = (ChangHeGridMenuHolder) v.getTag();
        }

        bindView(holder, position);

        //根据焦点位置设置条目是否获得焦点
        if(position == focusPos){
            setLastSelectItem(v);
        }else{
            setLastSelectItemLostFocus(v);
        }

        // The listener is replaced on each call so that the captured position always matches the
        // item now shown. The forwarded call passes a null parent and id 0.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AdapterView.OnItemClickListener) mcontext).onItemClick(null, v, position, 0);
            }
        });

        return v;
    }

    /**
     * 为最开始获得焦点的条目赋值
     * @param pos
     */
    public void setLastFocusPos(int pos){
        // Takes effect the next time getView runs for that position.
        this.focusPos = pos;
    }
    /**
     * 为最后点击的条目获得焦点
     * @param v 最后可用点击的条目
     */
    public void setLastSelectItem(View v){
        // requestFocusFromTouch is needed as well as requestFocus, because in touch mode a plain
        // request is ignored unless the view is focusable in touch mode.
        v.setFocusableInTouchMode(true);
        v.setFocusable(true);
        v.requestFocus();
        v.requestFocusFromTouch();
    }

    /**
     * 设置指定的条目失去焦点
     * @param v 指定的条目View
     */
    public void setLastSelectItemLostFocus(View v){
        v. setFocusableInTouchMode(false);
        v.setFocusable(false);
        v.clearFocus();
    }

}
