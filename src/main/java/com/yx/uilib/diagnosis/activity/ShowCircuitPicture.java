/*
 * Shows one image file in a zoomable view. onCreate decodes the file named by the "NAME" extra
 * into a Bitmap, hands it to ZoomImageView and logs the visit with code "1069". onDestroy recycles
 * that Bitmap, so the image memory is freed when the activity ends.
 */
package com.yx.uilib.diagnosis.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.yx.corelib.log.DiagnosisLogger;
import com.yx.uilib.R;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.customview.ZoomImageView;
import com.yx.uilib.utils.CreateActLogUtils;

public class ShowCircuitPicture extends BaseActivity {

	private ZoomImageView zoomImageView;
	private Bitmap bitmap;

	private void initView(String pathString) {
		zoomImageView = (ZoomImageView) findViewById(R.id.zoom_image_view);
		// decodeFile returns null when the file is missing or cannot be decoded, and the view is
		// then given null.
		bitmap = BitmapFactory.decodeFile(pathString);  
		zoomImageView.setImageBitmap(bitmap);
		
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_circuit);
		

		String pathString = getIntent().getExtras().getString("NAME");
		initView(pathString);
		
		if(appContext.getDataService().diagnosisLogHandler != null){
			appContext.getDataService().diagnosisLogHandler.sendMessage(DiagnosisLogger
					.getMessage(50, CreateActLogUtils
							.createActLog("1069", 
									getResources().getString(R.string.show_circuitpic))));
		}
	}

	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Checks for null because decoding may have failed, and checks isRecycled so the bitmap is
		// not recycled twice.
		if (bitmap != null&& !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}
	
}
