/*
 * Shows a saved ECU-information history file as a list and lets the user build a diagnosis report
 * from it. onCreate parses the file named by the "fileName" extra with HistoryXml into readECU. It
 * binds the entries through an ECUInfoAdapter, sets the title and posts an activity-log message.
 * onClick depends on readECU and listInfo from that load: if parsing threw, listInfo stays null
 * and the report button does nothing beyond the login check.
 */
package com.yx.uilib.history;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.yx.corelib.communication.DataService;
import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.model.history.HistoryECU;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.xml.io.HistoryXml;
import com.yx.uilib.R;
import com.yx.uilib.adapter.ECUInfoAdapter;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.diagnosis.engine.ECUReportEngine;
import com.yx.uilib.utils.CreateActLogUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 通用层打开解析后的ECU信息文件
 */
public class DataManagerEcuInfoItem extends BaseActivity implements OnClickListener {
	
	private TextView titleTextView;
    private Button btn_ecu_share_file;
	private YxApplication appContext;
    private ListView listView = null;
	private ECUInfoAdapter adapter = null;	
	private List<Object> listInfo;
	private HistoryECU readECU;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {    
    	appContext = (YxApplication) getApplicationContext();
    	// Set only when absent, and ahead of super.onCreate so the base class's onCreate already
    	// finds it on the application.
    	if (appContext.getDataServiceIntent() == null) {
			Intent intentService = new Intent(this, DataService.class);
			appContext.setDataServiceIntent(intentService);
		}
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.data_management_ecuinfo_item);
    	listView = ((ListView) findViewById(R.id.listview_datamanager_ecu_item));  
    	btn_ecu_share_file = (Button) findViewById(R.id.btn_ecu_share_file);
    	btn_ecu_share_file.setOnClickListener(this);
    	
    	String mDetailPath = getIntent().getStringExtra("fileName");
		InputStream in = null;
		try {	
			in = new FileInputStream(mDetailPath);
			readECU = HistoryXml.readHistoryEcu(in);
			listInfo = readECU.getEcus();
			adapter = new ECUInfoAdapter(this, listInfo);
			// Closed as soon as parsing finishes; the finally block closes it again and also
			// handles a throw before this point, ignoring any close error.
			in.close();
			listView.setAdapter(adapter);
			initTitleView();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
		}
		
		// Only sent when the data service exposes a log handler; the entry uses code "1045" and
		// this screen's title text.
		if (appContext.getDataService().diagnosisLogHandler != null) {
			appContext
					.getDataService()
					.diagnosisLogHandler
					.sendMessage(
							DiagnosisLogger.getMessage(
									50,
									CreateActLogUtils.createActLog(
											"1045",
											getResources().getString(
													R.string.datamanager_information))));
		}
		
    }
    
    @Override
	public void onDestroy() {
		super.onDestroy();
	}
    
	private void initTitleView() {
		initTitleBarLeftButton();
		titleTextView = (TextView) findViewById(R.id.title_text);
		titleTextView.setText(getResources().getString(R.string.datamanager_information));
		LinearLayout layoutTitle = (LinearLayout) findViewById(R.id.layout_title);
		layoutTitle.setVisibility(View.INVISIBLE);
		tipScreenRecorder();
	}
 
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_ecu_share_file) {
			// With no logged-in user the click opens the login screen and returns before any
			// report work.
			if (StoragePaths.currentUser == null) {
				YxApplication.getACInstance().startLoginActivity(this, new Intent());
				return;
			}
			if(listInfo != null && listInfo.size() > 0){
				try {
					ECUReportEngine engine = new ECUReportEngine();
					// Element 0 of the returned list travels as "parseJson" and element 1 as "url"
					// to the report screen; an IOException shows a toast and no screen opens.
					List<String> list = engine.createECUDisReport(listInfo, readECU.getEcuname(), readECU.getMenupath());
					Intent intent = new Intent();
					intent.putExtra("parseJson", list.get(0));
					intent.putExtra("url", list.get(1));
					YxApplication.getACInstance().startDiagnosisReportActivity(this, intent);
				} catch (IOException e) {
					Toast.makeText(this, getResources().getString(R.string.create_diagnosis_report_field), Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
			}
		}
	}
	
}
