/*
 * Shows one level of a diagnosis function menu as a list or a grid. A root screen loads its menu
 * from project files or the model registry and sends protocol records to the data service; a child
 * screen gets its parent menu serialized in the launching intent. Clicks from the menu adapters,
 * or remote command 12 relayed through onSubEvent, arrive as handler message 1000. That message
 * either opens another instance of this activity, opens the repair-guide list menu, or enqueues a
 * parsed FunctionUnit on the bound AnalyseService. The service answers through updateUIListener
 * into UpdateUI, which opens a data-stream dialog or a further child level, or finishes the
 * screen. Levels share state through static StoragePaths, ModelRegistry and ProtocolDataCache
 * fields, and each instance enqueues its quit function at most once.
 */
package com.yx.uilib.diagnosis.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.yx.corelib.communication.DataService;
import com.yx.corelib.core.ActivityStackManager;
import com.yx.corelib.core.AnalyseBinder;
import com.yx.corelib.core.AnalyseListener;
import com.yx.corelib.core.AnalyseService;
import com.yx.corelib.core.ProtocolDataCache;
import com.yx.corelib.core.ProtocolSender;
import com.yx.corelib.core.UIUpdateListener;
import com.yx.corelib.decode.MenuListBuilder;
import com.yx.corelib.decode.ProtocolBodyDecoder;
import com.yx.corelib.decode.StringListBuilder;
import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.model.ProtocolData;
import com.yx.corelib.model.UIShowData;
import com.yx.corelib.remote.RemoteBean;
import com.yx.corelib.remote.RemoteMessage;
import com.yx.corelib.util.FileUtils;
import com.yx.corelib.util.Logger;
import com.yx.corelib.util.ParseUtils;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.xml.function.FunctionUnit;
import com.yx.corelib.xml.io.MenuParser;
import com.yx.corelib.xml.io.StringTableLoader;
import com.yx.corelib.xml.io.XmlConfigParser;
import com.yx.corelib.xml.model.LabelRecord;
import com.yx.corelib.xml.model.MDSMenu;
import com.yx.corelib.xml.model.Menu;
import com.yx.corelib.xml.model.MenuHolder;
import com.yx.corelib.xml.model.ModelRegistry;
import com.yx.corelib.xml.model.StrTable;
import com.yx.uilib.R;
import com.yx.uilib.adapter.MainMenuAdapter;
import com.yx.uilib.adapter.MainMenuGridAdapter;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.customview.ProgressBarDlg;
import com.yx.uilib.datastream.DatastreamData;
import com.yx.uilib.utils.CheckPermissionUtil;
import com.yx.uilib.utils.CreateActLogUtils;
import com.yx.uilib.utils.DlgUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 
 * @description: 功能列表显示
 *
 */
public class FunctionListActivity extends BaseActivity implements View.OnClickListener,AnalyseListener {
	/**
	 * Fallback style; setShowStyle also restores it when a parent menu supplies an empty style.
	 */
	final private static String DEFAULT_MENU_STYLE = "menu_list_type";
	private GridView gridView;
	private ListView listView;
	/**
	 * The items actually shown and indexed by handler position: listMenu after the permission
	 * sort, and on a type-15 root screen narrowed to the ids in the cached protocol body.
	 */
	List<MDSMenu> sortMenuList;
	/**
	 * Set only just before an item's function is enqueued; UpdateUI reads its caption to build the
	 * next level's path, so a non-type-11 update relies on such a click having happened first.
	 */
	MDSMenu currentMenu;
	/**
	 * Null until the bind made in onCreate connects; onResume and onDestroy check for null.
	 */
	AnalyseService msgService;
	YxApplication appContext;
	private String currentPath;
	/**
	 * Caption path separated by '>'; child levels append their caption to it, e.g. "A>B" plus "C"
	 * gives "A>B>C".
	 */
	String currentSystem;
	MainMenuAdapter mainMenuAdapter;
	private MainMenuGridAdapter gridAdapter;
	private List<MDSMenu> listMenu;
	Dialog dio = null;
	private DataService mDataService = null;
	private MenuHolder main;
	/**
	 * True unless the launching intent has the "child" menu type; only the root screen runs the
	 * quit function and clears the diagnosis flags on destroy.
	 */
	private boolean isFatherMenu = true;
	private TextView tital;
	private String titleString;
	private String quitFunction;
	/**
	 * Set once exitSysEvent has enqueued the quit unit, so later back presses do nothing and
	 * onDestroy does not enqueue it again.
	 */
	private boolean isExcuteQuit = false;
	/**
	 * Set only on the root screen, so only the root turns the data service's in-diagnosis flag
	 * back off in onDestroy.
	 */
	private boolean avtiveSystem = false;
	/**
	 * 默认列表样式,主要用来区分不同的菜单样式，没有选择时默认的列表样式.
	 */
	private String mStyle = DEFAULT_MENU_STYLE;
	/**
	 * 点击菜单项后，在哪个界面上显示
	 */
	private int currShowType = -1;

	/**
	 * 当前通讯协议的标签
	 */
	private String protocolLable = "";

	/**
	 * Required by AnalyseListener; no action types are handled here.
	 */
	public void action(int actionType, Object obj) {

	}

	ServiceConnection conn = new ServiceConnection() {
		// Gives the service this activity as context, starts its analysis thread, routes its UI
		// updates to updateUIListener and empties its remote data queue.
		public void onServiceConnected(ComponentName arg0, IBinder service) {
			msgService = ((AnalyseBinder) service).getService();
			msgService.setContext(FunctionListActivity.this);
			msgService.startAnalyseThread();
			msgService.setJListener(updateUIListener);
			msgService.getRemoteDataQueue().clear();
		}

		public void onServiceDisconnected(ComponentName arg0) {
		}
	};
	
	/**
	 * Type 11 reads label records from the vector values. A count of 0 collects strings, 2 sets
	 * UseLabel and 1 sets FunctionID; the strings go to the data-stream dialog, or a toast appears
	 * if there are none. Other types build a menu list and open a child level with it, and null
	 * data finishes the screen.
	 */
	final void UpdateUI(UIShowData uiShowData) {
		if(uiShowData != null) {
			if(uiShowData.getType() == 11){
				ArrayList<String> lstStrings = new ArrayList<String>();
				// The extras go onto this activity's own launching intent, which is then handed to
				// the dialog, so they stay on that intent for later updates.
				Intent intent = this.getIntent();
				for(int i = 0; i < uiShowData.getVectorValue().size(); i++){
					LabelRecord lab = (LabelRecord) ParseUtils.parseTriple(uiShowData.getVectorValue().get(i));
					if( lab != null ) {
						if(lab.getCount() == 0) {
							StringListBuilder.fillStringList(uiShowData, lstStrings);
						}else if (lab.getCount() == 2){
							intent.putExtra("UseLabel", lab.getTitle());
						}else if (lab.getCount() == 1) {
							intent.putExtra("FunctionID", lab.getUnit());
						}
					}
				}
				if(lstStrings.size() > 0) {
					intent.putStringArrayListExtra("DataStream", lstStrings);
					YxApplication.getACInstance().startShowDataStreamDataDlg(this, intent);
				}else {
					Toast.makeText(this,getResources().getString(R.string.no_read_datastream), Toast.LENGTH_SHORT).show();
				}
			} else {
				List<MDSMenu> lstMenu = new ArrayList<MDSMenu>();
				// Empty parent that only the type-10 branch fills, with the whole built list as
				// its children.
				MDSMenu menu  = new MDSMenu();
				MenuListBuilder.fillMenus(uiShowData, lstMenu, menu);
				if (lstMenu.size() > 0) {
					UIShowData tmp  = uiShowData;
					String strPath = currentSystem + ">"
							+ currentMenu.getCaption();
					Intent intent = new Intent();
					intent.putExtra(StoragePaths.menuTypeKey,
							"child");
					// Type 7 passes the first built menu as the parent, type 10 passes the
					// wrapper, and any other type attaches no parent menu.
					if(tmp.getType() == 7) {//菜单列表
						MDSMenu mMenu = lstMenu.get(0);
						if(mMenu != null) {
							intent.putExtra(StoragePaths.parentMenuKey, mMenu);
						}
					} else if(tmp.getType() == 10){
						menu.setChildren(lstMenu);
						intent.putExtra(StoragePaths.parentMenuKey, menu);
					}
					intent.putExtra(StoragePaths.diagnosisCaptionKey, strPath);
					YxApplication.getACInstance().startFunctionListActivity(
							FunctionListActivity.this, intent);
				}
			}
		}else {
			// A null update ends this screen.
			this.finish();
		}
	}

	/**
	 * setJListener is also called again in onResume, so the screen that comes back to the front
	 * receives updates again after a child level took them.
	 */
	UIUpdateListener updateUIListener = new UIUpdateListener() {
		public void onUpdateUI(UIShowData uiShowData) {
			UpdateUI(uiShowData);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		appContext = ((YxApplication) getApplicationContext());
		// Registers a DataService intent on the application only when none is set yet, before
		// super.onCreate runs.
		if (appContext.getDataServiceIntent() == null) {
			Intent dataServiceIntent = new Intent(
					FunctionListActivity.this, DataService.class);
			appContext.setDataServiceIntent(dataServiceIntent);
		}
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.function_menu);
		this.registerMyReceiver();
		initView();
		mDataService = YxApplication.getDataService();
		mDataService.setmInDiagnosis(true);
		tital = (TextView) findViewById(R.id.title_text);
		// Child screens take their caption path and parent menu from the launching intent;
		// everything else is the root path below.
		if ("child".equals(getIntent().getStringExtra(
				StoragePaths.menuTypeKey))) {
			isFatherMenu = false;
			Intent intent = getIntent();
			currentSystem = intent.getStringExtra(StoragePaths.diagnosisCaptionKey);
			StoragePaths.reportPath = currentSystem;
			if(!TextUtils.isEmpty(StoragePaths.vehicleSeries)){
				application.getActivityManager();
				ActivityStackManager.putString(StoragePaths.vehicleSeries, currentSystem);
			}
			// The title is the last '>' segment, e.g. "A>B>C" gives "C".
			String[] temp = currentSystem.split(">");
			titleString = temp[temp.length - 1];
			tital.setText(titleString);
			initTitle(currentSystem);
			titleLinearLayout.setVisibility(View.VISIBLE);
			// Without a parent, sortMenuList stays null and setShowStyle hands the adapter a null
			// list.
			MDSMenu parent = (MDSMenu) intent
					.getSerializableExtra(StoragePaths.parentMenuKey);
			if (parent != null) {
				listMenu = parent.getChildren();
				sortMenuList = CheckPermissionUtil.sortByDiaSysPermission(listMenu);
				mStyle = parent.getStyle();
				setShowStyle();
			}
		} else {
			// Each root screen starts from a new diagnosis log file.
			DiagnosisLogger.delDiagnosisLogFile();
			DiagnosisLogger.createDiagnosisLogFile();
			avtiveSystem = true;
			currentPath = getIntent().getStringExtra("SystemPath");
			// 远程状态被控的，sd卡上没有路径，需要指定新的路径
			if (RemoteMessage.isControl()) {
				File sdCardPath = new File(currentPath);
				if (!sdCardPath.exists()) {
					String pathTemp = currentPath.substring(currentPath.indexOf("Diagnostics"), currentPath.length());
					currentPath = StoragePaths.appDataRoot + pathTemp;
				}
			}
			YxApplication.setCANActiveType_path(currentPath);
			currentSystem = getIntent().getStringExtra("SystemCaption");
			currShowType = getIntent().getIntExtra("currShowType", -1);
			protocolLable = getIntent().getStringExtra("protocolLable");
			String[] temp = currentSystem.split(">");
			titleString = temp[temp.length - 1];
			tital.setText(titleString);
			initTitle(currentSystem);
			if(!TextUtils.isEmpty(StoragePaths.vehicleSeries)){
				application.getActivityManager();
				ActivityStackManager.putString(StoragePaths.vehicleSeries, currentSystem);
			}
			String[] temp1 = currentSystem.split(">");
			StoragePaths.dtcPath = temp1[temp1.length - 1];
			titleLinearLayout.setVisibility(View.VISIBLE);
			quitFunction = getIntent().getStringExtra(
					"QuitFuntion");
			String systemName = currentSystem;
			if (systemName != null) {
				int index;
				// Keeps the text after the last '/', e.g. "a/b/c" gives "c"; the loop stops on a
				// '/' at index 0, so "/a/b" stays unchanged.
				while ((index = systemName.indexOf('/')) > 0) {
					systemName = systemName.substring(index + 1, systemName.length());
				}
			}
			// When the flag is set, the registry is reset and the project is parsed again with
			// StrTable.txt from currentPath. The flag is then cleared, so later root screens reuse
			// ModelRegistry.getMenu() until it is set again.
			if (StoragePaths.isSaveHistory) {
				clearFunctionList();
				Map<String, StrTable> loadStringTable = StringTableLoader
						.loadStringTable(currentPath + "/StrTable.txt");
				ModelRegistry.setStrTables(loadStringTable);
				XmlConfigParser parser = new XmlConfigParser(loadStringTable);
				ModelRegistry.clearTextListsByRef();
				main = parser.loadProject(currentPath);
				StoragePaths.isSaveHistory = false;
			} else {
				main = ModelRegistry.getMenu();
			}
			MDSMenu parent = main.getMenu();
			if (parent != null) {
				listMenu = parent.getChildren();
				sortMenuList = CheckPermissionUtil.sortByDiaSysPermission(listMenu);
				mStyle = parent.getStyle();
			}
			// The body of the cached protocol lists menu ids, and the shown list becomes the
			// matching items in id order. For example, ids [B, A] over items [A, B, C] give [B,
			// A]. Unmatched ids add nothing, and an empty body keeps the full list.
			if(currShowType != -1 && currShowType == 15 && !TextUtils.isEmpty(protocolLable)){
				ProtocolData mProtocolData = ProtocolDataCache.getProtocolData(protocolLable);
				List<String> myCompEl = new ArrayList<String>();
				ProtocolBodyDecoder.fillStrings(mProtocolData.getBody(), myCompEl);
				if(myCompEl.size() > 0){
					List<MDSMenu> myMenus = new ArrayList<MDSMenu>();
					for(int i = 0; i < myCompEl.size(); i++){
						for(MDSMenu myMenu : sortMenuList){
							if(myCompEl.get(i).equals(myMenu.getId())){
								myMenus.add(myMenu);
							}
						}
					}
					sortMenuList = myMenus;
				}
			}
			// Only for control type 0: record tables are sent, data-stream selection and the
			// custom group are prepared before the stream info records go out, and the idle thread
			// is then enabled.
			if (appContext.getControlType() == 0) {
				ProtocolSender.sendStreamParamRecords();
				ProtocolSender.sendPrimaryRecords();
				ProtocolSender.sendSecondaryRecords();
				ProtocolSender.sendTertiaryRecords();
				ProtocolSender.sendGroupParamRecords();
				ProtocolSender.sendProtocolMapRecords();
				DatastreamData.handleDataStreamSelectData(ModelRegistry.getNodes());
				DatastreamData.initSelfGroup();
				ProtocolSender.sendStreamInfoRecords();
				mDataService.getIdleThread().setIdleEnabled(true);
			} 
			// The cache is emptied here, so the type-15 lookup above must come first.
			ProtocolDataCache.getProtocolDataMap().clear();
		}
		setShowStyle();
		// Binding finishes asynchronously, and msgService is set in onServiceConnected.
		bindService(new Intent(this, AnalyseService.class), conn,
				Context.BIND_AUTO_CREATE);
		if (appContext.getControlType() == 2) {
			initTitleBarControl();
		}
		// Logs entry to this screen with its title, but only when the log handler exists.
		if (YxApplication.getDataService().diagnosisLogHandler != null) {
			YxApplication.getDataService().diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(50, CreateActLogUtils
					.createActLog("1015",
							titleString)));
		}
	}


	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1000:
				// The position indexes sortMenuList, so it must lie within the shown list.
				int handlerPostion = Integer.parseInt(msg.obj.toString());
				if (mainMenuAdapter != null) {
					mainMenuAdapter.setLastFocusPos(handlerPostion);
					mainMenuAdapter.notifyDataSetChanged();
				}
				MDSMenu menuTemp = sortMenuList.get(handlerPostion);
				if (menuTemp != null) {
					if (menuTemp != null) {
						// The item id becomes the key that onCreate and onResume store the caption
						// path under and that onDestroy removes.
						StoragePaths.vehicleSeries = menuTemp.getId();
					}
					// Under remote control the same position goes out as command 12 and a wait
					// dialog shows; onSubEvent turns a received command 12 back into message 1000.
					if (RemoteMessage.isControl()) {
						RemoteMessage reMessage = new RemoteMessage(
								12);
						reMessage.setArg0(handlerPostion);
						reMessage.sendMsg();
						DlgUtils.showWritDlg(FunctionListActivity.this);
					}
					// Items with children open a child level. A repair-guide type opens the list
					// menu, a function id naming a registered menu opens that menu, and any other
					// item enqueues its function call.
					if (menuTemp.getChildren() != null && menuTemp.getChildren().size() > 0) {
						String strPath = currentSystem + ">"
								+ sortMenuList.get(handlerPostion).getCaption();
						Intent intent = new Intent();
						intent.putExtra(StoragePaths.menuTypeKey,
								"child");
						intent.putExtra(StoragePaths.parentMenuKey, menuTemp);
						intent.putExtra(StoragePaths.diagnosisCaptionKey, strPath);
						YxApplication.getACInstance().startFunctionListActivity(
								FunctionListActivity.this, intent);
					} else {
						/**使用维修指导进入的车系选择*/
						if ("use_repair_guide_path".equals(menuTemp.getType())) {
							String strMenuPath = StoragePaths.diagnosticsRoot + menuTemp.getPath();
							String functionId =  menuTemp.getFunction();	
							// The regex replaces each single backslash with '/' and a trailing '/'
							// is added, e.g. "A\B" gives diagnosticsRoot + "A/B/".
							strMenuPath = strMenuPath.replaceAll("\\\\", "/");
							strMenuPath = strMenuPath + "/";
							File xmlFile = new File(strMenuPath + "Menu.xml");
							if (xmlFile.exists()) {
								String  string = strMenuPath + "StrTable.txt";
								Map<String, StrTable> loadStringTable = StringTableLoader.loadStringTable(string);
								MenuParser parser = new MenuParser(loadStringTable);
								String backupXmlToTemp = FileUtils
										.backupXmlToTemp(strMenuPath
												+ "Menu.xml");
								Menu mainMenu = parser.parse(backupXmlToTemp);
								mainMenu.setSystem(true);
								// hasFunction is true only for a non-null, non-empty function id.
								if(!("".equals(functionId) || functionId == null)){
									mainMenu.setHasFunction(true);
								}else {
									mainMenu.setHasFunction(false);
								}
								
								FileUtils.deleteIfDifferent(backupXmlToTemp,
										strMenuPath
												+ "Menu.xml");
								Intent intent = new Intent();
								String strPath = currentSystem+">"+getResources().getString(R.string.repair_guide_title);
								// The launch goes through the application context, which Android
								// only allows with FLAG_ACTIVITY_NEW_TASK.
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
								intent.putExtra("menu",
										mainMenu);
								intent.putExtra(StoragePaths.diagnosisPathKey,
										strMenuPath);
								intent.putExtra(StoragePaths.diagnosisCaptionKey, strPath);
								YxApplication.getACInstance().startListMenuActivity(
										appContext, intent);
							}
						} else {
							String functionId =  menuTemp.getFunction();
							// A function id that names a registered menu opens it as a child level
							// instead of running anything.
							MDSMenu mMenu = ModelRegistry.getMenus().get(functionId);	
							if(mMenu != null) {
									String strPath = currentSystem + ">" + menuTemp.getCaption();
									Intent intent = new Intent();
									intent.putExtra(StoragePaths.menuTypeKey, "child");
									intent.putExtra(StoragePaths.parentMenuKey, mMenu);
									intent.putExtra(StoragePaths.diagnosisCaptionKey, strPath);
									YxApplication.getACInstance().startFunctionListActivity(FunctionListActivity.this, intent);
							} else {
								YxApplication app = (YxApplication) getApplicationContext();
								// Recorded before the enqueue so that UpdateUI can name the
								// resulting child path.
								currentMenu = sortMenuList.get(handlerPostion);
								StoragePaths.dtcPath = currentMenu.getCaption();
								if(StoragePaths.debugMode) {
									YxApplication.getDataService().diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(28, currentMenu.getCaption()));
								}
								// A call that does not parse is ignored without feedback.
								FunctionUnit fUnit = ModelRegistry.parseFunctionCall(functionId);
								if(fUnit != null) {
									// Relies on the service having connected.
									msgService.enqueueFunctionUnit(fUnit);
								}
							}
						}
					}
				}
				break;
			case 1001:
				// Closes the dialog from createProgressDlg if it is still open.
				if(dio != null) {
					dio.dismiss();
					dio = null;
				}
				setShowStyle();
				break;
			default:
				break;
			}
		};
	};

	private void createProgressDlg(){
		ProgressBarDlg.Builder builder = new ProgressBarDlg.Builder(
				this);
		// Kept in dio so that message 1001 can close it.
		dio = builder.create();
		dio.setOwnerActivity(this);
		dio.show();
	}

	/**
	 * Child screens just finish. On the root screen, a quit call that parses is enqueued (except
	 * under remote control) and the screen stays open. A missing or unparseable call finishes the
	 * root screen.
	 */
	final void exitSysEvent() {
		if (isFatherMenu) {
			if (!isExcuteQuit) {
				if (quitFunction != null) {
					FunctionUnit fUnit = ModelRegistry.parseFunctionCall(quitFunction);
					if (fUnit != null) {					
						if (!RemoteMessage.isControl()) {
							msgService.enqueueFunctionUnit(fUnit);
						}
						isExcuteQuit = true;
					}else {
						this.finish();
					}
				}else {
					this.finish();
				}
			}
		} else {
			this.finish();
		}
	}

	private BroadcastReceiver myReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The cancel broadcast closes the wait dialog only under remote control.
			if ("com.yx.CANCEL_DLG".equals(intent.getAction())) {
				if (RemoteMessage.isControl()) {
					DlgUtils.disMissDlg();
				}
			}
		}
	};

	@Override
	public void initTitleBarLeftButton() {
		ImageView Buttonleft = (ImageView) findViewById(R.id.titlebar_back);
		Buttonleft.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View v) {
				// With remoteStatus 2, back sends command 10 with this class name and shows a wait
				// dialog instead of leaving locally.
				if (RemoteMessage.remoteStatus == 2) {
					DlgUtils.showWritDlg(FunctionListActivity.this);
					RemoteMessage reMessage = new RemoteMessage(
							10);
					reMessage.setArg1(getClass().getName());
					reMessage.sendMsg();

				} else {
					exitSysEvent();
				}
			}
		});
	}

	private void initView() {
		initTitleView();
		this.listView = (ListView) findViewById(R.id.list);
		this.gridView = (GridView) findViewById(R.id.grid);
	}

	private void initTitleView() {
		initTitleBarLeftButton();
		initTitleBarRightButton();
	}

	private void registerMyReceiver() {
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("com.yx.CANCEL_DLG");
		// Each instance registers its own receiver, and onDestroy unregisters it.
		this.registerReceiver(myReceiver, mFilter);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

	}

	/**
	 * 根据菜单显示的样式设置不同的数据源
	 */
	final void setShowStyle() {
		// Styles compare without case, and only the chosen view is made visible.
		// "letter_index_type" and unknown styles attach no adapter.
		if (TextUtils.isEmpty(mStyle)) {
			mStyle = DEFAULT_MENU_STYLE;
		}
		if (mStyle.equalsIgnoreCase("menu_list_type")) {
			mainMenuAdapter = new MainMenuAdapter(FunctionListActivity.this,
					sortMenuList, handler);
			listView.setAdapter(mainMenuAdapter);
			listView.setVisibility(View.VISIBLE);
		} else if (mStyle.equalsIgnoreCase("grid_type")) {
			gridAdapter = new MainMenuGridAdapter(
					FunctionListActivity.this, sortMenuList, handler);
			gridView.setAdapter(gridAdapter);
			gridView.setVisibility(View.VISIBLE);
		} else if (mStyle.equalsIgnoreCase("letter_index_type")) {
		}
	}

	/**
	 * 清除协议步骤
	 */
	public void clearFunctionList() {
		try {
			// Exceptions from reset are swallowed, so the project load continues regardless.
			ModelRegistry.reset();
		} catch (Exception e) {
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Reset on every destroy, for child levels too.
		DatastreamData.position = 0;
		if(!TextUtils.isEmpty(StoragePaths.vehicleSeries)){
			application.getActivityManager();
			ActivityStackManager.removeString(StoragePaths.vehicleSeries);
		}
		if(avtiveSystem){
			mDataService.setmInDiagnosis(false);
		}
		unregisterReceiver(myReceiver);
		// A quit function that exitSysEvent has not handled is enqueued here, before the unbind.
		// It is skipped under remote control or when the service never connected.
		if ((!isExcuteQuit) && (quitFunction != null)){
			FunctionUnit fUnit = ModelRegistry.parseFunctionCall(quitFunction);
			if (fUnit != null) {
				if (!RemoteMessage.isControl() && msgService != null) {
					msgService.enqueueFunctionUnit(fUnit);
				}
			}
		}
		unbindService(conn);
		// Only the root screen clears the running flag and the help path.
		if(isFatherMenu) {
			if(StoragePaths.debugMode) {
				if (YxApplication.getDataService().diagnosisLogHandler != null) {
					YxApplication.getDataService().diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(24, ""));
				}
			}
			StoragePaths.isDiagRunning = false;
			StoragePaths.helpPath = "";
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Keys other than back are consumed and ignored. Back acts only on ACTION_DOWN, and the
		// superclass key handling is never called.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return true;
		} else if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (RemoteMessage.isControl()) {
				DlgUtils.showWritDlg(FunctionListActivity.this);
				RemoteMessage reMessage = new RemoteMessage(
						10);
				reMessage.setArg1(getClass().getName());
				reMessage.sendMsg();
			} else if (!RemoteMessage.isRequest()) {
				exitSysEvent();
			}
			return true;
		}

		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Child screens overwrite the shared report path and the series entry, so returning to the
		// front writes this level's values back.
		StoragePaths.reportPath = currentSystem;
		if(!TextUtils.isEmpty(StoragePaths.vehicleSeries)){
			application.getActivityManager();
			ActivityStackManager.putString(StoragePaths.vehicleSeries, currentSystem);
		}
		if(msgService != null) {
			// Takes back the service context and listener from whichever screen set them last.
			msgService.setContext(FunctionListActivity.this);
			msgService.setJListener(updateUIListener);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Closes the wait dialog when the screen is hidden under remote control.
		if (RemoteMessage.isControl()) {
			DlgUtils.disMissDlg();
		}
	}
	
	@Override
	protected void onSubEvent(RemoteBean bean) {
		// Command 12 replays a click through message 1000. Command 23 forwards arg0 and arg3 to
		// the service handler as message 18, and command 11 queues arg1 as remote data; both need
		// msgService bound.
		switch (bean.getCommand()) {
		case 12:
			int focusPosition = bean.getArg0();
			Message handlerMessage = Message.obtain();
			handlerMessage.what = 1000;
			handlerMessage.obj = Integer.toString(focusPosition);
			handler.sendMessage(handlerMessage);
			break;
		case 23:
			Message newMsg = Message.obtain();
			newMsg.what = 18;
			newMsg.arg1 = bean.getArg0();
			newMsg.arg2 = bean.getArg3();
			msgService.getHandler().sendMessage(newMsg);
			if (RemoteMessage.isControl()) {
				DlgUtils.disMissDlg();
			}
			break;
		case 11:
			Logger.debug("jdoe", "callprotocol put msg:" + bean.getCommand());
			if (RemoteMessage.isControl()) {
				DlgUtils.disMissDlg();
			}
			msgService.putRemoteData(bean.getArg1());
			break;
		default:
			break;
		}
	}
	
}
