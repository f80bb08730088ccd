/*
 * Shows the ECU information carried in a UIShowData extra and lets the user save it or turn it
 * into a diagnosis report. onCreate loads the items into listItems and fills the list view. In
 * debug mode it also logs them as version JSON, then binds AnalyseService until onDestroy unbinds
 * it. Clicks are refused while in remote-control mode. Otherwise, save writes the items to a
 * timestamped "_ECU.xml" path on mounted external storage. Report builds one with ECUReportEngine
 * and opens the report screen, or asks for a login first.
 */
package com.yx.uilib.diagnosis.activity;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.yx.corelib.decode.EcuInfoLoader;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.communication.DataService;
import com.yx.corelib.core.AnalyseBinder;
import com.yx.corelib.core.AnalyseService;
import com.yx.corelib.core.UIUpdateListener;
import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.model.ECUInfo;
import com.yx.corelib.model.UIShowData;
import com.yx.corelib.remote.RemoteMessage;
import com.yx.uilib.R;
import com.yx.uilib.adapter.ECUInfoAdapter;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.diagnosis.engine.ECUReportEngine;
import com.yx.uilib.utils.CreateActLogUtils;
import com.yx.uilib.utils.DlgUtils;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VehicleInfoDlg extends BaseActivity implements View.OnClickListener {

	private Button btnSave;
	private Button btn_report;

	private ListView listECUInfo;
	/**
	 * Its own field, set at the start of onCreate; the code in this class reads this one instead
	 * of the inherited appContext used by the other activities.
	 */
	private YxApplication appContext;
	private HorizontalScrollView layout;
	private List<Object> listItems;
	AnalyseService msgServicer;

	ServiceConnection conn = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// Runs after bindService and asynchronously, so msgServicer is null until then. The
			// listener ignores UI updates, so the service's update callbacks do nothing on this
			// screen.
			msgServicer = ((AnalyseBinder) service).getService();
			msgServicer.setContext(VehicleInfoDlg.this);
			msgServicer.setJListener(new UIUpdateListener() {

				@Override
				public void onUpdateUI(UIShowData uiShowData) {
				}

			});
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
	};

	private void initSystemPath() {
		// The path breadcrumb is shown only when a report path is set; otherwise the title layout
		// keeps its default visibility.
		if (StoragePaths.reportPath != null) {
			initTitle(StoragePaths.reportPath + ">" + StoragePaths.dtcPath);
			titleLinearLayout.setVisibility(View.VISIBLE);
		}
	}

	private void initTitleView() {
		initTitleBarLeftButton();
		initTitleBarRightButton();

	}

	/**
	 * Builds a JSON object with "Type":"VersionInfo" plus one caption-to-information pair per
	 * item. For example, an item ("Software", "1.2") gives
	 * {"Type":"VersionInfo","Software":"1.2"}. A repeated caption keeps only the last value.
	 * Returns null for an empty list or on a JSONException.
	 */
	private String insertLogMessage() {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject();
			jsonObject.put("Type", "VersionInfo");

			if (listItems != null && listItems.size() > 0) {
				for (Object object : listItems) {
					ECUInfo ecuInfo = (ECUInfo) object;
					jsonObject.put(ecuInfo.getStrCaption(), ecuInfo.getStrInformation());
				}
				return jsonObject.toString();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	public void onClick(View v) {
		// In remote-control mode neither button acts; both only show the not-supported notice.
		if(RemoteMessage.isControl()){
			notSupportRemoteDiagnostic();
		}else{
			int id = v.getId();
			if (id == R.id.btn_ecu_share_file) {
				// 分享文件
				if (StoragePaths.currentUser == null) {
					appContext.getACInstance().startLoginActivity(this, new Intent());
				} else {
					// An empty list makes the report button do nothing.
					if (listItems.size() > 0) {
						try {
							List<String> jsons = new ECUReportEngine().createECUDisReport(listItems, StoragePaths.helpPath,
									StoragePaths.reportPath);
							Intent intent = new Intent();
							// The engine's result is read by position: element 0 is sent as
							// "parseJson" and element 1 as "url".
							intent.putExtra("parseJson", jsons.get(0));
							intent.putExtra("url", jsons.get(1));
							appContext.getACInstance().startDiagnosisReportActivity(this, intent);
						} catch (IOException e) {
							// A failed report build shows a long toast, and no screen is opened.
							Toast.makeText(this, getResources().getString(R.string.create_diagnosis_report_field), Toast.LENGTH_LONG).show();
							e.printStackTrace();
						}
					}
				}
			} else if (id == R.id.btn_ecu_info_save) {
				// 保存文件
				DateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
				String format2 = format.format(new Date());
				// When external storage is not mounted the click does nothing and shows no
				// message.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					String ecuInfoPath = StoragePaths.getEcuInfoPath();
					File ecuInfoDir = new File(ecuInfoPath);
					// Creates the ECU info directory tree on first save so the file can be written
					// into it.
					if (!ecuInfoDir.exists()) {
						ecuInfoDir.mkdirs();
					}
					String filePath = SavePath(ecuInfoPath + format2, StoragePaths.reportPath, "_ECU.xml");
					DlgUtils.saveFileDlg(this, listItems, filePath, "ecu");
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Makes sure the application holds a DataService intent, creating one on the first entry;
		// this is done before super.onCreate.
		appContext = (YxApplication) getApplicationContext();
		if (appContext.getDataServiceIntent() == null) {
			Intent intent = new Intent(this, DataService.class);
			appContext.setDataServiceIntent(intent);
		}

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ecu_information);
		
		btnSave = (Button) findViewById(R.id.btn_ecu_info_save);
		btn_report = (Button) findViewById(R.id.btn_ecu_share_file);

		btn_report.setText(getResources().getString(R.string.diagno_report));

		initSystemPath();
		listECUInfo = (ListView) findViewById(R.id.listview_ecu_information);
		layout = (HorizontalScrollView) findViewById(R.id.layout);
		TextView titleTextView = (TextView) findViewById(R.id.title_text);
		titleTextView.setText(getResources().getString(R.string.Ecu_information));
		btnSave.setText(getResources().getString(R.string.save));
		btnSave.setOnClickListener(this);
		btn_report.setOnClickListener(this);

		UIShowData uiShowData = (UIShowData) getIntent().getSerializableExtra("UIShowData");
		// Always non-null and empty when the extra is missing, so the adapter, insertLogMessage
		// and the report button's size check can use it directly.
		listItems = new ArrayList<Object>();
		if (uiShowData != null) {
			EcuInfoLoader.loadEcuInfos(uiShowData, listItems, this);
		}
		ECUInfoAdapter adapter = new ECUInfoAdapter(this, listItems);
		listECUInfo.setAdapter(adapter);
		// Built after the items are loaded, so the JSON reflects what the list shows.
		String strLogMessage = insertLogMessage();
		// In debug mode, the version info JSON is logged when a log handler is set. The message is
		// null when there are no ECU items.
		if (StoragePaths.debugMode && appContext.getDataService().diagnosisLogHandler != null)
			appContext.getDataService().diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(31, strLogMessage));

		// The binding lasts for the activity's lifetime and is released in onDestroy.
		bindService(new Intent(this, AnalyseService.class), conn, Service.BIND_AUTO_CREATE);
		initTitleView();
		titlebar_feedback.setVisibility(View.VISIBLE);
		
		if(appContext.getDataService().diagnosisLogHandler != null){
			appContext.getDataService().diagnosisLogHandler.sendMessage(DiagnosisLogger
					.getMessage(50, CreateActLogUtils
							.createActLog("1020", 
									getResources().getString(R.string.Ecu_information))));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the bindService call in onCreate, so the service connection is not left open
		// after the activity is destroyed.
		unbindService(conn);
	}
}
