/*
 * Runs a multi-system diagnosis report. It parses a system list from DiaReport.xml, then activates
 * each system in turn through AnalyseService and records its result: fault count, timeout or
 * missing module. Systems that need it are reactivated to read DTCs, mileage and a timed data
 * stream. Control runs as a loop: MSG_START_ACTIVE on mHandler activates listBean[currentSys],
 * service replies reach the UIUpdateListener and become handler messages, and each outcome
 * increments currentSys and posts MSG_START_ACTIVE again. The handler, both broadcast receivers
 * and onSubEvent all change the shared fields. Past the last system, the collected
 * DiaReportMessage goes to the print screen.
 */
package com.yx.uilib.diagnosis.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.yx.corelib.core.AnalyseBinder;
import com.yx.corelib.core.SelfDiagnosisAdapter;
import com.yx.corelib.core.UIUpdateListener;
import com.yx.corelib.decode.IdValueDecoder;
import com.yx.corelib.units.UnitConverter;
import com.yx.corelib.units.UnitValue;
import com.yx.corelib.util.FileUtils;
import com.yx.corelib.util.Logger;
import com.yx.corelib.util.MessageCodes;
import com.yx.corelib.util.ParseUtils;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.communication.DataService;
import com.yx.corelib.core.AnalyseService;
import com.yx.corelib.core.ProtocolDataCache;
import com.yx.corelib.core.ProtocolSender;
import com.yx.corelib.jsonbean.diagnosisreport.DSINFO;
import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.model.DataStreamInfo;
import com.yx.corelib.model.IDAndValue;
import com.yx.corelib.model.ProtocolData;
import com.yx.corelib.model.ProtocolDataIDAndValue;
import com.yx.corelib.model.SysDtc;
import com.yx.corelib.model.UIReturnData;
import com.yx.corelib.model.UIShowData;
import com.yx.corelib.remote.RemoteBean;
import com.yx.corelib.remote.RemoteMessage;
import com.yx.corelib.xml.io.ConfigXmlParser;
import com.yx.corelib.xml.io.DiaReportParser;
import com.yx.corelib.xml.io.StringTableLoader;
import com.yx.corelib.xml.io.XmlConfigParser;
import com.yx.corelib.xml.function.CallProtocolStep;
import com.yx.corelib.xml.function.CloseStep;
import com.yx.corelib.xml.function.DlgStep;
import com.yx.corelib.xml.function.FunctionStep;
import com.yx.corelib.xml.function.FunctionUnit;
import com.yx.corelib.xml.function.UpdateUIStep;
import com.yx.corelib.xml.model.DiaReportMessage;
import com.yx.corelib.xml.model.LabelRecord;
import com.yx.corelib.xml.model.ModelRegistry;
import com.yx.corelib.xml.model.PrintDSBean;
import com.yx.corelib.xml.model.ProgramModel;
import com.yx.corelib.xml.model.StrTable;
import com.yx.corelib.xml.model.SysTestResult;
import com.yx.corelib.xml.model.TreeItem;
import com.yx.uilib.R;
import com.yx.uilib.adapter.DiaReportListAdapter;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.customview.InformationDlg;
import com.yx.uilib.customview.QuestionDlg;
import com.yx.uilib.customview.WaitDlg;
import com.yx.uilib.datastream.DatastreamData;
import com.yx.uilib.diagnosis.engine.ActiveSystem;
import com.yx.uilib.diagnosis.engine.PrintReportEngine;
import com.yx.uilib.log.GetSysResVersionUtil;
import com.yx.uilib.utils.DlgUtils;
import com.yx.uilib.utils.LoadSoFileUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class DiaReportActivity extends BaseActivity implements OnClickListener {
	private static final String TAG = "DiaReportActivity";
	/**
	 * Message codes for mHandler. The task and receivers send MSG_START_ACTIVE too.
	 */
	private static final int MSG_ACTIVE_SUCCESS = 2;
	private static final int MSG_ACTIVE_FAIL = 0;
	private static final int MSG_ACTIVE_TIME_OUT = 1;
	static final int MSG_START_ACTIVE = 3;
	/**
	 * Posted with a 10 s delay by sendMsgToHandler; when it arrives it only sets
	 * readDataStreamEnd, which closes the sampling window.
	 */
	private static final int STOP_READ_DATASTREAM = 5;
	private static final int NO_THIS_MODEL = 4;
	/**
	 * Rows of the list; currentSys indexes it. Each item's level is set by refreshAdapter or
	 * directly: 1 activating, 2 no faults, 3 faults (text holds the count), 4 timed out or failed,
	 * 5 no module.
	 */
	List<TreeItem> listBean;
	DiaReportListAdapter adapter;
	private ListView listView;
	private String caption;
	String mDiagnosisPath;
	private TextView titleTextView;
	List<DataStreamInfo> dslistItems;
	
	private List<TreeItem> listDiareport;
	Button selfdia_back;
	private TextView recording;
	/**
	 * Index into vciCfg's function list; dealActiveResult moves to the next function after each
	 * failed try, up to countActiveMethod.
	 */
	private int nCurrentActiveMethod = 0;
	private int countActiveMethod;
	private ActiveSystem activeSystem;
	private FunctionUnit functionUnit;
	private Map<String, StrTable> noteStrTable;
	private String note;
	private ProgramModel vciCfg;
	private DiaReportParser diaReportParse;
	
	List<SysDtc> sysDtcList;
	/**
	 * One entry per system that was handled, added by mHandler; receiveDataReceiver may overwrite
	 * the last entry's result.
	 */
	List<SysTestResult> sysTestResultList;
	
	DiaReportMessage diaReportMessage;
	/**
	 * The item being worked on. It is cleared at the start of every handler message and reassigned
	 * by the case that uses it.
	 */
	TreeItem diaReportBean;
	SysTestResult sysTestResult;
	private String quit_function;
	private String title;
	private DataService mDataService = null;
	boolean isReadVINComplete = false;
	List<Object> listItems;
	private UnitValue mUnitData = new UnitValue();
	/**
	 * Gate for the 10 ms timer task: each tick sends a data-stream request only while this is
	 * true. receiveDSReceiver sets it again after storing a reply.
	 */
	boolean beginReadDataStream = true;
	private Timer mSendTimer = null;
	private TimerTask mSendTimerTask = null;
	boolean readDataStreamEnd = false;
	/**
	 * True after diaReadMileage and false after diaReadDataStream; it selects the branch taken in
	 * receiveDSReceiver.
	 */
	boolean isReadMileData = false;
	WaitDlg.Builder waitDlgBuilder;
	private Dialog progressDialog;
	/**
	 * Resource folder of the system being reactivated, set by loadConfiguration or remote command
	 * 42. It is used by handleActiveECU, dealActiveResult and the activation-method retries.
	 */
	String path = null;
	String activePath;
	private Dialog dialog = null;
	/**
	 * Position in listBean of the current system; every completed outcome increments it before
	 * posting MSG_START_ACTIVE.
	 */
	int currentSys = 0;
	/**
	 * While true, replies go to dealActiveResult and MSG_START_ACTIVE prints instead of
	 * activating. Callers therefore clear it before posting MSG_START_ACTIVE to continue.
	 */
	boolean mIsSelfDiagComplete = false;
	/**
	 * Set when the user confirms stopping; MSG_START_ACTIVE then goes to printing with the results
	 * gathered so far.
	 */
	boolean mIsSelfDiaEnd = false;
	boolean mIsReadDTCorDS = false;
	/** 保存上传的数据流值 */
	List<List<String>> saveDSLists;
	/**
	 * Values of the current data-stream reply, in the order transformDS matched them; they are
	 * added to saveDSLists as one row.
	 */
	List<String> dsValueList;
	private Intent intentService;
	AnalyseService msgService;
	private DiaReportActivity$receiveDataReceiver receiveDataReceiver;
	private DiaReportActivity$receiveDSReceiver receiveDSReceiver;
	Vector<String> vecValue;//数据流ID
	/**
	 * Columns of the saved data-stream rows, filled by calculateDSValues by position and read by
	 * dealDSList.
	 */
	private List<Integer> valueList1;
	private List<Double> valueList2;
	private List<Double> valueList3;
	private List<Double> valueList4;
	private List<Double> valueList5;
	private List<Double> valueList6;
	private List<Double> valueList7;
	private List<Double> valueList8;
	private List<Double> valueList9;
	private List<Double> valueList10;
	
	Dialog waitDialg;
	UnitConverter mUnitConvert;

	@Override
	protected void initTitle(String title) {
		titleLinearLayout = (LinearLayout) findViewById(R.id.model_title);
		mTitleScrollView = (HorizontalScrollView) findViewById(R.id.hs_lauout);
		img_home_page = (ImageView) findViewById(R.id.img_home_page);
		title_home_page = (Button) findViewById(R.id.title_home_page);
		path_home = (ImageView) findViewById(R.id.path_home);
		String[] titles = title.split(">");
		if (titles.length > 0) {
			if ("".equals(titles[0])) {
				titleLinearLayout.setVisibility(View.GONE);
				img_home_page.setVisibility(View.GONE);
				title_home_page.setVisibility(View.GONE);
			} else {
				titleLinearLayout.setVisibility(View.VISIBLE);
				img_home_page.setVisibility(View.VISIBLE);
				// For two particular search-path values the home entry is shown as an image; for
				// any other value it is a text button.
				if ("D60-BAIC-Android".equals(StoragePaths.searchPath) || "D60-BAICEN-Android".equals(StoragePaths.searchPath)) {
					path_home.setVisibility(View.VISIBLE);
					title_home_page.setVisibility(View.GONE);
				} else {
					path_home.setVisibility(View.GONE);
					title_home_page.setVisibility(View.VISIBLE);
				}
			}
		}
		title_home_page.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Navigation is ignored under remote control and, even locally, until
				// mIsSelfDiagComplete is true.
				if (RemoteMessage.isControl()) {
					return;
				}
				Activity activity = application.getActivityManager().getActivityMap().get(
						getResources().getString(R.string.first_page));
				if (activity != null) {
					if (mIsSelfDiagComplete) {
						application.getActivityManager().popToActivity(activity);
					}
				}
			}
		});
		path_home.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (RemoteMessage.isControl()) {
					return;
				}
				Activity activity = application.getActivityManager().getActivityMap().get(
						getResources().getString(R.string.first_page));
				if (activity != null) {
					if (mIsSelfDiagComplete) {
						application.getActivityManager().popToActivity(activity);
					}
				}
			}
		});
		LayoutInflater inflater = LayoutInflater.from(this);
		for (int i = 0; i < titles.length; i++) {
			LinearLayout ll_model_title = (LinearLayout) inflater.inflate(
					R.layout.model_title_image, titleLinearLayout, false);
			titleLinearLayout.addView(ll_model_title);
			mTitleScrollView.requestChildFocus(titleLinearLayout,
					ll_model_title);
			TextView textView = (TextView) ll_model_title
					.findViewById(R.id.title_content);
			String temp = titles[i];
			textView.setText(temp);
			if ("D60-BAIC-Android".equals(StoragePaths.searchPath) || "D60-BAICEN-Android".equals(StoragePaths.searchPath)) {
				textView.setTextSize(18);
			}
			if (i == titles.length - 1) {
				ImageView img = (ImageView) ll_model_title
						.findViewById(R.id.title_image);
				// A title of "" splits into one empty segment, so this activity becomes the
				// first-page entry.
				if (titles.length == 1 && "".equals(titles[0])) {
					img.setVisibility(View.GONE);
					application
							.getActivityManager()
							.getActivityMap()
							.put(getResources().getString(R.string.first_page),
									this);
				} else {
					img.setVisibility(View.VISIBLE);
					application.getActivityManager().getActivityMap().put(title, this);
				}
			} else {
				// The crumb's key is its prefix path; for "A>B>C" the crumb "B" gets "A>B".
				String activityPath = "";
				for (int j = 0; j < i; j++) {
					String title_last = titles[j];
					activityPath = activityPath + title_last + ">";
				}
				activityPath = activityPath + temp;
				final String activityPathnew = activityPath;
				ll_model_title.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (RemoteMessage.isControl()) {
							return;
						}
						Activity activity = application
								.getActivityManager().getActivityMap()
								.get(activityPathnew);
						if (activity != null) {
							if (mIsSelfDiagComplete) {
								application.getActivityManager().popToActivity(activity);
							}
						}
					}
				});
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		handleBackKey(); 
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.self_diagonsis_activity);
		listView = (ListView) findViewById(R.id.list);
		listBean = new ArrayList<TreeItem>();
		adapter = new DiaReportListAdapter(this, listBean);
		listView.setAdapter(adapter);
		initTitleView();
		StoragePaths.isPrinting = false;
		mDiagnosisPath = this.getIntent().getStringExtra(
				StoragePaths.diagnosisPathKey);
		caption = this.getIntent().getStringExtra(
				StoragePaths.diagnosisCaptionKey);
		initTitle(caption);
		titleLinearLayout.setVisibility(View.VISIBLE);
		intentService = new Intent(DiaReportActivity.this,
				AnalyseService.class);
		// Parsing waits for the bind: onServiceConnected starts ParseMenuTask, so msgService is
		// set before the VIN read or activation can use it.
		bindService(intentService, conn, Context.BIND_AUTO_CREATE);
		// Both receivers stay registered until onDestroy, because DTC and data-stream results
		// arrive as broadcasts during the whole run.
		registerMyReceiver();
	}

	ServiceConnection conn = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			msgService = ((AnalyseBinder) service).getService();
			// The listener is registered before the task starts, so the first VIN or activation
			// reply has a handler.
			registerUpdateUI();
			new DiaReportActivity$ParseMenuTask(DiaReportActivity.this).execute("");
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindService(conn);
		Logger.debug("acmePrint", "停止诊断");
		// Without braces, the inner check runs only in debug mode; it then sends the
		// stop-diagnosis log message.
		if (StoragePaths.debugMode)
		if (appContext.getDataService().diagnosisLogHandler != null) {
			appContext.getDataService().diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(24, ""));
		}
		StoragePaths.isDiagRunning = false;
		StoragePaths.helpPath = "";
		unregisterPrintReceiver();
		// Cancels the data-stream timer so its task stops sending requests after the activity is
		// gone.
		stopReadDataStream();
	}

	@Override
	protected void onRestart() {
		Logger.debug("DiaReportActivity", "onrestart");
		super.onRestart();
		// Makes this activity the service's context and listener again when the screen comes back.
		registerUpdateUI();
	}

	@Override
	protected void onStop() {
		super.onStop();
		StoragePaths.isSyncing = false;
	}

	private void initTitleView() {
		initTitleBarLeftButton();
		titleTextView = (TextView) findViewById(R.id.title_text);
		titleTextView.setText(getResources().getString(
				R.string.self_diagonsis_title));
		selfdia_back = (Button) findViewById(R.id.selfdia_back);
		selfdia_back.setOnClickListener(this);
		recording = (TextView) findViewById(R.id.recording);
		recording.setVisibility(View.VISIBLE);
		initTitleBarRightButton();
	}
	
	/**
	 * Leaves directly only when the run is finished or stopped and no DTC or data-stream read is
	 * under way. Under remote status 2 it shows a wait dialog and sends command 47, and case 47 in
	 * onSubEvent finishes. Otherwise the user must confirm the stop.
	 */
	private void handleBackKey() {
		if (mIsSelfDiagComplete || mIsSelfDiaEnd) {
			if (!mIsReadDTCorDS) {
				if (RemoteMessage.remoteStatus == 2) {
					DlgUtils.showWritDlg(this);
					new RemoteMessage(47).sendMsg();
				} else {
					finish();
				}
			} else {
				showIsStopDialog();
			}
		} else {
			showIsStopDialog();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.selfdia_back || id == R.id.titlebar_back) {
			handleBackKey();
		}
	}

	/***
	 * 退出界面对话框
	 */
	private void showIsStopDialog() {
		QuestionDlg.Builder builder = new QuestionDlg.Builder(this);
		builder.setTitle(getResources().getString(R.string.str_information));
		builder.setMessage(
				getResources().getString(R.string.stop_print_diagnosis))
				.setYesButton(
						getResources().getString(R.string.alert_yes),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialog, int which) {
								// Confirming sets mIsSelfDiaEnd so the next MSG_START_ACTIVE
								// prints instead of activating. The wait dialog shown here is
								// closed by the next handler message.
								dialog.dismiss();
								if (RemoteMessage.remoteStatus == 2) {
									if (!mIsSelfDiagComplete) {
										selfdia_back.setText(R.string.back);
										mIsSelfDiaEnd = true;
										waitDialg = DlgUtils.showWaitDlg(DiaReportActivity.this);
										waitDialg.show();
									}
									new RemoteMessage(49).sendMsg();
								} else {
									if (!mIsSelfDiagComplete) {
										selfdia_back.setText(R.string.back);
										mIsSelfDiaEnd = true;
										waitDialg = DlgUtils.showWaitDlg(DiaReportActivity.this);
										waitDialg.show();
									}
								}
							}
						})
				.setNoButton(getResources().getString(R.string.alert_no),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
		dialog = builder.create();
		dialog.setOwnerActivity(this);
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Handles service replies while a system is reactivated through ActiveSystem
	 * (mIsSelfDiagComplete true). A first value of "true" means activation succeeded. The system's
	 * string table and config are then loaded, protocol records are pushed and the next read is
	 * started. Any other value tries the next activation function from vciCfg. When all have
	 * failed, the run moves to the next system unless the config uses new-style activation.
	 */
	public void dealActiveResult(UIShowData uiShowData) {
		title = StoragePaths.reportPath;
		List<String> list = uiShowData.getVectorValue();
		StoragePaths.isPrinting = false;
		if (list != null && list.size() > 0) {
			String result = list.get(0);
			if (result.equals("true")) {
				functionUnit = vciCfg.getFunctionList().get(nCurrentActiveMethod);
				quit_function = functionUnit.getEcuActivate().getQuitFunction();
				String filePath = functionUnit.getEcuActivate().getFilePath();
				if (functionUnit != null) {
					String idleFunction = functionUnit.getEcuActivate().getIdleFunction();
					FunctionUnit idleUnit = vciCfg.getFunctionMap().get(idleFunction);
					msgService.setCurrentUnit(idleUnit);
				}
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
				if (!StoragePaths.isCalibrating) {
					Toast.makeText(this,
							getResources().getString(R.string.active_success),
							Toast.LENGTH_SHORT).show();
				} else {
					// A calibration run set this flag in loadConfiguration; clearing it suppresses
					// the success toast just once.
					StoragePaths.isCalibrating = false;
				}
				//关闭激活失败提示
				if (activeSystem != null) {
					activeSystem.closeActiveFailDlg();
				}
				String sysPath = path + filePath;
				// The registry is reset before the new system's tables are loaded, so entries from
				// the previously activated system are not reused.
				ModelRegistry.reset();
				// StrTable
				Map<String, StrTable> strTables = StringTableLoader
						.loadStringTable(sysPath + "/StrTable.txt");
				ModelRegistry.setStrTables(strTables);
				//加载Config
				XmlConfigParser parser = new XmlConfigParser(strTables);
				ModelRegistry.clearTextListsByRef();
				// 加载并解析 Config
				parser.loadProject(sysPath);
				ProtocolSender.sendPrimaryRecords();
				ProtocolSender.sendSecondaryRecords();
				ProtocolSender.sendTertiaryRecords();
				ProtocolSender.sendStreamParamRecords();
				ProtocolSender.sendGroupParamRecords();
				ProtocolSender.sendProtocolMapRecords();
				DatastreamData.handleDataStreamSelectData(ModelRegistry.getNodes());
				DatastreamData.initSelfGroup();
				ProtocolSender.sendStreamInfoRecords();
				mDataService.getIdleThread().setIdleEnabled(true);
				// Cached protocol replies are cleared, so lookups by key in transformDS only see
				// data from the new system.
				ProtocolDataCache.getProtocolDataMap().clear();
				Logger.error("dsdtc", "getDsIDs" + diaReportBean.getUnit() + "&&&" + diaReportBean.getType());
				// Level 2 (no fault found) with a value reads the mileage first; the data stream,
				// if configured, follows from receiveDSReceiver. Level 2 with only a unit starts
				// the timed data stream read. Anything else runs the DTC function, whose result
				// comes back through the "dtc" broadcast.
				if (diaReportBean.getLevel() == 2 && diaReportBean.getValue() != null) {
					diaReadMileage();
				} else if (diaReportBean.getLevel() == 2 && diaReportBean.getUnit() != null) {
					showReadDSDialog();
					sendTimerTask();
				} else {
					FunctionUnit func = ModelRegistry.parseFunctionCall(diaReportBean.getType());
					if (func != null) {
						msgService.enqueueFunctionUnit(func);
						StoragePaths.isSyncing = true;
					}
					Logger.error("dsdtc", "diaReportBean.getDtcFunction()");
				}
				StoragePaths.userDataPath = path;
				StoragePaths.isAutoUpdate = true;
				// The remote side receives the system path, title, quit function and user path as
				// command 43; case 43 in onSubEvent opens the function list from these.
				if (RemoteMessage.isRequest()) {
					RemoteMessage message = new RemoteMessage(43);
					message.setArg1(sysPath);
					message.setArg4(title);
					message.setArg5(quit_function);
					message.setArg6(path);
					message.sendMsg();
				}
			} else {
				nCurrentActiveMethod++;
				// The tries are exhausted once the index passes the last function; with 3
				// functions the index runs 1, 2, 3 and stops at 3.
				if (nCurrentActiveMethod > countActiveMethod - 1) {
					if (dialog != null) {
						dialog.dismiss();
						dialog = null;
					}
					// With new-style activation nothing is posted here, so the loop does not
					// advance from this branch.
					if (!vciCfg.getActivation().isNewActive()) {
						StoragePaths.isAutoUpdate = true;
						Logger.debug("acmePrint", "激活失败");
						mIsSelfDiagComplete = false;
						currentSys++;
						sendMsgToHandler(MSG_START_ACTIVE);
					}
				} else {
					functionUnit = vciCfg.getFunctionList().get(nCurrentActiveMethod);
					if (appContext.getControlType() != 2) {
						if (functionUnit != null) {
							note = StringTableLoader.translate(noteStrTable,
									functionUnit.getEcuActivate().getStrNode());
							//更新提示
							if ("".equals(note)) {
								note = getResources().getString(R.string.sys_activeing);
							} else {
								note = StringTableLoader.translate(noteStrTable,
										functionUnit.getEcuActivate().getStrNode());
							}
							if (waitDlgBuilder != null) {
								waitDlgBuilder.updateMessage(note);
							}
							// Activation that is not single-shot loads the function's own library
							// and pushes its records again before the function is queued.
							if (!functionUnit.getEcuActivate().isSingeActivate()) {
								load(path + functionUnit.getEcuActivate().getFilePath());
								initJniData();
							}
							msgService.enqueueFunctionUnit(functionUnit);
						}
					}
				}
			}
		}
	}

	/**
	 * Returns false when the library cannot be loaded; handleActiveSystem then shows an error
	 * instead of activating.
	 */
	private boolean load(String libPath) {
		// 构建文件加载工具类（将要加载的 .so 文件路径、作为目标解压缩路径）
		LoadSoFileUtil soFile = new LoadSoFileUtil(this, libPath,
				getFilesDir().getAbsolutePath(), "libprotocol.so");

		// 加载 libprotocol.so
		return soFile.load();
	}

	/** 把激活配置传给协议库 */
	private void initJniData() {
		ProtocolSender.packGroupRecords(vciCfg);
		ProtocolSender.packSecondaryRecords(vciCfg);
		ProtocolSender.packTertiaryRecords(vciCfg);
		ProtocolSender.packStreamParamRecords(vciCfg);
		ProtocolSender.packPrimaryRecords(vciCfg);
		ProtocolSender.packProtocolMapRecords(vciCfg);
		ProtocolSender.packStreamInfoRecords(vciCfg);
	}

	/**
	 * Runs on the background thread of ParseMenuTask. It parses the copy path returned by
	 * backupXmlToTemp and keeps the root's children as the system list.
	 */
	final void parseDiareport() {
		// StrTable
		Map<String, StrTable> strTables = StringTableLoader
				.loadStringTable(mDiagnosisPath + "StrTable.txt");
		diaReportParse = new DiaReportParser(strTables);
		String backupPath = FileUtils.backupXmlToTemp(mDiagnosisPath + "DiaReport.xml");
		listDiareport = diaReportParse.parse(backupPath).getChildren();
		FileUtils.deleteIfDifferent(backupPath, mDiagnosisPath + "DiaReport.xml");
	}

	final void initdata() {
		for (int i=0; i<listDiareport.size(); i++) {
			TreeItem bean = listDiareport.get(i);
			// The regex "\\\\" matches one backslash, so "A\\B" becomes "A/B" and the path joins
			// with "/" later.
			bean.setPath(bean.getPath().replaceAll("\\\\", "/"));
			listBean.add(bean);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * 注册广播Receiver
	 */
	private void registerMyReceiver() {
		receiveDataReceiver = new DiaReportActivity$receiveDataReceiver(this);
		IntentFilter receiveDataFilter = new IntentFilter();
		receiveDataFilter
				.addAction("com.yixiong.reportPrint.dtc");
		// Two actions are registered: DTC results go to receiveDataReceiver and data-stream
		// results to receiveDSReceiver.
		registerAppReceiver(receiveDataReceiver, receiveDataFilter);

		receiveDSReceiver = new DiaReportActivity$receiveDSReceiver(this);
		IntentFilter dsFilter = new IntentFilter();
		dsFilter.addAction("com.yixiong.reportPrint.ds");
		registerAppReceiver(receiveDSReceiver, dsFilter);
	}

	@SuppressLint("NewApi")
	private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		// From API 33 the receiver is registered as not exported, so broadcasts from other apps
		// are not delivered to it.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
	}

	/**
	 * 解除注册的Receiver
	 */
	private void unregisterPrintReceiver() {
		if (receiveDataReceiver != null) {
			unregisterReceiver(receiveDataReceiver);
			receiveDataReceiver = null;
		}
		if (receiveDSReceiver != null) {
			unregisterReceiver(receiveDSReceiver);
			receiveDSReceiver = null;
		}
	}

	/**
	 * Applies commands from the remote session; several of them answer messages this class sends.
	 * For example, 37 carries the fault count sent from the MSG_ACTIVE_SUCCESS case. The base
	 * handler still runs after the switch.
	 */
	@Override
	protected void onSubEvent(RemoteBean remoteBean) {
		switch (remoteBean.getCommand()) {
		case 24:
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			break;
		case 44:
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}
			activeFieldDlg();
			break;
		case 42:
			// Under remote control the path and title come from the command; activation then
			// starts as in loadConfiguration, without its flags.
			path = remoteBean.getArg4();
			StoragePaths.isSaveHistory = true;
			title = remoteBean.getArg1();
			handleActiveECU(false);
			break;
		case 35:
			if (!TextUtils.isEmpty(remoteBean.getArg1())) {
			}
			DlgUtils.disMissDlg();
			sendMsgToHandler(MSG_START_ACTIVE);
			mIsSelfDiagComplete = false;
			isReadVINComplete = true;
			break;
		case 43:
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}
			Intent indent = new Intent();
			//激活后路径
			indent.putExtra("SystemPath", remoteBean.getArg1());
			//名称
			title = remoteBean.getArg4();
			indent.putExtra("SystemCaption", title);
			indent.putExtra(StoragePaths.menuTypeKey, "parent");
			quit_function = remoteBean.getArg5();
			indent.putExtra("QuitFuntion", quit_function);
			YxApplication.getACInstance().startFunctionListActivity(this, indent);
			//保存用户路径
			StoragePaths.userDataPath = remoteBean.getArg6();
			break;
		case 34:
			if (LoadVINSO()) {
				ReadVINInfo();
			} else {
				sendMsgToHandler(MSG_START_ACTIVE);
				mIsSelfDiagComplete = false;
				isReadVINComplete = true;
			}
			break;
		case 36:
			int sysNum = remoteBean.getArg0();
			Logger.info("jdoe111", "jihuo---" + sysNum);
			// The remote side chooses the system index. Index 0 restarts the run, so the VIN step
			// is marked done and the loop is unblocked.
			currentSys = sysNum;
			if (sysNum == 0) {
				mIsSelfDiagComplete = false;
				isReadVINComplete = true;
			}
			sendMsgToHandler(MSG_START_ACTIVE);
			break;
		case 37:
			int doneSys = remoteBean.getArg0();
			TreeItem item = listBean.get(currentSys);
			// A count of 0 marks the row as level 2; any other count becomes the row's text with
			// level 3.
			if (doneSys == 0) {
				refreshAdapter(item, 2);
			} else {
				item.setText("" + doneSys);
				refreshAdapter(item, 3);
			}
			if (mIsSelfDiagComplete) {
				dismissWaitDlg();
			} else {
				currentSys++;
				sendMsgToHandler(MSG_START_ACTIVE);
			}
			break;
		case 38:
			// Marks all systems from currentSys on as failed and ends the run without printing.
			for (int k = currentSys; k < listBean.size(); k++) {
				listBean.get(k).setLevel(4);
			}
			adapter.notifyDataSetChanged();
			mIsSelfDiagComplete = true;
			if (mIsSelfDiagComplete) {
				dismissWaitDlg();
			}
			break;
		case 40:
			sendMsgToHandler(MSG_START_ACTIVE);
			mIsSelfDiagComplete = false;
			isReadVINComplete = true;
			break;
		case 47:
			finish();
			new RemoteMessage(48)
					.sendMsg();
			break;
		case 48:
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}
			finish();
			break;
		case 49:
			mIsSelfDiagComplete = true;
			break;
		case 88:
			refreshAdapter(listBean.get(currentSys), 5);
			if (mIsSelfDiagComplete) {
				dismissWaitDlg();
			} else {
				currentSys++;
				sendMsgToHandler(MSG_START_ACTIVE);
			}
			break;
		case 39:
			refreshAdapter(listBean.get(currentSys), 4);
			if (mIsSelfDiagComplete) {
				dismissWaitDlg();
			} else {
				currentSys++;
				sendMsgToHandler(MSG_START_ACTIVE);
			}
			break;
		default:
			break;
		}
		super.onSubEvent(remoteBean);
	}

	/**
	 * Quick-activates one system to get its fault count. It parses VCICfg.xml, starts with
	 * function 0, loads that function's library, pushes the activation records and queues the main
	 * function. The reply arrives in onUpdateUI. If the service is busy, only a toast is shown and
	 * nothing is queued. A missing main function is reported at once as a timeout.
	 */
	final void handleActiveSystem(String path) {
		Map<String, StrTable> tables = StringTableLoader
				.loadStringTable(path + "StrTable.txt");
		ConfigXmlParser parser = new ConfigXmlParser(tables);
		//备份后从备分路径读取
		String backupPath = FileUtils.backupXmlToTemp(path + "VCICfg.xml");
		vciCfg = parser.parseConfig(backupPath);
		FileUtils.deleteIfDifferent(backupPath, path + "VCICfg.xml");
		if (vciCfg != null) {
			if (!msgService.isIdle()) {
				Toast.makeText(this,
						getResources().getString(R.string.loading_info), Toast.LENGTH_SHORT).show();
			} else {
				countActiveMethod = vciCfg.getFunctionList().size();
				nCurrentActiveMethod = 0;
				functionUnit = vciCfg.getFunctionList().get(nCurrentActiveMethod);
				if (!load(path + functionUnit.getEcuActivate().getFilePath())) {
					showInformationDlg(getResources().getString(
							R.string.vehicle_info_init_vehicle_error));
				} else {
					initJniData();
					if (vciCfg.getMainFunction() == null) {
						//没有激活指令
						sendMsgToHandler(MSG_ACTIVE_TIME_OUT);
					} else {
						msgService.enqueueFunctionUnit(vciCfg.getMainFunction());
					}
				}
			}
		}
	}
	
	/**
	 * so加载vin
	 */
	final boolean LoadVINSO() {
		// Loads libReadVIN.so from the diagnosis folder into the app's files directory; returns
		// whether that succeeded.
		String libPath = mDiagnosisPath;
		String targetPath = getFilesDir().getAbsolutePath();
		String libName = "libReadVIN.so";
		LoadSoFileUtil soFile = new LoadSoFileUtil(this,libPath,targetPath, libName);
		return soFile.load();
	}
	
	/**
	 * 读取VIN
	 */
	final void ReadVINInfo() {
		// Builds an in-memory four-step function that runs in key order: a wait dialog, the
		// read_VIN protocol call labelled "DeviceVINInfo", closing the dialog, and a VIN UI
		// update. The update delivers "DeviceVINInfo" to onUpdateUI, which passes it to
		// readDeviceVINInfo.
		FunctionUnit func = new FunctionUnit();
		Map<Integer, FunctionStep> map = new HashMap<Integer, FunctionStep>();
		func.setMapSteps(map);
		DlgStep dlg = new DlgStep();
		dlg.setDlgType(0);
		dlg.setCaption("VIN");
		dlg.setNote(getResources().getString(R.string.self_scan_system));
		dlg.setStepType(0);
		dlg.setStepLabel("WaitDlg");
		map.put(0, dlg);
		CallProtocolStep call = new CallProtocolStep();
		call.setStepType(1);
		call.setStepLabel("DeviceVINInfo");
		call.setFunction("read_VIN");
		ArrayList<LabelRecord> paramInfo = new ArrayList<LabelRecord>();
		LabelRecord param = new LabelRecord();
		call.setParamInfo(paramInfo);
		map.put(1, call);
		CloseStep close = new CloseStep();
		close.setStepType(2);
		close.setUseLabel("WaitDlg");
		map.put(2, close);
		UpdateUIStep update = new UpdateUIStep();
		update.setStepType(8);
		update.setUseLabel("DeviceVINInfo");
		update.setStepLabel("DeviceVINInfo");
		update.setUpdateType(MessageCodes.UPDATE_VIN);
		map.put(3, update);
		msgService.enqueueFunctionUnit(func);
	}
	
	/** 把命令送入handler */
	final void sendMsgToHandler(int what) {
		Message message = Message.obtain();
		message.what = what;
		// Only the stop message is delayed, by 10 000 ms; this sets the length of the data-stream
		// sampling window.
		if (what == STOP_READ_DATASTREAM) {
			Logger.error("xyzLog", "启动定时器成功！");
			mHandler.sendMessageDelayed(message, 10000);
		} else {
			mHandler.sendMessage(message);
		}
	}
	
	/** 把激活成功的返回码和命令送入handler */
	final void sendMsgToHandler(int what, int size) {
		// arg1 carries the decoded fault count to the MSG_ACTIVE_SUCCESS case.
		Message message = Message.obtain();
		message.what = what;
		message.arg1 = size;
		mHandler.sendMessage(message);
	}
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		
		@Override
		public void handleMessage(android.os.Message msg) {
			// Each message first clears the current item and closes the stop wait dialog, so a
			// confirmed stop shows its dialog only until the next step.
			diaReportBean = null;
			dismissWaitDlg();
			if (sysTestResultList == null) {
				sysTestResultList = new ArrayList<SysTestResult>();
			}
			switch (msg.what) {
			case MSG_ACTIVE_SUCCESS:
				Logger.debug(TAG, "激活成功");
				// arg1 is the fault count from onUpdateUI; 0 means no faults.
				diaReportBean = listBean.get(currentSys);
				int size = msg.arg1;
				if (size == 0) {
					refreshAdapter(diaReportBean, 2);
					sysTestResult = new SysTestResult();
					sysTestResult.setSysName(diaReportBean.getTitle());
					sysTestResult.setTestResult("√");
					sysTestResultList.add(sysTestResult);
					Logger.debug(TAG, "SELFDIASTATE.NORMAL");
				} else {
					diaReportBean.setText(size + "");
					refreshAdapter(diaReportBean, 3);
					sysTestResult = new SysTestResult();
					sysTestResult.setSysName(diaReportBean.getTitle());
					sysTestResult.setTestResult("×");
					sysTestResultList.add(sysTestResult);
					Logger.debug(TAG, "SELFDIASTATE.FAULT");
				}
				// Remote status 1 reports the count as command 37, and its case in onSubEvent
				// advances the loop. Status 2 waits for the remote side. Status 0 decides locally.
				if (RemoteMessage.remoteStatus == 1) {
					Logger.info("jdoe111", "----"
							+ RemoteMessage.remoteStatus);
					RemoteMessage msg1 = new RemoteMessage(37);
					msg1.setArg0(size);
					msg1.sendMsg();
				} else if (RemoteMessage.remoteStatus == 2) {
					Logger.info("jdoe111", "----"
							+ RemoteMessage.remoteStatus);
				} else {
					// With no faults and neither mileage (value) nor stream IDs (unit), the system
					// is done. Otherwise it is reactivated through loadConfiguration.
					// mIsSelfDiagComplete is set to true so the replies go to dealActiveResult
					// instead of this count path.
					if (size == 0) {
						//流程不含读取里程和数据流直接激活下一系统
						if (diaReportBean.getValue() == null
								&& diaReportBean.getUnit() == null) {
							mIsSelfDiagComplete = false;
							currentSys++;
							sendMsgToHandler(MSG_START_ACTIVE);
						} else {
							mIsSelfDiagComplete = true;
							mIsReadDTCorDS = true;
							loadConfiguration(diaReportBean);
						}
					} else {
						mIsSelfDiagComplete = true;
						mIsReadDTCorDS = true;
						loadConfiguration(diaReportBean);
					}
				}
				break;
			case MSG_START_ACTIVE:
				//依次激活
				if (!mIsSelfDiagComplete && !mIsSelfDiaEnd) {
					if (currentSys < listBean.size()) {
						Logger.debug(TAG, "开始激活");
						diaReportBean = listBean.get(currentSys);
						//激活状态
						refreshAdapter(diaReportBean, 1);
						//诊断路径和资源路径
						activePath = mDiagnosisPath + diaReportBean.getPath()
								+ "/";
						// Falls back to the shared diagnostic resource folder when the item's
						// folder is not under the diagnosis path.
						if (!new File(activePath).exists()) {
							activePath = StoragePaths.getDiagnosticSysResPath()
									+ diaReportBean.getPath() + "/";
						}
						// Under remote status 2 the index is sent as command 36 instead of
						// activating; case 36 sets currentSys and posts this message again.
						if (RemoteMessage.remoteStatus == 2) {
							RemoteMessage msg1 = new RemoteMessage(36);
							msg1.setArg0(currentSys);
							msg1.sendMsg();
						} else if (RemoteMessage.remoteStatus == 1) {
							handleActiveSystem(activePath);
						} else {
							handleActiveSystem(activePath);
						}
					} else {
						Logger.debug(TAG, "激活结束");
						mIsSelfDiagComplete = true;
						if (RemoteMessage.remoteStatus == 2) {
							RemoteMessage msg1 = new RemoteMessage(49);
							msg1.sendMsg();
						}
						if (diaReportMessage == null) {
							diaReportMessage = new DiaReportMessage();
						}
						diaReportMessage.setSysTestResultList(sysTestResultList);
						preparePrintDiaReport();
					}
				} else {
					mIsSelfDiagComplete = true;
					if (diaReportMessage == null) {
						diaReportMessage = new DiaReportMessage();
					}
					diaReportMessage.setSysTestResultList(sysTestResultList);
					preparePrintDiaReport();
				}
				break;
			case MSG_ACTIVE_TIME_OUT:
				Logger.debug(TAG, "激活超时");
				diaReportBean = listBean.get(currentSys);
				refreshAdapter(diaReportBean, 4);
				sysTestResult = new SysTestResult();
				sysTestResult.setSysName(diaReportBean.getTitle());
				sysTestResult.setTestResult("—");
				sysTestResultList.add(sysTestResult);
				if (RemoteMessage.remoteStatus == 1) {
					RemoteMessage msg1 = new RemoteMessage(39);
					msg1.sendMsg();
				} else if (RemoteMessage.remoteStatus == 2) {
				} else {
					// Status 0 moves on at once; status 1 waits for command 39, whose case in
					// onSubEvent advances.
					currentSys++;
					sendMsgToHandler(MSG_START_ACTIVE);
				}
				break;
			case MSG_ACTIVE_FAIL:
				Logger.debug(TAG, "激活失败");
				// An activation failure marks this and every later system as level 4 with "—" and
				// stops the loop without printing.
				for (int k = currentSys; k < listBean.size(); k++) {
					diaReportBean = listBean.get(k);
					diaReportBean.setLevel(4);
					sysTestResult = new SysTestResult();
					sysTestResult.setSysName(diaReportBean.getTitle());
					sysTestResult.setTestResult("—");
					sysTestResultList.add(sysTestResult);
				}
				adapter.notifyDataSetChanged();
				mIsSelfDiagComplete = true;
				if (RemoteMessage.remoteStatus == 1) {
					RemoteMessage msg1 = new RemoteMessage(38);
					msg1.sendMsg();
				}
				break;
			case NO_THIS_MODEL:
				Logger.debug(TAG, "没有系统模块");
				diaReportBean = listBean.get(currentSys);
				refreshAdapter(diaReportBean, 5);
				sysTestResult = new SysTestResult();
				sysTestResult.setSysName(diaReportBean.getTitle());
				sysTestResult.setTestResult("—");
				sysTestResult.setNoModule(true);
				sysTestResultList.add(sysTestResult);
				if (RemoteMessage.remoteStatus == 1) {
					RemoteMessage msg1 = new RemoteMessage(88);
					msg1.sendMsg();
				} else if (RemoteMessage.remoteStatus == 2) {
				} else {
					currentSys++;
					sendMsgToHandler(MSG_START_ACTIVE);
				}
				break;
			case STOP_READ_DATASTREAM:
				diaReportBean = listBean.get(currentSys);
				// Only flags the end; the next data-stream broadcast sees the flag, stops the
				// timer and computes the summary.
				readDataStreamEnd = true;
				break;
			default:
				break;
			}
		}
	};
	
	final void refreshAdapter(TreeItem bean, int level) {
		bean.setLevel(level);
		adapter.notifyDataSetChanged();
	}
	
	final void dismissWaitDlg() {
		if (waitDialg != null) {
			waitDialg.dismiss();
			waitDialg = null;
		}
	}
	
	final void loadConfiguration(TreeItem beanItem) {
		// The report title extends the caption trail; for example caption "A>B" and item "C" give
		// "A>B>C".
		title = caption + ">" + beanItem.getTitle();
		path = mDiagnosisPath + beanItem.getPath() + "/";
		if (!new File(path).exists()) {
			//其他路径
			path = StoragePaths.getDiagnosticSysResPath()
					+ beanItem.getPath() + "/";
		}
		StoragePaths.isSaveHistory = true;
		// Makes dealActiveResult skip its success toast once, and marks the run to be saved to
		// history.
		StoragePaths.isCalibrating = true;
		handleActiveECU(false);
	}
	
	/**
	 * 对读取VIN的返回指令解析
	 * @param sResult
	 */
	final void readDeviceVINInfo(String sResult) {
		// Decodes the VIN reply: a 2-byte big-endian length followed by that many bytes, each cast
		// to a char. For example 0x00 0x03 followed by three bytes gives a 3-char string. The
		// result is sent to the remote side, stored in the report unless StoragePaths.lastVin is
		// set, and then the activation loop starts.
		ProtocolData data = null;
		String VINStr = null;
		data = ProtocolDataCache.getProtocolData(sResult);
		if (data != null) {
			if (data.isSucess()) {
				Vector<Byte> vector = data.getBody().getVectorValue();
				List<IDAndValue> list = new ArrayList<IDAndValue>();
				// More than two bytes are needed: the length header plus at least one character.
				// The bytes present must cover the declared length.
				if (vector != null && vector.size() > 2) {
					int high = vector.get(0) << 8 & 0xFF00;
					int low = vector.get(1) & 0x00FF;
					int len = high | low;
					StringBuilder builder = new StringBuilder();
					for (int i = 0; i < len; i++) {
						builder.append((char)((vector.get(i + 2)).byteValue()));
					}
					VINStr = builder.toString();
					Logger.debug(TAG, "VIN +++ " + VINStr);
					if (RemoteMessage.isRequest()) {
						RemoteMessage msg = new RemoteMessage(35);
						msg.setArg1(VINStr);
						msg.sendMsg();
					}
				}
			}
		}
		// The VIN is written only when the report object is created here; StoragePaths.lastVin
		// takes priority over the value just read.
		if (diaReportMessage == null) {
			diaReportMessage = new DiaReportMessage();
			if (StoragePaths.lastVin != null && !"".equals(StoragePaths.lastVin)) {
				//写入VIN
				diaReportMessage.setVIN(StoragePaths.lastVin);
			} else {
				diaReportMessage.setVIN(VINStr);
			}
		}
		// Status 0 starts the loop here. Status 1 sends command 35 with an empty VIN, and case 35
		// in onSubEvent starts the loop.
		if (RemoteMessage.remoteStatus == 0) {
			sendMsgToHandler(MSG_START_ACTIVE);
			mIsSelfDiagComplete = false;
			isReadVINComplete = true;
		}
		if (RemoteMessage.remoteStatus == 1) {
			RemoteMessage msg = new RemoteMessage(35);
			msg.setArg1("");
			msg.sendMsg();
		}
	}
	
	/** 打印诊断报告 */
	final void preparePrintDiaReport() {
		try {
			PrintReportEngine engine = new PrintReportEngine(this);
			// The engine returns three strings in order: JSON, URL and time. They are passed on
			// with the report, and this screen closes.
			List<String> list = engine.createPrintDisReport(this, diaReportMessage);
			String parseJson = list.get(0);
			String unitUrl = list.get(1);
			String currTime = list.get(2);
			Intent intent = new Intent();
			intent.putExtra("parseJson", parseJson);
			intent.putExtra("url", unitUrl);
			intent.putExtra("time", currTime);
			intent.putExtra("diaReportMessage", diaReportMessage);
			YxApplication.getACInstance().startPrintDiaReportActivity(this, intent);
			finish();
		} catch (IOException e) {
			Toast.makeText(this,
					getResources().getString(R.string.create_diagnosis_report_field),
					Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}

	final void showReadDSDialog() {
		waitDlgBuilder = new WaitDlg.Builder(context);
		waitDlgBuilder.setTitle(R.string.str_information).setMessage(
				R.string.is_reading_ds);
		// Closed by dismissReadDSDialog once receiveDSReceiver sees the end flag.
		progressDialog = waitDlgBuilder.create();
		waitDlgBuilder.showProgressbar();
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
	
	/** 只读一次里程 */
	final void diaReadMileage() {
		// Sends the one mileage ID as the "data_stream_id" return, then queues the item's
		// function. isReadMileData is set only when a source function is configured. The reply
		// comes back through the data-stream broadcast.
		FunctionUnit func = ModelRegistry.parseFunctionCall(diaReportBean.getSource());
		UIReturnData mUIReturnData = new UIReturnData();
		mUIReturnData.setType(2);
		mUIReturnData.setLabel("data_stream_id");
		Vector<String> vecValue = new Vector<String>();
		vecValue.add(diaReportBean.getValue());
		mUIReturnData.setVectorValue(vecValue);
		if (diaReportBean.getSource() != null) {
			msgService.sendPrimaryReturn(mUIReturnData);
			//更新功能单元
			msgService.enqueueFunctionUnit(func);
			isReadMileData = true;
			StoragePaths.isSyncing = true;
		}
		Logger.error("dsdtc", "diaReportBean.getDsFunction()");
	}
	
	/** 读数据流，发送数据流id，和功能单元 */
	final void diaReadDataStream() {
		// Called from the timer thread. Stream IDs come from the item's comma-separated unit, with
		// the caption's ID appended last; unit "10,11" and caption "20" give [10, 11, 20].
		// calculateDSValues and dealDSList depend on that last position.
		FunctionUnit func = ModelRegistry.parseFunctionCall(diaReportBean.getSource());
		UIReturnData mUIReturnData = new UIReturnData();
		mUIReturnData.setType(2);
		mUIReturnData.setLabel("data_stream_id");
		vecValue = new Vector<String>();
		String[] values = diaReportBean.getUnit().split(",");
		Collections.addAll(vecValue, values);
		//添加节气门数据流ID
		if (diaReportBean.getCaption() != null) {
			vecValue.add(diaReportBean.getCaption());
		}
		mUIReturnData.setVectorValue(vecValue);
		if (diaReportBean.getSource() != null) {
			msgService.sendPrimaryReturn(mUIReturnData);
			//更新功能单元
			msgService.enqueueFunctionUnit(func);
			isReadMileData = false;
			StoragePaths.isSyncing = true;
		}
		Logger.error("dsdtc", "diaReportBean.getDsIDs()");
	}
	
	/** 数据转化 */
	final void transformDS(UIShowData uiShowData) {
		// Each vector entry is parsed as a triple, and only records with count 0 are used. Their
		// unit field keys the cached protocol reply, which is decoded into ID/value pairs. Each
		// pair goes to the first definition whose ID or reference ID matches it. The value is
		// unit-converted when the definition is numeric and has a unit, and is then added to
		// dsValueList in reply order.
		if (uiShowData != null) {
			for (int i = 0; i < uiShowData.getVectorValue().size(); i++) {
				LabelRecord record = (LabelRecord) ParseUtils.parseTriple(uiShowData
						.getVectorValue().get(i));
				if (record.getCount() == 0)
				{
					ProtocolData protocolData = ProtocolDataCache
							.getProtocolData(record.getUnit());
					if (protocolData != null) {
						ProtocolDataIDAndValue dataIDAndValue = new ProtocolDataIDAndValue();
						IdValueDecoder.fillIdValues(protocolData.getBody(),
								dataIDAndValue);
						List<IDAndValue> idAndValues = dataIDAndValue
								.GetDatas();
						for (int j = 0; j < idAndValues.size(); j++) {
							int dsid = Integer.parseInt(idAndValues.get(j).getStrID());
							String strValue = idAndValues.get(j).getStrValue();
							strValue = ParseUtils.resolveStrings(strValue, ModelRegistry.getStrTables());
							for (DataStreamInfo dataStreamInfo : dslistItems) {
								if (dataStreamInfo == null) {
									continue;
								}
								if (Integer.parseInt(dataStreamInfo.getStrID()) == dsid) {
									// A missing value or the text "null" is stored as an empty
									// string, which testValues and checkTestResult treat as not
									// testable.
									if ("null".equals(strValue) || strValue == null) {
										strValue = "";
									}
									String unitName = dataStreamInfo.getStrUnit();
									if (!TextUtils.isEmpty(unitName)) {
										if (dataStreamInfo.isBNumericTypes()) {
											mUnitData.setUnitName(dataStreamInfo.getStrUnit());
											mUnitData.setValue(strValue);
											mUnitConvert.convert(mUnitData);
											dataStreamInfo.setStrValue(mUnitData.getValue());
											dataStreamInfo.setShowUnit(mUnitData.getUnitName());
										} else {
											dataStreamInfo.setStrValue(strValue);
											dataStreamInfo.setShowUnit(unitName);
										}
									} else {
										dataStreamInfo.setStrValue(strValue);
									}
									if (dsValueList != null) {
										dsValueList.add(dataStreamInfo.getStrValue());
									}
									Logger.error("xyzDS", "nDataStreamID +++ "
											+ dsid + "dataStream +++ "
											+ strValue + unitName);
									break;
								} else if (dataStreamInfo.getStrReferenceID() == dsid) {
									if ("null".equals(strValue) || strValue == null) {
										strValue = "";
									}
									String unitName = dataStreamInfo.getStrUnit();
									if (!TextUtils.isEmpty(unitName)) {
										if (dataStreamInfo.isBNumericTypes()) {
											mUnitData.setUnitName(dataStreamInfo.getStrUnit());
											mUnitData.setValue(strValue);
											mUnitConvert.convert(mUnitData);
											dataStreamInfo.setStrValue(mUnitData.getValue());
											dataStreamInfo.setShowUnit(mUnitData.getUnitName());
										} else {
											dataStreamInfo.setStrValue(strValue);
											dataStreamInfo.setShowUnit(unitName);
										}
									} else {
										dataStreamInfo.setStrValue(strValue);
									}
									if (dsValueList != null) {
										dsValueList.add(dataStreamInfo.getStrValue());
									}
									Logger.error("xyzDS", "nDataStreamID +++ "
											+ dsid + "dataStream +++ "
											+ strValue + unitName);
									break;
								}
							}
						}
					}
				}
			}
		}
	}

	/** 启动计时器 */
	final void sendTimerTask() {
		if (mSendTimer == null) {
			// The timer is reused across reads; only the task is replaced.
			mSendTimer = new Timer();
		}
		mSendTimerTask = new TimerTask() {
			@Override
			public void run() {
				if (beginReadDataStream) {
					diaReadDataStream();
					beginReadDataStream = false;
				}
			}
		};
		// 定时器，延时0毫秒，每隔10毫秒执行mSendTimerTask
		mSendTimer.schedule(mSendTimerTask, 0, 10);
		// Starts the 10 s sampling window at the same time as the timer.
		sendMsgToHandler(STOP_READ_DATASTREAM);
	}
	
	/** 停止定时器 */
	final void stopReadDataStream() {
		// Both fields are set to null, so a repeated call has nothing to cancel.
		Logger.error("xyzLog", "定时器结束，停止读取数据流");
		if (mSendTimerTask != null) {
			mSendTimerTask.cancel();
			mSendTimerTask = null;
		}
		if (mSendTimer != null) {
			mSendTimer.cancel();
			mSendTimer.purge();
			mSendTimer = null;
		}
	}
	
	final void dismissReadDSDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	/** 计算连续保存多个数据 */
	final void calculateDSValues() {
		// Splits each saved row into columns by position. Positions 0 to 7 go to lists 1 to 8, and
		// position 0 is truncated to int. The last value goes to list 9, or with a caption ID the
		// last goes to list 10 and the second-last to list 9. For example, a 10-value row with a
		// caption fills lists 1 to 10 in order. A value that does not parse is counted as 0.
		valueList1 = new ArrayList<Integer>();
		valueList2 = new ArrayList<Double>();
		valueList3 = new ArrayList<Double>();
		valueList4 = new ArrayList<Double>();
		valueList5 = new ArrayList<Double>();
		valueList6 = new ArrayList<Double>();
		valueList7 = new ArrayList<Double>();
		valueList8 = new ArrayList<Double>();
		valueList9 = new ArrayList<Double>();
		valueList10= new ArrayList<Double>();
		for (int i = 0; i < saveDSLists.size(); i++) {
			List<String> list = saveDSLists.get(i);
			for (int j = 0; j < list.size(); j++) {
				String data = list.get(j);
				double dsValue = 0;
				try {
					dsValue = Double.parseDouble(data);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (diaReportBean.getCaption() != null) {
					if (j == list.size() - 1) {
						valueList10.add(dsValue);
					} else if (j == list.size() - 2) {
						valueList9.add(dsValue);
					} else {
						if (j == 0) {
							valueList1.add((int)dsValue);
						} else if (j == 1) {
							valueList2.add(dsValue);
						} else if (j == 2) {
							valueList3.add(dsValue);
						} else if (j == 3) {
							valueList4.add(dsValue);
						} else if (j == 4) {
							valueList5.add(dsValue);
						} else if (j == 5) {
							valueList6.add(dsValue);
						} else if (j == 6) {
							valueList7.add(dsValue);
						} else if (j == 7) {
							valueList8.add(dsValue);
						}
					}
				} else {
					if (j == list.size() - 1) {
						valueList9.add(dsValue);
					} else {
						if (j == 0) {
							valueList1.add((int)dsValue);
						} else if (j == 1) {
							valueList2.add(dsValue);
						} else if (j == 2) {
							valueList3.add(dsValue);
						} else if (j == 3) {
							valueList4.add(dsValue);
						} else if (j == 4) {
							valueList5.add(dsValue);
						} else if (j == 5) {
							valueList6.add(dsValue);
						} else if (j == 6) {
							valueList7.add(dsValue);
						} else if (j == 7) {
							valueList8.add(dsValue);
						}
					}
				}
			}
		}
	}
	
	/** 求平均值，四舍五入保留两位小数 */
	private Double averageValue(List<Double> values) {
		// Averages and rounds to two decimals: [1.234, 2.0] sums to 3.234, and 1.617 × 100 = 161.7
		// rounds to 162, giving 1.62. An empty list gives NaN, which Math.round turns into 0, so
		// the result is 0.0.
		double sum = 0;
		for (int i = 0; i < values.size(); i++) {
			sum += values.get(i);
		}
		return (double)Math.round(sum / values.size() * 100) / 100;
	}
	
	/** 存储数据流测试结果 */
	final void dealDSList() {
		// Builds the printed data-stream table from the column lists. The trailing extra IDs are
		// left out of the loop, so size is the count of entries without them. Entries 0, 1 and 4
		// to 7 are tested against their ranges. Entries 2 and 3 show an average with fixed
		// comparison text and always pass. With a caption, a throttle row is added from list 10.
		// Every column used must hold at least one value, since Collections.min and max throw on
		// an empty list.
		List<PrintDSBean> printDSBeanList = new ArrayList<PrintDSBean>();
		int size = 0;
		if (diaReportBean.getCaption() != null) {
			size = dslistItems.size() - 2;
		} else {
			size = dslistItems.size() - 1;
		}
		for (int i = 0; i < size; i++) {
			DataStreamInfo dataStreamInfo = dslistItems.get(i);
			PrintDSBean printDSBean = new PrintDSBean();
			DSINFO dsinfo = new DSINFO();
			dsinfo.setDS_NAME(dataStreamInfo.getStrCaption());
			dsinfo.setDS_UNIT(dataStreamInfo.getStrUnit());
			dsinfo.setDS_VALUE(dataStreamInfo.getStrValue());
			dsinfo.setDS_COMPARE(dataStreamInfo.getStrMinValue() + "-" + dataStreamInfo.getStrMaxValue());
			if (i == 0) {
				String dsValue = "";
				if (Collections.min(valueList1) == Collections.max(valueList1)) {
					dsValue = Collections.min(valueList1) + "";
				} else {
					dsValue = Collections.min(valueList1) + "-" + Collections.max(valueList1);
				}
				dsinfo.setDS_NAME(getResources().getString(R.string.printDS_name));
				dsinfo.setDS_VALUE(dsValue);
				dataStreamInfo.setStrValue(dsValue);
				// The range comes from the average of list 9 when it is not 0. For example, an
				// average of 750.4 gives 750, a range of 700 to 800 and the text "750±50". A range
				// value of "720-780" then passes testValues.
				if (averageValue(valueList9) != 0) {
					int speedAvg = averageValue(valueList9).intValue();
					dataStreamInfo.setStrMinValue(speedAvg - 50 + "");
					dataStreamInfo.setStrMaxValue(speedAvg + 50 + "");
					dsinfo.setDS_COMPARE(speedAvg + "±50");
				}
				String temp = testValues(dataStreamInfo);
				// A null result (value not testable) is printed as a failure.
				if (temp == null) temp = "×";
				printDSBean.setTestResult(temp);
			} else if (i == 1) {
				String dsValue = averageValue(valueList2) + "";
				dsinfo.setDS_NAME(getResources().getString(R.string.printDS_name1));
				dsinfo.setDS_VALUE(dsValue);
				dataStreamInfo.setStrValue(dsValue);
				String temp = testValues(dataStreamInfo);
				if (temp == null) temp = "×";
				printDSBean.setTestResult(temp);
			} else if (i == 2) {
				dsinfo.setDS_VALUE(averageValue(valueList3) + "");
				dsinfo.setDS_COMPARE(getResources().getString(R.string.printDS_compare2));
				printDSBean.setTestResult("√");
			} else if (i == 3) {
				dsinfo.setDS_VALUE(averageValue(valueList4) + "");
				dsinfo.setDS_COMPARE(getResources().getString(R.string.printDS_compare3));
				printDSBean.setTestResult("√");
			} else if (i == 4) {
				String dsValue = "";
				if (Collections.min(valueList5) == Collections.max(valueList5)) {
					dsValue = Collections.min(valueList5) + "";
				} else {
					dsValue = Collections.min(valueList5) + "-" + Collections.max(valueList5);
				}
				dsinfo.setDS_VALUE(dsValue);
				dataStreamInfo.setStrValue(dsValue);
				String temp = testValues(dataStreamInfo);
				if (temp == null) temp = "×";
				printDSBean.setTestResult(temp);
			} else if (i == 5) {
				String dsValue = "";
				if (Collections.min(valueList6) == Collections.max(valueList6)) {
					dsValue = Collections.min(valueList6) + "";
				} else {
					dsValue = Collections.min(valueList6) + "-" + Collections.max(valueList6);
				}
				dsinfo.setDS_VALUE(dsValue);
				dataStreamInfo.setStrValue(dsValue);
				String temp = testValues(dataStreamInfo);
				if (temp == null) temp = "×";
				printDSBean.setTestResult(temp);
			} else if (i == 6) {
				String dsValue = "";
				if (Collections.min(valueList7) == Collections.max(valueList7)) {
					dsValue = Collections.min(valueList7) + "";
				} else {
					dsValue = Collections.min(valueList7) + "-" + Collections.max(valueList7);
				}
				dsinfo.setDS_VALUE(dsValue);
				dataStreamInfo.setStrValue(dsValue);
				String temp = testValues(dataStreamInfo);
				if (temp == null) temp = "×";
				printDSBean.setTestResult(temp);
			} else if (i == 7) {
				String dsValue = "";
				if (Collections.min(valueList8) == Collections.max(valueList8)) {
					dsValue = Collections.min(valueList8) + "";
				} else {
					dsValue = Collections.min(valueList8) + "-" + Collections.max(valueList8);
				}
				dsinfo.setDS_VALUE(dsValue);
				dataStreamInfo.setStrValue(dsValue);
				String temp = testValues(dataStreamInfo);
				if (temp == null) temp = "×";
				printDSBean.setTestResult(temp);
			}
			printDSBean.setDatastream(dsinfo);
			printDSBeanList.add(printDSBean);
		}
		if (diaReportBean.getCaption() != null) {
			DataStreamInfo dataStreamInfo = dslistItems.get(dslistItems.size() - 1);
			PrintDSBean printDSBean = new PrintDSBean();
			DSINFO dsinfo = new DSINFO();
			//节气门
			dsinfo.setDS_NAME(getResources().getString(R.string.throttle_name));
			dsinfo.setDS_UNIT(dataStreamInfo.getStrUnit());
			dsinfo.setDS_VALUE(dataStreamInfo.getStrValue());
			dsinfo.setDS_COMPARE("≤3.5");
			dsinfo.setIS_THROTTLE(true);
			String dsValue = averageValue(valueList10) + "";
			dsinfo.setDS_VALUE(dsValue);
			dataStreamInfo.setStrValue(dsValue);
			String temp = checkTestResult(dataStreamInfo);
			printDSBean.setTestResult(temp);
			printDSBean.setDatastream(dsinfo);
			printDSBeanList.add(printDSBean);
		}
		diaReportMessage.setPrintDSBeanList(printDSBeanList);
	}
	
	/** 单独判断节气门 */
	private String checkTestResult(DataStreamInfo dataStreamInfo) {
		String dsResult = null;
		if (dataStreamInfo.isBNumericTypes() && !"".equals(dataStreamInfo.getStrValue())) {
			double value = 0;
			try {
				value = Double.parseDouble(dataStreamInfo.getStrValue());
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (value < 2.35) {
				dsResult = "√";
			} else if (value > 3.5) {
				dsResult = "×";
			} else {
				dsResult = "/";
			}
		}
		return dsResult;
	}
	
	/**
	 * 解析单位和数据流，判断数据流
	 * @param dataStreamInfo
	 */
	private String testValues(DataStreamInfo dataStreamInfo) {
		Logger.error("acmePrint", "数据流ID +++ " + dataStreamInfo.getStrID() + "++"
				+ dataStreamInfo.getStrCaption() + "++" + dataStreamInfo.getStrValue() + "++"
				+ dataStreamInfo.getStrMinValue() + "-" + dataStreamInfo.getStrMaxValue());
		String dsResult = null;
		// Returns null unless the stream is numeric and the value and both bounds are non-empty;
		// Double.parseDouble throws if a bound does not parse.
		if (dataStreamInfo.isBNumericTypes() && !"".equals(dataStreamInfo.getStrValue())) {
			if (!"".equals(dataStreamInfo.getStrMaxValue()) && !"".equals(dataStreamInfo.getStrMinValue())) {
				double maxValue = Double.parseDouble(dataStreamInfo.getStrMaxValue());
				double minValue = Double.parseDouble(dataStreamInfo.getStrMinValue());
				Logger.error("xyzLog", "dataStreamInfo.getStrValue().indexOf(\"-\") +++++++" + dataStreamInfo.getStrValue().indexOf("-"));
				String strValue = dataStreamInfo.getStrValue();
				// The search starts at 1, so a leading minus sign is not taken as the range
				// separator. "800-900" splits at 3 and both ends must lie within the bounds, while
				// "-5" is tested as one value.
				int sep = strValue.indexOf("-", 1);
				if (sep > 0) {
					String[] strValues = {strValue.substring(0, sep), strValue.substring(sep + 1)};
					double value1 = Double.parseDouble(strValues[0]);
					double value2 = Double.parseDouble(strValues[1]);
					if (value1 >= minValue && value2 <= maxValue) {
						dsResult = "√";
					} else {
						dsResult = "×";
					}
				} else {
					double value = 0;
					try {
						value = Double.parseDouble(dataStreamInfo.getStrValue());
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (value > maxValue || value < minValue) {
						dsResult = "×";
					} else {
						dsResult = "√";
					}
				}
			}
		}
		return dsResult;
	}
	
	private void handleActiveECU(boolean noActive) {
		// The last path segment is stored for logging. split drops the trailing empty piece, so
		// "a/b/Sys/" gives "Sys".
		String[] split_path = path.split("/");
		StoragePaths.emptyPathP = split_path[split_path.length - 1];
		activeSystem = new ActiveSystem(this, new Handler());
		activeSystem.setMsgService(msgService);
		activeSystem.setTitle(title);
		activeSystem.setmPath(path);
		activeSystem.setContinueRecordLog(true);
		// The activation replies go to dealActiveResult, because the callers have set
		// mIsSelfDiagComplete before this runs.
		activeSystem.active();
	}

	/** 生成日志信息的JSON */
	private String getLogData(String logPath) {
		String logData = null;
		// The caption needs at least two ">"-separated parts. For "A>B>C", Number becomes "B_C"
		// and Name becomes "C".
		String[] captions = caption.split(">");
		StoragePaths.emptyPathP = captions[captions.length - 2] + "_" + captions[captions.length - 1];
		String sysName = captions[captions.length - 1];
		try {
			JSONObject object = new JSONObject();
			object.put("Path", logPath);
			object.put("Number", StoragePaths.emptyPathP);
			object.put("Name", sysName.trim());
			object.put("Version", GetSysResVersionUtil.getVersion(mDiagnosisPath + "/Version.txt"));
			logData = object.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return logData;
	}
	
	@SuppressLint("NewApi")
	private void activeFieldDlg() {
		// The dialog is shown only while the activity is alive; isDestroyed needs API 17, which is
		// why the lint check is suppressed.
		if (!this.isFinishing() && !isDestroyed()) {
			InformationDlg.Builder builder = new InformationDlg.Builder(this);
			builder.setTitle(R.string.str_information);
			builder.setMessage(R.string.active_error);
			builder.setNegativeButton(getResources().getString(R.string.alert_dialog_ok),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (RemoteMessage.isControl()) {
								new RemoteMessage(24).sendMsg();
							}
							dialog.dismiss();
						}
					});
			dialog = builder.create();
			dialog.setOwnerActivity(this);
			dialog.setCancelable(false);
			dialog.show();
		}
	}

	final void registerUpdateUI() {
		if (msgService != null) {
			msgService.setContext(DiaReportActivity.this);
			msgService.setJListener(new UIUpdateListener() {
				@Override
				public void onUpdateUI(UIShowData uiShowData) {
					Logger.debug(TAG, "onUpdateUI");
					// Routes each service reply by phase. Before the VIN step finishes, only
					// "DeviceVINInfo" replies are handled. During reactivation, replies go to
					// dealActiveResult. Otherwise the reply key is looked up in ProtocolDataCache
					// and turned into a handler message: a missing entry means timeout, header
					// status 0x14 means no module, and otherwise the body holds the fault count.
					if (uiShowData != null) {
						if (!isReadVINComplete) {
							String sResult = uiShowData.getVectorValue().get(
									0);
							if ("DeviceVINInfo".equals(sResult)) {
								readDeviceVINInfo(sResult);
							}
						} else {
							if (mIsSelfDiagComplete) {
								dealActiveResult(uiShowData);
							} else {
								ProtocolData data = null;
								data = ProtocolDataCache
										.getProtocolData(uiShowData
												.getVectorValue().get(0));
								if (data == null) {
									sendMsgToHandler(MSG_ACTIVE_TIME_OUT);
								} else {
									if (data.getHeader().getSuccess() == 0X14) {
										//系统不存在
										sendMsgToHandler(NO_THIS_MODEL);
									} else {
										Vector<Byte> vector = data.getBody()
												.getVectorValue();
										// The body starts with a 2-byte byte count, followed by
										// that many bytes read big-endian. With count 2 and bytes
										// 0x01 0x02, k=0 adds 256 and k=1 adds 2, giving 258.
										if (vector != null && vector.size() > 2) {
											int nHi = vector.get(0) << 8;
											int nLow = vector.get(1) & 0xFFFF;
											int size = nHi | nLow;
											int nSize = 0;
											for (int k = 0; k < size; k++) {
												nSize |= (int) (Math.pow(
														256,
														size - 1 - k)
														* (vector.get(k + 2) & 0xFF));
											}
											sendMsgToHandler(
													MSG_ACTIVE_SUCCESS, nSize);
										} else {
											sendMsgToHandler(MSG_ACTIVE_TIME_OUT);
										}
									}
								}
							}
						}
					}
				}
			});
			msgService.setSelfDiagnosisListener(new SelfDiagnosisAdapter() {
				@Override
				public void onSelfDiagnosis(int nSelfDiaType) {
					Logger.debug(TAG, "onSelfDiagnosis");
					// Type 0 fails the rest of the run, type 2 times out only this system, and any
					// other type is ignored.
					if (nSelfDiaType == 0) {
						sendMsgToHandler(MSG_ACTIVE_FAIL);
					} else if (nSelfDiaType == 2) {
						sendMsgToHandler(MSG_ACTIVE_TIME_OUT);
					}
				}
			});
		}
	}
	
	public void showInformationDlg(String message) {
		// Any earlier information dialog is closed first, so only one is shown at a time.
		if (inforDialog != null)
			inforDialog.dismiss();
		InformationDlg.Builder builder = new InformationDlg.Builder(this);
		builder.setTitle(getResources().getString(R.string.str_information));
		builder.setMessage(message);
		builder.setNegativeButton(
				getResources().getString(R.string.str_information_ok),
				new android.content.DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		inforDialog = builder.create();
		inforDialog.setOwnerActivity(DiaReportActivity.this);
		inforDialog.setCancelable(false);
		inforDialog.show();
	}

	private Dialog inforDialog = null;
}
