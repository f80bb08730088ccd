/*
 * Shows a VDI update's version and release notes, downloads the package through UpgradeVdiService
 * and then hands the upgrade to AnalyseService. onResume binds AnalyseService and DataService, and
 * binds UpgradeVdiService only when the "isupdate" extra is true; that service reports progress
 * back through the activity's handler. Once a download finishes, or as soon as AnalyseService
 * connects when "isUpdateVdi" is true, the native update library is loaded, event logs are sent
 * and a five-step FunctionUnit is queued on AnalyseService. The first UI update that
 * AnalyseService reports back closes the activity. DataService progress tips are forwarded to
 * AnalyseService's handler.
 */
package com.yx.uilib.upgrade;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yx.corelib.communication.DataService;
import com.yx.corelib.core.AnalyseBinder;
import com.yx.corelib.core.AnalyseService;
import com.yx.corelib.core.ProgressTipListener;
import com.yx.corelib.core.UIUpdateListener;
import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.model.UIShowData;
import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.FileUtils;
import com.yx.corelib.util.Logger;
import com.yx.corelib.util.MessageCodes;
import com.yx.corelib.util.ParseUtils;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.xml.function.CallProtocolStep;
import com.yx.corelib.xml.function.CloseStep;
import com.yx.corelib.xml.function.DlgStep;
import com.yx.corelib.xml.function.FunctionStep;
import com.yx.corelib.xml.function.FunctionUnit;
import com.yx.corelib.xml.function.JudgeTipJumpStep;
import com.yx.corelib.xml.function.UpdateUIStep;
import com.yx.corelib.xml.io.StringTableLoader;
import com.yx.corelib.xml.model.LabelRecord;
import com.yx.corelib.xml.model.ModelRegistry;
import com.yx.uilib.R;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.customview.QuestionDlg;
import com.yx.uilib.utils.CreateActLogUtils;
import com.yx.uilib.utils.LoadSoFileUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class UpgradeVdiActivity extends BaseActivity {

	private static final String TAG = "UpgradeVdiActivity";
	LinearLayout mFolderArea;
	RelativeLayout mProgressArea;
	ProgressBar progress;
	TextView mSize;
	TextView mVersion;
	ImageView mArrow;
	TextView mUpdateText;
	private ImageView mTip;
	private TextView mCaption;
	private TextView mDescriptionTextView;
	private TextView mDownState;
	private LinearLayout mUpdateArea;
	private LinearLayout mUpgradeItem;
	private Button mHistory;
	private String mCurrentrVeriosn;
	UpgradeVdiService mVdiService;
	AnalyseService msgService;

	YxApplication appContext;

	/**
	 * Directory that holds the unzipped update package; the native library, StrTable.txt and the
	 * App_Upgrade parameter all point here.
	 */
	private static final String srcDir = StoragePaths.appDataRoot
			+ "DeviceUpdate/";

	/**
	 * Returns whatever LoadSoFileUtil.load reports for libDeviceUpdate.so, which it is given with
	 * srcDir and the app's files directory; callers queue the upgrade only on true.
	 */
	final boolean LoadVdiUpgradSo()
	{
		LoadSoFileUtil loadSoFileUtil = new LoadSoFileUtil(this,srcDir, getFilesDir().getAbsolutePath(), "libDeviceUpdate.so");
		return loadSoFileUtil.load();
	}
	
	/**
	 * Builds the upgrade script in memory and queues it; steps are keyed 0 to 4 in run order, and
	 * steps refer to one another only by the string labels set here.
	 */
	final void UpgradVdi()
	{
		FunctionUnit fcMoudle = new FunctionUnit();
		Map<Integer, FunctionStep> mapSteps = new HashMap<Integer, FunctionStep>();
		fcMoudle.setMapSteps(mapSteps);
		
		// Step 0 shows the waiting dialog; its "WaitDlg" label is what the close step at key 2
		// uses to find it.
		DlgStep dlg_wait = new DlgStep();
		dlg_wait.setDlgType(4);
		dlg_wait.setNote(getResources().getString(R.string.is_upgrading));
		dlg_wait.setCaption(getResources().getString(R.string.vdi_update));
		
		dlg_wait.setStepType(0);
		dlg_wait.setStepLabel("WaitDlg");
		
		mapSteps.put(0, dlg_wait);
		
		// Step 1 calls the protocol function App_Upgrade and is labelled "DeviceInfo", the label
		// that steps 3 and 4 read.
		CallProtocolStep callStep = new CallProtocolStep();
		callStep.setStepType(1);
		callStep.setStepLabel("DeviceInfo");
		callStep.setFunction("App_Upgrade");
		
		// The single parameter record carries the update directory path in its unit field.
		List<LabelRecord> mParamList = new ArrayList<LabelRecord>();
		LabelRecord rec = new LabelRecord();
		rec.setCount(5);
		String path = StoragePaths.appDataRoot
				+ "DeviceUpdate/";
		Logger.debug(TAG,"path:"+path);
		rec.setUnit(path);
		
		mParamList.add(rec);
		
		callStep.setParamInfo(mParamList);
		
		mapSteps.put(1, callStep);
		

		// Step 2 closes the dialog opened by step 0, matched through the shared "WaitDlg" label.
		CloseStep closeStep = new CloseStep();
		closeStep.setStepType(2);
		closeStep.setUseLabel("WaitDlg");
		

		mapSteps.put(2, closeStep);
		
		// Step 3 acts on the result of the "DeviceInfo" call step.
		JudgeTipJumpStep jumpStep = new JudgeTipJumpStep();

		jumpStep.setStepType(3);
		
		jumpStep.setUseLabel("DeviceInfo");
		
		mapSteps.put(3, jumpStep);
		
		// Step 4 reports a UI update for "DeviceInfo"; the listener set in conn reacts to such
		// updates by finishing the activity.
		UpdateUIStep uIStep = new UpdateUIStep();
		
		uIStep.setStepType(8);
		uIStep.setUseLabel("DeviceInfo");
		
		uIStep.setStepLabel("DeviceInfo");
		uIStep.setUpdateType(MessageCodes.CODE_4);
		
		mapSteps.put(4, uIStep);
		
		// msgService must already be connected here; both callers run only after AnalyseService
		// has bound.
		msgService.enqueueFunctionUnit(fcMoudle);
	}

	private void initTitleView() {
		initTitleBarLeftButton();
		titleTextView = (TextView) findViewById(R.id.title_text);
		titleTextView.setText(getResources().getString(
				R.string.title_vdi_upgrade));
		LinearLayout logLayout = (LinearLayout) findViewById(R.id.layout_title);
		// The title bar's layout_title area is hidden on this screen.
		logLayout.setVisibility(View.INVISIBLE);
	}


	/**
	 * Holds bindService's result for AnalyseService so that unbinding is attempted only when the
	 * bind succeeded.
	 */
	private boolean isAnalyseBind = false;

	/**
	 * Starts true, meaning the release-notes area is collapsed; each click on the upgrade item
	 * flips it.
	 */
	boolean isFold = true;
	String mServerVeriosn;
	private String mDescription;
	/**
	 * md5Code and mServerVeriosn come from the intent and are passed to UpgradeVdiService before
	 * each download starts.
	 */
	String md5Code = "";
	DecimalFormat decimalFormat = new DecimalFormat(".0");
	private boolean mIsUpdate = false;
	/**
	 * When true, the upgrade runs as soon as AnalyseService connects, without going through the
	 * download handler.
	 */
	boolean isUpdateVdi = false;
	/**
	 * Kept between messages so the completion cases can show the last total reported during
	 * download.
	 */
	long totalSize;
	// 接收消息
	Handler handler = new Handler() {
		// Receives messages from UpgradeVdiService: what 1 is download progress, 2 leads to the
		// upgrade, 3 leads to the retry dialog.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// 下载
			case 1:
				// Progress message: arg1 is bytes downloaded and arg2 the total, both shown raw in
				// bytes.
				mProgressArea.setVisibility(View.VISIBLE);
				mVersion.setVisibility(View.INVISIBLE);
				long downSize = msg.arg1;
				totalSize = msg.arg2;
				// 计算百分比
				int percent = (int) (downSize / (totalSize + 0f) * 100);
				// The division is done in float so partial progress is not truncated to 0; for
				// example, 512 of 2048 bytes gives 0.25 × 100 = 25.
				progress.setProgress(percent);

				String downSizeStr;
				String totalSizeStr;
				downSizeStr = downSize + "B";
				totalSizeStr = totalSize + "B";

				mSize.setText(downSizeStr + "/" + totalSizeStr);
				float size = totalSize / 1024f;
				decimalFormat.format(size);

				break;
			// Completion path: shows a full bar and the server version, then loads the native
			// library and queues the upgrade if loading succeeds.
			case 2: {

				Logger.debug(TAG, "before load so");
				progress.setProgress(100);
				mSize.setText(totalSize + "B/" + totalSize + "B"); // 完成
				mProgressArea.setVisibility(View.INVISIBLE);
				mVersion.setVisibility(View.VISIBLE);
				mVersion.setText(AppContextHolder.formatVersion(mServerVeriosn));
				if (LoadVdiUpgradSo()) {
					Logger.debug(TAG,"load so ok");

					{
						// add event log
						appContext.getDataService();
						// Both event-log messages are sent only when the static diagnosis log
						// handler exists: an action log, followed by the VDI info line from
						// insertVdiInfo.
						if (DataService.diagnosisLogHandler != null) {
							appContext.getDataService().diagnosisLogHandler
									.sendMessage(
											DiagnosisLogger
													.getMessage(
															50,
															CreateActLogUtils
																	.createActLog(
																			"3001",
																			getResources()
																					.getString(
																							R.string.dia_box_upgrade))));

							appContext.getDataService().diagnosisLogHandler.sendMessage(
									DiagnosisLogger.getMessage(50,
											insertVdiInfo()));
						}
					}

					
					// Logging stays enabled while the upgrade runs; the AnalyseService UI listener
					// turns it off again when the activity finishes.
					StoragePaths.isLogEnabled = true;

					
					
					UpgradVdi();
					
				}
			}

				break;
			// Shows the same completed state as case 2 but, instead of upgrading, asks the user
			// whether to download again.
			case 3: {
				Logger.debug(TAG, "before load so");
				progress.setProgress(100);
				mSize.setText(totalSize + "B/" + totalSize + "B"); // 完成
				mProgressArea.setVisibility(View.INVISIBLE);
				mVersion.setVisibility(View.VISIBLE);
				mVersion.setText(AppContextHolder.formatVersion(mServerVeriosn));

				popValidFailDialg();
			}
			
				break;
			}
		}
	};

	private Intent mAnalyseServiceIntent;
	private Intent mDataServiceIntent;
	private Intent vdiUpdateService;

	// 获取相应的service
	private ServiceConnection connection = new ServiceConnection() {
		public void onServiceDisconnected(ComponentName name) {
		}

		// Hands the handler, server version and MD5 to the service and starts the download
		// immediately, so with "isupdate" true the download begins as soon as the screen is
		// resumed.
		public void onServiceConnected(ComponentName name, IBinder service) {
			UpgradeVdiService.VdiBinder binder = (UpgradeVdiService.VdiBinder) service;
			mVdiService = binder.getService();
			mVdiService.setActivityHandler(handler);
			mVdiService.setServerVersion(mServerVeriosn);
			mVdiService.setMd5Code(md5Code);
			mVdiService.startDownLoadVdi();
		}
	};

	ServiceConnection conn = new ServiceConnection() {
		public void onServiceDisconnected(ComponentName name) {
		}

		// Gives the service this activity as its context and starts its analysis thread before
		// anything is queued on it.
		public void onServiceConnected(ComponentName name, IBinder service) {
			msgService = ((AnalyseBinder) service).getService();
			msgService.setContext(UpgradeVdiActivity.this);
			msgService.startAnalyseThread();
			// Same load, log and queue sequence as the handler's case 2, used when no download is
			// needed.
			if (isUpdateVdi)
			{
				if (LoadVdiUpgradSo()) {
					Logger.debug(TAG,"load so ok");

					{
						// add event log
						appContext.getDataService();
						if (DataService.diagnosisLogHandler != null) {
							appContext.getDataService().diagnosisLogHandler
									.sendMessage(
											DiagnosisLogger
													.getMessage(
															50,
															CreateActLogUtils
																	.createActLog(
																			"3001",
																			getResources()
																					.getString(
																							R.string.dia_box_upgrade))));

							appContext.getDataService().diagnosisLogHandler.sendMessage(
									DiagnosisLogger.getMessage(50,
											insertVdiInfo()));
						}
					}

					
					StoragePaths.isLogEnabled = true;

					
					
					UpgradVdi();
					
				}
			}
			// Any UI update from the analysis service ends the screen and switches logging off.
			msgService.setJListener(new UIUpdateListener() {
				@Override
				public void onUpdateUI(UIShowData msg) {
					UpgradeVdiActivity.this.finish();
					StoragePaths.isLogEnabled = false;
				}
			});

		}
	};

	/**
	 * Builds a log line of the form "VDIInfo", tab, "[", the VDI info, tab, the current local time
	 * as yyyy-MM-dd HH:mm:ss, "]".
	 */
	final String insertVdiInfo()
	{
		java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		java.util.Date curDate = new java.util.Date(System.currentTimeMillis());// 获取当前时间
		String strTime = sdf.format(curDate);
		String content = "VDIInfo" + "\t" + "["
				+ DiagnosisLogger.getVDIInfo() + "\t" + strTime + "]";
		Logger.info("zhaolin", "getFileHeader" + content);

		return content;
	}
	private ServiceConnection dataServiceConn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {

		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// Connects DataService progress callbacks to the analysis service's handler; the
			// callbacks read msgService only when they fire, so they depend on AnalyseService
			// having connected first.
			DataService dataService = ((DataService.LocalBinder) service)
					.getService();

			dataService.setProgressUpdateListener(new ProgressTipListener() {

			
				@Override
				public void onUpdateProgress(int resId) {
					// Forwards a progress resource id as message 12 with the id in arg1.
					Handler hander = msgService.getHandler();
					Message msg = Message.obtain();
					msg.what = 12;
					msg.arg1 = resId;
					hander.sendMessage(msg);
				}

				@Override
				public void onUpdateTip(String str) {

					// Placeholders in the tip are resolved against the string tables loaded in
					// onCreate, then sent as message 13 carrying a UIShowData.
					str = ParseUtils.resolveStrings(str,
							ModelRegistry.getStrTables());
					UIShowData uiShowData = new UIShowData();
					uiShowData.setLabel(str);
					Handler hander = msgService.getHandler();
					Message msg = Message.obtain();
					msg.what = 13;
					msg.obj = uiShowData;
					hander.sendMessage(msg);
				}

			
				
			});
		}
	};

	/**
	 * Modal dialog: cancel finishes the activity, and confirm restarts the download on the
	 * already-bound UpgradeVdiService.
	 */
	final void popValidFailDialg()
	{
		QuestionDlg.Builder builder = new QuestionDlg.Builder(this);
		
		builder.setTitle(getResources().getString(R.string.str_information));
		builder.setMessage(getResources().getString(R.string.reload_vdi))
				.setNoButton(getResources().getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								UpgradeVdiActivity.this.finish();
							}
						}).setYesButton(R.string.sure, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						mVdiService.startDownLoadVdi();
					}
				});
				
		QuestionDlg dlg = builder.create();
		dlg.setOwnerActivity(UpgradeVdiActivity.this);
		// The dialog cannot be dismissed with back or by tapping outside, so the user has to
		// choose one of the two buttons.
		dlg.setCancelable(false);
		dlg.show();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// appContext is assigned before super.onCreate and is used later for DataService log
		// access.
		appContext = (YxApplication) getApplicationContext();
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_upgrade_vdi);
		initTitleView();
		Intent intent = getIntent();
		mCurrentrVeriosn = intent.getStringExtra("current_version");
		mServerVeriosn = intent.getStringExtra("version");
		mDescription = intent.getStringExtra("description");
		md5Code = intent.getStringExtra("md5_code");
		mIsUpdate = intent.getBooleanExtra("isupdate", false);
		isUpdateVdi = getIntent().getBooleanExtra("isUpdateVdi", false);
		
		// When a package zip path is supplied, it is unzipped into the update directory before the
		// string table is read from that same directory below.
		String vdi_path = intent.getStringExtra("vdiZip");
		
		if (vdi_path != null)
			FileUtils.unzipFileSafely(vdi_path, StoragePaths.appDataRoot
							+ "DeviceUpdate/");

		mCaption = (TextView) findViewById(R.id.caption);
		mCaption.setText(getResources().getString(R.string.vdi_program));

		mVersion = (TextView) findViewById(R.id.version);
		mProgressArea = (RelativeLayout) findViewById(R.id.frame_progress);
		progress = (ProgressBar) findViewById(R.id.download_progress);
		progress.setMax(100);
		mSize = (TextView) findViewById(R.id.download_size);
		mDownState = (TextView) findViewById(R.id.download_state);
		mUpgradeItem = (LinearLayout) findViewById(R.id.upgrade_item);
		// mArrow and mFolderArea are assigned after this listener is set, but clicks can only
		// arrive once onCreate has returned.
		mUpgradeItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isFold) {
					mArrow.setBackgroundResource(R.drawable.arrow_down);
					mFolderArea.setVisibility(View.VISIBLE);
				} else {
					mArrow.setBackgroundResource(R.drawable.arrow_up);
					mFolderArea.setVisibility(View.GONE);
				}
				isFold = !isFold;
			}
		});
		mArrow = (ImageView) findViewById(R.id.update_arrow);
		mTip = (ImageView) findViewById(R.id.update_tip);
		mDescriptionTextView = (TextView) findViewById(R.id.folder_description);
		if (mDescription != null) {
			// Escaped sequences in the text become real line breaks; for example, "Fixes\\nSpeed"
			// is shown on two lines.
			mDescription = mDescription.replace("\\r", "\r").replace("\\n", "\n");
			mDescriptionTextView.setText(mDescription);
		}
		mFolderArea = (LinearLayout) findViewById(R.id.folder_area);
		mUpdateArea = (LinearLayout) findViewById(R.id.update_area);
		mUpdateArea.setEnabled(false);
		// Restarts the download by hand; mVdiService is set only after UpgradeVdiService connects,
		// which requires "isupdate" to be true.
		mUpdateArea.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mVersion.setVisibility(View.INVISIBLE);
				mProgressArea.setVisibility(View.VISIBLE);
				mUpdateText.setText(getResources().getString(
						R.string.downloading));
				mVdiService.setActivityHandler(handler);
				mVdiService.setServerVersion(mServerVeriosn);
				mVdiService.setMd5Code(md5Code);
				mVdiService.startDownLoadVdi();
				Toast.makeText(UpgradeVdiActivity.this,
						R.string.update_apps, Toast.LENGTH_SHORT).show();
			}
		});
		mUpdateText = (TextView) findViewById(R.id.update_area_text);
		mUpdateText.setText(getResources()
				.getString(R.string.new_version_now));
		mHistory = (Button) findViewById(R.id.folder_history);
		// Placeholders resolved in onUpdateTip are looked up in these string tables.
		Map<String, com.yx.corelib.xml.model.StrTable> ht = StringTableLoader
				.loadStringTable(srcDir + "/StrTable.txt");
		ModelRegistry.setStrTables(ht);

		mAnalyseServiceIntent = new Intent(this, com.yx.corelib.core.AnalyseService.class);
		mDataServiceIntent = new Intent(this, DataService.class);
		vdiUpdateService = new Intent(this, UpgradeVdiService.class);

		// add event log
		appContext.getDataService();
		// Records that the upgrade screen was opened, but only when the diagnosis log handler
		// exists.
		if (DataService.diagnosisLogHandler != null) {
			appContext.getDataService().diagnosisLogHandler.sendMessage(
					DiagnosisLogger.getMessage(
							50,
							CreateActLogUtils.createActLog("1055", getResources().getString(R.string.title_vdi_upgrade))));
		}
		
	}

	private TextView titleTextView;

	/**
	 * Each connection is nulled after unbinding so a second call skips it; the analysis connection
	 * instead depends on isAnalyseBind.
	 */
	private void unbindService() {
		if (isAnalyseBind) {
			unbindService(conn);
		}
		if (dataServiceConn != null) {
			unbindService(dataServiceConn);
			dataServiceConn = null;
		}
		// The update service connection is unbound only when it was bound, that is, when
		// "isupdate" is true.
		if (mIsUpdate) {
			if (connection != null) {
				unbindService(connection);
				connection = null;
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unbindService();
		// The services are stopped after unbinding.
		stopService(mAnalyseServiceIntent);
		stopService(vdiUpdateService);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity, and the key is still passed on to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Binding happens on every resume, so the connection callbacks, including a fresh download
		// start, run after each bind completes.
		isAnalyseBind = bindService(mAnalyseServiceIntent, conn,
				Context.BIND_AUTO_CREATE);
		bindService(mDataServiceIntent, dataServiceConn, Context.BIND_AUTO_CREATE);
		if (mIsUpdate) {
			bindService(vdiUpdateService, connection, Context.BIND_AUTO_CREATE);
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
