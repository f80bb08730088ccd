/*
 * Builds grid cells for a list of Menu entries, choosing an English layout when the stored
 * language is "en". Entries for which CheckPermissionUtil.checkPermission returns true get a
 * grayed, semi-transparent icon and alternate backgrounds. getView recycles cells through a Holder
 * tag, binds them, and gives keyboard focus only to the cell at focusPos. It forwards clicks to
 * the Context, which must implement AdapterView.OnItemClickListener. A value set through
 * setLastFocusPos takes effect only when the grid binds its cells again.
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

public class BaicGridMenuAdapter extends BaseAdapter {

	Context mcontext;

	private List<Menu> menuList;

	private LayoutInflater inflater;

	private String mPath;// 截取部分的url

	// 记录最后一次获得焦点的position
	private int focusPos = -1;

	public BaicGridMenuAdapter(Context context, List<Menu> mList, String path) {
		super();
		this.mcontext = context;
		this.menuList = mList;
		this.mPath = path;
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
		View view;
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
            // 英文使用单独的布局
			if ("en".equals(PrefsStore.getString("language", ""))) {
			    view = inflater.inflate(R.layout.baic_grid_view_item_en, null);
			} else {
	            view = inflater.inflate(R.layout.baic_grid_view_item, null);
			}
			
			holder.icon = (ImageView) view.findViewById(R.id.grid_view_image);
			holder.caption = (TextView) view.findViewById(R.id.grid_view_caption);
            holder.layout = (LinearLayout) view.findViewById(R.id.grid_menu);
            holder.tv_backgroud = (LinearLayout) view.findViewById(R.id.tv_backgroud);
            // The layout's original background is kept here so bindView can restore it when a cell
            // that showed the permission background is reused.
            holder.tvBackground = holder.tv_backgroud.getBackground();

			view.setTag(holder);
		} else {
			holder = (Holder)convertView.getTag();
			view = convertView;
		}
		bindView(holder, position);
		// focusPos starts at -1, which matches no position, so until setLastFocusPos is called
		// every cell is made unfocusable.
		if (position == focusPos) {
			setLastSelectItem(view);
		} else {
			setLastSelectItemLostFocus(view);
		}
		
		//这里实现item点击事件
		view.setOnClickListener(
				new View.OnClickListener() {
					// The click is passed on with a null parent and id 0; the cast throws
					// ClassCastException if the context is not an OnItemClickListener.
					@Override
					public void onClick(View v) {
						//此处实现拦截事件，并调用上下文的点击事件
						((AdapterView.OnItemClickListener)mcontext).onItemClick(null, v, position, 0);
					}
				});
		
		return view;
	}

	private void bindView(Holder holder, int position) {
		holder.caption.setText(menuList.get(position).getCaption());
		Menu entityID = menuList.get(position);

        String iconPath = entityID.getIcon();
        if (iconPath != null) {// 设置 图片
            String wholePath = mPath + iconPath;
            wholePath = wholePath.replaceAll("\\\\", "/");
            // A missing file shows the default icon drawable, while a null icon value leaves the
            // image as it was.
            if (new File(wholePath).exists()) {
                /***** 与权限相关 *****/
                if (CheckPermissionUtil.checkPermission(entityID)) {
                    holder.icon.setImageBitmap(createGayBitmap(BitmapFactory.decodeFile(wholePath)));
                } else {
                    holder.icon.setImageBitmap(BitmapFactory.decodeFile(wholePath));
                }
            } else {
                holder.icon.setImageResource(R.drawable.icon);
            }
        }

        // Positions 0 and 3 get the first selector background and all other positions get the
        // second.
        if (position != 0 && position != 3) {
            holder.layout.setBackground(mcontext.getResources().getDrawable(
                    R.drawable.baicicon40_bg_selector2));
        } else {
            holder.layout.setBackground(mcontext.getResources().getDrawable(
                    R.drawable.baicicon40_bg_selector1));
        }

        // The background color is parsed only to check its format (a bad value throws) and is
        // never applied. A valid color turns on the text color, which defaults to white.
        if (entityID.getBkcolor() != null
                && !"".equals(entityID.getBkcolor())) {
            // 校验背景颜色格式
            Color.parseColor(entityID.getBkcolor());
            if (entityID.getTvcolor() != null && !"".equals(entityID.getTvcolor())) {
                int i = Color.parseColor(entityID.getTvcolor());
                holder.caption.setTextColor(i);
            } else {
                holder.caption.setTextColor(Color.WHITE);
            }
        }
        /***** 与权限相关 *****/
        if (CheckPermissionUtil.checkPermission(entityID)) {
            holder.layout.setBackground(mcontext.getResources().getDrawable(R.drawable.nouse_bg_selector));
            holder.tv_backgroud.setBackground(mcontext.getResources().getDrawable(R.drawable.vtype_bk_nomal));

        } else {
            holder.tv_backgroud.setBackground(holder.tvBackground);
        }

	}

	// 实现图片的黑白化
	private static Bitmap createGayBitmap(Bitmap sourceImg) {
		int width, height;
		height = sourceImg.getHeight();// 获取位图的高宽
		width = sourceImg.getWidth();

		Bitmap bmpGray = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);// 创建一个相同宽高的bitmap,
		Canvas c = new Canvas(bmpGray);
		Paint paint = new Paint();
		ColorMatrix cm = new ColorMatrix();
		// Zero saturation maps each pixel to gray, and alpha 100 of 255 draws it at about 40%
		// opacity onto a same-sized ARGB_8888 bitmap.
		cm.setSaturation(0.0f);
		// 空值原图,默认为1
		ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
		paint.setColorFilter(f);
		paint.setAlpha(100);// 设置透明度100
		c.drawBitmap(sourceImg, 0, 0, paint);
		return bmpGray;

	}

	/**
	 * 传入手动选择最后一个位置的值，设置焦点
	 * 
	 * @param pos
	 */
	public void setLastFocusPos(int pos) {
		focusPos = pos;
	}

	/**
	 * 通过键盘选中最后一项，允许并且获得焦点
	 * 
	 * @param item
	 */
	public void setLastSelectItem(View item) {
		// Focus is enabled before it is requested, because requestFocus has no effect on a view
		// that is not focusable.
		item.setFocusableInTouchMode(true);
		item.setFocusable(true);
		// 获得焦点
		item.requestFocus();
		item.requestFocusFromTouch();
	}

	/**
	 * 非最后选中的项，禁止并且失去焦点
	 * 
	 * @param item
	 */
	public void setLastSelectItemLostFocus(View item) {
		item.setFocusableInTouchMode(false);
		item.setFocusable(false);
		// 失去焦点
		item.clearFocus();
	}

	class Holder {

		TextView caption;

		ImageView icon;
		LinearLayout layout;
		LinearLayout tv_backgroud;
		Drawable tvBackground;

	}

}
