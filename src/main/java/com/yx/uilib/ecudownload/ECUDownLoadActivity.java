/*
 * Shows the ECU download list for the system path passed in the intent extra named by
 * ACTIVESYSTEMPATH. A LoadingPager placed in the frame calls loadServices, which asks
 * ECUDownLoadEngine for an ECUDIR and turns it into a LoadResult, and it calls createSuccessView,
 * which builds an ECUListView from that stored result. Both the title bar back button and the back
 * key move the list up one menu level while it has a top menu, and otherwise leave the activity.
 */
package com.yx.uilib.ecudownload;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yx.corelib.log.DiagnosisLogger;
import com.yx.uilib.R;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.ecudownload.bean.ECUDIR;
import com.yx.uilib.ecudownload.customview.LoadingPager;
import com.yx.uilib.ecudownload.customview.LoadingPager.LoadResult;
import com.yx.uilib.ecudownload.engine.ECUDownLoadEngine;
import com.yx.uilib.utils.CreateActLogUtils;

public class ECUDownLoadActivity extends BaseActivity {
	public FrameLayout fl_ecu_download;
	/**
	 * Set by loadServices and read by createSuccessView, so the pager must finish loading before
	 * it builds the success view.
	 */
	public ECUDIR result;
	public LoadingPager loadingPager;
	private String activesystempath;
	/**
	 * Stays null until the pager builds its success view, which is why every use checks it first.
	 */
	public ECUListView ecuListView;
	public static final String ACTIVESYSTEMPATH = "activesystempath";

	private void initTitleView() {
		back = (ImageView) findViewById(R.id.titlebar_back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ecuListView != null) {
					if (ecuListView.hasTopMenu()) {
						ecuListView.RollbackNavigation();
					} else {
						finish();
					}
				} else {
					finish();
				}
			}
		});
		TextView tv = (TextView) findViewById(R.id.title_text);
		tv.setText(getResources().getString(R.string.ecu_download_list));
		LinearLayout layout_title = (LinearLayout) findViewById(R.id.layout_title);
		layout_title.setVisibility(View.GONE);
	}

	private void initView() {

		fl_ecu_download = (FrameLayout) findViewById(R.id.fl_ecu_download);

		loadingPager = new LoadingPager(this) {

			@Override
			public View createSuccessView() {
				return ECUDownLoadActivity.this.createSuccessView();
			}

			@Override
			public LoadResult loadServices() {
				return ECUDownLoadActivity.this.loadServices();
			}
		};
		fl_ecu_download.addView(loadingPager);
		// show starts the pager; the list data and ecuListView come from the two callbacks above,
		// not from onCreate.
		loadingPager.show();
	}

	public View createSuccessView() {
		ecuListView = new ECUListView(this, result);
		View view = ecuListView.createSuccessView();
		return view;
	}

	public LoadResult loadServices() {
		ECUDownLoadEngine engine = new ECUDownLoadEngine();
		result = engine.loadServicer(activesystempath);
		return engine.handleResultData(result);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ecu_download_layout);
		Intent intent = getIntent();
		// Null if the extra is missing; the value goes unchanged to the engine.
		activesystempath = intent.getStringExtra(ACTIVESYSTEMPATH);

		initTitleView();
		initView();

		// The action log entry uses message type 50, code "1077" and the list title; nothing is
		// logged when the data service has no log handler.
		if (appContext.getDataService().diagnosisLogHandler != null) {
			appContext.getDataService().diagnosisLogHandler
					.sendMessage(
							DiagnosisLogger.getMessage(
									50, CreateActLogUtils
											.createActLog(
													"1077",
													getResources().getString(
															R.string.ecu_download_list))));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopped only if the success view was built, since the observer belongs to ECUListView.
		if (ecuListView != null) {
			ecuListView.stopObserver();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isDeal = false;
		if (ecuListView != null) {
			// The back key rolls back one menu level while a top menu exists, and the
			// key is reported as consumed.
			if (keyCode == KeyEvent.KEYCODE_BACK && ecuListView.hasTopMenu()) {
				ecuListView.RollbackNavigation();
				isDeal = true;
			} else {
				isDeal = super.onKeyDown(keyCode, event);
			}
		} else {
			isDeal = super.onKeyDown(keyCode, event);
		}
		return isDeal;
	}

}
