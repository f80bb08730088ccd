/*
 * Hands a fixed list of views to a ViewPager; each page is the view at its position, added when
 * the pager asks for it and removed when it destroys it. isViewFromObject compares by identity,
 * because the object returned for a page is the view itself.
 */
package com.yx.uilib.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class TopViewPagerAdapter extends PagerAdapter{
	
	private List<View> views = null;
		
	public TopViewPagerAdapter(List<View> views){
		this.views = views;
	}
	
	@Override
	public void destroyItem(View container, int position, Object object){
		((ViewPager) container).removeView(views.get(position));
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(View container, int position){
		((ViewPager) container).addView(views.get(position), 0);
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
