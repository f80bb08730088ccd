/*
 * Activates a vehicle ECU system. `active()` first checks the login, the VCI link and the VDI's
 * binding and enabled state. It then opens self-diagnosis or a report, or parses the system's
 * VCICfg.xml and queues the first activation function unit to the bound AnalyseService. The
 * service reports back through listeners installed in `conn`. On failure, dealActiveResult tries
 * the next method in actValuesOrder; on success it loads the system, sends protocol records where
 * needed, launches the matching screen and records the success. onResume must run before
 * activation so msgService is bound. Flags and VDI data are shared through static StoragePaths
 * fields, and the `dialog` field holds the current prompt.
 */
package com.yx.uilib.diagnosis.engine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import com.yx.corelib.BaseApplication;
import com.yx.corelib.callback.ConnectBluetoothCallback;
import com.yx.corelib.communication.DataService;
import com.yx.corelib.communication.vdi.ReadVdiInfo;
import com.yx.corelib.communication.vdi.VdiInfo;
import com.yx.corelib.core.ActiveSystemListener;
import com.yx.corelib.core.AnalyseBinder;
import com.yx.corelib.core.AnalyseService;
import com.yx.corelib.core.ProtocolDataCache;
import com.yx.corelib.core.ProtocolSender;
import com.yx.corelib.core.UIUpdateListener;
import com.yx.corelib.db.VDIDaoImpl;
import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.model.UIShowData;
import com.yx.corelib.remote.RemoteMessage;
import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.FileUtils;
import com.yx.corelib.util.Logger;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.xml.function.FunctionUnit;
import com.yx.corelib.xml.io.ConfigXmlParser;
import com.yx.corelib.xml.io.MenuParser;
import com.yx.corelib.xml.io.StringTableLoader;
import com.yx.corelib.xml.io.XmlConfigParser;
import com.yx.corelib.xml.model.Menu;
import com.yx.corelib.xml.model.ModelRegistry;
import com.yx.corelib.xml.model.ProgramModel;
import com.yx.corelib.xml.model.StrTable;
import com.yx.uilib.R;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.customview.InformationDlg;
import com.yx.uilib.customview.QuestionDlg;
import com.yx.uilib.customview.WaitDlg;
import com.yx.uilib.datastream.DatastreamData;
import com.yx.uilib.db.bean.ActiveMethodBean;
import com.yx.uilib.db.bean.RecentSystemBean;
import com.yx.uilib.db.bean.SystemPathBean;
import com.yx.uilib.db.dao.ActiveSysMethodDao;
import com.yx.uilib.db.dao.DiaSystemDao;
import com.yx.uilib.log.GetSysResVersionUtil;
import com.yx.uilib.ureapump.MainUiConfig;
import com.yx.uilib.ureapump.UiMainParse;
import com.yx.uilib.utils.LoadSoFileUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 激活系统
 */
public class ActiveSystem {
    private static final String TAG = "ActiveSystem";// log tag

    // data
    private int nCurrentActiveMethod = 0;// 当前激活第几种方式
    /**
     * Method counters: nCurrentActiveMethod is a position in actValuesOrder, not an index into the
     * function list. countActiveMethod is the size of actValuesOrder when activation starts. Once
     * the position passes countActiveMethod - 1, every method has been tried.
     */
    private int countActiveMethod;// 激活方式总数

    /**
     * Set to true by handleDemoActive and to false by activeECU. saveSysInfoToRecentDiaSysDB
     * stores it as record type 1 for demo and 0 otherwise.
     */
    private boolean isDemoactive;// 标志Demo激活
    /**
     * Taken from the activation data of the unit that succeeded. It is passed on as the
     * "QuitFuntion" extra and as a remote message argument.
     */
    private String quit_function;// 退出ECU返回的指令

    /**
     * Function list indices in the order they are tried. Indices stored in the database for
     * mPathID come first, then every remaining index in ascending order. For example, a stored
     * list [2] with four functions gives [2, 0, 1, 3].
     */
    private List<Integer> actValuesOrder;// 激活顺序
    private String title; // 文件名
    /**
     * Used as a directory prefix and joined directly with names such as StrTable.txt, VCICfg.xml
     * and DiaReport.xml, so it has to end with a path separator for those lookups to land inside
     * the system directory.
     */
    private String mPath;// 选择的车系
    /**
     * Key under which the activation order, success counts and recent-system rows are stored and
     * looked up.
     */
    private String mPathID;// 车系与车系关联级别

    /**
     * Parsed from mPath + "VCICfg.xml" in handleActiveECU and null before that. dealActiveResult
     * ignores a "true" result while it is still null.
     */
    private ProgramModel vciCfg; // VCI配置信息
    /**
     * Text shown in the activation wait dialog. It is the current unit's translated note, or the
     * default "activating" string when the translation is empty.
     */
    private String note;
    private FunctionUnit functionUnit;
    /**
     * One slot shared by the activation wait dialog, the failure dialog, the information dialog
     * and both configuration prompts. Each new dialog replaces the reference, so only the latest
     * one can be closed through this field.
     */
    private Dialog dialog = null;
    /**
     * String table loaded from the system root in handleActiveECU. It is used to translate each
     * activation method's note while methods are retried.
     */
    private Map<String, StrTable> noteStrTable;

    /**
     * Read by active() before normal activation: when set, self-diagnosis is opened instead of
     * activating the ECU.
     */
    private boolean selfDiagnosis = false;// 是否进入自检
    /**
     * Checked after selfDiagnosis in active(), so self-diagnosis wins when both are set.
     */
    private boolean diaReport = false;// 是否进入生成报告
    /**
     * When true, active() keeps the running diagnosis log instead of setting a new report path and
     * starting a new log.
     */
    private boolean continueRecordLog = false;// 是否继续记录日志（手动适配车系）

    /**
     * Its type decides which screen a multi-step success opens: "ureapump" opens the urea pump
     * screen, "Nitrogen_oxygen_sensor" opens the NOx screen, and any other type (or null) opens
     * the function list.
     */
    public Menu currMenu;
    // view、object、context
    Context mContext;
    /**
     * All Bluetooth callbacks and the delayed VDI read are posted to this handler, so they run on
     * its thread.
     */
    Handler mHandler;
    private YxApplication appContext;
    /**
     * Progress dialog shown while Bluetooth connects. Whichever of succeedRunnable and
     * failedRunnable runs first dismisses it and clears it.
     */
    WaitDlg mConnectDlg = null;
    private WaitDlg mReadVdiWaitDlg;
    /**
     * Taken from the application when the object is constructed. load() and handleConnetWork use
     * it directly.
     */
    DataService mDataService = null;
    /**
     * Null until onServiceConnected runs. handleActiveECU and dealActiveResult call it without a
     * check, so the service has to be bound before activation starts.
     */
    AnalyseService msgService;

    /**
     * Result of bindService. unbindService unbinds only when this is true, which avoids unbinding
     * a connection that was never registered.
     */
    private boolean isAnalyseBind = false;
    private Intent intentService;

    /**
     * The context is cast to Activity wherever a dialog is shown, so callers must pass an
     * Activity.
     */
    public ActiveSystem(Context context, Handler handler) {
        this.mContext = context;
        this.mHandler = handler;
        appContext = (YxApplication) mContext.getApplicationContext();
        mDataService=YxApplication.getDataService();
    }

    /**
     * Non-demo entry into activation. The flag is cleared so a later success is recorded as a real
     * activation, not a demo.
     */
    private void activeECU() {
        isDemoactive = false;
        handleActiveECU();
    }

    /**
     * Closes the diagnosis log, then shows the activation-failed dialog only while the activity is
     * alive. Activity.isDestroyed exists only from API 17, so older devices check isFinishing
     * alone.
     */
    @SuppressLint("NewApi")
	private void activeFieldDlg() {
    	endSaveLog();
		boolean isActive;
        if (Build.VERSION.SDK_INT < 17) {
        	isActive = !((Activity) mContext).isFinishing();
        }else {
        	isActive = !((Activity) mContext).isFinishing() && !((Activity) mContext).isDestroyed();
		}
		
		if (isActive) {
			InformationDlg.Builder builder = new InformationDlg.Builder(mContext);
	        builder.setTitle(mContext.getResources().getString(R.string.str_information));
	        builder.setMessage(mContext.getResources().getString(R.string.active_error));
	        builder.setNegativeButton(mContext.getResources().getString(R.string.str_information_ok), new DialogInterface.OnClickListener(){
	            public void onClick(DialogInterface dialog, int which) {
	            	// Under remote control, confirming the dialog also sends a remote message to
	            	// the peer before the dialog closes.
	            	if(RemoteMessage.isControl()){
		            	RemoteMessage msg=new RemoteMessage(24);
		            	msg.sendMsg();
		            }
	                dialog.dismiss();
	            }
	            });
	
	        dialog = builder.create();
	        dialog.setOwnerActivity((Activity) mContext);
	        dialog.setCancelable(false);
			dialog.show();
		}
        
	}

    /**
     * Called by the service to activate one particular unit. The first vector item is either the
     * unit's ID or "false". The search walks actValuesOrder, so i is a position in the try order
     * and nCurrentActiveMethod can continue from it. If no unit matches, nothing is queued and no
     * dialog appears.
     */
    final void delActiveSystemByID(UIShowData uiMsg){
        // 根据返回传来的ID转换成FunctionUnit进行激活
        List<String> result = uiMsg.getVectorValue();
        if (result != null && result.size() > 0) {
            String ecuNodeID = result.get(0);
            if (!TextUtils.isEmpty(ecuNodeID)) {
                if(!"false".equals(ecuNodeID)){
                    for (int i = 0; i < actValuesOrder.size(); i++) {
                        FunctionUnit functionUnit = vciCfg.getFunctionList().get(
                                actValuesOrder.get(i).intValue());
                        if (functionUnit.getStrId().equals(ecuNodeID)) {
                            if (functionUnit != null) {
                                // Each unit carries its own protocol library. It is loaded and the
                                // record tables are repacked before the unit is queued, in the
                                // same order handleActiveECU uses.
                                load(mPath + functionUnit.getEcuActivate().getFilePath());
                                initJniData();
                                nCurrentActiveMethod = i;
                                msgService.enqueueFunctionUnit(functionUnit);
                            }
                            return;
                        }
                    }
                    // 如果找不到该系统，则不激活
                }else{
                    // A "false" ID ends the print state and shows the failure dialog.
                    StoragePaths.isPrinting=false;
                    activeFieldDlg();
                }
            }
        }
    }

    /**
     * 激活之后调用
     *
     * @param uiMsg
     */
    public void dealActiveResult(UIShowData uiMsg) {
        // While both the printing and network-ready flags are set, the incoming result is consumed
        // without further handling: both flags are cleared and the current dialog is closed.
        if (StoragePaths.isPrinting && StoragePaths.isNetworkReady) {
            StoragePaths.isPrinting = false;
            StoragePaths.isNetworkReady = false;
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            return;
        }
        if (uiMsg == null) {
            return;
        }
        List<String> result = uiMsg.getVectorValue();
        // A null or empty vector is ignored. Otherwise the vector is read by position: [0] is
        // "true" or "false", [1] the show type, [2] the protocol label, [3] the single-action
        // count, [4] comma-separated menu IDs and [5] a path relative to mPath.
        if (result == null || result.size() <= 0) {
            return;
        }
        String behavior = result.get(0);
        if ("true".equals(behavior) && vciCfg != null) {// 激活成功
            StoragePaths.isPrinting = false;
            // Integer.parseInt throws NumberFormatException if item 3 is not a decimal number.
            int singleActionCount = Integer.parseInt(result.get(3));
            // A count of 1 skips the multi-step path and opens a menu list built from item 5's
            // directory, keeping only the IDs in item 4. For example, mPath "/sys/" and item 5
            // "ABS" give "/sys/ABS/".
            if (singleActionCount == 1) {// 一次激活直接跳转到列表
                String menuIDs = result.get(4);
                String filePath = result.get(5);
                String newMenuPath = mPath + filePath + "/";
                Menu menu = this.filterMenu(newMenuPath, menuIDs);
                if (menu != null) {
                    Intent intent = new Intent();
                    intent.putExtra("menu", menu);
                    intent.putExtra(StoragePaths.diagnosisPathKey, newMenuPath);
                    intent.putExtra(StoragePaths.diagnosisCaptionKey, title);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    YxApplication.getACInstance().startListMenuActivity(mContext, intent);
                }
            } else {// 多次激活
                // Converts the position of the method that just succeeded into its function list
                // index, then reads that unit's quit function and file path.
                functionUnit = vciCfg.getFunctionList().get(
                        actValuesOrder.get(nCurrentActiveMethod));
                quit_function = functionUnit.getEcuActivate().getQuitFunction();
                String path = functionUnit.getEcuActivate().getFilePath();
                if (functionUnit != null) {
                    // The idle function named by the successful unit is looked up in the function
                    // map and becomes the service's current unit.
                    String key = functionUnit.getEcuActivate().getIdleFunction();
                    FunctionUnit idleUnit = vciCfg.getFunctionMap().get(key);
                    msgService.setCurrentUnit(idleUnit);
                }
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                String systemPath = mPath + path;
                // The registry is cleared before the selected system's string table and project
                // are loaded into it, so nodes from an earlier system do not remain.
                ModelRegistry.reset();

                Map<String, StrTable> mStrTable = StringTableLoader.loadStringTable(systemPath
                        + "/StrTable.txt");
                ModelRegistry.setStrTables(mStrTable);
                XmlConfigParser xml = new XmlConfigParser(mStrTable);
                xml.loadProject(systemPath);

                //发送数据流的初始化数据流信息
                if(getCurrMenu()!=null&&"ureapump".equals(getCurrMenu().getType())){
                    // Records are sent to the device only when the control type is 0. Otherwise
                    // the code goes straight to clearing the cache and parsing the main UI. The
                    // sends run in a fixed order: tables and the protocol map first, then the
                    // data-stream selection and self group are built, and stream info goes last.
                    if(appContext.getControlType()==0)
                    {
                        ProtocolSender.sendStreamParamRecords();
                        ProtocolSender.sendPrimaryRecords();
                        ProtocolSender.sendSecondaryRecords();
                        ProtocolSender.sendTertiaryRecords();
                        ProtocolSender.sendGroupParamRecords();
                        ProtocolSender.sendProtocolMapRecords();//发送协议表
                        DatastreamData.handleDataStreamSelectData(ModelRegistry.getNodes());
                        DatastreamData.initSelfGroup();
                        ProtocolSender.sendStreamInfoRecords();//发送数据流参数
                    }

                    // Cached protocol data and main UI configuration are cleared so that
                    // UiMainParse rebuilds them from this system's directory before the screen
                    // opens.
                    ProtocolDataCache.getProtocolDataMap().clear();
                    MainUiConfig.clearMainUiConfig();
                    new UiMainParse(mStrTable).parseUIMain(systemPath);
                    Intent intent = new Intent();
                    intent.putExtra("QuitFuntion", quit_function);
                    intent.putExtra("SystemCaption", title);
                    YxApplication.getACInstance().startUreaPumpActivity(mContext, intent);
                }else if(getCurrMenu()!=null&&"Nitrogen_oxygen_sensor".equals(getCurrMenu().getType())){
                    if(appContext.getControlType()==0)
                    {
                        ProtocolSender.sendStreamParamRecords();
                        ProtocolSender.sendPrimaryRecords();
                        ProtocolSender.sendSecondaryRecords();
                        ProtocolSender.sendTertiaryRecords();
                        ProtocolSender.sendGroupParamRecords();
                        ProtocolSender.sendProtocolMapRecords();//发送协议表
                        DatastreamData.handleDataStreamSelectData(ModelRegistry.getNodes());
                        DatastreamData.initSelfGroup();
                        ProtocolSender.sendStreamInfoRecords();//发送数据流参数
                    }

                    ProtocolDataCache.getProtocolDataMap().clear();
                    MainUiConfig.clearMainUiConfig();
                    new UiMainParse(mStrTable).parseUIMain(systemPath);
                    Intent intent = new Intent();
                    intent.putExtra("SystemCaption", title);
                    intent.putExtra("QuitFuntion", quit_function);
                    YxApplication.getACInstance().startNOXActivity(mContext, intent);
                }else {
                    // The default path toasts success and opens the function list. It passes item
                    // 1 parsed as an int and item 2 as the protocol label.
                    Toast.makeText(mContext,
                            mContext.getResources().getString(R.string.active_success),
                            Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.putExtra("SystemPath", systemPath);
                    intent.putExtra("SystemCaption", title);
                    intent.putExtra(StoragePaths.menuTypeKey, "parent");
                    intent.putExtra("QuitFuntion", quit_function);
                    intent.putExtra("currShowType", Integer.parseInt(result.get(1)));
                    intent.putExtra("protocolLable", result.get(2));
                    YxApplication.getACInstance().startFunctionListActivity(mContext, intent);
                }
                // Global paths are switched to the activated system after the screen is started.
                // Auto-update, which was disabled when activation began, is re-enabled.
                StoragePaths.userDataPath = mPath;
                StoragePaths.pictureCachePath = systemPath + "/";
                StoragePaths.isAutoUpdate = true;
                // Keeps the text after the last ">". For example, "Truck>Engine>EDC" gives "EDC".
                // A title without ">" is kept whole, because lastIndexOf returns -1.
                StoragePaths.helpPath = title.substring(title.lastIndexOf(">") + 1,
                        title.length());
                Logger.info("saveCurrentSys", StoragePaths.helpPath);
                // When a remote session is requesting, the system path, title, quit function and
                // mPath are forwarded to the peer.
                if (RemoteMessage.isRequest()) {
                    RemoteMessage msg = new RemoteMessage(43);
                    msg.setArg1(systemPath);
                    msg.setArg4(title);
                    msg.setArg5(quit_function);
                    msg.setArg6(mPath);
                    msg.sendMsg();
                }
                if (StoragePaths.debugMode) {
                    YxApplication.getDataService().diagnosisLogHandler
                            .sendMessage(DiagnosisLogger.getMessage(30, "success"));
                }

                // One timestamp, formatted as yyyy-MM-dd HH:mm:ss, is shared by the recent-system
                // row and the success record.
                long chatTime = System.currentTimeMillis();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String chatDate = sdf.format(new java.util.Date(chatTime));

                // 保存到最近诊断车系到数据库
                saveSysInfoToRecentDiaSysDB(chatDate);

                // 激活成功，向数据库存储成功次数
                saveActiveInfoToDB(chatDate);

            }
        } else if ("false".equals(behavior)) {// 激活失败,进行下一种激活方式
            // Only configurations without an init function retry other methods. When vciCfg has an
            // init function, a failure goes straight to the failure dialog.
            if (vciCfg == null || vciCfg.getInitFunction() == null) {
                nCurrentActiveMethod++;

                // Example with three methods: after the third failure the position becomes 3,
                // which is greater than 2, so activation is reported as failed.
                if (nCurrentActiveMethod > countActiveMethod - 1) {// 所有激活方式都已经执行过，则判定激活失败
                	
                	if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                	// Re-enables auto-update and ends the print state, both set by
                	// handleActiveECU, before showing the failure dialog.
                	StoragePaths.isAutoUpdate = true;
                	StoragePaths.isPrinting=false;
                	activeFieldDlg();
                	
                    if (RemoteMessage.isRequest()) {
	                    RemoteMessage msg = new RemoteMessage(44);
	                    msg.sendMsg();
	                }
                } else {// 如果没有越界则激活下一种方式
                    functionUnit = vciCfg.getFunctionList().get(
                            actValuesOrder.get(nCurrentActiveMethod));
                    if (functionUnit != null) {
                        // The wait dialog exists only when showActivaDlg ran, so its text is
                        // updated with the next method's note only in that case.
                        if (!vciCfg.enabled && waitDlgBuilder != null) {
                            note = "".equals(StringTableLoader.translate(noteStrTable,
                                    functionUnit.getEcuActivate().getStrNode())) ? mContext
                                    .getResources().getString(R.string.sys_activeing) : StringTableLoader.translate(
                                    noteStrTable, functionUnit.getEcuActivate().getStrNode());
                            waitDlgBuilder.updateMessage(note);
                        }

                        // Single-activate units reuse the library already loaded. Other units load
                        // their own library and repack the record tables before being queued.
                        if (!functionUnit.getEcuActivate().isSingeActivate()) {
                            String path = functionUnit.getEcuActivate().getFilePath();
                            load(mPath + path);
                            initJniData();
                        }
                        msgService.enqueueFunctionUnit(functionUnit);
                    }
                }
            } else {
                StoragePaths.isPrinting=false;
            	activeFieldDlg();
            }
        }
    }

    /**
     * Parses Menu.xml from the copy that backupXmlToTemp returns, then keeps only the children
     * whose IDs appear in ids. The result follows the order of ids: "3,1" over children 1, 2, 3
     * gives [3, 1]. An ID listed twice adds the same child twice, and unmatched IDs are skipped.
     */
    public Menu filterMenu(String menuPath, String ids) {
        String[] idsArray = ids.split(",");
        String strTabFilePath = menuPath + "StrTable.txt";
        Map<String, StrTable> strTable = StringTableLoader.loadStringTable(strTabFilePath);
        MenuParser parser = new MenuParser(strTable);
        String menuFilePath = menuPath + "Menu.xml";
        String backPath = FileUtils.backupXmlToTemp(menuFilePath);
        Menu menu = parser.parse(backPath);
        FileUtils.deleteIfDifferent(backPath, menuFilePath);
        List<Menu> list = new ArrayList<Menu>();
        List<Menu> menuChilds = menu.getChilds();
        for (String id : idsArray) {
            for (Menu item : menuChilds) {
                if (id.equals(item.getId())) {
                    list.add(item);
                }
            }
        }
        menu.setChilds(list);
        return menu;
    }

    public Menu getCurrMenu() {
        return currMenu;
    }

    public AnalyseService getMsgService() {
        return msgService;
    }

    public String getTitle() {
        return title;
    }

    public String getmPath() {
        return mPath;
    }

    public String getmPathID() {
        return mPathID;
    }

    /**
     * 初始化so数据
     */
    private void initJniData() {
        // Packs every record table from vciCfg into ProtocolSender. Each caller runs it after
        // load() and before queueing a unit; dealActiveResult sends the packed tables to the
        // device later.
        ProtocolSender.packGroupRecords(vciCfg);
        ProtocolSender.packPrimaryRecords(vciCfg);
        ProtocolSender.packSecondaryRecords(vciCfg);
        ProtocolSender.packTertiaryRecords(vciCfg);
        ProtocolSender.packStreamParamRecords(vciCfg);// 数据流
        ProtocolSender.packProtocolMapRecords(vciCfg);// 协议表组装
        ProtocolSender.packStreamInfoRecords(vciCfg);//数据流信息
    }

    public boolean isContinueRecordLog() {
        return continueRecordLog;
    }

    /**
     * 是否正在生成诊断报告
     *
     * @return
     */
    public boolean isDiaReport() {
        return diaReport;
    }

    /**
     * 是否已经进入自检
     *
     * @return
     */
    public boolean isSelfDiagnosis() {
        return selfDiagnosis;
    }

    /**
     * The service is started, not only bound, so it keeps running apart from this binding. The
     * binding completes asynchronously, so msgService stays null until onServiceConnected runs.
     */
    public void onResume() {
        // 启动后台服务进行处理数据流
        intentService = new Intent(mContext, AnalyseService.class);
        // 启动模块得Service，若已启动，不会再次启动
        mContext.startService(intentService);
        // 与Service绑定
        isAnalyseBind = mContext.bindService(intentService, conn, Context.BIND_AUTO_CREATE);
    }

    public void setContinueRecordLog(boolean continueRecordLog) {
        this.continueRecordLog = continueRecordLog;
    }

    public void setCurrMenu(Menu currMenu) {
        this.currMenu = currMenu;
    }

    public void setDiaReport(boolean diaReport) {
        this.diaReport = diaReport;
    }

    public void setMsgService(AnalyseService msgService) {
        this.msgService = msgService;
    }

    public void setSelfDiagnosis(boolean selfDiagnosis) {
        this.selfDiagnosis = selfDiagnosis;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setmPath(String mPath) {
        this.mPath = mPath;
    }

    public void setmPathID(String mPathID) {
        this.mPathID = mPathID;
    }

    // 加载激活VCI库
    private boolean load(String filePath) {
        // Loads the library at filePath through LoadSoFileUtil, using the app files directory and
        // the name libprotocol.so. Only on success is the data service's idle thread disabled. The
        // caller decides what to do when it returns false.
        LoadSoFileUtil so = new LoadSoFileUtil(mContext, filePath, mContext.getFilesDir()
                .getAbsolutePath(), "libprotocol.so");
        boolean ret = so.load();
        if (ret) {
            mDataService.getIdleThread().setIdleEnabled(false);
        }
        return ret;
    }

    private boolean loadEcu_version(String filePath) {
        // Same loader, but with the name libread_ECU_version.so and no change to the idle thread.
        // handleActiveECU calls it with the system root path.
        LoadSoFileUtil so = new LoadSoFileUtil(mContext, filePath, mContext.getFilesDir()
                .getAbsolutePath(), "libread_ECU_version.so");
        return so.load();
    }

    /**
     * Requires vciCfg to be parsed. The stored order for mPathID comes first, then each function
     * index not yet in it is appended, so every function is tried exactly once.
     */
    private void queryDBandOrder() {
        ActiveSysMethodDao activeSysMethodDao = new ActiveSysMethodDao(mContext);
        actValuesOrder = activeSysMethodDao.selectActiveValueInfo(mPathID);
        int loopVciCfg = vciCfg.getFunctionList().size();
        for (int i = 0; i < loopVciCfg; i++) {
            if (!actValuesOrder.contains(i)) {
                actValuesOrder.add(i);
            }
        }
    }

    /**
     * 关闭激活失败提示框
     */
    public void closeActiveFailDlg() {
        // Closes whichever dialog currently holds the slot, not only the failure dialog.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    // 保存成功记录到数据库
    private void saveActiveInfoToDB(String chatDate) {
        // Looks up the path row, inserts it if it is missing, then looks it up again to get its
        // ID. The success count for the current method is one more than the stored count, or 1 if
        // there is none. For example, a stored 4 is written as 5.
        ActiveSysMethodDao dao = new ActiveSysMethodDao(mContext);
        // 首先查找此车系是否被保存过了
        int pathId = -1;
        SystemPathBean pathBean = null;
        ActiveMethodBean activeMethodBean = null;
        pathBean = new SystemPathBean(mPathID);

        pathId = dao.searchSysPath(mPathID);

        if (pathId == -1) {
            dao.insertSystemPath(pathBean);
        }

        pathId = dao.searchSysPath(mPathID);

        if (pathId != -1) {
            // 保存到数据库
            int successCount = 1;
            activeMethodBean = dao
                    .searchActiveMethodBean(pathId, actValuesOrder.get(nCurrentActiveMethod));

            if (activeMethodBean != null) {
                successCount = activeMethodBean.getSuccessNum() + 1;
            }

            activeMethodBean = new ActiveMethodBean(actValuesOrder.get(nCurrentActiveMethod),
                    successCount, pathId, chatDate);

            dao.insertActiveSysMethod(activeMethodBean);
        }
    }

    /**
     * Closes and clears the dialog shown during the VDI read. Calling it again does nothing.
     */
    final void dismissReadVdiWaitingDialog() {
        if (mReadVdiWaitDlg != null) {
            mReadVdiWaitDlg.dismiss();
            mReadVdiWaitDlg = null;
        }
    }

    // 退出并保存日志
    private void endSaveLog() {
        // In debug mode, log messages are sent to the diagnosis log handler. In every case the
        // diagnosis-running flag is cleared.
        if (StoragePaths.debugMode) {
        	YxApplication.getDataService().diagnosisLogHandler
                    .sendMessage(DiagnosisLogger.getMessage(30, "fail"));
            if (YxApplication.getDataService().diagnosisLogHandler != null) {// 保存日志
            	YxApplication.getDataService().diagnosisLogHandler
                        .sendMessage(DiagnosisLogger.getMessage(24, ""));
            }

        }
        StoragePaths.isDiagRunning = false;
    }

    /**
     * Builds the JSON header for a new diagnosis log: the full title as Path, the trimmed text
     * after the last ">" as Name, and the version read from the system's Version.txt. It returns
     * null if building the JSON fails.
     */
    private String getLogData(String log) {
        String diagVehInfo = null;
        String fileName = log.substring(log.lastIndexOf(">") + 1, log.length());
        JSONObject logObject = new JSONObject();
        try {
            logObject.put("Path", log);
            logObject.put("Number", StoragePaths.emptyPathP);
            logObject.put("Name", fileName.trim());
            logObject.put("Version",
                    GetSysResVersionUtil.getVersion(mPath + "/Version.txt"));
            diagVehInfo = logObject.toString();
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return diagVehInfo;
    }

    /**
     * Shared by real and demo activation. The running, printing and no-auto-update flags are set
     * first. If parsing VCICfg.xml returns null, no method is queued and the flags stay as set
     * here.
     */
    private void handleActiveECU() {
        StoragePaths.isDiagRunning = true;
        StoragePaths.isPrinting = true;
        StoragePaths.isAutoUpdate = false;

        // The root string table is registered before ConfigXmlParser runs, because the parser is
        // constructed with it.
        noteStrTable = StringTableLoader.loadStringTable(mPath + "StrTable.txt");
        ModelRegistry.setStrTables(noteStrTable);

        ConfigXmlParser parser = new ConfigXmlParser(noteStrTable);

        String filePath = mPath + "VCICfg.xml";
        // Parses the copy returned by backupXmlToTemp, then passes both paths to
        // deleteIfDifferent.
        String backPath = FileUtils.backupXmlToTemp(filePath);
        this.vciCfg = parser.parseConfig(backPath);
        FileUtils.deleteIfDifferent(backPath, filePath);
        if (vciCfg != null) {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            // If the service is still busy, activation is abandoned with a toast and the log is
            // ended. Nothing is queued.
            if (!msgService.isIdle()) {
                Toast.makeText(mContext,
                        mContext.getResources().getString(R.string.loading_info),
                        Toast.LENGTH_SHORT).show();
                endSaveLog();
            } else {
                // Builds the try order and starts again at position 0 for a new activation
                // attempt.
                queryDBandOrder();

                countActiveMethod = actValuesOrder.size();
                nCurrentActiveMethod = 0;
                // Without an init function, the first method in the order is prepared: its note is
                // chosen, its library loaded and the record tables packed. A failed load shows an
                // error and ends the log before anything is queued.
                if (vciCfg.getInitFunction() == null) {
                    functionUnit = vciCfg.getFunctionList().get(
                            actValuesOrder.get(nCurrentActiveMethod));
                    note = "".equals(StringTableLoader.translate(noteStrTable,
                            functionUnit.getEcuActivate().getStrNode())) ? mContext
                            .getResources().getString(R.string.sys_activeing) : StringTableLoader.translate(
                            noteStrTable, functionUnit.getEcuActivate().getStrNode());

                    // 加载协议库
                    String path = functionUnit.getEcuActivate().getFilePath();
                    boolean isload = load(mPath + path);
                    if (!isload) {
                        showInformationDlg(mContext.getResources().getString(
                                R.string.vehicle_info_init_vehicle_error));
                        endSaveLog();
                        return;
                    }

                    initJniData();
                    quit_function = functionUnit.getEcuActivate().getQuitFunction();
                    // The wait dialog is skipped while calibrating or when the configuration is
                    // enabled. dealActiveResult then finds no builder and does not update the
                    // dialog's text.
                    if (!vciCfg.enabled && !StoragePaths.isCalibrating) {
                        showActivaDlg();
                    }
                    vciCfg.getFunctionList().get(actValuesOrder.get(nCurrentActiveMethod).intValue());
                } else {
                    functionUnit = vciCfg.getInitFunction();
                    // With an init function, the ECU version library is loaded from the system
                    // root instead of a per-method library, and the default note is used.
                    note = mContext.getResources().getString(R.string.sys_activeing);
                    // 读取型号版本
                    if (!loadEcu_version(mPath)) {
                        showInformationDlg(mContext.getResources().getString(
                                R.string.vehicle_info_init_vehicle_error));
                        endSaveLog();
                        return;
                    }
                    if (!vciCfg.enabled) {
                        showActivaDlg();
                    }
                    initJniData();
                }
                // Both branches end by queueing the chosen unit. The result comes back through
                // dealActiveResult.
                msgService.enqueueFunctionUnit(functionUnit);
            }
        }
    }

    private void handleConnetWork() {
        // 1.查看手机是否打开蓝牙
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter returns null on devices without Bluetooth. In that case the enabled
        // check is skipped and the saved device is checked next.
        if (defaultAdapter != null && !defaultAdapter.isEnabled()) {
            showConfigDialog();
            return;
        }
        // 2.检查已保存的蓝牙设备
        BluetoothDevice btDevice;
        btDevice = mDataService.getSavedBtDevice();
        // For one fixed search path, a missing saved device outside debug mode opens the sell-VDI
        // screen instead of the configuration prompt.
        if (StoragePaths.searchPath != null
                && StoragePaths.searchPath.equals("YDS-C80-Android")) {
            if (btDevice == null && !StoragePaths.debugMode) {
                Intent main = new Intent();
                main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                YxApplication.getACInstance().startisSellVDIActivity(mContext, main);
                return;
            }
        }
        if (btDevice == null) {
            // 显示配置框
            showConfigDialog();
            return;
        }

        // 3.这里去连接蓝牙
        if (appContext.getmConnectStatus()==1&&BaseApplication.getDataService()!=null) {
        	// At connect status 1, the existing Bluetooth connection is dropped before a new
        	// auto-connect starts.
        	BaseApplication.getDataService().disconnBlueConnection();
		}
        WaitDlg.Builder builder = new WaitDlg.Builder(mContext);
        builder.setTitle(R.string.connecting).setMessage(R.string.connect_device);
        mConnectDlg = builder.create();
        builder.showProgressbar();
        mConnectDlg.setCancelable(true);
        mConnectDlg.setOwnerActivity((Activity) mContext);
        // Cancelling the progress dialog drops the Bluetooth connection.
        mConnectDlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                if(BaseApplication.getDataService()!=null) {
                    BaseApplication.getDataService().disconnBlueConnection();
                }
                Logger.debug(TAG, "CANCEL BT CONNECT");
            }
        });
        mConnectDlg.show();
        // Callbacks post to mHandler so the dialogs are changed on that handler's thread. Both
        // outcomes clear the log-enabled flag.
        mDataService
                .startBlueToothAutoConnect(new ConnectBluetoothCallback() {

                    @Override
                    public void onsuccess() {
                        mHandler.post(succeedRunnable);
                        StoragePaths.isLogEnabled = false;
                    }

                    @Override
                    public void onfailed() {
                        mHandler.post(failedRunnable);
                        StoragePaths.isLogEnabled = false;
                    }
                });
    }

    /**
     * After a successful connection, active() runs again. isConnected should now pass, so the flow
     * continues to the binding check.
     */
    Runnable succeedRunnable = new Runnable() {
        @Override
        public void run() {
            if (mConnectDlg != null) {
                mConnectDlg.dismiss();
                mConnectDlg = null;
            }
            active();
        }
    };
    /**
     * After a failed connection, the post-connect configuration prompt is offered, unless the
     * connect status is 2 or 3.
     */
    Runnable failedRunnable = new Runnable() {
        @Override
        public void run() {
            if (mConnectDlg != null) {
                mConnectDlg.dismiss();
                mConnectDlg = null;
            }
            showConfigDialogAftConn();
        }
    };

    private void handleReadVdiInfo() {
        // Waits 2000 ms, then reads the VDI on the handler's thread, but only when no VDI name is
        // stored yet. A read that succeeds leads back into active(). A read that fails leaves a
        // prompt to set the VCI information.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(StoragePaths.selectedEcuName)) {
                    ReadVdiInfo info = new ReadVdiInfo(mDataService);
                    VdiInfo vdiInfo = info.startRead();
                    boolean result = handleReadVdiInfo(vdiInfo);
                    dismissReadVdiWaitingDialog();
                    if (result) {
                        active();
                    } else {
                        showReadVdiInfoDialog();
                    }
                } else {
                    dismissReadVdiWaitingDialog();
                    active();
                }

            }
        }, 2000);
    }

    final boolean handleReadVdiInfo(VdiInfo vdiInfo) {
        boolean result = true;
        // The retry count is reset on every call and set to 1 only for status 1. That status also
        // sends the update broadcast and fails the read.
        StoragePaths.retryCount = 0;
        if (vdiInfo.getStatus() == 1) {
            StoragePaths.retryCount = 1;
            sendVdiUpdateBroadcast();
            result = false;
        } else {
            String sn = vdiInfo.getSn();
            String chipId = vdiInfo.getChip();
            String version = vdiInfo.getVdiVersion();
            // All three values must be non-empty. A missing value fails the read and keeps the
            // previously stored VDI data.
            if (TextUtils.isEmpty(sn) || TextUtils.isEmpty(chipId) || TextUtils.isEmpty(version)) {
                result = false;
            } else {
                StoragePaths.selectedEcuName = sn;
                StoragePaths.selectedEcuCode = chipId;
                // Also saves the current connect status, together with the VDI's serial, chip and
                // version.
                StoragePaths.pendingIndex = appContext.getmConnectStatus();
                StoragePaths.selectedEcuId = version;
                StoragePaths.vdiBean.setSN(sn);
                StoragePaths.vdiBean.setChipid(chipId);
                StoragePaths.vdiBean.setHardVersion(version);
            }
        }
        return result;
    }

    /**
     * 0 VDI未绑定用户 1 VDI绑定用户
     *
     * @return
     */
    private int handleUserBind() {
        // Without a stored VDI name and code, the result is -1, which makes active() fall through
        // to reading the VDI. Under remote control, 1 is returned whatever the stored index.
        if (StoragePaths.selectedEcuName == null || StoragePaths.selectedEcuCode == null) {
            StoragePaths.selectedIndex = -1;
        } else {
            VDIDaoImpl vdiDao = new VDIDaoImpl(mContext);
            StoragePaths.selectedIndex = vdiDao
                    .searchVdiIsBind(StoragePaths.selectedEcuName, StoragePaths.selectedEcuCode);
            vdiDao.closeDB();
        }
        return RemoteMessage.isControl() ? 1 : StoragePaths.selectedIndex;
    }

    /**
     * A re-entrant gatekeeper. Reading the VDI and connecting Bluetooth both call active() again
     * once they succeed, and each pass continues from the first check that still fails.
     */
    public void active() {
        // 判断用户是否已登录
        if (isUserLogin()) {
            if (isConnected()) {
                int userBind = handleUserBind();
                switch (userBind) {
                    case 0:
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        YxApplication.getACInstance().startBindVdiActivity(mContext, intent);
                        break;
                    case 1:
                        // Only when the remote status is 0 is the VDI state read from the
                        // database. The finally block closes the database even if the lookup
                        // throws.
                        if (RemoteMessage.remoteStatus == 0) {
                            VDIDaoImpl stateDao = new VDIDaoImpl(AppContextHolder.getContext());
                            int state;
                            try {
                                state = stateDao
                                        .searchVdiIsBindInfo2(StoragePaths.selectedEcuName,
                                                StoragePaths.selectedEcuCode)
                                        .getSTATE();
                            } finally {
                                stateDao.closeDB();
                            }
                            Logger.error("ddssdd", "state--" + state);
                            if (state == 0) {// vdi 被禁用
                                showInformationDlg(mContext.getResources().getString(
                                        R.string.vdi_disable));
                                break;
                            }
                        }
                        // Order of precedence: self-diagnosis, then report, then normal
                        // activation. Each of the first two sets diagnosis-running and, in debug
                        // mode, starts a new log before leaving.
                        if (selfDiagnosis) {
                            StoragePaths.isDiagRunning = true;
                            if (StoragePaths.debugMode) {
                                DiagnosisLogger.setFileUse(null);
                                YxApplication.getDataService().diagnosisLogHandler
                                        .sendMessage(DiagnosisLogger.getMessage(29,
                                                getLogData(title)));
                            }
                            startSelfDiagnosis();
                            break;
                        }
                        if (diaReport) {
                            StoragePaths.isDiagRunning = true;
                            if (StoragePaths.debugMode) {
                                DiagnosisLogger.setFileUse(null);
                                YxApplication.getDataService().diagnosisLogHandler
                                        .sendMessage(DiagnosisLogger.getMessage(29,
                                                getLogData(title)));
                            }
                            Logger.debug("diaReportPrint", "开始生成诊断报告2");
                            // A report needs DiaReport.xml in the system directory. If the file is
                            // missing, only a toast is shown.
                            String diagnosisFile = mPath + "DiaReport.xml";
                            File reference = new File(diagnosisFile);
                            if (!reference.exists()) {
                                Toast.makeText(mContext,
                                        R.string.no_diaresource,
                                        Toast.LENGTH_SHORT).show();
                                break;
                            }
                            startDiagnosisReport();
                            break;
                        }
                        // Unless an existing log continues, the report path is set to the title
                        // and, in debug mode, a new log is started before activating.
                        if (!continueRecordLog) {
                            StoragePaths.reportPath = title;
                            if (StoragePaths.debugMode) {
                                DiagnosisLogger.setFileUse(null);
                                YxApplication.getDataService().diagnosisLogHandler
                                        .sendMessage(DiagnosisLogger.getMessage(29,
                                                getLogData(title)));
                            }
                        }

                        activeECU();
                        break;
                    default:
                        // Any other binding result, including -1, reads the VDI first and then
                        // calls active() again.
                        showReadVdiWaitingDialog();
                        handleReadVdiInfo();
                        break;
                }
            } else {// 蓝牙未连接
                handleConnetWork();
            }
        } else {
            Intent intent = new Intent();
            intent.putExtra("type", 0);
            YxApplication.getACInstance().startLoginActivity(mContext, intent);
        }
    }


    /**
     * 处理演示激活
     */
    public void handleDemoActive() {
        // Demo activation needs only a logged-in user. The connection, binding and VDI state
        // checks in active() are skipped.
        if (isUserLogin()) {
            if (StoragePaths.debugMode) {
                DiagnosisLogger.setFileUse(null);
                YxApplication.getDataService().diagnosisLogHandler
                        .sendMessage(DiagnosisLogger.getMessage(29,
                                getLogData(title)));
            }
            isDemoactive = true;
            handleActiveECU();
        } else {
            Intent intent = new Intent();
            intent.putExtra("type", 0);
            YxApplication.getACInstance().startLoginActivity(mContext, intent);
        }
    }

    /**
     * 是否有VCI连接
     *
     * @return
     */
    public boolean isConnected() {
        // 监测VDI
        boolean connected = true;
        // Under remote control, the link is treated as present. Otherwise Bluetooth or USB must be
        // connected.
        if (!RemoteMessage.isControl()) {
            connected = appContext.isBluetoothConn() || appContext.isUsbConn();
        }
        return connected;
    }

    public boolean isUserLogin() {
        return StoragePaths.currentUser != null;
    }

    /**
     * "Yes" opens the VCI information settings and "No" only closes the prompt. The prompt cannot
     * be cancelled with Back.
     */
    final void showReadVdiInfoDialog() {
        QuestionDlg.Builder builder = new QuestionDlg.Builder(mContext);
        builder.setTitle(R.string.str_information);
        builder.setMessage(R.string.read_vdi_isnull)
                .setYesButton(R.string.sure,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                Intent intent = new Intent();
                                YxApplication.getACInstance().startMainSetVciInfoActivity(mContext, intent);
                            }
                        }).setNoButton(mContext.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        QuestionDlg alertDlg = builder.create();
        alertDlg.setOwnerActivity((Activity) mContext);
        alertDlg.setCancelable(false);
        alertDlg.show();
    }

    /**
     * Not cancellable, so it stays open until dismissReadVdiWaitingDialog runs after the delayed
     * read.
     */
    private void showReadVdiWaitingDialog() {
        WaitDlg.Builder builder = new WaitDlg.Builder(mContext);
        builder.setTitle(R.string.str_information).setMessage(R.string.read_vdi_info);
        mReadVdiWaitDlg = builder.create();
        builder.showProgressbar();
        mReadVdiWaitDlg.setCancelable(false);
        mReadVdiWaitDlg.setOwnerActivity((Activity) mContext);
        mReadVdiWaitDlg.show();
    }

    // 弹出框
    WaitDlg.Builder waitDlgBuilder;

    /**
     * Requires note to be set first. The builder is kept in a field so dealActiveResult can change
     * the message when it moves to the next method.
     */
    private void showActivaDlg() {
        waitDlgBuilder = new WaitDlg.Builder(mContext);
        waitDlgBuilder.setTitle(mContext.getResources().getString(R.string.str_information))
                .setMessage(note);

        dialog = waitDlgBuilder.create();
        dialog.setOwnerActivity((Activity) mContext);
        dialog.setCancelable(false);
        if (!((Activity) mContext).isFinishing()) {
            dialog.show();
        }
    }


    /**
     * 车系不匹配，提示用户去连接VDI界面。
     */
    private void showConfigDialog() {
        // Not shown under remote control or at connect status 2 or 3. "Yes" opens the Bluetooth
        // settings screen with main_type 10003.
        if (RemoteMessage.isControl() || appContext.getmConnectStatus() == 2
                || appContext.getmConnectStatus() == 3) {
            return;
        }
        QuestionDlg.Builder builder = new QuestionDlg.Builder(mContext);
        builder.setTitle(mContext.getResources().getString(R.string.str_information));
        builder.setMessage(mContext.getResources().getString(R.string.vdi_no_match))
                .setYesButton(mContext.getResources().getString(R.string.alert_yes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent();
                                intent.putExtra("main_type", 10003);
                                YxApplication.getACInstance().startMainSetBluetoothActivity(mContext,
                                        intent);
                            }
                        })
                .setNoButton(mContext.getResources().getString(R.string.alert_no),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

        dialog = builder.create();
        dialog.setOwnerActivity((Activity) mContext);
        dialog.setCancelable(false);
        if (!((Activity) mContext).isFinishing()) {
            dialog.show();
        }
    }

    /**
     * 连接失败时弹出的配置框
     */
    final void showConfigDialogAftConn() {
        // Same prompt as showConfigDialog with a different message, but it is also shown under
        // remote control.
        if (appContext.getmConnectStatus() == 2
                || appContext.getmConnectStatus() == 3) {
            return;
        }
        QuestionDlg.Builder builder = new QuestionDlg.Builder(mContext);
        builder.setTitle(mContext.getResources().getString(R.string.str_information));
        builder.setMessage(mContext.getResources().getString(R.string.vdi_no_link))
                .setYesButton(mContext.getResources().getString(R.string.alert_yes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent();
                                intent.putExtra("main_type", 10003);
                                YxApplication.getACInstance().startMainSetBluetoothActivity(mContext,
                                        intent);
                            }
                        })
                .setNoButton(mContext.getResources().getString(R.string.alert_no),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
        dialog = builder.create();
        dialog.setOwnerActivity((Activity) mContext);
        dialog.setCancelable(false);
        if (!((Activity) mContext).isFinishing()) {
            dialog.show();
        }


    }

    /**
     * 启动诊断报告
     */
    private void startDiagnosisReport() {
        // Passes the system root as the diagnosis path, with the same extras as
        // startSelfDiagnosis; only the target screen differs.
        Intent intent = new Intent();
        intent.putExtra(StoragePaths.menuTypeKey, "parent");

        intent.putExtra(StoragePaths.diagnosisPathKey, mPath);
        intent.putExtra(StoragePaths.diagnosisCaptionKey, title);
        intent.putExtra("FileType", 1);
        YxApplication.getACInstance().startDiaReportActivity(mContext, intent);
    }

    private void startSelfDiagnosis() {
        Intent intent = new Intent();
        intent.putExtra(StoragePaths.menuTypeKey, "parent");

        intent.putExtra(StoragePaths.diagnosisPathKey, mPath);
        intent.putExtra(StoragePaths.diagnosisCaptionKey, title);
        intent.putExtra("FileType", 1);
        YxApplication.getACInstance().startSelfDiagnosisActivity(mContext, intent);

    }

    /**
     * The previous dialog is dismissed but the slot is then overwritten, so only the new
     * information dialog is tracked.
     */
    public void showInformationDlg(String msg) {

        if (dialog != null) {
            dialog.dismiss();
        }

        InformationDlg.Builder builder = new InformationDlg.Builder(mContext);

        builder.setTitle(mContext.getResources().getString(R.string.str_information));

        builder.setMessage(msg);

        builder.setNegativeButton(mContext.getResources().getString(R.string.str_information_ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        dialog = builder.create();

        dialog.setOwnerActivity((Activity) mContext);
        dialog.setCancelable(false);
        if (!((Activity) mContext).isFinishing()) {
            dialog.show();
        }

    }

    /**
     * 发送更新VDI版本号广播
     */
    private void sendVdiUpdateBroadcast() {
        // Sends an implicit broadcast with only an action and no extras.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VDI_UPDATE");
        mContext.sendBroadcast(intent);
    }

    // 保存已激活的车系到数据库
    private void saveSysInfoToRecentDiaSysDB(String chatDate) {

        // The name is the trimmed text after the last ">". The key turns ">" into "/" and removes
        // one space on each side of a slash. For example, "Truck > Engine" becomes "Truck /
        // Engine", then "Truck /Engine", then "Truck/Engine".
        int start = title.lastIndexOf(">");

        String strName = title.substring(start + 1, title.length()).trim();

        String filePath = mPath;

        DiaSystemDao dao = new DiaSystemDao(mContext);
        // 保存到数据库
        String key = title;
        key = key.replace(">", "/");
        key = key.replace("/ ", "/");
        key = key.replace(" /", "/");
        // Type 1 marks a demo activation and type 0 a real one.
        int type = 0;
        if (isDemoactive) {
            type = 1;
        }
        dao.insertDiasystemPath(new RecentSystemBean(strName, filePath, mPathID, chatDate, key,
                type));
    }

    // 解绑Service
    private void unbindService() {
        // Unbinds only if the bind succeeded, the service has connected and the connection object
        // exists.
        if (isAnalyseBind) {
            if (msgService != null) {
                if (conn != null) {
                    mContext.unbindService(conn);
                }
            }
        }
    }

    /**
     * When the service connects, its analyse thread is started and two listeners are installed: UI
     * results go to dealActiveResult, and activate-by-ID requests go to delActiveSystemByID.
     */
    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName arg0) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder iBinder) {
            // 获取服务的操作对象
            msgService = ((AnalyseBinder) iBinder).getService();
            msgService.setContext(mContext);
            msgService.startAnalyseThread();
            // 新建一个监听器
            UIUpdateListener listener = new UIUpdateListener() {
                @Override
                public void onUpdateUI(UIShowData uiShowData) {
                    // 监听器调用的方法
                    dealActiveResult(uiShowData);
                }
            };
            msgService.setJListener(listener);
            ActiveSystemListener gListener = new ActiveSystemListener() {
                @Override
                public void onActiveSystemByID(UIShowData uiShowData) {
                    delActiveSystemByID(uiShowData);
                }
            };
            msgService.setActiveSystemListener(gListener);

        }
    };

    /**
     * Any exception thrown while unbinding is caught and ignored, so stopping the screen
     * continues.
     */
    public void onStop() {

        try {
            unbindService();
        } catch (Exception e) {
        }
    }

}
