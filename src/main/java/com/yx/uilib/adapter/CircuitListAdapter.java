/*
 * Shows Menu captions in a list. Each row is inflated once with a selector background and reused
 * through a CircuitListHolder tag, and bindView fills the cached views. Every row shows the same
 * platform gallery icon next to the menu's caption, so only the text varies from item to item.
 */
package com.yx.uilib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yx.corelib.xml.model.Menu;
import com.yx.uilib.R;

import java.util.List;

public class CircuitListAdapter extends BaseAdapter {

    private Context context;
    private List<Menu> lists;
    private LayoutInflater inflater;
    private Class clazz;

    public CircuitListAdapter(Context context, List<Menu> lists, Class clazz) {
        this.context   = context;
        this.lists     = lists;
        this.inflater  = LayoutInflater.from(context);
        this.clazz = clazz;

    }


    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CircuitListHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_circuit, null, false);
            // The background is set only when the row is first inflated; reused rows keep it
            // because bindView never changes it.
            convertView.setBackgroundResource(R.drawable.list_item_bg_selector);
            holder = new CircuitListHolder(this);
            holder.imageview = (ImageView) convertView.findViewById(R.id.imageview);
            holder.text = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (CircuitListHolder) convertView.getTag();
        }

        bindView(position, holder);
        return convertView;
    }


    /**
     * getItem reads from the same list, so position must be below getCount or List.get throws.
     */
    private void bindView(final int position, CircuitListHolder holder) {
        final Menu menu = (Menu) getItem(position);

        //todo 根据不同的选项换不同的图片
        holder.imageview.setImageResource(android.R.drawable.ic_menu_gallery);


        //设置文字
        holder.text.setText(menu.getCaption());


    }

}
