/*
 * Shows a saved freeze-frame data-stream file as a list, with its fault-code number above it, and
 * lets the user build a diagnosis report. onCreate reads the "fileName" extra, parses it with
 * HistoryXml.readFreezeFrame into ffds, binds its stream entries through NewDataStreamAdapterFree
 * and posts an activity-log message. listNowData starts as an empty list, so onClick can test its
 * size without a null check.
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

import com.yx.corelib.BaseApplication;
import com.yx.corelib.communication.DataService;
import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.model.DataStreamInfo;
import com.yx.corelib.model.history.HistoryFFDS;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.xml.io.HistoryXml;
import com.yx.uilib.R;
import com.yx.uilib.adapter.NewDataStreamAdapterFree;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.diagnosis.engine.FFDSReportEngine;
import com.yx.uilib.utils.CreateActLogUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 通用层打开解析后的冻结帧数据流文件
 */
public class DataManagerShowDataItemFree extends BaseActivity implements OnClickListener{
	
	private TextView titleTextView,free_dtc;
    private Button btn_freeze_frame_ds_report;
	private BaseApplication appContext;
	
    private ListView listView=null;
	private NewDataStreamAdapterFree adapter = null;	
	private List<DataStreamInfo> listNowData;
	private HistoryFFDS ffds;
    @Override
    public void onCreate(Bundle savedInstanceState) { 
    	// Cast to BaseApplication rather than YxApplication; only the service-intent and
    	// data-service accessors are used here.
    	appContext = (BaseApplication) getApplicationContext();
    	// Stored only when missing, and before super.onCreate so it already exists when the base
    	// class's onCreate runs.
    	if (appContext.getDataServiceIntent() == null) {
			Intent intentService = new Intent(this, DataService.class);
			appContext.setDataServiceIntent(intentService);
		}
        super.onCreate(savedInstanceState);        
        setContentView(R.layout.data_management_showdate_item1);
        free_dtc=(TextView) findViewById(R.id.free_dtc);
        listView = ((ListView) findViewById(R.id.listview_data_stream));
        String mDetailPath = getIntent().getStringExtra("fileName");
        // Gives onClick an empty list to test when parsing never replaces it.
        listNowData=new ArrayList<DataStreamInfo>();
        btn_freeze_frame_ds_report = (Button) findViewById(R.id.btn_freeze_frame_ds_report);
        btn_freeze_frame_ds_report.setOnClickListener(this);
		InputStream in = null;
		// Any failure while opening or parsing the file is printed and the stream closed. The
		// title bar is then not initialised, and the report button finds nothing to send.
		try {	
			in = new FileInputStream(mDetailPath);
			ffds=HistoryXml.readFreezeFrame(in);
			listNowData=ffds.getFfds();
			in.close();
			adapter = new NewDataStreamAdapterFree(this, listNowData);
			// The adapter receives the ListView as well as being set on it, and both happen before
			// initTitleView.
			adapter.setListView(listView);
			listView.setAdapter(adapter);
			initTitleView();
			// A null freeze-frame code number is shown as an empty string rather than passed to
			// setText.
			free_dtc.setText(ffds.getFreeze_frame_dtc_num()==null?"":ffds.getFreeze_frame_dtc_num());
		} catch (Exception e) {
			e.printStackTrace();
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
		}
		
		// Sent only when the data service has a log handler, with code "1046" and this screen's
		// title.
		if (appContext.getDataService().diagnosisLogHandler != null) {
			appContext
					.getDataService()
					.diagnosisLogHandler
					.sendMessage(
							DiagnosisLogger.getMessage(
									50,
									CreateActLogUtils.createActLog(
											"1046",
											getResources().getString(
													R.string.datamanager_datastream_free))));
		}
    }
	private void initTitleView() {
		initTitleBarLeftButton();
		titleTextView = (TextView) findViewById(R.id.title_text);
		titleTextView.setText(getResources().getString(R.string.datamanager_datastream_free));
		LinearLayout layoutTitle = (LinearLayout) findViewById(R.id.layout_title);
		layoutTitle.setVisibility(View.INVISIBLE);
		tipScreenRecorder();
	}
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_freeze_frame_ds_report) {
			// Without a logged-in user the click opens the login screen and returns before the
			// size check.
			if (StoragePaths.currentUser == null) {
				YxApplication.getACInstance().startLoginActivity(this, new Intent());
				return;
			}
			if(listNowData.size() > 0){
				try {
					List<Object> list=new ArrayList<Object>();
					// Entries are copied into a List<Object> because generics are invariant and a
					// List<DataStreamInfo> cannot be assigned to that type; two stream entries
					// give a two-element list.
					for (DataStreamInfo info : listNowData) {
						list.add(info);
					}
					FFDSReportEngine engine = new FFDSReportEngine();
					// Besides the entries, the ECU name, menu path and freeze-frame code number
					// from ffds go into the report; element 0 of the result becomes "parseJson"
					// and element 1 "url".
					List<String> list1 = engine.createFFDSDisReport(list, ffds.getEcuname(), ffds.getMenupath(),ffds.getFreeze_frame_dtc_num());
					Intent intent = new Intent();
					intent.putExtra("parseJson", list1.get(0));
					intent.putExtra("url", list1.get(1));
					YxApplication.getACInstance().startDiagnosisReportActivity(this, intent);
				} catch (IOException e) {
					Toast.makeText(this, getResources().getString(R.string.create_diagnosis_report_field), Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
			}
		}
	}
}
