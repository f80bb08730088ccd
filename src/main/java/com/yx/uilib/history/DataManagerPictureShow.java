/*
 * Shows a set of saved pictures full screen in a swipeable pager and logs that the picture screen
 * was opened. onCreate takes the FileBean list from the "data" extra, wraps it in
 * ImagePagerAdapter and jumps to the "position" extra. The adapter builds one page per list entry
 * on demand. Each page loads its file through Universal Image Loader with a spinner shown while
 * loading, and the page is dropped when the pager discards it.
 */
package com.yx.uilib.history;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.yx.corelib.communication.DataService;
import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.model.FileBean;
import com.yx.uilib.R;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.utils.CreateActLogUtils;

import java.util.ArrayList;

public class DataManagerPictureShow extends BaseActivity {
	private YxApplication appContext;	
	@Override
    public void onCreate(Bundle savedInstanceState) {  
        appContext = (YxApplication) getApplicationContext();
    	if (appContext.getDataServiceIntent() == null) {
			Intent intentService = new Intent(this, DataService.class);
			appContext.setDataServiceIntent(intentService);
		}
        super.onCreate(savedInstanceState);
        // 无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.fr_image_pager);
        
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        ArrayList<FileBean> urls = (ArrayList<FileBean>)getIntent().getSerializableExtra("data");		
        pager.setAdapter(new ImagePagerAdapter(this,urls));
        // Position 0 is used when the extra is absent; a value of 3 opens the fourth picture of
        // the list.
        pager.setCurrentItem(getIntent().getExtras().getInt("position",0));
        
        if (appContext.getDataService().diagnosisLogHandler != null) {
			appContext
					.getDataService()
					.diagnosisLogHandler
					.sendMessage(
							DiagnosisLogger
									.getMessage(
											50,
											CreateActLogUtils
													.createActLog(
															"1047",
															getResources()
																	.getString(
																			R.string.datamanager_picture))));
		}
    }

	/**
	 * Static, so it holds no implicit reference to the activity; it keeps the context passed in
	 * for inflating pages and reading error strings.
	 */
	private static class ImagePagerAdapter extends PagerAdapter {
		Context context;
		private ArrayList<FileBean> lists;
		private LayoutInflater inflater;
		private DisplayImageOptions options;
		

		ImagePagerAdapter(Context context,ArrayList<FileBean> urls) {
			this.context = context;
			lists = urls;
			inflater = LayoutInflater.from(context);
			// Shared by every page: placeholder and error drawables, a reset of the view before
			// each load, disk caching, exact scaling, RGB_565 decoding at 2 bytes per pixel
			// instead of 4 for ARGB_8888, EXIF orientation and a 300 ms fade-in.
			options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.ic_empty)
					.showImageOnFail(R.drawable.ic_error).resetViewBeforeLoading(true)
					.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
					.displayer(new FadeInBitmapDisplayer(300)).build();
			
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The object passed in is the page layout returned by instantiateItem, so removing it
			// detaches the page.
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return lists.size();
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			// Inflated without attaching, so its layout params come from the container; it is
			// added by hand below.
			View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
			assert imageLayout != null;
			ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
			final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);
			
			ImageLoader.getInstance().displayImage("file://"+lists.get(position).getFilePath(), imageView,options, new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							spinner.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							String message = null;
							// Each failure type maps to its own string resource, shown in a short
							// toast before the spinner is hidden.
							switch (failReason.getType()) {
							case IO_ERROR:
								message = context.getResources().getString(R.string.io_error);
								break;
							case DECODING_ERROR:
								message = context.getResources().getString(R.string.cannot_decoded);
								break;
							case NETWORK_DENIED:
								message = context.getResources().getString(R.string.down_denied);
								break;
							case OUT_OF_MEMORY:
								message = context.getResources().getString(R.string.memory_error);
								break;
							case UNKNOWN:
								message = context.getResources().getString(R.string.unknow_error);
								break;
							}
							Toast.makeText(view.getContext(), message,Toast.LENGTH_SHORT).show();
							spinner.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {
							spinner.setVisibility(View.GONE);
						}
					});

			// The layout is both added to the container and returned as the page key, which is why
			// isViewFromObject can compare with equals.
			view.addView(imageLayout, 0);
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		/**
		 * Returning null and ignoring restoreState means no page state survives; pages are rebuilt
		 * from the list.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}
	}
}
