/*
 * Shows a frozen-frame data stream built from the UIShowData in the launching intent, and lets the
 * user save it as XML or turn it into a diagnosis report. onCreate fills listItems through
 * DataStreamBuilder and hands them to a DataStreamAdapter. Both buttons act on that same list and
 * on StoragePaths.pendingFilePath, the fault code set by the fault-code screen before it requested
 * this stream. Under remote control both buttons only report that remote diagnosis is unsupported.
 */
package com.yx.uilib.diagnosis.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.yx.corelib.decode.DataStreamBuilder;
import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.model.DataStreamInfo;
import com.yx.corelib.model.UIShowData;
import com.yx.corelib.remote.RemoteMessage;
import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.R;
import com.yx.uilib.adapter.DataStreamAdapter;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.diagnosis.engine.FFDSReportEngine;
import com.yx.uilib.utils.CreateActLogUtils;
import com.yx.uilib.utils.DlgUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FreezeFrameDataStreamDataDlg extends BaseActivity implements
View.OnClickListener{
	
	private Button btnSave;
	private ListView listDataStream;
	/**
	 * Holds DataStreamInfo entries; the save path casts the first one to attach the fault code.
	 */
	private List<Object> listItems;
	private Button btn_freeze_frame_ds_report;
	
	
	private void initSystemPath() {
		// 初始化路径
		if (null != StoragePaths.reportPath) {
			initTitle(StoragePaths.reportPath+">"+StoragePaths.dtcPath);
			titleLinearLayout.setVisibility(View.VISIBLE);
		}
	}
	
	// title
	private void initTitleView() {
		//left
		initTitleBarLeftButton();
		//right
		initTitleBarRightButton();
	}
	
	@Override
	public void onClick(View v) {
		
		// The remote-control check comes before the button id, so neither save nor report runs
		// during remote diagnosis.
		if(RemoteMessage.isControl()) {
			notSupportRemoteDiagnostic();
		} else {
			int id = v.getId();
			if (id == R.id.btn_freeze_frame_ds_save) {
				
				SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
				Date curDate = new Date(System.currentTimeMillis());//获取当前时间
				String str = formatter.format(curDate);
				
				// Without mounted external storage, the save button does nothing and shows no
				// message.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					String FreezeFramePath = StoragePaths.getFreezeFramePath();
					File FreezeFrameDir = new File(FreezeFramePath);
					if (!FreezeFrameDir.exists()) {
						FreezeFrameDir.mkdirs();
					}
					
					// SavePath builds the name from the timestamped base, the report path and the
					// "_FFDS.xml" suffix.
					String filename = SavePath(FreezeFramePath+ str, StoragePaths.reportPath, "_FFDS.xml");
					// The first entry carries the fault code so the saved file records which code
					// the stream belongs to; an empty list is saved without one.
					if (listItems.size() > 0) {
						((DataStreamInfo)listItems.get(0)).setFc(StoragePaths.pendingFilePath);
					}
					DlgUtils.saveFileDlg(FreezeFrameDataStreamDataDlg.this, listItems, filename, "freezeDataStream");

				}

			} else if (id == R.id.btn_freeze_frame_ds_report) {//诊断报告按钮
				// With no user logged in, the login screen opens instead and no report is made;
				// the user must press the button again afterwards.
				if(StoragePaths.currentUser == null){
					Intent in = new Intent();
					YxApplication.getACInstance().startLoginActivity(this, in);
				}else{
					// An empty stream produces no report. The engine's first result is passed as
					// "parseJson" and the second as "url", and an IOException shows a failure
					// toast instead.
					if(listItems.size()>0){
						try {
							List<String> list = new FFDSReportEngine().createFFDSDisReport(listItems,StoragePaths.helpPath,
									StoragePaths.reportPath,StoragePaths.pendingFilePath);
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
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_freezeframedatastream);
		initSystemPath();
		
		listDataStream = (ListView) this.findViewById(R.id.listview_data_stream);
		TextView tv_title = (TextView) findViewById(R.id.title_text);
		tv_title.setText(getResources().getString(R.string.Dtc_read_freedzeds));
		
		// Only for these three search-path values, the fault-code row shows pendingFilePath when
		// it is non-empty and is hidden otherwise; for any other value the row keeps its layout
		// default.
		if("D60-BAIC-Android".equals(StoragePaths.searchPath) || "D60-BAICEN-Android".equals(StoragePaths.searchPath)
				|| "D60-BAIC-WEVAN-Android".equals(StoragePaths.searchPath)) {
			LinearLayout ll = (LinearLayout) this.findViewById(R.id.ll_dtcname);
			TextView fc = (TextView) this.findViewById(R.id.dtc_content);
			if(StoragePaths.pendingFilePath != null && !"".equals(StoragePaths.pendingFilePath)) {
				ll.setVisibility(View.VISIBLE);
				fc.setText(StoragePaths.pendingFilePath);
			} else {
				ll.setVisibility(View.GONE);
				fc.setText("");
			}
		}
		btnSave = (Button) this.findViewById(R.id.btn_freeze_frame_ds_save);
		btn_freeze_frame_ds_report = (Button) this.findViewById(R.id.btn_freeze_frame_ds_report);
		btn_freeze_frame_ds_report.setText(getResources().getString(R.string.diagno_report));
		btnSave.setOnClickListener(this);
		btn_freeze_frame_ds_report.setOnClickListener(this);
		UIShowData data = (UIShowData) this.getIntent().getSerializableExtra(
				"UIShowData");
		// Created before filling, so the adapter and both buttons see an empty list when the
		// intent has no data.
		listItems = new ArrayList<Object>();
		if (data != null) {
			DataStreamBuilder.fillDataStreams(data, listItems, this);
		}

		DataStreamAdapter adapter = new DataStreamAdapter(this, listItems);
		listDataStream.setAdapter(adapter);
		
		initTitleView();
		titlebar_feedback.setVisibility(View.VISIBLE);
		
		//记录埋点
		if(appContext.getDataService().diagnosisLogHandler!=null)
			appContext.getDataService().diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(50,CreateActLogUtils.createActLog("1018", getResources().getString(R.string.Dtc_read_freedzeds))));
	}

	@Override
	protected void onDestroy() {
		// Only calls super; unlike the fault-code screen, this screen binds no service, so there
		// is nothing to release.
		super.onDestroy();
	}
}
