/*
 * Activity screen where the user picks data streams to record, with a cap of 20, and then opens
 * the filtered data-stream view for that choice. onCreate reads the caller's extras and finds the
 * views. initView then marks each DataStreamInfo in the registry as selected or not from the
 * passed condsIDS and hands the list to a grid adapter. The adapter and the select-all checkbox
 * report count changes through the UPDATE_CHECKBOX handler, which shows the total and enables the
 * show button only for 1 to 20 streams. The show button forwards the chosen ids, together with the
 * caller's label, function ids, type, DTC ids and path, to the next screen.
 */
package com.yx.uilib.datastream;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yx.corelib.model.DataStreamInfo;
import com.yx.corelib.remote.RemoteMessage;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.xml.model.ModelRegistry;
import com.yx.uilib.R;
import com.yx.uilib.adapter.DriverecordDsAdapter;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.utils.DlgUtils;
import com.yx.uilib.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class DriveRecordDatastreamSelectDlg extends BaseActivity implements
		OnClickListener {
	private static final int UPDATE_CHECKBOX = 1002;

	private GridView gridview_ds;
	private CheckBox ds_checkbox;
	Button show_datastream;
	private Button return_step;
	private ArrayList<String> dtcIDS;
	private DriverecordDsAdapter driverecordDsAdapter;
	private Handler handler;
	private boolean select_all = false;
	private List<DataStreamInfo> dsInfoList;

	private String strLabel;
	private String strFunctionID;
	private String strDTCFunctionID;
	private LinearLayout ll_all_ds;

	private String sysPath;

	private int type;

	TextView ds_counts;

	private ArrayList<String> condsIDS = new ArrayList<String>();// 已选择的数据流条件ID

	private ArrayList<String> dsIDS;

	/**
	 * Holds the number of streams selected when the screen opened; counts arriving at the handler
	 * are offsets from this value.
	 */
	int selCounts = 0;
	
	private void initSystemPath() {
		// Appends this screen's label to the path received from the caller, and the extended
		// sysPath is also what the show button forwards. Nothing changes when
		// StoragePaths.reportPath is null.
		if (StoragePaths.reportPath != null) {
			sysPath = sysPath + ">"
					+ getResources().getString(R.string.sel_recorde_ds);// 添加一级
			initTitle(StoragePaths.reportPath + ">" + sysPath);
			titleLinearLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 初始化标题
	 */
	private void initTitleView() {
		initTitleBarRightButton();
		initSystemPath();
	}

	/**
	 * 数据初始化
	 */
	private void initView() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case UPDATE_CHECKBOX:
					// arg1 is added to the initial count. For example, selCounts 3 and arg1 2 show
					// 5 and enable the button, while a total of 0 or 21 disables it.
					int selnums = selCounts + msg.arg1;
					ds_counts.setText(selnums + "");
					if (selnums > 0 && selnums < 21) {
						show_datastream.setEnabled(true);
					} else {
						show_datastream.setEnabled(false);
					}
					break;
				default:
					break;
				}
			}
		};

		dsInfoList = new ArrayList<DataStreamInfo>();

		// The selection flag of every registry stream is overwritten here, so state left by
		// earlier screens does not carry over; the flag is true only for ids in condsIDS.
		for (DataStreamInfo info : ModelRegistry.getStreamInfoByIndex().values()) {
			if (condsIDS != null && condsIDS.size() > 0) {
				if (condsIDS.contains(info.getStrID())) {
					info.setDriveRecordSel(true);
				} else {
					info.setDriveRecordSel(false);
				}
			} else {
				info.setDriveRecordSel(false);
			}
			dsInfoList.add(info);
		}

		driverecordDsAdapter = new DriverecordDsAdapter(
				this, handler, dsInfoList);
		// 恢复之前选择的数据流
		if (type == 0 && condsIDS != null) {
			// Restoring the count happens only for type 0; other types still show ticks from the
			// flags above, but selCounts stays 0.
			driverecordDsAdapter.setCondsIDS(condsIDS);
			selCounts = condsIDS.size();
			ds_counts.setText(selCounts + "");
			show_datastream.setEnabled(selCounts > 0 && selCounts < 21);
		} 

		gridview_ds.setAdapter(driverecordDsAdapter);
		dsIDS = new ArrayList<String>();
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		int id = v.getId();
		if (id == R.id.ds_checkbox) {// 全选，取消全选
			Message msg = new Message();
			msg.what = UPDATE_CHECKBOX;
			if (select_all) {
				ds_checkbox.setChecked(false);
				select_all = false;
				driverecordDsAdapter.cancleAllChecked();
				ds_counts.setText(0 + "");
				// With arg1 at 0, the handler runs after this click and shows selCounts, which
				// replaces the 0 just set.
				msg.arg1 = 0;
				handler.sendMessage(msg);
			} else {
				// Select-all is refused when the list holds more than 20 streams, which matches
				// the 20 cap the handler enforces.
				if (dsInfoList.size() > 20) {
					ds_checkbox.setChecked(false);
					ToastUtils.showToast(context, R.string.most_twenty);
				} else {
					ds_checkbox.setChecked(true);
					select_all = true;
					driverecordDsAdapter.setAllChecked(selCounts);
					ds_counts.setText(dsInfoList.size() + "");
					// arg1 is the difference, so the handler's total equals the list size. With 15
					// streams and 3 preselected, arg1 is 12 and the handler shows 15.
					msg.arg1 = dsInfoList.size() - selCounts;
					handler.sendMessage(msg);
				}
			}
		} else if (id == R.id.show_datastream) {// 查看所选数据流
			// The current selection is read from the adapter at the moment of the click.
			dsIDS = driverecordDsAdapter.getSeldsIDS();
			intent = new Intent();
			intent.putExtra("UseLabel", strLabel);
			intent.putExtra("FunctionID", strFunctionID);
			intent.putExtra("DtcFunctionID", strDTCFunctionID);
			intent.putExtra("type", type);
			intent.putStringArrayListExtra("dsIDS", dsIDS);

			intent.putStringArrayListExtra("dtcIDS", dtcIDS);
			intent.putExtra("sysPath", sysPath);
			YxApplication.getACInstance().startShowDSWithFilterDlgActivity(this, intent);
		} else if (id == R.id.return_step) {// 取消，返回上一步操作界面
			// While remote status is 2, the screen shows a wait dialog and sends a type 10
			// RemoteMessage carrying this class name instead of closing itself.
			if (RemoteMessage.remoteStatus == 2) {
				DlgUtils.showWritDlg(DriveRecordDatastreamSelectDlg.this);
				RemoteMessage remoteMsg = new RemoteMessage(10);
				remoteMsg.setArg1(getClass().getName());
				remoteMsg.sendMsg();
			} else {
				finish();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.driverecord_ds_select);
		Intent intent = getIntent();
		strLabel = intent.getStringExtra("UseLabel");
		strFunctionID = intent.getStringExtra("FunctionID");
		strDTCFunctionID = intent.getStringExtra("DtcFunctionID");
		// getExtras() is dereferenced directly, so the launching intent must carry an extras
		// bundle.
		type = intent.getExtras().getInt("type");

		dtcIDS = intent.getStringArrayListExtra("dtcIDS");
		condsIDS = intent.getStringArrayListExtra("condsIDS");
		sysPath = intent.getStringExtra("sysPath");
		gridview_ds = (GridView) findViewById(R.id.gridview_ds);
		ds_checkbox = (CheckBox) findViewById(R.id.ds_checkbox);
		show_datastream = (Button) findViewById(R.id.show_datastream);
		return_step = (Button) findViewById(R.id.return_step);
		ds_counts = (TextView) findViewById(R.id.ds_counts);
		ll_all_ds = (LinearLayout) findViewById(R.id.ll_all_ds);

		ds_checkbox.setOnClickListener(this);
		show_datastream.setOnClickListener(this);
		return_step.setOnClickListener(this);
		ll_all_ds.setOnClickListener(this);
		// The views must be found before these two calls, because initSystemPath uses the title
		// views and initView writes to ds_counts, show_datastream and gridview_ds.
		initTitleView();
		initView();

	}

}
