/*
 * Shows a swipeable guide of three full-size images, with a row of grey dots and a red dot that
 * follows the swipe. initTitleView shows a titled back bar only when the guide-shown preference is
 * already true, so on first run the top bar is removed. The start button appears only on the last
 * page. Pressing it sets that preference, starts the main activity and finishes this one. Opening
 * the screen is logged under code "1067" when a diagnosis log handler exists.
 */
package com.yx.uilib.systemsetting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.util.UserPrefs;
import com.yx.uilib.R;
import com.yx.uilib.adapter.GuidePagerAdapter;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.utils.CreateActLogUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements OnClickListener {

	private static final String TAG = GuideActivity.class.getSimpleName();
	private TextView titleTextView;
	private ViewPager mGuideStep;
	/**
	 * Its length fixes the number of pages, the number of dots and which page counts as last.
	 */
	static final int[] mImageIds = new int[] {R.drawable.guide_1,R.drawable.guide_2,R.drawable.guide_3 };
	private LinearLayout mPointContainer;
	View mRedPoint;
	private List<ImageView> datas;
	/**
	 * Set by initPointView and read by onPageScrolled, so the dots must be built before the pager
	 * can scroll.
	 */
	int pointWidth;
	Button mStartExperience;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		initTitleView();
		mGuideStep = (ViewPager) findViewById(R.id.guide_vp_step);
		mStartExperience = (Button) findViewById(R.id.guide_bt_skip_gudie);
		mPointContainer = (LinearLayout) findViewById(R.id.guide_ll_all_point);
		mRedPoint=findViewById(R.id.view_red_point);
		mStartExperience.setOnClickListener(this);
		datas = new ArrayList<ImageView>();
		for (int i = 0; i < mImageIds.length; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setScaleType(ScaleType.FIT_XY);
			imageView.setImageResource(mImageIds[i]);
			datas.add(imageView);
		}
		initPointView();
		mGuideStep.setAdapter(new GuidePagerAdapter(this, datas));
		mGuideStep.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Only page changes update the button; its state before the first selection comes
				// from the layout.
				if (position == mImageIds.length - 1) {
					mStartExperience.setVisibility(View.VISIBLE);
				} else {
					mStartExperience.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				// Each dot is pointWidth wide, and every dot after the first has a left margin of
				// pointWidth, so dots start 2 * pointWidth apart. With pointWidth 10, position 1
				// and offset 0.5, this gives (10 + 5) * 2 = 30.
				int leftMargin = (int) ((pointWidth * position + pointWidth * positionOffset)*2);
				// The cast requires the red dot's parent to be a RelativeLayout.
				RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) mRedPoint.getLayoutParams();
				layoutParams.leftMargin=leftMargin;
				mRedPoint.setLayoutParams(layoutParams);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		if (appContext.getDataService().diagnosisLogHandler != null) {
		    appContext.getDataService().diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(50,CreateActLogUtils.createActLog("1067", getResources().getString(R.string.use_direction))));
	    }
	}

	private void initTitleView() {
		if (UserPrefs.getConfigBoolean(this, UserPrefs.KEY_USER_GUIDE_SHOWED,
				false)) {
			initTitleBarLeftButton();
			titleTextView = (TextView) findViewById(R.id.title_guide);
			titleTextView.setText(getResources().getString(R.string.use_direction));
		} else {
			LinearLayout titleLayout = (LinearLayout) findViewById(R.id.layout_title_top1);
			titleLayout.setVisibility(View.GONE);
		}
	}

	private void initPointView() {

		for (int i = 0; i < mImageIds.length; i++) {
			View view = new View(this);
			view.setBackgroundResource(R.drawable.shape_point_gary);

			pointWidth = (int) getResources().getDimension(R.dimen.gudie_point_width);

			LayoutParams params = new LayoutParams(pointWidth, pointWidth);
			// The first dot gets no margin, so the row starts at the container's edge.
			if(i>0){
				params.leftMargin=pointWidth;
			}

			view.setLayoutParams(params);
			mPointContainer.addView(view);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.guide_bt_skip_gudie) {
			// Setting the flag makes later visits show the titled back bar instead of hiding it.
			UserPrefs.putConfigBoolean(this, UserPrefs.KEY_USER_GUIDE_SHOWED,
					true);
			YxApplication.getACInstance().startATSMainActivity(this,
					new Intent());
			this.finish();
		}

	}
}
