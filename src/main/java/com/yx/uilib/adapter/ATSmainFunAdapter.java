/*
 * Turns a list of Menu entries into rows showing each entry's caption, an optional background
 * color and an optional icon loaded from disk. getView inflates a row once, choosing the _land
 * layout when StoragePaths.isFirstRun is set, and caches its views in a Holder tag. bindView then
 * fills those views from the menu at that position. Icon files are located by prefixing the
 * constructor's path to the menu's icon value.
 */
package com.yx.uilib.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.xml.model.Menu;
import com.yx.uilib.R;

import java.io.File;
import java.util.List;

public class ATSmainFunAdapter extends BaseAdapter {

	private Context mcontext;

	private List<Menu> menuList;

	private LayoutInflater inflater;

	private String mPath;

	public ATSmainFunAdapter(Context context, List<Menu> mList, String path) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		View newView;
		if (convertView == null) {
			holder = new Holder();
			// The flag is read only when a row is first inflated, so recycled rows keep the layout
			// they were built with.
			if (StoragePaths.isFirstRun) {
				newView = inflater.inflate(R.layout.ats_main_layout_item_land,
						null);
			} else {
				newView = inflater.inflate(R.layout.ats_main_layout_item, null);
			}
			holder.layout = (RelativeLayout) newView
					.findViewById(R.id.rl_ats_item_bg);
			holder.icon = (ImageView) newView.findViewById(R.id.iv_ats_item);
			holder.caption = (TextView) newView.findViewById(R.id.tv_ats_item);
			newView.setTag(holder);
		} else {
			holder = (Holder)convertView.getTag();
            newView = convertView;
		}
		bindView(holder, position);
		return newView;

	}

	private void bindView(Holder holder, int position) {
		holder.caption.setText(menuList.get(position).getCaption());
		String iconPath = menuList.get(position).getIcon();
		Menu entity = menuList.get(position);
		if ( entity.getBkcolor() != null && !"".equals(entity.getBkcolor())) {
			// Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException
			// on any other text.
			int i = Color.parseColor(entity.getBkcolor());
			holder.layout.setBackgroundColor(i);
		} 

		if (iconPath != null) {
			// Backslashes become forward slashes, so icon icons\a.png under path /data/ becomes
			// /data/icons/a.png.
			iconPath = (mPath + iconPath).replaceAll("\\\\", "/");
			
			File temp = new File(iconPath);
			if (temp.exists()) {
				holder.icon.setImageBitmap(BitmapFactory.decodeFile(iconPath));
			}
			
		} 
	}

	class Holder {

		TextView caption;

		ImageView icon;

		RelativeLayout layout;
	}
}
