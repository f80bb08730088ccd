/*
 * Lists diagnostic trouble codes decoded from a UIShowData intent extra and offers three buttons:
 * a diagnosis report, saving the list to a timestamped file, and picture history. onCreate fills
 * listItems through DtcListBuilder and queues codes that lack a description for
 * SqliteDecodeUtils.updateDTCCmp. It also builds a code-to-description JSON for the log and binds
 * AnalyseService. The DtcAdapter posts to handler in two ways. Message 1, with a list index in
 * arg1, opens a repair guide or queues a function unit on the bound service. Message 3, carrying a
 * code string, starts a background lookup in the common DTC database, whose SearchCallback results
 * are shown on the UI thread.
 */
package com.yx.uilib.diagnosis.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.yx.corelib.core.AnalyseBinder;
import com.yx.corelib.core.AnalyseService;
import com.yx.corelib.core.UIUpdateListener;
import com.yx.corelib.dao.CommDTCBean;
import com.yx.corelib.dao.SqliteDecodeUtils;
import com.yx.corelib.decode.DtcListBuilder;
import com.yx.corelib.communication.DataService;
import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.model.Dtc;
import com.yx.corelib.model.UIShowData;
import com.yx.corelib.remote.RemoteMessage;
import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.util.ThreadPoolManager;
import com.yx.corelib.xml.function.FunctionUnit;
import com.yx.corelib.xml.model.ModelRegistry;
import com.yx.uilib.R;
import com.yx.uilib.adapter.DtcAdapter;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.diagnosis.engine.DTCReportEngine;
import com.yx.uilib.utils.CreateActLogUtils;
import com.yx.uilib.utils.DlgUtils;
import com.yx.uilib.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class DTCDlg extends BaseActivity implements View.OnClickListener {
	private ListView listDTC;
	private int nType = 0; // 0: current DTCs, otherwise history DTCs
	private DtcAdapter adapter;
	private Button btnSave;

	private TextView btn_dtc_share_file;

	private Button btnLook;
	private TextView mTvState;

	/**
	 * Every element is cast to Dtc when read, both in onCreate and in the handler.
	 */
	List<Object> listItems;
	YxApplication appContext;


	private String  path;
	/**
	 * Stays null until onServiceConnected runs, so the handler checks it before queuing a function
	 * unit.
	 */
	AnalyseService  msgService;

	private void initTitleView() {

		initTitleBarLeftButton();
		initTitleBarRightButton();

	}

	private void initSystemPath() {
		if (StoragePaths.reportPath != null) {
			// The title is reportPath, then ">", then dtcPath, and it is set only when reportPath
			// exists.
			initTitle(StoragePaths.reportPath+">"+StoragePaths.dtcPath);
			titleLinearLayout.setVisibility(View.VISIBLE);
		}
	}

	private boolean isSaved = false;

	@Override
	public void onClick(View v) {

		// All three buttons are disabled while the device is under remote control.
		if (RemoteMessage.isControl()) {
			notSupportRemoteDiagnostic();
			return;
		}

		int id = v.getId();

		// diagnosis report
		if (id == R.id.btn_dtc_share_file) {

			// A report needs a logged-in user; otherwise the login screen opens and the click
			// ends.
			if (StoragePaths.currentUser==null){
				YxApplication.getACInstance().startLoginActivity(this, new Intent());
				return;
			}
			if (listItems.size() <= 0) {
				return;
			}

			try {
				DTCReportEngine engine = new DTCReportEngine();
				// The first string returned goes out as "parseJson" and the second as "url"; an
				// IOException only produces a toast.
				List<String>  mList = engine.createDTCDisReport(listItems,StoragePaths.helpPath,StoragePaths.reportPath);
				Intent  intent = new Intent();
			  intent.putExtra("parseJson", mList.get(0));
				intent.putExtra("url",mList.get(1));
				YxApplication.getACInstance().startDiagnosisReportActivity(this, intent);

			} catch (IOException e) {

				Toast.makeText(DTCDlg.this,getResources().getString(R.string.create_diagnosis_report_field), Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}

		}

		// save the DTC list
		else if (id == R.id.btn_dtc_save) {
			// The yyyyMMdd_HHmmss stamp gives each save a name that differs at one-second
			// resolution.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
			String dateStr = formatter.format(new Date());
			// Nothing is saved when external storage is not mounted. The history directory is
			// created before the save dialog receives the file name.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				String path = StoragePaths.getHistorySuffixPath();
				File file = new File(path);
				if (!file.exists()) {
					file.mkdirs();
				}
				String fileName = SavePath(path + dateStr, StoragePaths.reportPath, "_DTC.xml");
				DlgUtils.saveFileDlg(this, listItems, fileName, "dtc");
			}

		}

		// picture history
		else if (id == R.id.btn_dtc_look) {
			// Picture history is refused while any remote session status is nonzero.
			if (RemoteMessage.remoteStatus != 0) {
				Toast.makeText(DTCDlg.this, getResources().getString(R.string.str_remoteing), Toast.LENGTH_LONG).show();
				;
				return;
			}
			Intent tIntent = new Intent();
			tIntent.putExtra("type", "historypic");
			tIntent.putExtra("code", StoragePaths.sequenceStart);
			YxApplication.getACInstance().startDataManagerCommList(this, tIntent);
		}
	}

	/**
	 * Messages come from the adapter. With what 1, arg1 indexes listItems; with what 3, obj is the
	 * fault code string.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				Dtc dtc = (Dtc) listItems.get(msg.arg1);
				String language = StoragePaths.chineseLabel;
				// Only an English locale picks englishLabel; every other language uses
				// chineseLabel.
				if (getResources().getConfiguration().locale.getLanguage().equals("en")) {
					language = StoragePaths.englishLabel;
				}

				// For fault code P0101 the model file is diagnosticsRoot + dtcRepairGuideDir + language + "/"
				// + guide path + "/P0101.html".
				String modelPath = StoragePaths.diagnosticsRoot + StoragePaths.dtcRepairGuideDir
						+ language + "/" + ModelRegistry.getDtcLib().getRepairguidepath() + "/";
				String inModelPath = modelPath + dtc.getFaultCode() + ".html";
				// globalPath points to the shared guide directory under the active CAN type path
				// and is used when the model defines no guide path.
				String globalPath = YxApplication.getCANActiveType_path() + "/" + StoragePaths.dtcRepairGuideDir + language + "/";
				String outModelPath = globalPath + dtc.getFaultCode() + ".html";

				// A DTC with a function ID runs that function through AnalyseService instead of
				// opening a guide. If the service is not yet bound, the tap does nothing.
				if (!TextUtils.isEmpty(dtc.getFunctionID())) {
					FunctionUnit functionUnit = ModelRegistry
							.parseFunctionCall(dtc.getFunctionID());
					if (msgService != null) {
						msgService.enqueueFunctionUnit(functionUnit);
					}
				} else {
					// model-specific repair guide if the model defines one, else the shared one
					if (ModelRegistry.getDtcLib().getRepairguidepath() != null
							) {

						File file1 = new File(inModelPath);
						// When the HTML file is absent, no guide opens and no message is shown;
						// the same holds for the shared guide below.
						if (file1.exists()) {
							Intent intent1 = new Intent();
							intent1.putExtra("path", "file:" + inModelPath);
							YxApplication.getACInstance().startDTCRepairGuide(DTCDlg.this, intent1);
						}
					} else {
						File file1 = new File(outModelPath);
						if (file1.exists()) {
							Intent intent2 = new Intent();
							intent2.putExtra("path", "file:" + outModelPath);
							YxApplication.getACInstance().startDTCRepairGuide(DTCDlg.this, intent2);

						}
					}
				}

			} else if (msg.what == 3) {
				String dtccode = (String) msg.obj;
				if (TextUtils.isEmpty(dtccode)) {
					return;
				}
				// The code is uppercased before searching, so "p0101" is looked up as "P0101"; a
				// null or empty code is ignored.
				searchInCommDTCLib(dtccode.toUpperCase());
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The DataService intent is registered on the application, before super.onCreate, only
		// when none is set yet.
		appContext = (YxApplication) getApplicationContext();
		if (appContext.getDataServiceIntent() == null) {
			Intent i = new Intent(this, DataService.class);
			appContext.setDataServiceIntent(i);
		}

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dtc);

		initSystemPath();

		Intent intent = getIntent();
		nType = intent.getIntExtra("DTCType", 0);

		listDTC = (ListView) findViewById(R.id.listview);

		btnSave = (Button) findViewById(R.id.btn_dtc_save);
		btnLook = (Button) findViewById(R.id.btn_dtc_look);

		mTvState = (TextView) findViewById(R.id.dtc_head_state);

		btnLook.setText(R.string.dtc_look);

		btn_dtc_share_file = (Button) findViewById(R.id.btn_dtc_share_file);
		btn_dtc_share_file.setText(R.string.diagno_report);
		btn_dtc_share_file.setOnClickListener(this);

		if (nType == 0) {
			TextView tvTitle = (TextView) findViewById(R.id.title_text);
			tvTitle.setText(getResources().getString(R.string.Dtc_dtc));
			btnSave.setText(getResources().getString(R.string.dtc_save));
		} else {
			TextView tvTitle = (TextView) findViewById(R.id.title_text);
			tvTitle.setText(getResources().getString(R.string.Dtc_read_hisdtc));
			btnSave.setText(getResources().getString(R.string.his_dtc_save));
		}

		btnSave.setOnClickListener(this);
		btnLook.setOnClickListener(this);

		listItems = new ArrayList<Object>();

		UIShowData mUIShowData = (UIShowData) intent.getSerializableExtra("UIShowData");
		if (mUIShowData != null) {
			DtcListBuilder.fillDtcList(mUIShowData, listItems, this);
		}
		String ecuResult = DtcListBuilder.getFirstDisplayText(mUIShowData);
		// The header state text is replaced only when DtcListBuilder yields non-empty text.
		if (!TextUtils.isEmpty(ecuResult)) {
			mTvState.setText(ecuResult);
		}

		adapter = new DtcAdapter(this, listItems, handler, DTCDlg.class);
		listDTC.setAdapter(adapter);

		// collect codes without a description and build the log JSON
		String strJson = null;
		JSONObject json ;
		// For codes P0101 and P0300 the JSON becomes {"Type":"DTC","P0101":desc1,"P0300":desc2}. A
		// repeated code overwrites the earlier entry. strJson is refreshed after each element, so
		// it holds the whole object after the loop and stays null for an empty list.
		if (listItems != null && listItems.size() > 0) {
			json = new JSONObject();
			try {
				json.put("Type", "DTC");
				Iterator iterator = listItems.iterator();
				while (iterator.hasNext()) {
					Dtc dtc = (Dtc) iterator.next();
					// Only entries with a fault code but no description are collected for the
					// database update.
					if (TextUtils.isEmpty(dtc.getDescription()) && !TextUtils.isEmpty(dtc.getFaultCode())) {
						datas.add(dtc.getFaultCode());
					}
					json.put(dtc.getFaultCode(), dtc.getDescription());
					strJson = json.toString();
				}


			} catch (JSONException e) {
				e.printStackTrace();
			}

		}


		// reportPath is turned into a slash path by splitting on ">" and trimming each part. For
		// example, "Truck > Engine" becomes "Truck/Engine/".
		if (datas.size() > 0&&StoragePaths.reportPath!=null) {
			SqliteDecodeUtils sda=new SqliteDecodeUtils();
			if (StoragePaths.reportPath!=null)
			{
				StringBuffer   mReportpath=new StringBuffer();
				String[] str=StoragePaths.reportPath.split(">");
				for (String  first:str)
				{
					mReportpath.append(first.trim()).append("/");
				}
				sda.updateDTCCmp(datas,mReportpath.toString());
			}
		}


		// Log
		if (StoragePaths.debugMode) {

			YxApplication.getDataService();
			// In debug mode the JSON goes out as log message 31; it is null when the list was
			// empty.
			DataService.diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(31,strJson));

		}

		// The binding made here is undone by unbindService in onDestroy.
		bindService(new Intent(DTCDlg.this, AnalyseService.class), conn, Context.BIND_AUTO_CREATE);
		initTitleView();

		listDTC.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
			}


		});
		titlebar_feedback.setVisibility(View.VISIBLE);

		// Records an activity log entry, code "1016" with the Dtc_dtc title, only when the log
		// handler exists.
		if (YxApplication.getDataService()
				.diagnosisLogHandler != null) {

			YxApplication.getDataService().diagnosisLogHandler
					.sendMessage(DiagnosisLogger.getMessage(
							50,
							CreateActLogUtils.createActLog(
									"1016",
									getResources().getString(R.string.Dtc_dtc))));
		}

	}

	/**
	 * Holds fault codes lacking descriptions; onCreate fills it, so it is ready by the time the
	 * database update runs.
	 */
	public List<String>    datas = new ArrayList<>();

	@Override
	protected void onDestroy() {

		super.onDestroy();
		unbindService(conn);

	}


	/**
	 * On connect, the service is stored and given a listener that ignores UI updates. On
	 * disconnect, msgService is left as it was.
	 */
	ServiceConnection conn = new ServiceConnection() {

		public void onServiceDisconnected(ComponentName name) {
		}

		public void onServiceConnected(ComponentName name, IBinder service) {

			msgService = ((AnalyseBinder) service).getService();
			msgService.setJListener(new UIUpdateListener() {
				@Override
				public void onUpdateUI(UIShowData uiShowData) {

				}

			});

		}

	};



	/**
	 * Shows a wait dialog, then runs the lookup on the secondary executor. Each callback hops to
	 * the UI thread, closes the dialog, and either shows a toast or opens the search result screen
	 * with "dtcs" and "dtccode".
	 */
	public void searchInCommDTCLib(String code) {

		DlgUtils.showWritDlg(this);
		ThreadPoolManager.getInstance().getSecondaryExecutor()
				.execute(new searchRunnable(code,new SearchCallback(){

					@Override
					public void searchError() {
						AppContextHolder.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								DlgUtils.disMissDlg();
								ToastUtils.showToast(AppContextHolder.getAppContext(), R.string.Dtc_srearch_null);
							}
						});

					}

					@Override
					public void searchNull() {
						AppContextHolder.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								DlgUtils.disMissDlg();
								ToastUtils.showToast(AppContextHolder.getAppContext(), R.string.Dtc_no_srearch);

							}

						});

					}

					@Override
					public void success(final String code,final ArrayList<CommDTCBean> listdtc) {
						AppContextHolder.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								DlgUtils.disMissDlg();
								Intent	 intent=new Intent();
								Bundle		bundle=new Bundle();
								bundle.putSerializable("dtcs", listdtc);
								bundle.putString("dtccode", code);
								intent.putExtras(bundle);
								YxApplication.getACInstance().startSearchCommDTCActivity(DTCDlg.this, intent);
							}

						});
					}

				}));



	}

	/**
	 * Called on the worker thread; each search run calls exactly one of these methods.
	 */
	public interface SearchCallback {

		void success(String code,ArrayList<CommDTCBean>  listdtcs);

		void searchError();

		void searchNull();
	}

	/**
	 * readData results decide the callback: a non-empty list calls success, an empty list calls
	 * searchNull, and any exception from the read or the size check calls searchError.
	 */
	public class searchRunnable implements Runnable {


		public  SearchCallback   callback;
		public  String searchcode;
		public  searchRunnable(String searchcode,SearchCallback mCallback){

			this.searchcode=searchcode;
			this.callback=mCallback;
		}
		@Override
		public void run() {
			SqliteDecodeUtils sql = new SqliteDecodeUtils();
			ArrayList<CommDTCBean> listdtc;
			try {
				listdtc = sql.readData(searchcode);
				if (listdtc.size() > 0) {
					callback.success(searchcode,listdtc);
				}else{
					callback.searchNull();

				}
			} catch (Exception e) {

				callback.searchError();
			}
		}

	}

}
