/*
 * Fills a GridView with one cell per menu entry, showing the entry's caption and an image fetched
 * through the Universal Image Loader singleton. The image URL is the server address from
 * StoragePaths plus a query carrying the menu's image path, URL-encoded as UTF-8.
 */
package com.yx.uilib.loginandupgrade;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.yx.corelib.jsonbean.login.MENURESINFOS;
import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.R;

import java.util.List;

public class MenuBindAdapter extends BaseAdapter {
	public List<MENURESINFOS> data;
	public Context context;
	public GridView gv_menu_select;

	public MenuBindAdapter(Context context, List<MENURESINFOS> data, GridView gv_menu_select) {
		super();
		this.context = context;
		this.data = data;
		this.gv_menu_select = gv_menu_select;
		// The same placeholder is shown for an empty URI, while loading and on failure. Images are
		// cached in memory and on disk, decoded as RGB_565 (two bytes per pixel against four for
		// ARGB_8888) and faded in over 300 ms.
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnLoading(R.drawable.ic_empty).showImageOnFail(R.drawable.ic_empty)
				.resetViewBeforeLoading(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
	}

	private DisplayImageOptions options;

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the menu object, so callers that need the entry must index
		// data themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// a new item view is inflated on every call; convertView is not reused
		if (holder == null) {
			holder = new ViewHolder();
			convertView = AppContextHolder.inflate(R.layout.menu_select_item_layout);
			holder.iv_item_menu = (ImageView) convertView.findViewById(R.id.iv_item_menu);

			holder.tv_item_menu_caption = (TextView) convertView.findViewById(R.id.tv_item_menu_caption);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MENURESINFOS menuObject = data.get(position);
		holder.tv_item_menu_caption.setText(menuObject.getCAPTION());

		// If encoding throws, for example on a null image path, temp stays empty and the request
		// still goes out with an empty path parameter.
		String temp = "";
		try {
			temp = java.net.URLEncoder.encode(menuObject.getIMAGEPATH(), "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The empty SimpleImageLoadingListener overrides no callbacks, so loading events add
		// nothing beyond the options.
		ImageLoader.getInstance()
				.displayImage(StoragePaths.softwareVersion + "?func=chexing&path=" + temp,
						holder.iv_item_menu, options, new SimpleImageLoadingListener() {
						});

		return convertView;
	}

	private static class ViewHolder {
		public ImageView iv_item_menu;
		public TextView tv_item_menu_caption;

		public ViewHolder() {
			super();
		}

	}
}
