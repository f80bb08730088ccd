/*
 * Pages a fixed list of `ImageView`s. Each page is the view itself: `instantiateItem` adds the
 * view at that position to the container and returns it as the page key, `isViewFromObject`
 * matches by identity, and `destroyItem` removes it again. A view must have no other parent when
 * its page is added.
 */
package com.yx.uilib.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class GuidePagerAdapter extends PagerAdapter{

    private Context mContext;
    private List<ImageView> mdatas;

    public GuidePagerAdapter(Context context, List<ImageView> datas){
        this.mContext = context;
        this.mdatas = datas;
    }

    @Override
    public int getCount() {
        return mdatas.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mdatas.get(position));
        return mdatas.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
