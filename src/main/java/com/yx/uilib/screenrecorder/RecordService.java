/*
 * A bound service: clients reach it through RecordBinder, may call setConfig, then recordStart and
 * later recordStop. recordStart turns the permission result stored in YxApplication into a
 * MediaProjection, builds a MediaRecorder that reads from a surface, and mirrors the screen onto
 * that surface through a virtual display. mediaRecorder doubles as the recording flag: recordStop
 * does nothing while it is null.
 */
package com.yx.uilib.screenrecorder;

import android.app.Service;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.os.Binder;
import android.os.IBinder;

import com.yx.corelib.util.Logger;
import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.app.YxApplication;

import java.io.File;
import java.io.IOException;

/**
 * Records the screen to an mp4 file under the screen-record folder, through the screen-capture
 * permission that BaseActivity got and left in the application.
 */
public class RecordService extends Service {
	/**
	 * Defaults used when setConfig is not called before recordStart.
	 */
	private int width = 720;
	private int height = 1080;
	private int dpi = 1;
	private MediaProjection mediaProjection;
	private MediaRecorder mediaRecorder;
	private VirtualDisplay virtualDisplay;

	public class RecordBinder extends Binder {
		public RecordService getRecordService() {
			return RecordService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new RecordBinder();
	}

	/**
	 * Affects only the next recordStart; a recording already running keeps its size.
	 */
	public void setConfig(int width, int height, int dpi) {
		this.width = width;
		this.height = height;
		this.dpi = dpi;
	}

	public void recordStart() {
		YxApplication app = (YxApplication) getApplication();
		mediaProjection = app.getMpmngr().getMediaProjection(app.getResultCode(), app.getResultIntent());
		// A projection captures only once it has a callback; when the system ends it, the
		// recording ends too.
		mediaProjection.registerCallback(new MediaProjection.Callback() {
			@Override
			public void onStop() {
				recordStop();
			}
		}, null);
		File dir = new File(StoragePaths.getScreenRecordPath());
		// Creates any missing folders; an existing folder is left as it is.
		dir.mkdirs();
		mediaRecorder = new MediaRecorder();
		// MediaRecorder needs the source, then the output format, then the encoder settings, all
		// before prepare.
		mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
		mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		// Named by the start time in milliseconds, so each recording gets its own file.
		mediaRecorder.setOutputFile(new File(dir, System.currentTimeMillis() + ".mp4").getAbsolutePath());
		mediaRecorder.setVideoSize(width, height);
		mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
		// 5 * 1024 * 1024 = 5,242,880 bits per second.
		mediaRecorder.setVideoEncodingBitRate(5 * 1024 * 1024);
		mediaRecorder.setVideoFrameRate(30);
		try {
			mediaRecorder.prepare();
		} catch (IOException e) {
			Logger.logException("screenrecorder", "prepare failed", e);
			// After a failed prepare the recorder is released and left null, so a later recordStop
			// returns at once.
			mediaRecorder.release();
			mediaRecorder = null;
			mediaProjection.stop();
			return;
		}
		// The recorder's surface exists only after prepare, so the display is created here, and
		// its frames reach the encoder once start runs.
		virtualDisplay = mediaProjection.createVirtualDisplay("screenrecorder", width, height, dpi,
				DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mediaRecorder.getSurface(), null, null);
		mediaRecorder.start();
	}

	public void recordStop() {
		// Returns when nothing is recording, including after a failed prepare.
		if (mediaRecorder == null) {
			return;
		}
		mediaRecorder.stop();
		mediaRecorder.reset();
		mediaRecorder.release();
		virtualDisplay.release();
		mediaProjection.stop();
		mediaRecorder = null;
	}
}
