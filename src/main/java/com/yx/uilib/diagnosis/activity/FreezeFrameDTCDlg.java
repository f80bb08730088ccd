/*
 * Shows a list of frozen-frame fault codes passed in through the launching intent, and lets the
 * user open repair guides, request a code's frozen data stream, search a common fault-code
 * database, or save the list to XML. onCreate parses the UIShowData records into the function ID,
 * the return label and the Dtc list, then binds AnalyseService. The binding fills msgServicer,
 * which the handler and remote events need before they can enqueue function units or send returns.
 * The handler is given to the adapter and dispatches on msg.what. Searches run on a pool thread
 * and report back on the UI thread.
 */
package com.yx.uilib.diagnosis.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.yx.corelib.core.AnalyseBinder;
import com.yx.corelib.core.AnalyseService;
import com.yx.corelib.core.UIUpdateListener;
import com.yx.corelib.dao.CommDTCBean;
import com.yx.corelib.dao.SqliteDecodeUtils;
import com.yx.corelib.decode.DtcListBuilder;
import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.model.Dtc;
import com.yx.corelib.model.UIReturnData;
import com.yx.corelib.model.UIShowData;
import com.yx.corelib.remote.RemoteBean;
import com.yx.corelib.remote.RemoteMessage;
import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.Logger;
import com.yx.corelib.util.ParseUtils;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.util.ThreadPoolManager;
import com.yx.corelib.xml.function.FunctionUnit;
import com.yx.corelib.xml.model.LabelRecord;
import com.yx.corelib.xml.model.ModelRegistry;
import com.yx.uilib.R;
import com.yx.uilib.adapter.DtcAdapter;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.diagnosis.activity.DTCDlg.SearchCallback;
import com.yx.uilib.utils.CreateActLogUtils;
import com.yx.uilib.utils.DlgUtils;
import com.yx.uilib.utils.ToastUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

public class FreezeFrameDTCDlg extends BaseActivity implements View.OnClickListener{
	private ListView listDTC;
	private DtcAdapter adapter;
	private Button btnSave;

	/**
	 * Starts at -1 for no selection; showFreezeStream changes it only for a non-negative index
	 * while the service is bound.
	 */
	private int nCurrentIndex = -1;
	/**
	 * Taken from the count-1 record in onCreate and the count-2 record respectively; each stays
	 * null if the intent has no such record.
	 */
	private String strFunctionID;
	private String strLabel;
	/**
	 * Shared by the adapter, the handler (which casts entries to Dtc by position) and the save
	 * dialog.
	 */
	List<Object> listItems;

	/**
	 * Cases 1 and 2 use msg.arg1 as a position in listItems; case 3 uses msg.obj as the search
	 * text.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				Dtc dtc = (Dtc)listItems.get(msg.arg1);
				
				// 获取诊断仪语言                                           
				String langStr = StoragePaths.chineseLabel;
		        Locale locale = FreezeFrameDTCDlg.this.getResources().getConfiguration().locale; 
		        String language = locale.getLanguage();
		        // Only an English locale selects the English label directory; any other language
		        // falls back to the Chinese one.
		        if(language.equals("en")){
		        	langStr = StoragePaths.englishLabel;
		        }
				// Builds two candidate guides, one under the DTC library's repair guide path and
				// one under the active CAN type path. For fault code P0101 either ends in
				// "<lang>/.../P0101.html", and the branch below picks one of them.
				String dtcRepairguidePath = StoragePaths.diagnosticsRoot + StoragePaths.dtcRepairGuideDir + langStr + "/"
						+ ModelRegistry.getDtcLib().getRepairguidepath() + "/";
				String dtcRepairguideFilePath = dtcRepairguidePath + dtc.getFaultCode() + ".html";
				
				String repair_guide = YxApplication.getCANActiveType_path() + "/"
						+ StoragePaths.dtcRepairGuideDir+langStr+"/";
				String repair_repairfile = repair_guide+dtc.getFaultCode()+".html";
				
				// A DTC carrying its own function ID runs that function through the service
				// instead of opening a guide; msgServicer is null until onServiceConnected has
				// run.
				if (!TextUtils.isEmpty(dtc.getFunctionID())) {
					FunctionUnit unit = ModelRegistry.parseFunctionCall(dtc.getFunctionID());
					msgServicer.enqueueFunctionUnit(unit);
				} else {
					if (ModelRegistry.getDtcLib().getRepairguidepath() != null) {
						File dtcRepairGuideFile = new File(dtcRepairguideFilePath);
						// If the guide file is absent, nothing is opened and no message is shown.
						if (dtcRepairGuideFile.exists()) {
							Intent intent = new Intent();
							intent.putExtra("path","file:" + dtcRepairguideFilePath);
							YxApplication.getACInstance().startDTCRepairGuide(FreezeFrameDTCDlg.this, intent);
						}
					} else {
						File dtcRepairguide = new File(repair_repairfile);
						if(dtcRepairguide.exists()){
							Intent intent = new Intent();
							intent.putExtra("path","file:" + repair_repairfile);
							YxApplication.getACInstance().startDTCRepairGuide(FreezeFrameDTCDlg.this, intent);
						}
					}
				}
				
			} else if (msg.what == 2) {
				showFreezeStream(msg.arg1);
			} else if (msg.what == 3) {
				String searchCode = (String) msg.obj;
				if (!TextUtils.isEmpty(searchCode)) {
					// Codes are upper-cased before the lookup; an empty or null search text is
					// ignored.
					searchInCommDTCLib(searchCode.toUpperCase());
				}
			}
		}
	};

	/**
	 * Stays null until the asynchronous bind completes.
	 */
	AnalyseService msgServicer;
	ServiceConnection conn = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			msgServicer = ((AnalyseBinder) service).getService();
			// onResume sets the context again when this screen returns to the front; the empty
			// listener drops UI updates while this screen holds the service.
			msgServicer.setContext(FreezeFrameDTCDlg.this);
			msgServicer.setJListener(new UIUpdateListener() {
				@Override
				public void onUpdateUI(final UIShowData data) {}
			});
		}
	};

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

	/**
	 * Sends the selected index under command 56, the same command onSubEvent maps back to
	 * showFreezeStream, so the peer replays the same selection.
	 */
	private void sendMsgToRequestFreezeStream(int index) {
		RemoteMessage m = new RemoteMessage(56);
		m.setArg0(index);
		m.sendMsg();
	}

	/**
	 * The adapter's checked item is always updated. A negative index, or a service not yet bound,
	 * stops there and sends nothing to the service.
	 */
	final void showFreezeStream(int index) {
		adapter.setCheckedItem(index);
		adapter.notifyDataSetInvalidated();

		if (index >= 0 && msgServicer != null) {
			if (RemoteMessage.isControl()) {
				sendMsgToRequestFreezeStream(index);
			}

			if (nCurrentIndex != index) {
				nCurrentIndex = index;
			}

			// Returns type 2 with the label and the index as text, so index 3 sends the vector
			// ["3"]. The selected code's fault code goes into StoragePaths.pendingFilePath before
			// the freeze function is enqueued; the data stream screen reads it to tag its save and
			// report.
			UIReturnData retData = new UIReturnData();
			retData.setLabel(strLabel);
			retData.setType(2);
			Dtc item = (Dtc) adapter.getItem(nCurrentIndex);

			Vector<String> retParams = new Vector<String>();
			retData.setVectorValue(retParams);
			retParams.add(nCurrentIndex+ "");
			msgServicer.sendPrimaryReturn(retData);

			FunctionUnit iDiagFunction = ModelRegistry.parseFunctionCall(strFunctionID);
			StoragePaths.pendingFilePath = item.getFaultCode();
			msgServicer.enqueueFunctionUnit(iDiagFunction);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_freeze_frame_dtc_save) {
			// The file is named by the current time, giving "<freeze-frame
			// dir>yyyyMMdd_HHmmss.xml".
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
		    Date curDate = new Date(System.currentTimeMillis());//获取当前时间
		    String str = formatter.format(curDate);
			
			// When external storage is not mounted, nothing is saved and no message is shown.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				String FreezeFramePath = StoragePaths.getFreezeFramePath();
				File FreezeFrameDir = new File(FreezeFramePath);
				if (!FreezeFrameDir.exists()) {
					FreezeFrameDir.mkdirs();
				}
				String filename =FreezeFramePath+ str+".xml";
				
				DlgUtils.saveFileDlg(this, listItems, filename, "freezedtc");

			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_freeze_frame_dtc);
		initSystemPath();
		
		btnSave = (Button) this.findViewById(R.id.btn_freeze_frame_dtc_save);
		listDTC = (ListView) this.findViewById(R.id.listview);
		
		TextView tv_title = (TextView) findViewById(R.id.title_text);
		tv_title.setText(getResources().getString(R.string.Dtc_read_freedzedtc));
		
		btnSave.setText(getResources().getString(R.string.freeze_frame_dtc_save));
		btnSave.setOnClickListener(this);

		listItems = new ArrayList<Object>();
		UIShowData data = (UIShowData) this.getIntent().getSerializableExtra("UIShowData");
		if (data != null) {
			// Each cell is parsed as a triple, and cells that do not parse are skipped. A count-0
			// record fills the whole DTC list from data, so the list is filled once for each such
			// record.
			for (int i = 0; i < data.getVectorValue().size(); i++) {
				String strCell = data.getVectorValue().get(i);

				Object lineRecord = ParseUtils.parseTriple(strCell);
				if (lineRecord != null) {
					if (((LabelRecord) lineRecord).getCount() == 1) {
						strFunctionID = ((LabelRecord) lineRecord).getUnit();
					} else if (((LabelRecord) lineRecord).getCount() == 2) {
						strLabel = ((LabelRecord) lineRecord).getTitle();
					} else if (((LabelRecord) lineRecord).getCount() == 0) {
						DtcListBuilder.fillDtcList(data, listItems, this);
					}
				}
			}
		}

		// The adapter receives the handler, which is how list actions reach cases 1 to 3 above.
		adapter = new DtcAdapter(this, listItems, handler,FreezeFrameDTCDlg.class);
		listDTC.setAdapter(adapter);
		// Binding is asynchronous, so msgServicer is still null when onCreate returns.
		bindService(new Intent(this, AnalyseService.class), conn, BIND_AUTO_CREATE);
		
		initTitleView();
		titlebar_feedback.setVisibility(View.VISIBLE);
		//记录埋点
		if(appContext.getDataService().diagnosisLogHandler!=null)
			appContext.getDataService().diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(50,CreateActLogUtils.createActLog("1017", getResources().getString(R.string.Dtc_read_freedzedtc))));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the binding made in onCreate.
		unbindService(conn);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (msgServicer != null) {
			msgServicer.setContext(this);
		}
	}

	@Override
	protected void onSubEvent(RemoteBean event) {
		// Command 11 hands arg1 to the service as remote data and needs the service bound; command
		// 56 replays a remote peer's selection.
		switch (event.getCommand()) {
		case 11: {
			Logger.debug("yubl", "callprotocol put msg:" + event.getCommand());
			msgServicer.putRemoteData(event.getArg1());
		}
			break;
		case 56: {
			showFreezeStream(event.getArg0());
		}
			break;
		default:
			break;
		}
	}
	
	public void searchInCommDTCLib(String searchCode) {
		// The waiting dialog is dismissed on the UI thread by every callback outcome. Success
		// opens the search result screen with the list under "dtcs" and the code under "dtccode";
		// an empty result and a failure show different toasts.
		DlgUtils.showWritDlg(this);
		searchDTCRunnable runnable = new searchDTCRunnable(searchCode, new SearchCallback() {
			@Override
			public void success(final String searchCode, final ArrayList<CommDTCBean> arrayList) {
				AppContextHolder.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						DlgUtils.disMissDlg();
						Intent i = new Intent();
						Bundle mBundle = new Bundle();
						mBundle.putSerializable("dtcs", arrayList);
						mBundle.putString("dtccode", searchCode);
						i.putExtras(mBundle);
						YxApplication.getACInstance().startSearchCommDTCActivity(FreezeFrameDTCDlg.this, i);
					}
				});
			}

			@Override
			public void searchError() {
				AppContextHolder.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						DlgUtils.disMissDlg();
						ToastUtils.showToast(AppContextHolder.getContext(), R.string.Dtc_srearch_null);
					}
				});
			}

			@Override
			public void searchNull() {
				AppContextHolder.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						DlgUtils.disMissDlg();
						ToastUtils.showToast(AppContextHolder.getContext(), R.string.Dtc_no_srearch);
					}
				});
			}
		});
		ThreadPoolManager.getInstance().getSecondaryExecutor().execute(runnable);
	}
	
	/**
	 * Runs the database lookup on the secondary executor. Any exception from reading maps to
	 * searchError, a non-empty result to success and an empty one to searchNull.
	 */
	public class searchDTCRunnable implements Runnable {
		public String searchcode;
		public SearchCallback callback;

		public searchDTCRunnable(String searchcode, SearchCallback callback) {
			this.searchcode = searchcode;
			this.callback = callback;
		}

		@Override
		public void run() {
			try {
				SqliteDecodeUtils sqlite = new SqliteDecodeUtils();
				ArrayList<CommDTCBean> dtcs = sqlite.readData(searchcode);
				if (dtcs.size() > 0) {
					callback.success(searchcode, dtcs);
				} else {
					callback.searchNull();
				}
			} catch (Exception e) {
				callback.searchError();
			}
		}
	}

}
