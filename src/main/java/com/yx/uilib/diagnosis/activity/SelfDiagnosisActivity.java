/*
 * Runs an automatic scan over the systems listed in the diagnosis Menu.xml, activating each ECU in
 * turn and marking whether it has fault codes. After the scan the user can open a scanned system
 * or clear codes. Once AnalyseService binds, ParseMenuTask builds listBean, the optional BCM and
 * VIN reads trim the list and show the VIN, and mHandler walks currentSys through listBean one
 * activation at a time. Service results arrive through a UIUpdateListener and are routed by
 * isReadVINComplete and mIsSelfDiagComplete. Depending on RemoteMessage.remoteStatus, steps run
 * locally, go out as remote messages, or are driven by remote messages arriving in onSubEvent.
 */
package com.yx.uilib.diagnosis.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.yx.corelib.core.AnalyseBinder;
import com.yx.corelib.core.AnalyseService;
import com.yx.corelib.core.ProtocolDataCache;
import com.yx.corelib.core.ProtocolSender;
import com.yx.corelib.core.SelfDiagnosisAdapter;
import com.yx.corelib.core.UIUpdateListener;
import com.yx.corelib.communication.DataService;
import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.model.ProtocolData;
import com.yx.corelib.model.SelfDiaBean;
import com.yx.corelib.model.UIReturnData;
import com.yx.corelib.model.UIShowData;
import com.yx.corelib.remote.RemoteBean;
import com.yx.corelib.remote.RemoteMessage;
import com.yx.corelib.util.FileUtils;
import com.yx.corelib.util.Logger;
import com.yx.corelib.util.MessageCodes;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.xml.function.CallProtocolStep;
import com.yx.corelib.xml.function.CloseStep;
import com.yx.corelib.xml.function.DlgStep;
import com.yx.corelib.xml.function.FunctionStep;
import com.yx.corelib.xml.function.FunctionUnit;
import com.yx.corelib.xml.function.UpdateUIStep;
import com.yx.corelib.xml.io.ConfigXmlParser;
import com.yx.corelib.xml.io.MenuParser;
import com.yx.corelib.xml.io.StringTableLoader;
import com.yx.corelib.xml.model.LabelRecord;
import com.yx.corelib.xml.model.Menu;
import com.yx.corelib.xml.model.ProgramModel;
import com.yx.corelib.xml.model.StrTable;
import com.yx.uilib.R;
import com.yx.uilib.adapter.SelfDiagnosisListAdapter;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.customview.InformationDlg;
import com.yx.uilib.customview.QuestionDlg;
import com.yx.uilib.customview.WaitDlg;
import com.yx.uilib.diagnosis.engine.ActiveSystem;
import com.yx.uilib.log.GetSysResVersionUtil;
import com.yx.uilib.utils.DlgUtils;
import com.yx.uilib.utils.LoadSoFileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自诊断界面
 * 
 */
public class SelfDiagnosisActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "SelfDiagnosisActivity";
	Button selfdia_back;
	private Button selfdia_clear;
	private ListView listView;
	/**
	 * Holds one row per menu child, in menu order. currentSys indexes into it, and readBCMInfo may
	 * remove entries before the scan starts.
	 */
	List<SelfDiaBean> listBean;
	SelfDiagnosisListAdapter adapter;

	String title;
	/**
	 * Directory of the system being activated, ending in "/". It is set by a list click or by
	 * remote message 42, and read by handleActiveECU and dealActiveResult.
	 */
	String path = null;
	String caption;
	String mDiagnosisPath;

	/**
	 * These codes are posted to mHandler. ParseMenuTask posts MSG_START_ACTIVE too.
	 */
	private static final int MSG_ACTIVE_FAIL = 0;// 激活失败
	private static final int MSG_ACTIVE_TIME_OUT = 1;// 激活超时
	private static final int MSG_ACTIVE_SUCCESS = 2;// 激活成功
	static final int MSG_START_ACTIVE = 3;// 开始激活
	private static final int NO_THIS_MODEL = 4;

	/**
	 * Number of activation function units in the current VCICfg.xml. nCurrentActiveMethod is the
	 * index of the unit being tried, and dealActiveResult moves it to the next unit after each
	 * failure.
	 */
	private int countActiveMethod;
	int nCurrentActiveMethod = 0;

	private LinearLayout ll_show_vin;
	private TextView tv_vin;

	private Intent intentService;
	AnalyseService msgService;

	private FunctionUnit functionUnit;
	private MenuParser menuParse;
	private List<Menu> listMenu;

	private ProgramModel vciCfg;

	String note;
	/**
	 * Wait dialog shown while a scan is being stopped; every mHandler message starts by closing it
	 * through dismissWaitDlg.
	 */
	Dialog waitDialg;
	/**
	 * Kept so that dealActiveResult can change the text of the activation wait dialog when it
	 * moves on to another activation method.
	 */
	WaitDlg.Builder waitDlgBuilder;

	private Map<String, StrTable> noteStrTable; // 提示列表
	private TextView titleTextView;

	/**
	 * While this is false, the UIUpdateListener treats every update as a BCM or VIN reply rather
	 * than an activation result.
	 */
	boolean isReadVINComplete = false;//VIN码是否读取完成
	boolean isExitFaultCode = false;

	/**
	 * Shared by most dialogs here. Each new dialog overwrites it, so dismiss calls on this field
	 * reach only the most recently created one.
	 */
	private Dialog dialog = null;

	/**
	 * 跳转后返回需要保存的参数
	 */
	private String quit_function;//结束方法

	private ActiveSystem activeSystem;//激活对象

	/**
	 * Advanced after each result; once it reaches listBean.size(), the next MSG_START_ACTIVE ends
	 * the scan.
	 */
	int currentSys = 0;//当前扫描的系统
	boolean mIsSelfDiagComplete = false;//是否扫描系统完成
	/**
	 * Set when the user confirms stopping. The next MSG_START_ACTIVE then marks the scan complete
	 * instead of activating another system.
	 */
	boolean mIsSelfDiaEnd = false;//是否停止诊断

	private Dialog inforDialog = null;//提示对话框
	private InformationDlg clearCodeDialog;
	private DataService mDataService = null;

	//加载读取VIN的so库
	final boolean LoadVINSO() {
		// Loads libReadVIN.so from the diagnosis directory using the app's files directory. A
		// false result makes callers skip the BCM and VIN reads and the fault clearing.
		LoadSoFileUtil so = new LoadSoFileUtil(SelfDiagnosisActivity.this, mDiagnosisPath, getFilesDir()
				.getAbsolutePath(), "libReadVIN.so");
		return so.load();
	}

	/**
	 * 读取BCM信息
	 */
	final void ReadBCMInfo() {
		// Builds a four-step unit keyed 0 to 3 in run order: open a wait dialog labelled WaitDlg,
		// call read_Car_CFG with its result under DeviceBCMInfo, close WaitDlg, then push a UI
		// update named DeviceBCMInfo. While isReadVINComplete is false, the UIUpdateListener
		// routes that name to readBCMInfo.
		FunctionUnit functionUnit = new FunctionUnit();
		Map<Integer, FunctionStep> mapFunctionStep = new HashMap<Integer, FunctionStep>();
		functionUnit.setMapSteps(mapFunctionStep);

		DlgStep dlgStep = new DlgStep();
		dlgStep.setDlgType(0);
		dlgStep.setCaption("BCM");
		dlgStep.setNote(getResources().getString(R.string.self_diagonsis_bcm));
		dlgStep.setStepType(0);
		dlgStep.setStepLabel("WaitDlg");
		mapFunctionStep.put(0, dlgStep);

		CallProtocolStep callStep = new CallProtocolStep();
		callStep.setStepType(1);
		callStep.setStepLabel("DeviceBCMInfo");
		callStep.setFunction("read_Car_CFG");
		List<LabelRecord> listParamInfo = new ArrayList<LabelRecord>();
		LabelRecord record = new LabelRecord();
		callStep.setParamInfo(listParamInfo);
		mapFunctionStep.put(1, callStep);

		CloseStep closeStep = new CloseStep();
		closeStep.setStepType(2);
		closeStep.setUseLabel("WaitDlg");
		mapFunctionStep.put(2, closeStep);

		UpdateUIStep updateStep = new UpdateUIStep();
		updateStep.setStepType(8);
		updateStep.setUseLabel("DeviceBCMInfo");
		updateStep.setStepLabel("DeviceBCMInfo");
		updateStep.setUpdateType(MessageCodes.CODE_4);
		mapFunctionStep.put(3, updateStep);

		// The unit runs inside the service; its outcome comes back only through the listener set
		// in registerUpdateUI.
		msgService.enqueueFunctionUnit(functionUnit);
	}

	/**
	 * 读取VIN信息
	 */
	private void ReadVINInfo() {
		// Has the same four-step shape as ReadBCMInfo, but calls read_VIN and labels the result
		// DeviceVINInfo, which the listener hands to readDeviceVINInfo.
		FunctionUnit functionUnit = new FunctionUnit();
		Map<Integer, FunctionStep> mapFunctionStep = new HashMap<Integer, FunctionStep>();
		functionUnit.setMapSteps(mapFunctionStep);

		DlgStep dlgStep = new DlgStep();
		dlgStep.setDlgType(0);
		dlgStep.setCaption("VIN");
		dlgStep.setNote(getResources().getString(R.string.self_scan_system));
		dlgStep.setStepType(0);
		dlgStep.setStepLabel("WaitDlg");
		mapFunctionStep.put(0, dlgStep);

		CallProtocolStep callStep = new CallProtocolStep();
		callStep.setStepType(1);
		callStep.setStepLabel("DeviceVINInfo");
		callStep.setFunction("read_VIN");
		List<LabelRecord> listParamInfo = new ArrayList<LabelRecord>();
		LabelRecord record = new LabelRecord();
		callStep.setParamInfo(listParamInfo);
		mapFunctionStep.put(1, callStep);

		CloseStep closeStep = new CloseStep();
		closeStep.setStepType(2);
		closeStep.setUseLabel("WaitDlg");
		mapFunctionStep.put(2, closeStep);

		UpdateUIStep updateStep = new UpdateUIStep();
		updateStep.setStepType(8);
		updateStep.setUseLabel("DeviceVINInfo");
		updateStep.setStepLabel("DeviceVINInfo");
		updateStep.setUpdateType(MessageCodes.CODE_4);
		mapFunctionStep.put(3, updateStep);

		msgService.enqueueFunctionUnit(functionUnit);
	}

	/**
	 * 激活错误提示框
	 */
	@SuppressLint("NewApi")
	private void activeFieldDlg() {
		// Android fails to show a dialog for an activity that is finishing or destroyed, so both
		// states are checked first.
		if (!isFinishing()) {
			if (!isDestroyed()) {
				InformationDlg.Builder builder = new InformationDlg.Builder(SelfDiagnosisActivity.this);
				builder.setTitle(R.string.str_information);
				builder.setMessage(R.string.active_error);
				builder.setNegativeButton(getResources().getString(R.string.alert_dialog_ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Remote message 24 is the command that onSubEvent handles by
								// dismissing the shared dialog.
								if (RemoteMessage.isControl()) {
									RemoteMessage requestMsg = new RemoteMessage(24);
									requestMsg.sendMsg();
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
	}

	private void clearCodeTipDialog() {
		QuestionDlg.Builder builder = new QuestionDlg.Builder(this);
		builder.setTitle(appContext.getResources().getString(R.string.str_information))
				.setMessage(appContext.getResources().getString(R.string.clear_faultcode_tip))
				.setYesButton(appContext.getResources().getString(R.string.alert_yes),
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								// In status 0 the codes are cleared locally. In status 2 the
								// request goes out as remote message 84, whose case in onSubEvent
								// runs the same local clear.
								if (RemoteMessage.remoteStatus == 0) {
									if (LoadVINSO()) {
										clearFaultCode();
									} else {
										Toast.makeText(appContext,
												appContext.getResources().getString(R.string.faultcode_so),
												Toast.LENGTH_SHORT).show();
									}
								} else if (RemoteMessage.remoteStatus == 2) {
									DlgUtils.showInformationDlg(SelfDiagnosisActivity.this, getResources().getString(
											R.string.clear_faultcode));
									RemoteMessage requestMsg = new RemoteMessage(84);
									requestMsg.sendMsg();
								}
							}
						})
				.setNoButton(appContext.getResources().getString(R.string.alert_no),
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Declining only redraws the list; in status 2 remote message 86
								// is sent, which case 86 uses in status 1 to close the clear
								// dialogs.
								adapter.notifyDataSetChanged();
								dialog.dismiss();
								if (RemoteMessage.remoteStatus == 2) {
									RemoteMessage requestMsg = new RemoteMessage(86);
									requestMsg.sendMsg();
								}
							}
						});
		dialog = builder.create();
		dialog.setOwnerActivity(this);
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * 清除故障码
	 */
	final void clearFaultCode() {
		// Builds and enqueues the four-step clear unit only when at least one row is in state 3;
		// otherwise nothing is enqueued and no wait dialog appears.
		FunctionUnit functionUnit = new FunctionUnit();
		Map<Integer, FunctionStep> mapFunctionStep = new HashMap<Integer, FunctionStep>();
		functionUnit.setMapSteps(mapFunctionStep);

		DlgStep dlgStep = new DlgStep();
		dlgStep.setDlgType(0);
		dlgStep.setCaption("VIN");
		dlgStep.setNote(getResources().getString(R.string.clear_faultcode));
		dlgStep.setStepType(0);
		dlgStep.setStepLabel("WaitDlg");
		mapFunctionStep.put(0, dlgStep);

		CallProtocolStep callStep = new CallProtocolStep();
		callStep.setStepType(1);
		callStep.setStepLabel("FaultCode");
		callStep.setFunction("Car_CLDTC");
		UIReturnData uiReturnData = new UIReturnData();
		uiReturnData.setType(2);
		uiReturnData.setLabel("self_clear_DTC");
		Vector<String> vecValues = new Vector<String>();
		// Collects the menu IDs of rows in state 3, separated by "," entries; rows without a menu
		// ID are skipped with a toast. Example: IDs A and B give [A, ",", B, ","], and the step
		// below drops the trailing comma, leaving [A, ",", B].
		for (int i = 0; i < listBean.size(); i++) {
			if (3 == listBean.get(i).getState()) {
				if (listBean.get(i).getMenuID() == null) {
					Toast.makeText(appContext, appContext.getResources().getString(R.string.no_menuid),
							Toast.LENGTH_SHORT).show();
					continue;
				} else {
					vecValues.add(listBean.get(i).getMenuID());
					vecValues.add(",");
				}

			}
		}
		if (vecValues.size() > 0) {
			vecValues.remove(vecValues.size() - 1);
		}
		if (vecValues.size() > 0) {
			uiReturnData.setVectorValue(vecValues);
			// The ID list is sent as a primary return only when the scan has already set
			// functionUnit and the service is bound. The call step names the same self_clear_DTC
			// label in its parameter record.
			if (null != this.functionUnit && msgService != null) {
				msgService.sendPrimaryReturn(uiReturnData);
			}
			List<LabelRecord> listParamInfo = new ArrayList<LabelRecord>();
			LabelRecord record = new LabelRecord();
			record.setCount(2);
			record.setUnit("self_clear_DTC");
			listParamInfo.add(record);
			callStep.setParamInfo(listParamInfo);
			mapFunctionStep.put(1, callStep);

			CloseStep closeStep = new CloseStep();
			closeStep.setStepType(2);
			closeStep.setUseLabel("WaitDlg");
			mapFunctionStep.put(2, closeStep);

			UpdateUIStep updateStep = new UpdateUIStep();
			updateStep.setStepType(8);
			updateStep.setUseLabel("FaultCode");
			updateStep.setStepLabel("FaultCode");
			updateStep.setUpdateType(MessageCodes.CODE_4);
			mapFunctionStep.put(3, updateStep);

			msgService.enqueueFunctionUnit(functionUnit);
		}
	}

	/**
	 * 清除故障码结束
	 */
	final void clearFaultCodeEnd(String returnName) {
		// Reads one length-prefixed ASCII string from the clear reply: two big-endian length
		// bytes, then that many bytes. Example: 00 03 'E' 'N' 'D' gives length 3 and the text
		// "END", which offers a rescan. "FAILE" offers a retry, and any other text is treated as a
		// list of systems that were not cleared.
		ProtocolData protocolData = ProtocolDataCache.getProtocolData(returnName);
		if (protocolData == null) {
			return;
		}
		if (protocolData.isSucess()) {
			Vector<Byte> values = protocolData.getBody().getVectorValue();
			List<String> listName = new ArrayList<String>();
			// A body of two bytes or fewer carries no string, so nothing is shown.
			if (values != null && values.size() > 2) {
				int charAt0 = (values.get(1) & 0xff | ((values.get(0) << 8) & 0xff00));
				StringBuilder sb = new StringBuilder();
				for (int j = 0; j < charAt0; j++) {
					char capital = (char) values.get(2 + j).byteValue();
					sb.append(capital);
				}
				String str = sb.toString();
				if ("END".equals(str)) {
					stateWithEnd();
					// In status 1 the outcome is forwarded as remote message 85 carrying the same
					// text; case 85 in onSubEvent turns it into the matching dialog when status is
					// 2.
					if (RemoteMessage.remoteStatus == 1) {
						RemoteMessage requestMsg = new RemoteMessage(85);
						requestMsg.setArg1("END");
						requestMsg.sendMsg();
					}
				} else if ("FAILE".equals(str)) {
					stateWithFail();
					if (RemoteMessage.remoteStatus == 1) {
						RemoteMessage requestMsg = new RemoteMessage(85);
						requestMsg.setArg1("FAILE");
						requestMsg.sendMsg();
					}
				} else {
					showClearCodeFailSys(returnName, protocolData);
				}
			}
		}

	}

	/**
	 * 关闭对话框
	 */
	final void dismissWaitDlg() {
		// Clearing the field makes repeated calls do nothing, which matters because every mHandler
		// message calls this method.
		if (waitDialg != null) {
			waitDialg.dismiss();
			waitDialg = null;
		}
	}

	/**
	 * 获取日志信息
	 */
	final String getLogData(String path) {
		// Builds the JSON log header from the caption breadcrumb; the path argument only fills
		// "Path". Example: caption "Home>Diag>ABS" splits into three parts, so Number is
		// "Diag_ABS" and Name is "ABS". A caption without ">" uses the whole caption for both.
		// Number is also stored in StoragePaths.emptyPathP. If building the JSON throws, null is
		// returned.
		JSONObject json = null;
		String logData = null;
		String functionName = null;
		String number = null;
		String[] arrStr = caption.split(">");
		if (arrStr != null && arrStr.length >= 1) {
			number = arrStr.length >= 2 ? arrStr[arrStr.length - 2] + "_" + arrStr[arrStr.length - 1]
					: arrStr[arrStr.length - 1];
			functionName = arrStr[arrStr.length - 1];
		}
		StoragePaths.emptyPathP = number;
		try {
			json = new JSONObject();
			json.put("Path", path);
			json.put("Number", number);
			json.put("Name", functionName.trim());
			json.put("Version", GetSysResVersionUtil.getVersion(mDiagnosisPath + "/Version.txt"));
			logData = json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return logData;
	}

	/**
	 * 开始激活ECU
	 */
	final void handleActiveECU(boolean isLoadSo) {
		// Java's split drops trailing empty strings, so a path such as "x/ABS/" gives ["x", "ABS"]
		// and emptyPathP becomes "ABS".
		String[] pathStr = path.split("/");//得到系统名称，以便得到文件的保存路径
		StoragePaths.emptyPathP = pathStr[pathStr.length - 1];
		// A new ActiveSystem is built on each call with the current service, title and path. After
		// the scan, service updates other than FaultCode go to dealActiveResult, which tries the
		// next activation method after a failure.
		activeSystem = new ActiveSystem(this, new Handler());
		activeSystem.setMsgService(msgService);
		activeSystem.setTitle(title);
		activeSystem.setmPath(path);
		activeSystem.active();
	}

	/**
	 * 开始激活系统
	 */
	final void handleActiveSystem(String filePath) {
		// Parses the system's VCICfg.xml, with strings from its StrTable.txt, and starts
		// activation with the first function unit. A parse failure posts MSG_ACTIVE_FAIL. A busy
		// service only shows a toast, and no message is posted here.
		Map<String, StrTable> strTables = StringTableLoader.loadStringTable(filePath + "StrTable.txt");
		ConfigXmlParser cParser = new ConfigXmlParser(strTables);
		String val = FileUtils.backupXmlToTemp(filePath + "VCICfg.xml");
		vciCfg = cParser.parseConfig(val);
		FileUtils.deleteIfDifferent(val, filePath + "VCICfg.xml");
		if (vciCfg != null) {
			if (msgService.isIdle()) {
				// Every system scan restarts at method 0, so dealActiveResult counts retries from
				// the first method.
				countActiveMethod = vciCfg.getFunctionList().size();
				nCurrentActiveMethod = 0;
				functionUnit = vciCfg.getFunctionList().get(nCurrentActiveMethod);
				// The first unit's activation file path, relative to filePath, locates
				// libprotocol.so; if it fails to load, the row is marked failed through
				// MSG_ACTIVE_FAIL.
				if (!load(filePath + functionUnit.getEcuActivate().getFilePath())) {
					showInformationDlg(getResources().getString(R.string.vehicle_info_init_vehicle_error));
					sendMsgToHandler(MSG_ACTIVE_FAIL);
				} else {
					// The config records are pushed after the library loads and before the main
					// function is enqueued; a config without a main function is reported as a
					// timeout.
					initJniData();
					if (vciCfg.getMainFunction() == null) {
						sendMsgToHandler(MSG_ACTIVE_TIME_OUT);
					} else {
						msgService.enqueueFunctionUnit(vciCfg.getMainFunction());
					}
				}
			} else {
				Toast.makeText(this, getResources().getString(R.string.loading_info), Toast.LENGTH_SHORT).show();
			}
		} else {
			sendMsgToHandler(MSG_ACTIVE_FAIL);
		}
	}

	/**
	 * 物理返回键
	 */
	private void handleBackKey() {

		// While the scan is running and not stopped, back asks for confirmation. Afterwards,
		// status 2 shows a wait dialog and sends remote message 47, whose onSubEvent case finishes
		// the activity and replies with 48. Other statuses finish at once.
		if (!mIsSelfDiagComplete && !mIsSelfDiaEnd) {
			showIsStopDialog();
		} else {
			if (RemoteMessage.remoteStatus == 2) {
				DlgUtils.showWritDlg(this);
				RemoteMessage requestMsg = new RemoteMessage(47);
				requestMsg.sendMsg();
			} else {
				finish();
			}
		}
	}

	/**
	 * 初始化配置文件数据
	 */
	private void initJniData() {
		// Pushes each record section of vciCfg to ProtocolSender. Callers run it right after load
		// succeeds and before they enqueue a unit, both in handleActiveSystem and in
		// dealActiveResult.
		ProtocolSender.packGroupRecords(vciCfg);
		ProtocolSender.packPrimaryRecords(vciCfg);
		ProtocolSender.packSecondaryRecords(vciCfg);
		ProtocolSender.packTertiaryRecords(vciCfg);
		ProtocolSender.packStreamParamRecords(vciCfg);
		ProtocolSender.packProtocolMapRecords(vciCfg);
		ProtocolSender.packStreamInfoRecords(vciCfg);
	}

	/**
	 * 初始化title栏
	 */
	private void initTitleView() {
		// The left-button setup gives the back image a finish listener, and the listener set below
		// replaces it, so title-bar taps go through onClick and handleBackKey.
		initTitleBarLeftButton();
		titleTextView = (TextView) findViewById(R.id.title_text);
		titleTextView.setText(getResources().getString(R.string.self_diagonsis_title));
		initTitleBarRightButton();
		back = (ImageView) findViewById(R.id.titlebar_back);
		back.setOnClickListener(this);
	}

	/**
	 * 初始化系统列表数据
	 */
	final void initdata() {
		// Appends one row per menu child, with ID equal to its index and state 0, without clearing
		// the list first, so it should run once per list. Menu paths are converted from
		// backslashes: "Body\ABS" becomes "Body/ABS".
		for (int i = 0; i < listMenu.size(); i++) {
			Menu menu = listMenu.get(i);
			SelfDiaBean diabean = new SelfDiaBean();
			diabean.setID(i);
			diabean.setMenuID(menu.getId());
			diabean.setCaption(menu.getCaption());
			diabean.setState(0);
			diabean.setPath(menu.getPath().replaceAll("\\\\", "/"));
			listBean.add(diabean);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * 调用so库加载
	 * 
	 * @param path
	 *            地址
	 * @return 加载结果
	 */
	private boolean load(String path) {
		// Loads libprotocol.so from the given directory using the app's files directory and
		// returns LoadSoFileUtil's result.
		LoadSoFileUtil so = new LoadSoFileUtil(SelfDiagnosisActivity.this, path, getFilesDir().getAbsolutePath(),
				"libprotocol.so");
		return so.load();
	}

	/**
	 * 解析Menu.xml，并生成列表
	 */
	final void parseMenu() {
		// Runs on ParseMenuTask's worker thread. The menu is parsed from the copy returned by
		// backupXmlToTemp, both paths then go to deleteIfDifferent, and the root's children become
		// the scan list.
		Map<String, StrTable> strTables = StringTableLoader.loadStringTable(mDiagnosisPath + "StrTable.txt");

		menuParse = new MenuParser(strTables);
		String xmlPath = FileUtils.backupXmlToTemp(mDiagnosisPath + "Menu.xml");
		Menu menu = menuParse.parse(xmlPath);
		listMenu = menu.getChilds();
		FileUtils.deleteIfDifferent(xmlPath, mDiagnosisPath + "Menu.xml");
	}

	/**
	 * 读取BCM信息，从列表中移除返回的系统
	 */
	final void readBCMInfo(String returnName) {
		// The reply body is a run of records, each made of two big-endian length bytes followed by
		// that many ASCII bytes. Example: 00 02 'A' 'B' 00 01 'C' gives "AB" starting at index 0,
		// then "C" starting at index 4, and the loop stops at index 7. Empty and repeated names
		// are dropped, and rows whose menu ID is listed are removed before scanning.
		ProtocolData protocolData = ProtocolDataCache.getProtocolData(returnName);
		if (protocolData != null) {
			if (protocolData.isSucess()) {
				Vector<Byte> values = protocolData.getBody().getVectorValue();
				List<String> listName = new ArrayList<String>();
				if (values != null && values.size() > 2) {
					StringBuilder sb = new StringBuilder();
					int charAt0 = 0;
					for (int i = 0; i < values.size();) {
						charAt0 = (values.get(i + 1) & 0xff | ((values.get(i) << 8) & 0xff00));
						for (int j = 0; j < charAt0; j++) {
							char capital = (char) values.get(i + 2 + j).byteValue();
							sb.append(capital);
						}
						String str = sb.toString();
						if (!listName.contains(str) && !"".equals(str)) {
							listName.add(str);
						}
						sb.delete(0, sb.length());
						i = charAt0 + 2 + i;
					}
					for (int i = 0; i < listBean.size(); i++) {
						if (listName.contains(listBean.get(i).getMenuID())) {
							// Stepping i back keeps the loop from skipping the row that slides
							// into the removed slot.
							listBean.remove(i);
							i--;
						}
					}
					adapter.notifyDataSetChanged();
					// Every outcome, including a missing or failed reply, continues the sequence:
					// the VIN read when libReadVIN.so loads, otherwise the scan with the VIN step
					// marked done.
					if (LoadVINSO()) {
						ReadVINInfo();
					} else {
						sendMsgToHandler(MSG_START_ACTIVE);//开始扫描
						mIsSelfDiagComplete = false;
						isReadVINComplete = true;
					}
				} else {
					if (LoadVINSO()) {
						ReadVINInfo();
					} else {
						sendMsgToHandler(MSG_START_ACTIVE);//开始扫描
						mIsSelfDiagComplete = false;
						isReadVINComplete = true;
					}
				}
			} else {
				if (LoadVINSO()) {
					ReadVINInfo();
				} else {
					sendMsgToHandler(MSG_START_ACTIVE);//开始扫描
					mIsSelfDiagComplete = false;
					isReadVINComplete = true;
				}
			}
		} else {
			if (LoadVINSO()) {
				ReadVINInfo();
			} else {
				sendMsgToHandler(MSG_START_ACTIVE);//开始扫描
				mIsSelfDiagComplete = false;
				isReadVINComplete = true;
			}
		}
	}

	/**
	 * 读取VIN信息的返回
	 */
	final void readDeviceVINInfo(String returnName) {
		// Shows the VIN taken from a single length-prefixed string in the reply; with isRequest
		// set, it is also sent as remote message 35. Status 0 then starts the scan. Status 1 sends
		// remote message 35 with an empty string, and case 35 in onSubEvent answers that by
		// starting the scan.
		ProtocolData protocolData = ProtocolDataCache.getProtocolData(returnName);
		if (protocolData != null) {
			if (protocolData.isSucess()) {
				Vector<Byte> values = protocolData.getBody().getVectorValue();
				List<String> listName = new ArrayList<String>();
				if (values != null && values.size() > 2) {
					int charAt0 = (values.get(1) & 0xff | ((values.get(0) << 8) & 0xff00));
					StringBuilder sb = new StringBuilder();
					for (int j = 0; j < charAt0; j++) {
						char capital = (char) values.get(2 + j).byteValue();
						sb.append(capital);
					}
					String str = sb.toString();
					ll_show_vin.setVisibility(View.VISIBLE);
					tv_vin.setText(str);

					if (RemoteMessage.isRequest()) {
						RemoteMessage requestMsg = new RemoteMessage(35);
						requestMsg.setArg1(str);
						requestMsg.sendMsg();
					}
				}
			}
		}
		if (RemoteMessage.remoteStatus == 0) {
			sendMsgToHandler(MSG_START_ACTIVE);//开始扫描
			mIsSelfDiagComplete = false;
			isReadVINComplete = true;
		} else if (RemoteMessage.remoteStatus == 1) {
			RemoteMessage requestMsg = new RemoteMessage(35);
			requestMsg.setArg1("");
			requestMsg.sendMsg();
		}

	}

	/**
	 * 更新列表内容
	 */
	final void refreshAdapter(SelfDiaBean diaBean, int state) {
		// Sets the row state and redraws the list. The states used here are 1 activating, 2 no
		// codes, 3 codes found, 4 failed and 5 no such module.
		diaBean.setState(state);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 注册UI更新
	 */
	final void registerUpdateUI() {
		// Called when the service connects and again in onRestart, so the service's context and
		// listeners point back at this activity. Updates are routed by phase: BCM or VIN replies
		// until isReadVINComplete is set, scan results until mIsSelfDiagComplete is set, and
		// clear-code or activation replies after that.
		if (msgService != null) {
			msgService.setContext(this);
			msgService.setJListener(new UIUpdateListener() {
				@Override
				public void onUpdateUI(UIShowData obj) {
					Logger.debug(TAG, "onUpdateUI");
					if (obj == null) {
						return;
					}

					//读BCM和VIN码的回调
					if (!isReadVINComplete) {
						// The first vector value is the key of the cached ProtocolData for this
						// reply.
						String returnName = obj.getVectorValue().get(0);
						if ("DeviceBCMInfo".equals(returnName)) {
							readBCMInfo(returnName);
						} else if ("DeviceVINInfo".equals(returnName)) {
							readDeviceVINInfo(returnName);
						}
					} else if (mIsSelfDiagComplete) {
						String returnName = obj.getVectorValue().get(0);
						if ("FaultCode".equals(returnName)) {
							clearFaultCodeEnd(returnName);
						} else {
							dealActiveResult(obj);//报告回调
						}
					} else {
						String key = obj.getVectorValue().get(0);
						ProtocolData protocolData = ProtocolDataCache.getProtocolData(key);
						if (protocolData == null) {
							sendMsgToHandler(MSG_ACTIVE_TIME_OUT);//激活超时
							return;
						}
						// A header success value of 0x14 marks a module that is not present.
						// Otherwise body bytes 0 and 1 hold a count, and the next count bytes form
						// the fault-code total, big-endian. Example: 00 02 01 05 gives count 2 and
						// a total of 0x100 * 1 + 5 = 261.
						if (protocolData.getHeader().getSuccess() == 0x14) {
							sendMsgToHandler(NO_THIS_MODEL);//没有这个模块
							return;
						}
						Vector<Byte> val = protocolData.getBody().getVectorValue();
						if (val != null && val.size() > 2) {
							int count = val.get(0) << 8 | (val.get(1) & 0xFFFF);
							int faultCode = 0;
							for (int i = 0; i < count; i++) {
								faultCode |= (int) (Math.pow(0x100, (count - 1 - i)) * (val.get(2 + i) & 0xFF));
							}
							sendMsgToHandler(MSG_ACTIVE_SUCCESS, faultCode);//激活成功
						} else {
							sendMsgToHandler(MSG_ACTIVE_TIME_OUT);//激活超时
						}
					}
				}
			});

			msgService.setSelfDiagnosisListener(new SelfDiagnosisAdapter() {
				@Override
				public void onSelfDiagnosis(int resultCode) {
					Logger.debug(TAG, "onSelfDiagnosis");
					// resultCode 0 counts as an activation failure and 2 as a timeout; any other
					// code posts nothing.
					if (resultCode == 0) {
						sendMsgToHandler(MSG_ACTIVE_FAIL);//激活失败
					} else if (resultCode == 2) {
						sendMsgToHandler(MSG_ACTIVE_TIME_OUT);// 超时
					}
				}
			});
		}
	}

	/**
	 * 发送消息到handler （回调相关）
	 */
	final void sendMsgToHandler(int msgCode) {
		// Results are posted through mHandler's queue, so scan steps are handled one message at a
		// time on the handler's thread.
		Message msg = Message.obtain();
		msg.what = msgCode;
		mHandler.sendMessage(msg);
	}

	/**
	 * 发送消息到handler 重载 （回调相关）
	 */
	final void sendMsgToHandler(int msgCode, int faultNo) {
		// arg1 carries the fault-code total for MSG_ACTIVE_SUCCESS.
		Message msg = Message.obtain();
		msg.what = msgCode;
		msg.arg1 = faultNo;
		mHandler.sendMessage(msg);
	}

	/**
	 * 远程服务模式等待框
	 */
	final void showActivaDlg() {
		// The builder is kept in waitDlgBuilder so later activation attempts can update the
		// message shown.
		WaitDlg.Builder builder = new WaitDlg.Builder(this);
		waitDlgBuilder = builder;
		waitDlgBuilder.setTitle(R.string.str_information).setMessage(note);
		dialog = builder.create();
		dialog.setOwnerActivity(this);
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * 控制按钮显示
	 */
	final void showButton() {
		// The clear button appears only after the scan ends or is stopped and some row had fault
		// codes. It is hidden while the scan runs, and it is left unchanged after a scan with no
		// codes.
		if (mIsSelfDiagComplete || mIsSelfDiaEnd) {
			if (isExitFaultCode) {
				selfdia_clear.setVisibility(View.VISIBLE);
			}
		} else {
			selfdia_clear.setVisibility(View.GONE);
		}
	}

	/**
	 * 清除故障码提示
	 */
	private void showClearCodeFailSys(String returnName, ProtocolData protocolData) {
		// Parses the systems whose codes were not cleared, in the record format readBCMInfo uses,
		// and matches them to row menu IDs. The text lists their captions, each followed by a
		// comma, then the name count: captions ABS and ESP with two names give "ABS,ESP,2". In
		// status 1 the same text is sent as remote message 85.
		ProtocolData cachedData = ProtocolDataCache.getProtocolData(returnName);
		String systemName = "";
		String fail = "";
		if (cachedData != null) {
			if (cachedData.isSucess()) {
				Vector<Byte> values = protocolData.getBody().getVectorValue();
				List<String> listName = new ArrayList<String>();
				if (values != null && values.size() > 2) {
					StringBuilder sb = new StringBuilder();
					int charAt0 = 0;
					for (int i = 0; i < values.size();) {
						charAt0 = (values.get(i + 1) & 0xff | ((values.get(i) << 8) & 0xff00));
						for (int j = 0; j < charAt0; j++) {
							char capital = (char) values.get(i + 2 + j).byteValue();
							sb.append(capital);
						}
						String str = sb.toString();
						if (!listName.contains(str) && !"".equals(str)) {
							listName.add(str);
						}
						sb.delete(0, sb.length());
						i = charAt0 + 2 + i;
					}
					for (int i = 0; i < listBean.size(); i++) {
						if (listName.contains(listBean.get(i).getMenuID())) {
							systemName += listBean.get(i).getCaption();
							systemName += ",";
						}
					}
				}

				fail = systemName + listName.size();
				showClearFailSysDialog(fail);
				if (RemoteMessage.remoteStatus == 1) {
					RemoteMessage requestMsg = new RemoteMessage(85);
					requestMsg.setArg1(fail);
					requestMsg.sendMsg();
				}
			}
		}

	}

	private void showClearFailSysDialog(String fail) {
		// Shows the failed-system text followed by the hand_clear string. OK in status 2 sends
		// remote message 86.
		InformationDlg.Builder builder = new InformationDlg.Builder(SelfDiagnosisActivity.this);
		builder.setTitle(appContext.getResources().getString(R.string.str_information))
				.setMessage(fail + appContext.getResources().getString(R.string.hand_clear))
				.setNegativeButton(appContext.getResources().getString(R.string.alert_dialog_ok),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								adapter.notifyDataSetChanged();
								dialog.dismiss();
								if (RemoteMessage.remoteStatus == 2) {
									RemoteMessage requestMsg = new RemoteMessage(86);
									requestMsg.sendMsg();
								}
							}
						});
		clearCodeDialog = builder.create();
		clearCodeDialog.setCancelable(false);
		clearCodeDialog.show();
	}

	/**
	 * 停止诊断提示
	 */
	private void showIsStopDialog() {
		// Confirming stops the scan: mIsSelfDiaEnd makes the next MSG_START_ACTIVE mark the scan
		// complete, and the wait dialog stays up until the next mHandler message. Status 2 also
		// sends remote message 49, whose case in onSubEvent marks the scan complete.
		QuestionDlg.Builder builder = new QuestionDlg.Builder(SelfDiagnosisActivity.this);
		builder.setTitle(getResources().getString(R.string.str_information));
		builder.setMessage(getResources().getString(R.string.stop_self_diagnosis))
				.setYesButton(getResources().getString(R.string.alert_yes), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (RemoteMessage.remoteStatus == 2) {
							if (!mIsSelfDiagComplete) {
								selfdia_back.setText(R.string.back);
								mIsSelfDiaEnd = true;
								showButton();
								waitDialg = DlgUtils.showWaitDlg(SelfDiagnosisActivity.this);
								waitDialg.show();
							}
							RemoteMessage requestMsg = new RemoteMessage(49);
							requestMsg.sendMsg();
						} else {
							if (!mIsSelfDiagComplete) {
								selfdia_back.setText(R.string.back);
								mIsSelfDiaEnd = true;
								showButton();
								waitDialg = DlgUtils.showWaitDlg(SelfDiagnosisActivity.this);
								waitDialg.show();
							}
						}
					}
				}).setNoButton(getResources().getString(R.string.alert_no), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		dialog = builder.create();
		dialog.setOwnerActivity(this);
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * 清除故障码结束提示框
	 */
	private void stateWithEnd() {
		// Yes resets the scan to the first row and starts it again with the VIN step marked done.
		// In debug mode it also sends log message 29 carrying getLogData(title). No only redraws
		// the list. Either button in status 2 sends remote message 86.
		QuestionDlg.Builder builder = new QuestionDlg.Builder(this);
		builder.setTitle(appContext.getResources().getString(R.string.str_information))
				.setMessage(appContext.getResources().getString(R.string.scan_again))
				.setYesButton(appContext.getResources().getString(R.string.alert_yes), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (RemoteMessage.remoteStatus == 2) {
							RemoteMessage requestMsg = new RemoteMessage(86);
							requestMsg.sendMsg();
						}

						// The flags are reset before MSG_START_ACTIVE is posted; otherwise the
						// handler would see the old complete state and end the scan at once.
						currentSys = 0;
						mIsSelfDiagComplete = false;
						mIsSelfDiaEnd = false;
						isExitFaultCode = false;
						showButton();
						selfdia_back.setText(R.string.stop_diagnosis);
						isReadVINComplete = true;
						sendMsgToHandler(MSG_START_ACTIVE);//开始扫描
						//再次进行诊断
						if (StoragePaths.debugMode) {
							DiagnosisLogger.setFileUse(null);
							appContext.getDataService();
							DataService.diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(
									29, getLogData(title)));
						}
					}
				})
				.setNoButton(appContext.getResources().getString(R.string.alert_no), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						adapter.notifyDataSetChanged();
						dialog.dismiss();
						if (RemoteMessage.remoteStatus == 2) {
							RemoteMessage requestMsg = new RemoteMessage(86);
							requestMsg.sendMsg();
						}
					}
				});
		dialog = builder.create();
		dialog.setOwnerActivity(this);
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * 清除故障码失败提示框
	 * 
	 */
	private void stateWithFail() {
		// Works like stateWithEnd without the debug log, and isExitFaultCode keeps its value.
		QuestionDlg.Builder builder = new QuestionDlg.Builder(this);
		builder.setTitle(appContext.getResources().getString(R.string.str_information))
				.setMessage(appContext.getResources().getString(R.string.scan_fail))
				.setYesButton(appContext.getResources().getString(R.string.alert_yes), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (RemoteMessage.remoteStatus == 2) {
							RemoteMessage requestMsg = new RemoteMessage(86);
							requestMsg.sendMsg();
						}
						// Row states are not cleared here; each row is set to 1 again when the
						// rescan reaches it.
						currentSys = 0;
						mIsSelfDiagComplete = false;
						mIsSelfDiaEnd = false;
						showButton();
						selfdia_back.setText(R.string.stop_diagnosis);
						isReadVINComplete = true;
						sendMsgToHandler(MSG_START_ACTIVE);//开始扫描

					}
				})
				.setNoButton(appContext.getResources().getString(R.string.alert_no), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						adapter.notifyDataSetChanged();
						dialog.dismiss();
						if (RemoteMessage.remoteStatus == 2) {
							RemoteMessage requestMsg = new RemoteMessage(86);
							requestMsg.sendMsg();
						}
					}
				});
		dialog = builder.create();
		dialog.setOwnerActivity(this);
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * 处理激活结果
	 * 
	 * @param obj
	 */
	public void dealActiveResult(UIShowData obj) {
		// Handles activation replies after the scan; a first value of "true" means success.
		if (StoragePaths.isPrinting) {//判读是否在打印
			StoragePaths.isPrinting = false;
		}

		if (obj == null) {
			return;
		}
		// The caption passed on to the next screen comes from StoragePaths.reportPath.
		title = StoragePaths.reportPath;
		List<String> params = obj.getVectorValue();
		if (params == null || params.size() <= 0) {
			return;
		}
		if (params.size() > 0 && params.get(0).equals("true")) {//激活成功
			// On success, the idle function named by the active method becomes the service's
			// current unit.
			functionUnit = vciCfg.getFunctionList().get(nCurrentActiveMethod);
			quit_function = functionUnit.getEcuActivate().getQuitFunction();
			String filePath = functionUnit.getEcuActivate().getFilePath();//得到激活文件的so库路径
			if (functionUnit != null) {
				String idleFunction = functionUnit.getEcuActivate().getIdleFunction();
				FunctionUnit funUnit = vciCfg.getFunctionMap().get(idleFunction);
				msgService.setCurrentUnit(funUnit);
			}
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}
			Toast.makeText(SelfDiagnosisActivity.this,
					getResources().getString(R.string.active_success), Toast.LENGTH_SHORT).show();
			if (activeSystem != null) {
				activeSystem.closeActiveFailDlg();
			}
			// The function list opens with the system path (path plus the method's file path), the
			// caption and the quit function. With isRequest set, the same values go out as remote
			// message 43, which case 43 in onSubEvent uses to open the same screen.
			Intent intentSys = new Intent();
			String systemPath = path + filePath;
			intentSys.putExtra("SystemPath", systemPath);
			intentSys.putExtra("SystemCaption", title);
			intentSys.putExtra(StoragePaths.menuTypeKey, "parent");
			intentSys.putExtra("QuitFuntion", quit_function);
			YxApplication.getACInstance().startFunctionListActivity(this, intentSys);
			StoragePaths.userDataPath = path;
			StoragePaths.isAutoUpdate = true;

			if (RemoteMessage.isRequest()) {
				RemoteMessage message = new RemoteMessage(43);
				message.setArg1(systemPath);
				message.setArg4(title);
				message.setArg5(quit_function);
				message.setArg6(path);
				message.sendMsg();
			}
		} else {//激活失败
			// On failure the next activation method is tried. Example: with three methods,
			// failures move the index from 0 to 1 to 2; the third failure makes it 3, past
			// countActiveMethod - 1 = 2, and the error dialog is shown unless
			// StoragePaths.isNetworkReady is set.
			nCurrentActiveMethod++;
			if (nCurrentActiveMethod > countActiveMethod - 1) {
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
				StoragePaths.isAutoUpdate = true;
				if (!StoragePaths.isNetworkReady) {
					activeFieldDlg();
				}
			} else {
				StoragePaths.isPrinting = true;
				functionUnit = vciCfg.getFunctionList().get(nCurrentActiveMethod);
				// Retries are skipped for control type 2. The wait text comes from the method's
				// string node, falling back to sys_activeing when it translates to empty. The
				// library is reloaded and the records pushed again unless the method is
				// single-activate.
				if (appContext.getControlType() != 2 && functionUnit != null) {
					note = StringTableLoader.translate(noteStrTable, functionUnit.getEcuActivate().getStrNode());
					if ("".equals(note)) {
						note = getResources().getString(R.string.sys_activeing);
					} else {
						note = StringTableLoader.translate(noteStrTable, functionUnit.getEcuActivate().getStrNode());
					}
					if (waitDlgBuilder != null) {
						waitDlgBuilder.updateMessage(note);
					}
					if (!functionUnit.getEcuActivate().isSingeActivate()) {
						load(path + functionUnit.getEcuActivate().getFilePath());
						initJniData();
					}
					msgService.enqueueFunctionUnit(functionUnit);
				}
			}
		}

	}

	//override function
	@Override
	protected void initTitle(String caption) {
		// Builds a breadcrumb from the caption split on ">". An empty first segment hides the bar,
		// and the two D60 search paths show the home icon instead of the home button.
		titleLinearLayout = (LinearLayout) findViewById(R.id.model_title);
		mTitleScrollView = (HorizontalScrollView) findViewById(R.id.hs_lauout);
		img_home_page = (ImageView) findViewById(R.id.img_home_page);
		title_home_page = (Button) findViewById(R.id.title_home_page);
		path_home = (ImageView) findViewById(R.id.path_home);
		String[] arrTitle = caption.split(">");
		if (arrTitle.length > 0) {
			if ("".equals(arrTitle[0])) {
				titleLinearLayout.setVisibility(View.GONE);
				img_home_page.setVisibility(View.GONE);
				title_home_page.setVisibility(View.GONE);
			} else {
				titleLinearLayout.setVisibility(View.VISIBLE);
				img_home_page.setVisibility(View.VISIBLE);
				//D60 主页标题显示为图标形式
				if ("D60-BAIC-Android".equals(StoragePaths.searchPath)
						|| "D60-BAICEN-Android".equals(StoragePaths.searchPath)) {
					path_home.setVisibility(View.VISIBLE);
					title_home_page.setVisibility(View.GONE);
				} else {
					path_home.setVisibility(View.GONE);
					title_home_page.setVisibility(View.VISIBLE);
				}
			}
		}
		title_home_page.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!RemoteMessage.isControl()) {
					Activity ac = application.getActivityManager().getActivityMap()
							.get(getResources().getString(R.string.first_page));
					// Home navigation only works when not in control mode and after the scan has
					// completed.
					if (ac != null && mIsSelfDiagComplete) {
						application.getActivityManager().popToActivity(ac);
					}
				}
			}
		});

		path_home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!RemoteMessage.isControl()) {
					Activity ac = application.getActivityManager().getActivityMap()
							.get(getResources().getString(R.string.first_page));
					if (ac != null && mIsSelfDiagComplete) {
						application.getActivityManager().popToActivity(ac);
					}
				}
			}
		});

		LayoutInflater inflater = LayoutInflater.from(this);
		// Each earlier segment links back to the activity registered under its prefix: caption
		// "A>B>C" gives links to "A" and "A>B". The last segment registers this activity under
		// "A>B>C", or under the first_page key when the caption is empty.
		for (int i = 0; i < arrTitle.length; i++) {
			final LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.model_title_image, titleLinearLayout,
					false);
			titleLinearLayout.addView(ll);
			// Asking the scroll view to focus the new item keeps the newest breadcrumb in view.
			mTitleScrollView.requestChildFocus(titleLinearLayout, ll);
			TextView tv = (TextView) ll.findViewById(R.id.title_content);
			final String titleName = arrTitle[i];
			tv.setText(titleName);
			if ("D60-BAIC-Android".equals(StoragePaths.searchPath)
					|| "D60-BAICEN-Android".equals(StoragePaths.searchPath)) {
				tv.setTextSize(18);
			}
			if (i == arrTitle.length - 1) {
				ImageView image = (ImageView) ll.findViewById(R.id.title_image);
				if (arrTitle.length == 1 && "".equals(arrTitle[0])) {
					image.setVisibility(View.GONE);
					application.getActivityManager().getActivityMap()
							.put(getResources().getString(R.string.first_page), SelfDiagnosisActivity.this);
				} else {
					image.setVisibility(View.VISIBLE);
					application.getActivityManager().getActivityMap().put(caption, SelfDiagnosisActivity.this);
				}
			} else {
				// This local path hides the field of the same name inside the loop.
				String path = "";
				for (int j = 0; j < i; j++) {
					path = path + arrTitle[j] + ">";
				}
				final String activityPath = path + titleName;
				ll.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (!RemoteMessage.isControl()) {
							Activity ac = application.getActivityManager().getActivityMap()
									.get(activityPath);
							if (ac != null && mIsSelfDiagComplete) {
								application.getActivityManager().popToActivity(ac);
							}
						}
					}
				});
			}
		}
	}

	/**
	 * 标题左边的按钮
	 */
	@Override
	public void initTitleBarLeftButton() {
		back = (ImageView) findViewById(R.id.titlebar_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onBackPressed() {
		handleBackKey();
	}

	@Override
	public void onClick(View v) {
		// Both back controls go through the stop confirmation. In status 2 the clear button also
		// sends remote message 87, whose case in onSubEvent opens the same tip.
		int id = v.getId();
		if (id == R.id.selfdia_back) {
			handleBackKey();
		} else if (id == R.id.titlebar_back) {
			handleBackKey();
		} else if (id == R.id.selfdia_clear) {// 清除故障码
			clearCodeTipDialog();
			if (RemoteMessage.remoteStatus == 2) {
				RemoteMessage requestMsg = new RemoteMessage(87);
				requestMsg.sendMsg();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.self_diagonsis_activity);

		NewtipScreenRecorder();
		ll_show_vin = (LinearLayout) findViewById(R.id.ll_show_vin);
		tv_vin = (TextView) findViewById(R.id.tv_vin);
		selfdia_back = (Button) findViewById(R.id.selfdia_back);
		selfdia_back.setOnClickListener(this);
		selfdia_clear = (Button) findViewById(R.id.selfdia_clear);
		selfdia_clear.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.list);
		// The list and adapter must exist before the service binds, because the connect callback
		// starts ParseMenuTask, which fills listBean and notifies the adapter.
		listBean = new ArrayList<SelfDiaBean>();
		adapter = new SelfDiagnosisListAdapter(this, listBean);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SelfDiagnosisItemClick(this));

		initTitleView();
		// Clears global flags left over from an earlier run.
		StoragePaths.isPrinting = false;
		StoragePaths.isNetworkReady = false;
		// mDiagnosisPath must be set before the service connects, because parseMenu and LoadVINSO
		// read it.
		mDiagnosisPath = getIntent().getStringExtra(StoragePaths.diagnosisPathKey);
		caption = getIntent().getStringExtra(StoragePaths.diagnosisCaptionKey);
		initTitle(caption);
		titleLinearLayout.setVisibility(View.VISIBLE);

		//绑定AnalyseService服务
		intentService = new Intent(this, AnalyseService.class);
		// Everything after this point starts in conn.onServiceConnected.
		bindService(intentService, conn, BIND_AUTO_CREATE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindService(conn);
		Logger.debug("SelfDiagnosisActivity11", "停止自诊断");

		// In debug mode, log message 24 is sent if the log handler exists; the run flag and help
		// path are cleared either way.
		if (StoragePaths.debugMode) {
			appContext.getDataService();
			if (DataService.diagnosisLogHandler != null) {
				appContext.getDataService();
				DataService.diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(
						24, ""));
			}
		}
		StoragePaths.isDiagRunning = false;
		StoragePaths.helpPath = "";
	}

	@Override
	protected void onRestart() {
		Logger.debug(TAG, "onrestart");
		super.onRestart();
		// Re-registering points the service's listeners back here after another screen has used
		// it.
		registerUpdateUI();
	}

	@Override
	protected void onSubEvent(RemoteBean remote) {
		// Many cases repeat the handling of the matching local step, such as an mHandler result or
		// a dialog button. The superclass still receives every command afterwards.
		switch (remote.getCommand()) {
			case 24:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				break;
			// Opens the function list with the values dealActiveResult sends in remote message 43.
			case 43:
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
				Intent intentSys = new Intent();
				intentSys.putExtra("SystemPath", remote.getArg1());
				title = remote.getArg4();
				intentSys.putExtra("SystemCaption", title);
				intentSys.putExtra(StoragePaths.menuTypeKey, "parent");
				quit_function = remote.getArg5();
				intentSys.putExtra("QuitFuntion", quit_function);
				YxApplication.getACInstance().startFunctionListActivity(this, intentSys);
				StoragePaths.userDataPath = remote.getArg6();
				break;
			case 34:
				if (LoadVINSO()) {
					ReadVINInfo();
				} else {
					sendMsgToHandler(MSG_START_ACTIVE);//开始扫描
					mIsSelfDiagComplete = false;
					isReadVINComplete = true;
				}
				break;
			case 42:

				// Starts ECU activation with the title and path sent in a list click's remote
				// message 42.
				StoragePaths.isSaveHistory = true;

				title = remote.getArg1();
				path = remote.getArg4();
				handleActiveECU(false);
				break;
			case 47:
				finish();
				// Replies with remote message 48, which the other case closes its dialog and
				// finishes on.
				RemoteMessage remoteMessage = new RemoteMessage(48);
				remoteMessage.sendMsg();
				break;
			case 48:
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
				finish();
				break;
			case 84:
				if (LoadVINSO()) {
					clearFaultCode();
				} else {
					Toast.makeText(appContext, appContext.getResources().getString(R.string.faultcode_so),
							Toast.LENGTH_SHORT).show();
				}
				break;
			case 44:
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
				activeFieldDlg();
				break;
			case 40:
				sendMsgToHandler(MSG_START_ACTIVE);//开始扫描
				mIsSelfDiagComplete = false;
				isReadVINComplete = true;
				break;
			// An empty VIN leaves the VIN row hidden; the scan starts either way.
			case 35: {//接收读取VIN信息
				String vinString = remote.getArg1();
				if (!TextUtils.isEmpty(vinString)) {
					tv_vin.setText("" + vinString);
					ll_show_vin.setVisibility(View.VISIBLE);
				}
				DlgUtils.disMissDlg();
				sendMsgToHandler(MSG_START_ACTIVE);//开始扫描
				mIsSelfDiagComplete = false;
				isReadVINComplete = true;
				break;
			}
			case 36: {//接收回调激活的系统路径
				// Sets currentSys from the sender's index, and index 0 also resets the flags so
				// the scan starts over.
				int position = remote.getArg0();
				Logger.info("scanTrace111", "jihuo---" + position);
				currentSys = position;
				if (position == 0) {
					mIsSelfDiagComplete = false;
					isReadVINComplete = true;
				}
				sendMsgToHandler(MSG_START_ACTIVE);
				break;
			}
			case 37: { //接收回调是否激活成功
				// Applies the same row update as MSG_ACTIVE_SUCCESS, then moves to the next system
				// unless the scan is already complete.
				int faultCodeTotalNum = remote.getArg0();
				SelfDiaBean mDiaBean = listBean.get(currentSys);
				if (faultCodeTotalNum == 0) {
					refreshAdapter(mDiaBean, 2);//没有故障码
				} else {
					isExitFaultCode = true;
					mDiaBean.setDTCNumber(faultCodeTotalNum + "");
					refreshAdapter(mDiaBean, 3);//有故障码
				}
				if (mIsSelfDiagComplete) {
					dismissWaitDlg();
				} else {
					currentSys++;
					sendMsgToHandler(MSG_START_ACTIVE);//开始扫描
				}
				break;
			}
			case 38:
				// Marks every row from currentSys onward as failed and completes the scan.
				for (int i = currentSys; i < listBean.size(); i++) {
					SelfDiaBean mDiaBean = listBean.get(i);
					mDiaBean.setState(4);
				}
				adapter.notifyDataSetChanged();
				selfdia_back.setText(R.string.back);
				mIsSelfDiagComplete = true;
				showButton();
				if (mIsSelfDiagComplete) {
					dismissWaitDlg();
				}
				break;
			case 39: {//接收回调激活失败
				// Applies the same failure update as MSG_ACTIVE_FAIL, then advances unless the
				// scan is complete.
				SelfDiaBean mDiaBean = listBean.get(currentSys);
				refreshAdapter(mDiaBean, 4);
				if (mIsSelfDiagComplete) {
					dismissWaitDlg();
				} else {
					currentSys++;
					sendMsgToHandler(MSG_START_ACTIVE);//开始扫描
				}
				break;
			}
			case 49:
				mIsSelfDiagComplete = true;
				showButton();
				selfdia_back.setText(R.string.back);
				break;
			case 85: {
				// Handled only in status 2: "END" and "FAILE" open the rescan prompts, and any
				// other text opens the failed-system dialog.
				if (RemoteMessage.remoteStatus == 2) {
					String fail = remote.getArg1();
					DlgUtils.disMissDlg();
					if ("END".equals(fail)) {
						stateWithEnd();
					} else if ("FAILE".equals(fail)) {
						stateWithFail();
					} else {
						showClearFailSysDialog(fail);
					}
				}
			}

			break;
			case 86:
				if (RemoteMessage.remoteStatus == 1) {
					if (dialog!=null){
						dialog.dismiss();
					}
					if (null != clearCodeDialog) {
						clearCodeDialog.dismiss();
					}

				}
				break;

			case 87:
				clearCodeTipDialog();
				break;
			case 88:
				// Applies the same no-module update as NO_THIS_MODEL, then advances unless the
				// scan is complete.
				SelfDiaBean bean = listBean.get(currentSys);
				refreshAdapter(bean, 5);//没有此模块
				if (mIsSelfDiagComplete) {
					dismissWaitDlg();
				} else {
					currentSys++;
					sendMsgToHandler(MSG_START_ACTIVE);//开始扫描
				}
				break;
			default:
				break;
		}
		super.onSubEvent(remote);
	}

	protected void showConfigDialog() {
		// Shown only when getmConnectStatus returns 0; Yes opens the Bluetooth setup screen with
		// main_type 10003.
		if (appContext.getmConnectStatus() == 0) {
			QuestionDlg.Builder builder = new QuestionDlg.Builder(this);
			builder.setTitle(getResources().getString(R.string.str_information));
			builder.setMessage(getResources().getString(R.string.vdi_no_match))
					.setYesButton(getResources().getString(R.string.alert_yes), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							Intent intentQuitDialog = new Intent();
							intentQuitDialog.putExtra("main_type", 10003);
							YxApplication.getACInstance().startMainSetBluetoothActivity(SelfDiagnosisActivity.this, intentQuitDialog);
						}
					}).setNoButton(getResources().getString(R.string.alert_no), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			dialog = builder.create();
			dialog.setOwnerActivity(this);
			dialog.setCancelable(false);
			dialog.show();
		}
	}

	public void showInformationDlg(String errorinfo) {
		// Dismisses any earlier information dialog so only one is shown.
		if (inforDialog != null) {
			inforDialog.dismiss();
		}

		InformationDlg.Builder builder = new InformationDlg.Builder(this);
		builder.setTitle(getResources().getString(R.string.str_information));
		builder.setMessage(errorinfo);
		builder.setNegativeButton(getResources().getString(R.string.str_information_ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		inforDialog = builder.create();
		inforDialog.setOwnerActivity(this);
		inforDialog.setCancelable(false);
		inforDialog.show();

	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			SelfDiaBean mDiaBean;
			// Every message first closes the stop wait dialog, so it stays up only until the next
			// scan event.
			dismissWaitDlg();
			switch (msg.what) {
				case MSG_START_ACTIVE: {
					// Once the scan is stopped or complete, further start requests only keep it
					// complete.
					if (mIsSelfDiagComplete || mIsSelfDiaEnd) {
						mIsSelfDiagComplete = true;
					} else {
						if (currentSys >= listBean.size()) {
							Logger.debug(TAG, "激活结束");
							mIsSelfDiagComplete = true;
							showButton();
							selfdia_back.setText(R.string.back);
							if (RemoteMessage.remoteStatus == 2) {
								RemoteMessage requestMsg = new RemoteMessage(49);
								requestMsg.sendMsg();
							}
						} else {
							Logger.debug(TAG, "开始激活");
							SelfDiaBean diaBean = listBean.get(currentSys);
							refreshAdapter(diaBean, 1);//正在激活
							// Resources are looked up under the diagnosis directory first, and
							// under the diagnostic system resource path when that folder does not
							// exist.
							String filePath = mDiagnosisPath + diaBean.getPath() + "/";
							if (!new File(filePath).exists()) {
								filePath = StoragePaths.getDiagnosticSysResPath() + diaBean.getPath() + "/";
							}
							// Status 2 sends the index as remote message 36 instead of activating;
							// any other status activates locally.
							if (RemoteMessage.remoteStatus == 2) {
								RemoteMessage requestMsg = new RemoteMessage(36);
								requestMsg.setArg0(currentSys);
								requestMsg.sendMsg();
							} else if (RemoteMessage.remoteStatus == 1) {
								handleActiveSystem(filePath);
							} else {
								handleActiveSystem(filePath);
							}
						}
					}
					break;
				}
				case MSG_ACTIVE_SUCCESS: {
					Logger.debug(TAG, "激活成功");
					mDiaBean = listBean.get(currentSys);
					int faultCodeTotalNum = msg.arg1;
					if (faultCodeTotalNum == 0) {
						refreshAdapter(mDiaBean, 2);//没有故障码
					} else {
						isExitFaultCode = true;
						mDiaBean.setDTCNumber(faultCodeTotalNum + "");
						refreshAdapter(mDiaBean, 3);//有故障码
					}
					// Status 1 reports the total as remote message 37 and does not advance. Status
					// 2 waits for remote messages. Other statuses move on to the next row.
					if (RemoteMessage.remoteStatus == 1) {
						Logger.info("scanTrace111", "----" + RemoteMessage.remoteStatus);
						RemoteMessage requestMsg = new RemoteMessage(37);
						requestMsg.setArg0(faultCodeTotalNum);
						requestMsg.sendMsg();
					} else if (RemoteMessage.remoteStatus == 2) {
						Logger.info("scanTrace111", "----" + RemoteMessage.remoteStatus);
					} else {
						Logger.info("scanTrace111", "----" + RemoteMessage.remoteStatus);
						currentSys++;
						sendMsgToHandler(MSG_START_ACTIVE);//开始扫描
					}
					break;
				}
				case MSG_ACTIVE_FAIL: {//激活失败
					Logger.debug(TAG, "激活失败");
					mDiaBean = listBean.get(currentSys);
					refreshAdapter(mDiaBean, 4);//激活失败
					// Failures and timeouts look the same in the list. Status 1 sends remote
					// message 39 instead of advancing.
					if (RemoteMessage.remoteStatus == 1) {
						RemoteMessage requestMsg = new RemoteMessage(39);
						requestMsg.sendMsg();
					} else if (RemoteMessage.remoteStatus != 2) {
						currentSys++;
						sendMsgToHandler(MSG_START_ACTIVE);//开始扫描
					}
					break;
				}
				case MSG_ACTIVE_TIME_OUT: {//激活超时
					Logger.debug(TAG, "激活超时");
					mDiaBean = listBean.get(currentSys);
					refreshAdapter(mDiaBean, 4);//激活失败
					if (RemoteMessage.remoteStatus == 1) {
						RemoteMessage requestMsg = new RemoteMessage(39);
						requestMsg.sendMsg();
					} else if (RemoteMessage.remoteStatus != 2) {
						currentSys++;
						sendMsgToHandler(MSG_START_ACTIVE);//开始扫描
					}
					break;
				}
				case NO_THIS_MODEL: {
					Logger.debug(TAG, "没有系统模块");
					mDiaBean = listBean.get(currentSys);
					refreshAdapter(mDiaBean, 5);//没有此模块
					// Status 1 reports a missing module as remote message 88, whose case in
					// onSubEvent applies the same row update.
					if (RemoteMessage.remoteStatus == 1) {
						RemoteMessage requestMsg = new RemoteMessage(88);
						requestMsg.sendMsg();
					} else if (RemoteMessage.remoteStatus != 2) {
						currentSys++;
						sendMsgToHandler(MSG_START_ACTIVE);//开始扫描
					}
					break;
				}
				default:
					break;
			}
		}
	};

	//跳转服务
	ServiceConnection conn = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {

		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The service comes from the binder. Listeners are registered before ParseMenuTask
			// starts because the BCM and VIN reads it triggers report through them.
			msgService = ((AnalyseBinder) service).getService();
			// 注册UI更新
			registerUpdateUI();
			new ParseMenuTask(SelfDiagnosisActivity.this).execute("");
		}

	};
}
