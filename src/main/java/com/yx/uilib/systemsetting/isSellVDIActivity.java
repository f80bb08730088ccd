/*
 * Shows a screen whose rows dial a sales number, open a sales web page, or hand off to
 * startMainSetBluetoothActivity, while a title-bar back view closes it. onCreate binds the rows
 * and title, then posts one activity-log message when a log handler exists. Dialling may first
 * request CALL_PHONE, and onRequestPermissionsResult resumes it by passing set_tel back to
 * onClick.
 */
package com.yx.uilib.systemsetting;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yx.corelib.log.DiagnosisLogger;
import com.yx.uilib.R;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.utils.CreateActLogUtils;

/**
 * 
 *@类名：isSellVDIActivity
 *@描述：正在售卖中的VDI
 */
public class isSellVDIActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout set_tel,set_net,link_vdi;
	private TextView titleTextView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.issell_activity_layout);

		set_tel = (RelativeLayout) findViewById(R.id.set_tel);
		set_net = (RelativeLayout) findViewById(R.id.set_net);
		link_vdi = (RelativeLayout) findViewById(R.id.link_vdi);
		
		set_tel.setOnClickListener(this);
		set_net.setOnClickListener(this);
		link_vdi.setOnClickListener(this);
		initTitleView();
	    if(this.appContext.getDataService().diagnosisLogHandler!=null){
	    	this.appContext.getDataService().diagnosisLogHandler.sendMessage(
	    			DiagnosisLogger.getMessage(50, 
	    					CreateActLogUtils.createActLog("1011", getResources().getString(R.string.set_sell))));
	    }
	}
	
	private void initTitleView() {
		// back is an inherited field. It gets this listener so that its id reaches the finish
		// branch of onClick.
		back = (ImageView)findViewById(R.id.titlebar_back);
		titleTextView = (TextView) findViewById(R.id.title_text);
		titleTextView.setText(getResources().getString(R.string.set_sell));
		LinearLayout titlelayout = (LinearLayout) this.findViewById(R.id.layout_title);
		// INVISIBLE hides the title layout but, unlike GONE, keeps its space.
		titlelayout.setVisibility(android.view.View.INVISIBLE);
		back.setOnClickListener(this);
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Any granted first result re-runs the phone row, whatever requestCode is. A denial or
		// empty result does nothing.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			onClick(set_tel);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.set_tel) {
			// From API 23 CALL_PHONE is granted at run time: it is asked for first, and
			// onRequestPermissionsResult taps this row again once it is granted.
			if (Build.VERSION.SDK_INT >= 23
					&& checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
				requestPermissions(new String[] {Manifest.permission.CALL_PHONE}, 0);
				return;
			}
			Intent intent = new Intent();
			intent.setAction("android.intent.action.CALL");
			intent.setData(Uri.parse(getResources().getString(R.string.sell_tels)));
			startActivity(intent);
		} else if (id == R.id.set_net) {
			// The URL comes from the sell_nets resource. ACTION_VIEW passes it to an app that
			// handles its scheme, and startActivity throws ActivityNotFoundException if there is
			// none.
			String sellNetsURL = getResources().getString(R.string.sell_nets);
			Uri itunes = Uri.parse(sellNetsURL);
			Intent i = new Intent(Intent.ACTION_VIEW, itunes);
			startActivity(i);
		} else if (id == R.id.titlebar_back) {
			this.finish();
		} else if (id == R.id.link_vdi) {
			
			// The main_type extra is 10003. This activity finishes right after the launch, so it
			// is taken off the back stack.
			Intent mainSetBTIntent = new Intent();
			mainSetBTIntent.putExtra("main_type", 10003);
			YxApplication.getACInstance().startMainSetBluetoothActivity(this, mainSetBTIntent);
			this.finish();
		}
	}

}
