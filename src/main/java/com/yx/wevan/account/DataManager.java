/*
 * Shows a menu of data-management rows, each opening a list or media screen through
 * YxApplication.getACInstance(). Every row click builds an Intent with "type" set to "historypic"
 * and a "code" taken from one of the StoragePaths sequence fields. onCreate first makes sure the
 * application holds a DataService intent, then inflates the layout, wires the rows and sends an
 * entry log.
 */
package com.yx.wevan.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yx.corelib.communication.DataService;
import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.utils.CreateActLogUtils;

public class DataManager extends BaseActivity implements OnClickListener {

	private TextView titleView;
	private YxApplication app;
	/**
	 * Package-private row views; each letter suffix matches the id it is looked up with in
	 * initViews.
	 */
	LinearLayout commListQLayout;
	LinearLayout commListSLayout;
	LinearLayout commListRLayout;
	LinearLayout commListTLayout;
	LinearLayout commListXLayout;
	LinearLayout mediaULayout;
	LinearLayout mediaVLayout;
	LinearLayout vehicleLayout;

	private void initTitleBar() {
		initTitleBarLeftButton();
		titleView = (TextView) findViewById(R.id.tv_title_middle);
		titleView.setText(getResources().getString(R.string.data_management_title));

		LinearLayout titleRightLayout = (LinearLayout) findViewById(R.id.ll_title_right);
		titleRightLayout.setVisibility(View.INVISIBLE);
		tipScreenRecorder();
	}

	/**
	 * The vehicle row is set to GONE, so its listener can fire only if something makes the row
	 * visible again. The title bar is set up last, after all rows are wired.
	 */
	private void initViews() {
		commListQLayout = (LinearLayout) findViewById(R.id.rl_data_management_communication_Q);
		mediaULayout = (LinearLayout) findViewById(R.id.rl_data_management_media_U);
		mediaVLayout = (LinearLayout) findViewById(R.id.rl_data_management_media_V);
		commListRLayout = (LinearLayout) findViewById(R.id.rl_data_management_communication_R);
		commListTLayout = (LinearLayout) findViewById(R.id.rl_data_management_communication_T);
		commListSLayout = (LinearLayout) findViewById(R.id.rl_data_management_communication_S);
		commListXLayout = (LinearLayout) findViewById(R.id.rl_data_management_communication_X);
		vehicleLayout = (LinearLayout) findViewById(R.id.rl_data_management_vehicle);
		vehicleLayout.setVisibility(View.GONE);
		vehicleLayout.setOnClickListener(this);
		commListSLayout.setOnClickListener(this);
		commListQLayout.setOnClickListener(this);
		mediaULayout.setOnClickListener(this);
		mediaVLayout.setOnClickListener(this);
		commListRLayout.setOnClickListener(this);
		commListTLayout.setOnClickListener(this);
		commListXLayout.setOnClickListener(this);
		initTitleBar();
	}

	/**
	 * Five rows open the communication list and two open the media screen. For example, tapping
	 * the S row sends code = StoragePaths.sequenceThird, and the X row sends sequenceEighth. Ids
	 * that match no branch do nothing. Unlike the other account screens, this handler does not
	 * forward clicks to AppContextHolder.onViewClick.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.rl_data_management_communication_Q) {
			Intent intentend = new Intent();
			intentend.putExtra("type", "historypic");
			intentend.putExtra("code", StoragePaths.sequenceStart);
			YxApplication.getACInstance().startDataManagerCommList(this, intentend);
		} else if (id == R.id.rl_data_management_communication_R) {
			Intent intentr = new Intent();
			intentr.putExtra("type", "historypic");
			intentr.putExtra("code", StoragePaths.sequenceSecond);
			YxApplication.getACInstance().startDataManagerCommList(this, intentr);
		} else if (id == R.id.rl_data_management_communication_T) {
			Intent intentt = new Intent();
			intentt.putExtra("type", "historypic");
			intentt.putExtra("code", StoragePaths.sequenceFourth);
			YxApplication.getACInstance().startDataManagerCommList(this, intentt);
		} else if (id == R.id.rl_data_management_communication_S) {
			Intent intents = new Intent();
			intents.putExtra("type", "historypic");
			intents.putExtra("code", StoragePaths.sequenceThird);
			YxApplication.getACInstance().startDataManagerCommList(this, intents);
		} else if (id == R.id.rl_data_management_media_U) {
			Intent intentU = new Intent();
			intentU.putExtra("type", "historypic");
			intentU.putExtra("code", StoragePaths.sequenceFifth);
			YxApplication.getACInstance().startDataManagerMediaActivity(this, intentU);
		} else if (id == R.id.rl_data_management_media_V) {
			Intent intentV = new Intent();
			intentV.putExtra("type", "historypic");
			intentV.putExtra("code", StoragePaths.sequenceSixth);
			YxApplication.getACInstance().startDataManagerMediaActivity(this, intentV);
		} else if (id == R.id.rl_data_management_communication_X) {
			Intent intentX = new Intent();
			intentX.putExtra("type", "historypic");
			intentX.putExtra("code", StoragePaths.sequenceEighth);
			YxApplication.getACInstance().startDataManagerCommList(this, intentX);
		} else if (id == R.id.rl_data_management_vehicle) {
			Intent intent = new Intent();
			YxApplication.getACInstance().startVehicleManagement(this, intent);
		}
	}

	/**
	 * The DataService intent is stored on the application before super.onCreate runs, so the base
	 * class setup already sees it. It is created only when none is stored, so repeat visits reuse
	 * the existing intent.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		app = (YxApplication) getApplicationContext();
		if (app.getDataServiceIntent() == null) {
			Intent intent = new Intent(this, DataService.class);
			app.setDataServiceIntent(intent);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_data_manager);
		initViews();
		// The service is dereferenced directly, so it must be non-null by now; the action log uses
		// code "1043".
		DataService dataService = app.getDataService();
		if (null != dataService.diagnosisLogHandler) {
			dataService.diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(
					50,
					CreateActLogUtils.createActLog("1043", getResources()
							.getString(R.string.data_management_title))));
		}
	}

}
