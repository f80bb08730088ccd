/*
 * Plays a recorded video full screen from the path in the "filePath" extra, with a MediaController
 * for playback controls; if no file exists at that path the layout is shown but nothing is loaded
 * or played.
 */
package com.yx.uilib.history;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.yx.corelib.communication.DataService;
import com.yx.corelib.util.Logger;
import com.yx.uilib.R;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;

import java.io.File;

public class DataManagerHistoryVideo extends BaseActivity {
	private VideoView video;
	private MediaController ctlr;
	private YxApplication appContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		appContext = (YxApplication) getApplicationContext();
		if (appContext.getDataServiceIntent() == null) {
			Intent intentService = new Intent(this, DataService.class);
			appContext.setDataServiceIntent(intentService);
		}
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so the no-title request and
		// fullscreen flags come ahead of inflating the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.data_manager_history_video);
		Bundle bundle = getIntent().getExtras();
		
		Logger.error("视频Activity--路径", bundle.getString("filePath"));
		File file = new File(bundle.getString("filePath"));
		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
	
		if (file.exists()) {
			video = (VideoView) findViewById(R.id.history_video);
			video.setVideoPath(file.getAbsolutePath());
			ctlr = new MediaController(this);
			// The controller and the VideoView are linked both ways: the controller drives the
			// player, and the view shows the controller.
			ctlr.setMediaPlayer(video);
			video.setMediaController(ctlr);
			video.start();
			video.requestFocus();
		}
	}
}
