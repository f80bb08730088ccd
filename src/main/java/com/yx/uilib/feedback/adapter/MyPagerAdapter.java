/*
 * Shows the pictures of the shared Bimp.mDrrs list as ViewPager pages, building a fresh ImageView
 * whenever the pager asks for a page and removing it when the pager drops it. The page view itself
 * serves as the key object, which is why isViewFromObject compares by identity.
 */
package com.yx.uilib.feedback.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yx.uilib.feedback.engine.Bimp;

/**
 * One page per picture in Bimp.mDrrs.
 */
public class MyPagerAdapter extends PagerAdapter {

    private Context context;

    public MyPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return Bimp.mDrrs.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageLoader.getInstance().displayImage("file://" + Bimp.mDrrs.get(position).getFilePath(), image);
        // The pager expects instantiateItem to attach the view to the container itself;
        // destroyItem undoes exactly this.
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Every page is rebuilt after a picture is deleted, so the pages follow the shortened list.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
