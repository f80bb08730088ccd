package com.yx.uilib.diagnosis.picture;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.yx.uilib.R;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.customview.ZoomImageView;

import java.util.List;

/**
 * Pages through the pictures of the "picture_viewer_data_source" extra, a list of PictureBean,
 * starting at "picture_viewer_default_index". Each page shows one file in a zoomable view.
 */
public class PictureViewerActivity extends BaseActivity {

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_picture_viewer);
		List<PictureBean> pictures = (List<PictureBean>) getIntent().getSerializableExtra(
				"picture_viewer_data_source");
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new PicturePagerAdapter(pictures));
		pager.setCurrentItem(getIntent().getIntExtra("picture_viewer_default_index", 0));
	}

	/**
	 * Decodes a page's file only while the pager holds that page.
	 */
	private static class PicturePagerAdapter extends PagerAdapter {
		private final List<PictureBean> pictures;

		PicturePagerAdapter(List<PictureBean> pictures) {
			this.pictures = pictures;
		}

		@Override
		public int getCount() {
			return pictures.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ZoomImageView imageView = new ZoomImageView(container.getContext(), null);
			// A file that is missing or cannot be decoded gives null, and the page stays empty.
			imageView.setImageBitmap(BitmapFactory.decodeFile(pictures.get(position).getPath()));
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
