package com.yx.uilib.loginandupgrade;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the image and caption views of one grid cell. It is stored as the item view's tag.
 */
public class MenuBindAdapter$ViewHolder {
	public ImageView iv_item_menu;
	public TextView tv_item_menu_caption;

   final MenuBindAdapter adapter;

    public MenuBindAdapter$ViewHolder(MenuBindAdapter adapter) {
        super();
        this.adapter = adapter;
    }

}
