/*
 * Builds a diagnostic form at runtime from the row, column and control layout carried in the
 * launching intent, keeps each created view in a map keyed by control ID, and keeps those views in
 * step with a bound AnalyseService. The service pushes UIShowData through updateUIListener into
 * updateUI, which decodes cached protocol data into control values, enabled states, data-stream
 * rows, wave charts, list rows or a menu screen. Buttons, radios and check boxes enqueue
 * FunctionUnits on the service and, when this device is the remote controller, mirror the action
 * as a RemoteMessage that onSubEvent replays on the other side. Data-stream controls start a Timer
 * that polls through readDataStream, one request at a time. saveConfig writes the current control
 * values out, and onResume applies saved values to the matching views.
 */
package com.yx.uilib.diagnosis.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.util.MessageCodes;
import com.yx.corelib.util.Logger;
import com.yx.corelib.util.ParseUtils;
import com.yx.corelib.util.JsonUtils;
import com.yx.corelib.util.UiReturnJson;
import com.yx.corelib.callback.CloseInterface;
import com.yx.corelib.callback.UpdateRealTimeListener;
import com.yx.corelib.communication.DataService;
import com.yx.corelib.core.AnalyseBinder;
import com.yx.corelib.core.AnalyseService;
import com.yx.corelib.core.ProtocolDataCache;
import com.yx.corelib.core.ProtocolJNI;
import com.yx.corelib.core.UIUpdateListener;
import com.yx.corelib.core.UITextListener;
import com.yx.corelib.decode.IdValueDecoder;
import com.yx.corelib.decode.MenuListBuilder;
import com.yx.corelib.decode.ProtocolBodyDecoder;
import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.model.ByteArray;
import com.yx.corelib.model.DataStreamInfo;
import com.yx.corelib.model.EcuSaveConfigBean;
import com.yx.corelib.model.IDAndValue;
import com.yx.corelib.model.ProtocolData;
import com.yx.corelib.model.ProtocolDataIDAndValue;
import com.yx.corelib.model.UIReturnData;
import com.yx.corelib.model.UIShowData;
import com.yx.corelib.remote.RemoteBean;
import com.yx.corelib.remote.RemoteMessage;
import com.yx.corelib.xml.control.ButtonCtrl;
import com.yx.corelib.xml.control.CheckBoxCtrl;
import com.yx.corelib.xml.control.ColumnInfo;
import com.yx.corelib.xml.control.ComboBoxCtrl;
import com.yx.corelib.xml.control.CustomCtrl;
import com.yx.corelib.xml.control.DataStreamCtrl;
import com.yx.corelib.xml.control.DataStreamGroupWaveCtrl;
import com.yx.corelib.xml.control.DataStreamWaveCtrl;
import com.yx.corelib.xml.control.ImageCtrl;
import com.yx.corelib.xml.control.LabelCtrl;
import com.yx.corelib.xml.control.ListCtrl;
import com.yx.corelib.xml.control.RadioCtrl;
import com.yx.corelib.xml.control.RowInfo;
import com.yx.corelib.xml.control.TextCtrl;
import com.yx.corelib.xml.function.FunctionUnit;
import com.yx.corelib.xml.model.ComboBoxItem;
import com.yx.corelib.xml.model.LabelRecord;
import com.yx.corelib.xml.model.MDSMenu;
import com.yx.corelib.xml.model.ModelRegistry;
import com.yx.corelib.xml.model.NameRecord;
import com.yx.corelib.xml.model.NodeRecord;
import com.yx.uilib.R;
import com.yx.uilib.adapter.NewDataStreamAdapter;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.customview.ListControlView;
import com.yx.uilib.customview.NoScrollListView;
import com.yx.uilib.customview.materialspinner.MaterialSpinner;
import com.yx.uilib.datastream.engine.ReadDateStreamItems;
import com.yx.uilib.datastream.view.ChartManager;
import com.yx.uilib.utils.CreateActLogUtils;
import com.yx.uilib.utils.DlgUtils;
import com.yx.uilib.utils.HideUtil;
import com.yx.uilib.utils.ToastUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * Registered with the DataService in onCreate as the real-time listener and unregistered in
 * onDestroy, so updateRealTimeInfo is only called while this screen exists.
 */
public class BaicMDSListDlg extends BaseActivity implements CloseInterface,
		UpdateRealTimeListener {
	public static final int UPDATE_CONTROL_VALUE = 5;
	/**
	 * Read on the Timer thread and written by readDataStream and updateUI, so volatile makes each
	 * write visible to the other thread; it starts true so the first timer tick may send a
	 * request.
	 */
	volatile boolean bUpdate = true;
    /**
     * Replaced by a new one-element list each time UpdateCtrlValue writes a type-0 control, so it
     * holds at most the last such ID; a button click empties that TextView before its function is
     * queued.
     */
    List<String> tvCtrlIdList;//发送命令后需要清除的TextView的ID
	private LinearLayout mLinearLayout;
	private List<RowInfo> rowInfoList;

	/**
	 * Static, so the static saveConfig can reach it; onCreate and onResume point it at this
	 * instance's map, so it belongs to the most recently created or resumed instance. Radio group
	 * names are stored here too, sharing one key space with control IDs.
	 */
	private static Map<String, View> viewMap;
	/**
	 * Keeps this instance's own map so onResume can point the static viewMap back at it after
	 * another instance has replaced the static reference.
	 */
	private Map<String, View> instanceViewMap;
	private String strFunctionID;
	/**
	 * Set by each data-stream, wave or group-wave control in initView, so with several such
	 * controls the last one laid out decides what readDataStream sends.
	 */
	private FunctionUnit funUnit = null;
	/**
	 * Request sent by readDataStream on every poll; it is built in initView with type 2 and the
	 * control's buffer label, and readDataStream sends nothing while it is null.
	 */
	UIReturnData uiReturnData = null;
	/**
	 * Captions of the combo box most recently written by UpdateCtrlValue or UpdateCtrlValue1;
	 * getPositionInArray searches it, so it must be filled first.
	 */
	private String[] options;
	private LinearLayout lltop;

	private YxApplication appCtx;
	/**
	 * Static base directory read in onCreate; ImageCtrl paths in initView are resolved relative to
	 * it.
	 */
	private static String cANActivepath;
	
	/**
	 * When true, each timer tick polls without asking readDateStreamItems whether a read is due.
	 */
	boolean isDataStreamGroupWave = false;
	private ChartManager chartManager;
	private List<Double> waveDataList;
	/**
	 * Zero until getCurrScreenTime is first called, which stores the current time here and returns
	 * 0.
	 */
	private long firstTime;
	/**
	 * US symbols force '.' as the decimal mark, so Double.valueOf can parse the formatted text
	 * whatever the device locale; the pattern keeps one decimal place.
	 */
	DecimalFormat df = new DecimalFormat("######0.0", new DecimalFormatSymbols(Locale.US));// 格式化小数
	
	/**
	 * Both strings are set by initSystemPath only when a report path exists, and updateUI joins
	 * them with '>' to title the menu screen it opens.
	 */
	private String diaPathString;
	private String diaFunctionString;
	/**
	 * Created lazily by startTimer and cancelled and cleared by cleanSendTimerTask; the task runs
	 * on the Timer's own background thread, not the UI thread.
	 */
	private Timer timer;
	private TimerTask timerTask;
	/**
	 * Rows behind the data-stream adapter; incoming readings are matched to these entries by
	 * numeric stream ID.
	 */
	private List<DataStreamInfo> listItems;
	
	private LinearLayout model_title;

	// 全角字符转半角字符
	public static String ToDBC(String input) {
		// Maps U+3000 to an ASCII space and shifts U+FF01 to U+FF5E down by 65248 into ASCII 0x21
		// to 0x7E; for example U+FF21 minus 65248 is 0x41, 'A'. The bounds are exclusive, so
		// U+FF00 and U+FF5F stay unchanged, and a null input throws.
		char[] chars = input.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			if (chars[i] == '\u3000') {
				chars[i] = ' ';
			} else if (chars[i] > '\uff00' && chars[i] < '\uff5f') {
				chars[i] -= 65248;
			}
		}
		return new String(chars);
	}

	/**
	 * The task is cancelled before the timer so no new run starts, purge drops the cancelled task
	 * from the queue, and nulling both is what lets startTimer build and schedule a fresh pair,
	 * because it returns early while timerTask is set.
	 */
	private void cleanSendTimerTask() {
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		if (timer != null) {
			timer.cancel();
			timer.purge();// 清除已经被cancel而未被清除的tasks
			timer = null;
		}
	}

	// 按屏幕尺寸缩放解码图片
	private Bitmap decodeBitmap(String path) {
		// The first decode only fills outWidth and outHeight without allocating pixels; the second
		// decodes with the chosen sample size.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// Integer division happens before Math.ceil, so each ratio is rounded down: 2500 px on a
		// 1080 px screen gives 2500/1080 = 2 and ceil(2.0) = 2.
		int widthRatio = (int) Math.ceil(options.outWidth / getResources().getDisplayMetrics().widthPixels);
		int heightRatio = (int) Math.ceil(options.outHeight / getResources().getDisplayMetrics().heightPixels);
		// Subsampling is applied only when both ratios exceed 1, using the larger one; a 4000x3000
		// image on a 1080x1920 screen gives ratios 3 and 1, so it decodes at full size.
		if (widthRatio > 1 && heightRatio > 1) {
			if (widthRatio > heightRatio) {
				options.inSampleSize = widthRatio;
			} else {
				options.inSampleSize = heightRatio;
			}
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	private int getPositionInArray(String item) {
		int position = -1;
		// There is no break, so the last matching caption's index is returned; -1 means no match.
		for (int i = 0; i < options.length; i++) {
			if (item.equals(options[i])) {
				position = i;
			}
		}
		return position;
	}

	private TextView header;

	private void initTitleView() {
		initTitleBarLeftButton();
		header = (TextView) findViewById(R.id.title_text);
		header.setText(StoragePaths.dtcPath);
	}
	
	
	//读取数据流
	final void readDataStream() {
		// Requests are sent only while the data service reports an active diagnosis and a
		// data-stream control has set both funUnit and uiReturnData.
		DataService dataService = YxApplication.getDataService();
		if (dataService.getmInDiagnosis()) {
			if (funUnit != null && uiReturnData != null) {
				// With control type 2 the request is serialized through UiReturnJson instead of
				// going to the service; in both sending paths bUpdate is cleared first.
				if (((YxApplication) getApplicationContext()).getControlType() == 2) {
					bUpdate = false;
					UiReturnJson.toJson(uiReturnData);
				} else {
					// The service binds asynchronously and the timer can tick before
					// onServiceConnected, so with no service the flag stays true and the next tick
					// tries again.
					if (msgService != null) {
						bUpdate = false;
						msgService.sendPrimaryReturn(uiReturnData);
						msgService.enqueueFunctionUnit(funUnit);
					} else {
						bUpdate = true;
					}
				}

			}
		}
	}

	/**
	 * Registered in onCreate for exactly these two actions and unregistered in onDestroy;
	 * "start_save_config" runs saveConfig on the UI thread.
	 */
	private BroadcastReceiver myReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("start_save_config".equals(action)) {
				saveConfig();
			} else if ("select_ecu_file".equals(action)) {
				loadEcuPath();

			}

		}
	};

	final void loadEcuPath() {

	}

	/**
	 * Set to the activity in onCreate so the static saveConfig can show toasts and dialogs and
	 * getVirtualBarHeigh can reach the window service.
	 */
	private static Context context;
	/**
	 * Function unit ID of the launching UIShowData; saveConfig stores values under it and onResume
	 * applies only saved entries whose key equals it.
	 */
	private static String showlistid;

	/**
	 * Walks every registered view and turns EditText text, the spinner's selected item, and radio
	 * or check box state ("1" checked, "0" not) into beans keyed by control ID; labels, buttons,
	 * radio groups and lists are skipped. HashMap iteration gives no fixed order, so bean order
	 * can vary between saves.
	 */
	public static void saveConfig() {
		if (viewMap != null && viewMap.size() > 0) {
			// 获取该控件ID，并且设置保存后的值
			Map<String, List<EcuSaveConfigBean>> ecuConfigMap = new HashMap<String, List<EcuSaveConfigBean>>();

			List<EcuSaveConfigBean> ecuSaveConfigList = new ArrayList<EcuSaveConfigBean>();
			for (Map.Entry<String, View> entry : viewMap.entrySet()) {

				String key = entry.getKey();
				View view = entry.getValue();
				String ccontrotext = "";
				if (view instanceof EditText) {
					// 获取输入框的值;

					EditText editText = (EditText) view;
					ccontrotext = editText.getText().toString().trim();
					EcuSaveConfigBean ecuSaveConfigBean = new EcuSaveConfigBean();
					ecuSaveConfigBean.setControlid(key);
					ecuSaveConfigBean.setCcontrotext(ccontrotext);
					ecuSaveConfigList.add(ecuSaveConfigBean);
					// The bean is added before this check, but returning drops the whole list, so
					// one empty text field saves nothing at all and only the toast is shown.
					if ("".equals(ccontrotext)) {
						ToastUtils.showToast(context,R.string.save_failed);
						return;
					}

				}
				if (view instanceof MaterialSpinner) {
					// 获取下拉列表的值
					MaterialSpinner materialSpinner = (MaterialSpinner) view;
					ccontrotext = (String) materialSpinner.getSelectedItem();

					EcuSaveConfigBean ecuSaveConfigBean = new EcuSaveConfigBean();
					ecuSaveConfigBean.setControlid(key);
					ecuSaveConfigBean.setCcontrotext(ccontrotext);
					ecuSaveConfigList.add(ecuSaveConfigBean);

				}
				if (view instanceof RadioButton) {
					// 获取radiobutton的值
					RadioButton radioButton = (RadioButton) view;
					boolean checked = radioButton.isChecked();

					EcuSaveConfigBean ecuSaveConfigBean = new EcuSaveConfigBean();
					ecuSaveConfigBean.setControlid(key);
					if (checked) {
						ecuSaveConfigBean.setCcontrotext("1");
					} else {
						ecuSaveConfigBean.setCcontrotext("0");
					}
					ecuSaveConfigList.add(ecuSaveConfigBean);

				}
				if (view instanceof CheckBox) {
					// 获取checbox的值
					CheckBox cb = (CheckBox) view;
					boolean checked = cb.isChecked();

					EcuSaveConfigBean ecuSaveConfigBean = new EcuSaveConfigBean();
					ecuSaveConfigBean.setControlid(key);
					if (checked) {
						ecuSaveConfigBean.setCcontrotext("1");
					} else {
						ecuSaveConfigBean.setCcontrotext("0");
					}
					ecuSaveConfigList.add(ecuSaveConfigBean);
				}

			}
			// Everything is filed under this screen's showlistid, which is how onResume later
			// picks it out; the dialog receives the target path from getSavePath.
			if (ecuSaveConfigList.size() > 0) {
				String saveShowListID = showlistid;
				ecuConfigMap.put(saveShowListID, ecuSaveConfigList);
				String filePath = getSavePath();
				DlgUtils.saveEcuConfigDlg(context, filePath, ecuConfigMap);
				
			}
		}
	}

	// 得到保存路径
	public static String getSavePath() {
		// Report path separators become underscores so the path can be used inside a file name.
		String dtcPath2 = StoragePaths.reportPath.replace(">", "_");
		// The directory is created when missing, and the path is returned whether or not that
		// succeeds.
		File file = new File(StoragePaths.getUserDataPath() + StoragePaths.currentUser.getUSERID() + "/" + StoragePaths.emptyPathP + StoragePaths.ecuConfigDir);
		if (!file.exists()) {
			boolean mkdirs = file.mkdirs();
		}
		// The file name joins the report path and the function path with '_': a report path "A>B"
		// and function path "C" end in "A_B_C" inside the per-user config directory.
		String filePath = StoragePaths.getUserDataPath() + StoragePaths.currentUser.getUSERID() + "/" + StoragePaths.emptyPathP + StoragePaths.ecuConfigDir + dtcPath2 + "_" + StoragePaths.dtcPath;
		return filePath;
	}

	/**
	 * Display width from this manager scales control widths from a 768-unit reference in initView.
	 */
	WindowManager wm;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Order matters here: the static context must be set before anything can call saveConfig,
		// the map must exist before initView fills it, and the content view must be set before
		// findViewById.
		wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

		DataService dataService = YxApplication.getDataService();
		dataService.registerUpdateRealTimeListener(this);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("start_save_config");
		intentFilter.addAction("select_ecu_file");
		registerReceiver(myReceiver, intentFilter);

		context = this;

		this.appCtx = (YxApplication) getApplicationContext();
		cANActivepath = YxApplication.getCANActiveType_path();
		// bindService only starts the connection; msgService stays null until onServiceConnected,
		// so nothing called during initView may use it directly.
		bindService(new Intent(this, AnalyseService.class), conn,
				BIND_AUTO_CREATE);
		// Each instance gets a fresh map, published through the static field and also kept in
		// instanceViewMap for onResume.
		viewMap = new HashMap<String, View>();
		instanceViewMap = viewMap;

		setContentView(R.layout.activity_mds_list);
		lltop = (LinearLayout) findViewById(R.id.header);
		model_title = (LinearLayout) findViewById(R.id.model_title);
		initTitleView();

		initSystemPath();
		initTitleBarRightButton();

		initView();

		HideUtil.init(this);

		// Control type 2 also selects the UiReturnJson path in readDataStream and getUIText.
		if (((YxApplication) getApplicationContext()).getControlType() == 2) {
			initTitleBarControl();
		}
		
	    titlebar_feedback.setVisibility(View.VISIBLE);

	    if (dataService.diagnosisLogHandler != null) {
	            dataService.diagnosisLogHandler
	                    .sendMessage(DiagnosisLogger.getMessage(
	                            50, CreateActLogUtils.createActLog("1021", StoragePaths.dtcPath)));
	        }

	}
	
	private void initSystemPath() {
		String reportPath = StoragePaths.reportPath;
		if (reportPath != null) {
			initTitle(reportPath + ">" + StoragePaths.dtcPath);
			titleLinearLayout.setVisibility(View.VISIBLE);
			diaPathString = reportPath;
			diaFunctionString = StoragePaths.dtcPath;

		}
	}
  //上传命令，然后会自动回调到实现该方法的类中。
	@Override
	public void updateRealTimeInfo(int type, byte[] ecuByte, int head) {
		Logger.error("pingpingping", "hahaha: " + ecuByte.length);
		// Only type 5 is handled; the Logger call before it reads ecuByte.length, so a null array
		// throws before this switch.
		switch (type) {
		case 5:
			ProtocolData ecuProtocollData = new ProtocolData(ecuByte);
			ProtocolDataIDAndValue protocollDataIDAndValue = new ProtocolDataIDAndValue();// 新建响应数据的容器
			IdValueDecoder.fillIdValues(ecuProtocollData.getBody(),
					protocollDataIDAndValue);
			final List<IDAndValue> list = protocollDataIDAndValue.GetDatas();// 从数据中得到真实的数据列表

			// Decoding happens on the calling thread, while the view updates are handed to
			// AppContextHolder.runOnUiThread as a Runnable.
			AppContextHolder.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					for (int i = 0; i < list.size(); i++) {// 将数据显示在对应的界面控件上
						// The value field carries the comma-separated control IDs and the ID field
						// carries the text, which is resolved through the string tables before
						// display; updateUI's CODE_0 branch uses the same order.
						UpdateCtrlValue(list.get(i).getStrValue(), ParseUtils
								.resolveStrings(list.get(i).getStrID(),
										ModelRegistry.getStrTables()));
					}
				}
			});
			break;

		default:
			break;
		}
	}

	// UI更新
	final void UpdateCtrlValue(String ctrlids, String ctrltext) {
		// Each comma-separated ID is looked up twice: getCustomCtrlInfo gives its type from the
		// layout model and getCustomCtrlByID gives the view; IDs missing from the model are
		// skipped and an empty list writes nothing. "12,13" with "ON" writes "ON" to both
		// controls.
		if (!ctrlids.isEmpty()) {
			String[] arIds = ctrlids.split(",");
			for (int i = 0; i < arIds.length; i++) {
				CustomCtrl customCtrl = getCustomCtrlInfo(arIds[i]);
				if (customCtrl == null)
					continue;
				// Type codes map to views as 0 TextView, 1 EditText, 2 Button, 3 MaterialSpinner,
				// 6 RadioButton and 7 CheckBox; type 4 is ignored.
				if (customCtrl.getCtrlType() == 4) {
				} else if (customCtrl.getCtrlType() == 1) {
					// setText here also fires the EditText's TextWatcher, so on the controller
					// device a programmatic update is forwarded as remote command 22 too.
					EditText et = (EditText) getCustomCtrlByID(arIds[i]);
					et.setText(ctrltext);

				} else if (customCtrl.getCtrlType() == 2) {
					Button btn = (Button) getCustomCtrlByID(arIds[i]);
					btn.setText(ctrltext);
				} else if (customCtrl.getCtrlType() == 3) {
					MaterialSpinner spinner = (MaterialSpinner) getCustomCtrlByID(arIds[i]);
					boolean bFound = false;
					List<ComboBoxItem> itemList = ((ComboBoxCtrl) customCtrl)
							.getItemList();
					options = new String[itemList.size()];
					for (int cIndex = 0; cIndex < itemList.size(); cIndex++) {
						options[cIndex] = itemList.get(cIndex).getCaption();
					}
					spinner.setItems(options);
					if (itemList != null) {
						int nItemSize = itemList.size();
						for (int k = 0; k < nItemSize; k++) {
							// Items are matched by value, not caption, ignoring case: with items
							// ("Off","0") and ("On","1"), text "1" selects index 1, and text with
							// no match falls back to index 0.
							if (itemList.get(k).getValue()
									.equalsIgnoreCase(ctrltext)) {
								spinner.setSelectedIndex(k);
								bFound = true;
								break;
							}
						}
						if (!bFound) {
							spinner.setSelectedIndex(0);
						}
					}
				} else if (customCtrl.getCtrlType() == 0) {
					TextView tv = (TextView) getCustomCtrlByID(arIds[i]);
					tv.setText(ctrltext);
					tvCtrlIdList = new ArrayList<String>();
					tvCtrlIdList.add(arIds[i]);

				} else if (customCtrl.getCtrlType() == 6) {
					// Any text other than "1" unchecks; when the state changes, setChecked runs
					// the listener attached in initView, which can queue the control's function.
					RadioButton rb = (RadioButton) getCustomCtrlByID(arIds[i]);
					if ("1".equals(ctrltext)) {
						rb.setChecked(true);
					} else {
						rb.setChecked(false);
					}

				} else if (customCtrl.getCtrlType() == 7) {
					// Changing a check box here fires its listener, which queues its function
					// whether it becomes checked or unchecked, so restoring saved values can start
					// functions.
					CheckBox cb = (CheckBox) getCustomCtrlByID(arIds[i]);
					if ("1".equals(ctrltext)) {
						cb.setChecked(true);
					} else {
						cb.setChecked(false);

					}
				}
			}
		}
	}

	//开启定时器，需要的话可以在构建视图中调用。
	private void startTimer() {
		// A task can be scheduled only once, so a later call returns once it exists. A device
		// acting as the remote controller schedules nothing.
		if (timerTask != null) {
			return;
		}
		// The timer runs the task on its own background thread, so readDataStream and the
		// readDateStreamItems check run off the UI thread.
		if (timer == null) {
			timer = new Timer();
		}
		if (timerTask == null) {
			timerTask = new TimerTask() {
				@Override
				public void run() {
					// bUpdate limits this to one outstanding request: readDataStream clears it just
					// before sending, and updateUI sets it again when a data stream reply arrives.
					if (bUpdate) {
						if (isDataStreamGroupWave) {
							readDataStream();
						} else if (readDateStreamItems.isReadDataStream(
								mListView, adapter, uiReturnData)) {
							readDataStream();
						}
					}
				}
			};
		}
		// The first run comes after 1000 ms; later runs come every 2000 ms while a remote request
		// is active and every 500 ms otherwise.
		if(!RemoteMessage.isControl()){
			if(RemoteMessage.isRequest()){//有远程请求的情况下
				long delay = 1000;  
				long period = 2000;  
				timer.schedule(timerTask, delay, period); 
				
			}else{
				long delay = 1000;  
				long period = 500;  
				timer.schedule(timerTask, delay, period);
			}
		}
		

	}
	

	/**
	 * Used by onResume for spinners because saveConfig stores the selected caption: unlike
	 * UpdateCtrlValue this matches by caption, calls setItems only when a match is found, and
	 * handles only types 0 to 3.
	 */
	private void UpdateCtrlValue1(String ctrlids, String ctrltext) {
		if (!ctrlids.isEmpty()) {
		      String[] arIds = ctrlids.split(",");
			for (int i = 0; i < arIds.length; i++) {
				CustomCtrl customCtrl = getCustomCtrlInfo(arIds[i]);
				if (customCtrl == null)
					continue;
				if (customCtrl.getCtrlType() == 4) {
				} else if (customCtrl.getCtrlType() == 1) {
					EditText et = (EditText) getCustomCtrlByID(arIds[i]);
					et.setText(ctrltext);

				} else if (customCtrl.getCtrlType() == 2) {
					Button btn = (Button) getCustomCtrlByID(arIds[i]);
					btn.setText(ctrltext);
				} else if (customCtrl.getCtrlType() == 3) {
					MaterialSpinner spinner = (MaterialSpinner) getCustomCtrlByID(arIds[i]);
					boolean bFound = false;
					List<ComboBoxItem> itemList = ((ComboBoxCtrl) customCtrl)
							.getItemList();
					options = new String[itemList.size()];
					for (int cIndex = 0; cIndex < itemList.size(); cIndex++) {
						options[cIndex] = itemList.get(cIndex).getCaption();
					}
					
					if (itemList != null) {
						int nItemSize = itemList.size();
						for (int k = 0; k < nItemSize; k++) {
							// Restoring "On" selects the item captioned "On"; with no match the
							// spinner keeps the items it already had and falls back to index 0.
							if (itemList.get(k).getCaption()
									.equalsIgnoreCase(ctrltext)) {
								spinner.setItems(options);
								spinner.setSelectedIndex(k);
								bFound = true;
								break;
							}
						}
						if (!bFound) {
							spinner.setSelectedIndex(0);
						}
					}
				} else if (customCtrl.getCtrlType() == 0) {
					TextView tv = (TextView) getCustomCtrlByID(arIds[i]);
					tv.setText(ctrltext);
				}
			}
		}
	}

	
	//从控件（按钮，checkbox之类）中获取数
	public String getCtrlText(String strCtrlID)
	{
		// Returns the reverse of what UpdateCtrlValue writes: text for text-like controls, "1" or
		// "0" for check boxes and radios, and "" for unknown IDs and type 4.
		String text = "";
		CustomCtrl customCtrl = getCustomCtrlInfo(strCtrlID);
		if (customCtrl == null)
			return text;
		if (customCtrl.getCtrlType() == 4) {
	
		} else if (customCtrl.getCtrlType() == 1) {
			EditText et = (EditText) getCustomCtrlByID(strCtrlID);
			text = et.getText().toString();
		}
		else if (customCtrl.getCtrlType() == 2) {
			Button btn = (Button) getCustomCtrlByID(strCtrlID);
			text = btn.getText().toString();
		}
		else if (customCtrl.getCtrlType() == 3) {
			MaterialSpinner spinner = (MaterialSpinner) getCustomCtrlByID(strCtrlID);
			// The spinner returns its item's value rather than its caption, read from the
			// ComboBoxItem list initView stored as the view's tag, so the selected index must lie
			// inside that list.
			List<ComboBoxItem> itemList = (List<ComboBoxItem>) spinner.getTag();
			text = itemList.get(spinner.getSelectedIndex()).getValue();
		}
		else if (customCtrl.getCtrlType() == 0) {
			TextView tv = (TextView) getCustomCtrlByID(strCtrlID);
			text = tv.getText().toString();
		}
		else if (customCtrl.getCtrlType() == 7) {
			CheckBox cb = (CheckBox) getCustomCtrlByID(strCtrlID);
			if(cb.isChecked())
				text = "1";
			else
				text = "0";
		}
		else if (customCtrl.getCtrlType() == 6) {
			RadioButton rb = (RadioButton) getCustomCtrlByID(strCtrlID);
			if(rb.isChecked())
				text = "1";
			else
				text = "0";
		}
		return text;
	}

	// 按ID查找控件的配置信息
	public CustomCtrl getCustomCtrlInfo(String ctrlID) {
		// Scans the whole row and column model on every call; the break leaves only the innermost
		// loop, so when IDs repeat the last matching control is returned.
		CustomCtrl customCtrl = null;
		for (int i = 0; i < rowInfoList.size(); i++) {
			List<ColumnInfo> columnInfos = rowInfoList.get(i).getColumnInfoList();
			for (int j = 0; j < columnInfos.size(); j++) {
				List<CustomCtrl> customCtrls = columnInfos.get(j).getVectorCtrl();
				for (int cc = 0; cc < customCtrls.size(); cc++) {
					String id = customCtrls.get(cc).getID();
					if (id != null && id.equals(ctrlID)) {
						customCtrl = customCtrls.get(cc);
						break;
					}
				}
			}
		}
		return customCtrl;
	}
	
	//在UI协议中回传数据时调用
	public void getUIText(UIShowData uiShowData) {
		
		// Called by the service through the UITextListener set in onServiceConnected to collect
		// control values; with no entries nothing is sent back.
		int nSize = uiShowData.getVectorValue().size();
		if(nSize <= 0 )
			return;
		 UIReturnData _uiData=new UIReturnData();
		Vector<String> vDatas = new Vector<String>();
		for(int i=0;i<nSize;i++)
		{
			String ctrlids = uiShowData.getVectorValue().get(i);
			
             // For a '|' entry each listed control's comma-separated text becomes bytes, and all
             // are OR-ed byte by byte with the shorter array padded by zeros at the end.
             if(ctrlids.indexOf('|')>=0)//当一个包中有多个控件回传数据时
             {
            	 _uiData.setType((uiShowData.getType()));
	    		   _uiData.setLabel(uiShowData.getLabel());
            	 String[] ctrlidarr = ctrlids.split("\\|");
            	 String datas = "";
            	 // The OR-ed bytes are kept, not re-read from datas, whose hex is unpadded.
            	 byte[] bufBytes = new byte[0];
            	 for(int n=0;n<ctrlidarr.length;n++)
            	 {
            		 String data = getCtrlText(ctrlidarr[n]);
            		 String[] buf = data.split(",");
            		 datas = "";
            		 byte[] bufBytes2 = ParseUtils.hexStringsToBytes(buf);
            		 
            		 // Trace: if the first control yields [0x01,0x80] and the second [0x02], the
            		 // result is [0x03,0x80], written as "3,80"; datas is rebuilt from the full
            		 // result each pass, so only the final OR is added.
            		 int maxCount = bufBytes.length >=bufBytes2.length ? bufBytes.length:bufBytes2.length;
            		 byte[] orBytes = new byte[maxCount];
            		 for(int k=0;k<maxCount;k++)
            		 {
            			orBytes[k] = (byte) ((k < bufBytes.length ? bufBytes[k] : 0) | (k < bufBytes2.length ? bufBytes2[k] : 0));
            			int integer = orBytes[k] & 0xFF;
            			String hex = Integer.toHexString(integer);
            			 if (k == 0)
            				 datas +=  hex;
            			 else
            				 datas += "," + hex;
            		 }
            		 bufBytes = orBytes;
            	 }
	    		vDatas.add(datas);
            	 
             }
             else {
            		
	    		   _uiData.setType((uiShowData.getType()));
	    		   _uiData.setLabel(uiShowData.getLabel());
	    		   // Without '|', the entry is a comma-separated ID list and the controls' texts
	    		   // are joined with commas in the same order.
	    		   String[] ctrlidarr = ctrlids.split(",");
	    		   String datas = "";
	    		   for (int n = 0; n < ctrlidarr.length; n++) {
	    			   String data = getCtrlText(ctrlidarr[n]);
	    			   if (n > 0)
	    				   datas += ",";
	    			   datas += data;
	    		   }
	                vDatas.add(datas);
			}
		}
	     _uiData.setVectorValue(vDatas);
	     
		// The reply goes the same way readDataStream uses: serialized JSON for control type 2,
		// otherwise the service's primary return.
		if (((YxApplication) getApplicationContext()).getControlType() == 2) {
			UiReturnJson.toJson(_uiData);
		} else {
			msgService.sendPrimaryReturn(_uiData);
		}
	}

	// 获取虚拟导航栏高度
	public int getVirtualBarHeigh() {
		// getRealMetrics, called through reflection, gives the full physical height; subtracting
		// the app-usable height leaves the navigation bar, for example 1920 - 1794 = 126 px, and
		// any reflection failure yields 0.
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		int barHeight;
		try {
			Class.forName("android.view.Display").getMethod("getRealMetrics", DisplayMetrics.class)
					.invoke(display, metrics);
			barHeight = metrics.heightPixels - windowManager.getDefaultDisplay().getHeight();
		} catch (Exception e) {
			e.printStackTrace();
			barHeight = 0;
		}
		return barHeight;
	}

	/**
	 * Null until onServiceConnected; listeners and onDestroy use it, while readDataStream checks
	 * it first.
	 */
	AnalyseService msgService;
	NewDataStreamAdapter adapter;
	ListView mListView;
	ReadDateStreamItems readDateStreamItems;

	/**
	 * Set when the layout holds a data-stream, wave or group-wave control; it makes
	 * onServiceConnected queue the enter function and onDestroy queue the exit function.
	 */
	boolean isExitDataStreamCtrl = false;
	
	
	ServiceConnection conn = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {

		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The listeners are wired before the pending data is replayed, so the replayed update
			// lands in this screen's updateUI.
			msgService = ((AnalyseBinder) service).getService();
			msgService.setContext(BaicMDSListDlg.this);
			msgService.setJListener(updateUIListener);
			msgService.setUITextListener(new UITextListener() {
				@Override
				public void onGetUITextListener(UIShowData uiData) {
					getUIText(uiData);
				}
			});
			// Data the service kept for this screen is delivered once and then cleared, so a later
			// connection does not repeat it.
			UIShowData uiData = msgService.getUiShowData();
			if (uiData != null) {
				msgService.getUpdateListener().onUpdateUI(uiData);
				msgService.setUiShowData(null);
			}

			/********** 再次进入界面获取控件当前值 **********/
			UIReturnData uiReturnData = new UIReturnData();
			// A secondary return carrying "onResume" asks the other side to send the controls'
			// current values again.
			Vector<String> foo = new Vector<String>();
			foo.add("onResume");
			uiReturnData.setVectorValue(foo);
			msgService.sendSecondaryReturn(uiReturnData);
			
			// The enter function needs msgService, so it is queued here rather than in onCreate.
			if(isExitDataStreamCtrl)
				executeEnterFuntionBeforeDataStream();
		}
	};

	/**
	 * onResume sets this listener on the service again so updates are routed back to this screen
	 * if another listener was set meanwhile.
	 */
	UIUpdateListener updateUIListener = new UIUpdateListener() {
		@Override
		public void onUpdateUI(UIShowData uiData) {
			updateUI(uiData);
		}
	};

	
	
	
	@Override
	protected void onDestroy() {
		// The exit function comes from the NameRecord hint, while the enter function uses its
		// label; it is queued before unbindService because it needs the service.
		if (isExitDataStreamCtrl) {
			NameRecord recordName = ModelRegistry.getNameRecord();
			if (recordName != null) {
				String hint = recordName.getHint();
				if (hint != null && !hint.isEmpty()) {
					FunctionUnit exitFunUnit = ModelRegistry
							.parseFunctionCall(hint);
					if (exitFunUnit != null) {
						msgService.enqueueFunctionUnit(exitFunUnit);
					}
				}
			}
		}
		super.onDestroy();
		unregisterReceiver(myReceiver);
		// Cancelling the timer stops further readDataStream calls once the service is gone.
		cleanSendTimerTask();
		
		unbindService(conn);
		// Saved configuration is cleared so a later screen does not apply it.
		StoragePaths.ecuConfigMap = null;
		StoragePaths.currentEcuConfig = null;
		callStopCallProtocol();

		DataService dataService = YxApplication.getDataService();
		dataService.unregisterUpdateRealTimeListener();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Points the static map back at this instance so static lookups and saveConfig see this
		// screen's views after returning from another one.
		viewMap = instanceViewMap;
		if(msgService!=null){
			msgService.setContext(this);
			msgService.setJListener(updateUIListener);
		}
		
		// Only entries keyed by this screen's showlistid are applied, each saved control ID to the
		// view with the same key; the map is then set to null so the values are applied once.
		if (StoragePaths.ecuConfigMap != null&&StoragePaths.ecuConfigMap.size()>0) {
			// 从StoragePaths.ecuConfigMap中取上一次保存的对象，并且对其进行赋值。
			for (Map.Entry<String, List<EcuSaveConfigBean>> entry : StoragePaths.ecuConfigMap
					.entrySet()) {
				String key = entry.getKey();
				List<EcuSaveConfigBean> list = entry.getValue();
				if (showlistid.equals(key)) {
					for (EcuSaveConfigBean ecuSaveConfigBean : list) {
						String controlid = ecuSaveConfigBean.getControlid();
						String ccontrotext = ecuSaveConfigBean.getCcontrotext();
						for (Map.Entry<String, View> viewentry : viewMap.entrySet()) {
							String viewkey = viewentry.getKey();
							if (viewkey.equals(controlid)) {
								if (viewentry.getValue() instanceof EditText) {
									UpdateCtrlValue(controlid, ecuSaveConfigBean.getCcontrotext());
								}
								// Spinners are restored by caption through UpdateCtrlValue1,
								// because saveConfig stored the selected caption; other views go
								// through UpdateCtrlValue, and changing check boxes or radios this
								// way runs their listeners.
								if (viewentry.getValue() instanceof MaterialSpinner) {
									UpdateCtrlValue1(controlid, ecuSaveConfigBean.getCcontrotext());
								}
								if (viewentry.getValue() instanceof CheckBox) {
									UpdateCtrlValue(controlid, ecuSaveConfigBean.getCcontrotext());
								}
								if (viewentry.getValue() instanceof RadioButton) {
									UpdateCtrlValue(controlid, ecuSaveConfigBean.getCcontrotext());
								}
							}
						}
					}

				}
			}
			StoragePaths.ecuConfigMap = null;
		}
			// A single pending entry is applied the same way and also cleared after use.
			if(StoragePaths.currentEcuConfig!=null ){
				UpdateCtrlValue(StoragePaths.currentEcuConfig.getControlid(), StoragePaths.currentEcuConfig.getCcontrotext());
				StoragePaths.currentEcuConfig = null;
			}

	}

	// 处理远程控制端发来的事件
	@Override
	protected void onSubEvent(RemoteBean bean) {
		// Replays on this device what the remote controller's views sent: 21 from buttons and
		// radios, 22 from text fields, 25 from spinners and 57 from check boxes, while 59, 79 and
		// 78 carry data-stream and wave readings.
		switch (bean.getCommand()) {
		case 11:
			Logger.debug("diag", "callprotocol put msg:" + bean.getCommand());
			msgService.putRemoteData(bean.getArg1());
			break;
		case 21: {
			FunctionUnit tmpUnit = ModelRegistry.parseFunctionCall(bean.getArg1());
			msgService.enqueueFunctionUnit(tmpUnit);
			break;
		}
		case 22: {
			// The target must be an EditText registered under this ID, or the cast fails.
			String ctrlId = bean.getArg1();
			((EditText) viewMap.get(ctrlId)).setText(bean.getArg4());
			break;
		}
		case 23: {
			Message message = Message.obtain();
			message.what = 18;
			message.arg1 = bean.getArg0();
			message.arg2 = bean.getArg3();
			msgService.getHandler().sendMessage(message);
			break;
		}
		case 25: {
			String ctrlId = bean.getArg1();
			((MaterialSpinner) viewMap.get(ctrlId)).setSelectedIndex(bean.getArg0());
			break;
		}
		case 57: {
			String fID = bean.getArg1();
			String ctrlId = bean.getArg4();
			boolean isChecked = bean.isArg2();
			CheckBox cb = (CheckBox) viewMap.get(ctrlId);
			// setChecked runs the check box listener only when the state changes, and that
			// listener queues the function itself; queuing here only when unchanged makes the
			// function run once either way.
			boolean unchanged = cb.isChecked() == isChecked;
			cb.setChecked(isChecked);
			FunctionUnit tmpUnit = ModelRegistry.parseFunctionCall(fID);
			if (tmpUnit != null && unchanged) {
				msgService.enqueueFunctionUnit(tmpUnit);
			}
			break;
		}
		// Both codes carry the same JSON list of ID and value pairs and update the data-stream
		// rows without decoding protocol data.
		case 59:
		case 79:
			updateControlDataStreamFromList(JsonUtils.fromJsonList(bean.getArg1(),
					new TypeToken<List<IDAndValue>>() {
					}.getType()));
			break;
		case 78: {
			List<IDAndValue> list = JsonUtils.fromJsonList(bean.getArg1(),
					new TypeToken<List<IDAndValue>>() {
					}.getType());
			updateDataStreamGroupWaveControl(bean.getArg20(), list);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Builds a vertical container with one horizontal row per RowInfo, one weighted cell per
	 * ColumnInfo, and the controls inside each cell. The UIShowData extra is required, because the
	 * row list is read from it even when it is missing.
	 */
	protected ViewGroup initView() {
		UIShowData uiShowData = (UIShowData) getIntent().getSerializableExtra("UIShowData");
		if (uiShowData != null) {
			showlistid = uiShowData.getFunctionUnitId();
		}
		rowInfoList = uiShowData.getRowInfo();

		// 根据得到的具体控件、行数和列数准备控件所放的地方
		int nRowCount = rowInfoList.size();

		mLinearLayout = (LinearLayout) findViewById(R.id.list_layout);
		LinearLayout l1 = new LinearLayout(this);// 第一个新的linearlayout用于存放控件的linearlayout

		// Each cell gets weight 1, so the columns of a row share its width equally.
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, 1);
		l1.setOrientation(LinearLayout.VERTICAL);
		for (int m = 0; m < nRowCount; m++) {
			RowInfo rowInfo = rowInfoList.get(m);

			LinearLayout linearLayout = new LinearLayout(this);

			LinearLayout.LayoutParams rowLayoutParams;
			// With six or more rows each row wraps its content and gets 10 px top padding; with
			// fewer, equal weights spread the rows over the available height.
			if (nRowCount >= 6) {
				rowLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				linearLayout.setPadding(20, 10, 20, 0);
			} else {
				rowLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT, 1);
				linearLayout.setPadding(20, 0, 20, 0);
			}
			// Align 3 keeps the LinearLayout default gravity.
			if (rowInfo.getAlign() == 3)
			{

			} else if (rowInfo.getAlign() == 4)// 居中
			{
				linearLayout.setGravity(Gravity.CENTER_VERTICAL);
			} else if (rowInfo.getAlign() == 5)// 居下
			{
				linearLayout.setGravity(Gravity.BOTTOM);
			}

			linearLayout.setOrientation(LinearLayout.HORIZONTAL);

			// The first row's padding replaces what the row-count branch set.
			if (m == 0)// 第一行特殊处理
			{
				linearLayout.setPadding(20, 20, 20, 20);
			}

			l1.addView(linearLayout, rowLayoutParams);// 每行的对象

			List<ColumnInfo> cloumnInfos = rowInfo.getColumnInfoList();
			int cloumnCount = cloumnInfos.size();
			for (int n = 0; n < cloumnCount; n++) {
				ColumnInfo cloumnInfo = cloumnInfos.get(n);
				List<CustomCtrl> customCtrls = cloumnInfo.getVectorCtrl();
				int customCtrlCount = customCtrls.size();
				LinearLayout newLayout = new LinearLayout(this);
				LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT, 1);
				newLayout.setOrientation(LinearLayout.HORIZONTAL);
				layoutParams.setMargins(0, 0, 0, 10);
				if (cloumnInfo.getAlign() == 0)// 靠左
				{
					newLayout.setGravity(Gravity.LEFT);
				} else if (cloumnInfo.getAlign() == 1)
				// 居中
				{
					newLayout.setGravity(Gravity.CENTER);
				} else if (cloumnInfo.getAlign() == 2)// 靠右
				{
					newLayout.setGravity(Gravity.RIGHT);
				}
				linearLayout.addView(newLayout, layoutParams);

				for (int customCtrlIndex = 0; customCtrlIndex < customCtrlCount; customCtrlIndex++) {
					final CustomCtrl ctrl = customCtrls.get(customCtrlIndex);

					if (ctrl instanceof LabelCtrl) {
						TextView textView = new TextView(this);

						LabelCtrl originalLabel = (LabelCtrl) ctrl;
						// getDimension returns pixels, so dividing by scaledDensity and rounding
						// gives sp for setTextSize: 48 px at scaledDensity 3.0 becomes 16 sp.
						float textSize = getResources().getDisplayMetrics().scaledDensity;
						int dimension = (int) getResources().getDimension(
								R.dimen.show_list_big_label_size);
						int dimension1 = (int) (dimension / textSize + 0.5f);
						int dimensionSmall = (int) getResources().getDimension(
								R.dimen.show_list_small_label_size);
						int dimensionSmall2 = (int) (dimensionSmall / textSize + 0.5f);
						textView.setText(originalLabel.getCaption());

						LayoutParams lp1 = null;

						if (cloumnCount == 1 && customCtrls.size() == 1) {
							lp1 = new LayoutParams(LayoutParams.MATCH_PARENT,
									LayoutParams.WRAP_CONTENT);
						} else {
							lp1 = new LayoutParams(LayoutParams.MATCH_PARENT,
									LayoutParams.WRAP_CONTENT);
						}

						lp1.gravity = Gravity.CENTER_VERTICAL;

						if ("TITLE".equals(originalLabel.getFont())) {
							textView.setTextSize(dimension1);
							textView.setTextColor(getResources().getColor(R.color.black));
						} else {

							textView.setTextSize(dimensionSmall2);

						}

						int al = originalLabel.getAlign();
						if (al == 1) {
							textView.setGravity(Gravity.CENTER);

						} else if (al == 0) {
							textView.setGravity(Gravity.LEFT);
						} else if (al == 2) {
							textView.setGravity(Gravity.RIGHT);
						}
						// Widths use a 768-unit reference scaled to the display: width 200 on a
						// 1080 px display gives 200*1080/768 = 281 px after integer division.
						if (ctrl.getWidth() != 0) {
							textView.setWidth(ctrl.getWidth() * wm.getDefaultDisplay().getWidth()
									/ 768);
							newLayout.addView(textView);
						} else {
							newLayout.addView(textView, lp1);

						}
						// Only controls with a non-empty ID are registered, so a control without
						// an ID can never be updated, read or saved.
						if (ctrl.getID() != null && !ctrl.getID().isEmpty()) {
								viewMap.put(ctrl.getID(), textView);
						}
					} else if (ctrl instanceof TextCtrl) {
						EditText editText = new EditText(this);
						LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						int width = ctrl.getWidth() == 0 ? 200 : ctrl.getWidth();

						editText.setWidth(width * wm.getDefaultDisplay().getWidth() / 768);
						lp.gravity = Gravity.CENTER_VERTICAL;
						editText.setBackgroundResource(R.drawable.edittext_input_enable_selector);
						editText.setEnabled(ctrl.getEnable());
						// Every text change, including ones made by UpdateCtrlValue, is forwarded
						// as command 22 when this device is the controller.
						editText.addTextChangedListener(new TextWatcher() {
							
							@Override
							public void onTextChanged(CharSequence s, int start, int before, int count) {
								if(RemoteMessage.isControl()){
									RemoteMessage msg= new RemoteMessage(22);
									msg.setArg1(ctrl.getID());
									msg.setArg4(s.toString());
									msg.sendMsg();
								}
								
							}
							
							@Override
							public void beforeTextChanged(CharSequence s, int start, int count, int after) {
								
								
							}
							
							@Override
							public void afterTextChanged(Editable s) {
								
								
							}
						});
						TextCtrl textCtrl = (TextCtrl) ctrl;

						// "number" allows digits with a decimal point.
						if (textCtrl.getInputType() != null
								&& "number".equals(textCtrl.getInputType())) {
							editText.setInputType(InputType.TYPE_CLASS_NUMBER
									| InputType.TYPE_NUMBER_FLAG_DECIMAL);
						}
						// A max length of 0 adds no length filter.
						if (textCtrl.getMaxLength() != 0) {
							InputFilter[] filters = { new InputFilter.LengthFilter(textCtrl.getMaxLength()) };
							editText.setFilters(filters);// 限制个数
						}
						if (textCtrl.getDefaultValue() != null) {
							editText.setText(textCtrl.getDefaultValue());
						}
						newLayout.addView(editText, lp);
						if (ctrl.getID() != null && !ctrl.getID().isEmpty()) {
							viewMap.put(ctrl.getID(), editText);
						}
					} else if (ctrl instanceof ButtonCtrl) {
						final Button button = new Button(this);

						ButtonCtrl buttonCtrl = (ButtonCtrl) ctrl;
						float textSize = getResources().getDisplayMetrics().scaledDensity;
						int dimension = (int) getResources().getDimension(
								R.dimen.diagnostic_btn_text_size);
						int dimension1 = (int) (dimension / textSize + 0.5f);
						int dimensionPaddingLeft = (int) getResources().getDimension(
								R.dimen.diagnostic_btn_padding_left);
						int dimensionPaddingTop = (int) getResources().getDimension(
								R.dimen.diagnostic_btn_padding_top);
						button.setText(buttonCtrl.getCaption());
						button.setTextSize(dimension1);
						button.setTextColor(getResources().getColor(R.color.baic_button_textcolor));
						button.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.btn_save_press));
						button.setEnabled(ctrl.getEnable());
						LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						button.setPadding(dimensionPaddingLeft, dimensionPaddingTop,
								dimensionPaddingLeft, dimensionPaddingTop);
						lp.gravity = Gravity.CENTER_VERTICAL;
						newLayout.addView(button, lp);
						if (ctrl.getID() != null && !ctrl.getID().isEmpty()) {
								viewMap.put(ctrl.getID(), button);
						}
						button.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								// The function ID is parsed on each click; if parsing gives null
								// the click does nothing, including no remote message.
								final String fID = ((ButtonCtrl) ctrl).getFunctionID();

								FunctionUnit tmpUnit = ModelRegistry.parseFunctionCall(fID);

								if (tmpUnit != null) {
									if(RemoteMessage.isControl()){
										RemoteMessage msg= new RemoteMessage(21);
										msg.setArg1(fID);
										msg.sendMsg();
									}
									
									if (StoragePaths.debugMode) {

										YxApplication.getDataService().diagnosisLogHandler.sendMessage(DiagnosisLogger
												.getMessage(32,
														(button.getText().toString())));

									}
									// The TextView last written by UpdateCtrlValue is emptied
									// before the function is queued, so an old result is not shown
									// while the new one is awaited.
									if (tvCtrlIdList != null) {
									for (String tvCtrlId : tvCtrlIdList) {
									        if (!"".equals(tvCtrlId)){
									            TextView tv = (TextView) getCustomCtrlByID(tvCtrlId);
                                                if (!"".equals(tv.getText().toString())){
                                                    tv.setText("");
                                                }
                                            }
                                        }

									}
									msgService.enqueueFunctionUnit(tmpUnit);

								}

							}

						});

					} else if (ctrl instanceof RadioCtrl) {
						LayoutParams lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						RadioCtrl radioCtrl = (RadioCtrl) ctrl;
						String group = radioCtrl.getGroup(); // 分组
						float textSize = getResources().getDisplayMetrics().scaledDensity;
						int dimension = (int) getResources().getDimension(
								R.dimen.diagnostic_btn_text_size);
						int dimension1 = (int) (dimension / textSize + 0.5f);
						RadioButton checkedRadio;
						// The first radio of a group creates the RadioGroup and registers it under
						// the group name; later radios with that name join it, even from another
						// cell, and RadioGroup keeps one checked among its children.
						if (viewMap.containsKey(group)) {// 判断是否已经创建了RadioGroup
							RadioButton radio = new RadioButton(this);
							radio.setText(radioCtrl.getCaption());
							radio.setTextSize(dimension1);
							radio.setEnabled(radioCtrl.getEnable());
							((RadioGroup) viewMap.get(group)).addView(radio);
							if (ctrl.getID() != null && !ctrl.getID().isEmpty()) {
									viewMap.put(ctrl.getID(), radio);
									// The initial state is set before the listener is attached
									// below, so it queues no function.
									radio.setChecked(radioCtrl.getSelected());
							}
							checkedRadio = radio;

						} else {
							RadioGroup radioGroup = new RadioGroup(this);
							radioGroup.setOrientation(LinearLayout.HORIZONTAL);
							RadioButton radio2 = new RadioButton(this);
							radio2.setText(radioCtrl.getCaption());
							radio2.setEnabled(radioCtrl.getEnable());
							radio2.setTextSize(dimension1);
							radioGroup.addView(radio2);
							newLayout.addView(radioGroup, lp);
							if (ctrl.getID() != null && !ctrl.getID().isEmpty()) {
									// The group is registered only when its first radio has an ID;
									// without one, the next radio of that group starts a new
									// RadioGroup.
									viewMap.put(group, radioGroup);
									viewMap.put(ctrl.getID(), radio2);
									radio2.setChecked(radioCtrl.getSelected());
							}
							checkedRadio = radio2;
						}

						if (checkedRadio != null)
							checkedRadio
									.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
										@Override
										public void onCheckedChanged(CompoundButton radioButton,
												boolean isChecked) {
											// Only the newly checked radio acts; the one that
											// becomes unchecked queues nothing.
											if (isChecked) {
												String fID = ((RadioCtrl) ctrl).getFunctionID();
												FunctionUnit tmpUnit = ModelRegistry
														.parseFunctionCall(fID);
												if (tmpUnit != null) {
													if(RemoteMessage.isControl()){
														RemoteMessage msg= new RemoteMessage(21);
														msg.setArg1(fID);
														msg.sendMsg();
													}
													msgService.enqueueFunctionUnit(tmpUnit);
													if (StoragePaths.debugMode)
                                                        {
                                                            YxApplication.getDataService().diagnosisLogHandler
                                                                    .sendMessage(DiagnosisLogger
                                                                            .getMessage(26,
                                                                                    ((RadioCtrl) ctrl).getCaption().toString()));

                                                        }
												}

											}
										}
									});
					} else if (ctrl instanceof CheckBoxCtrl) {
						System.out.println("CheckBoxCtrl");
						final CheckBox checkBox = new CheckBox(this);
						CheckBoxCtrl checkBoxCtrl = (CheckBoxCtrl) ctrl;
						float textSize = getResources().getDisplayMetrics().scaledDensity;
						int dimension = (int) getResources().getDimension(
								R.dimen.diagnostic_btn_text_size);
						int dimension1 = (int) (dimension / textSize + 0.5f);
						checkBox.setText(checkBoxCtrl.getCaption());
						checkBox.setTextSize(dimension1);
						// The initial state is set before the listener is attached, so it queues
						// no function.
						checkBox.setChecked(checkBoxCtrl.getSelected());
						LayoutParams lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						newLayout.addView(checkBox, lp1);

						if (ctrl.getID() != null && !ctrl.getID().isEmpty()) {
								viewMap.put(ctrl.getID(), checkBox);
						}

						checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
								// This runs on both check and uncheck and queues the same function
								// each time; command 57 is sent even when the function ID does not
								// parse.
								String fID = ((CheckBoxCtrl) ctrl).getFunctionID();
								FunctionUnit tmpUnit = ModelRegistry.parseFunctionCall(fID);
								//远程-所有的多选框   
								if(RemoteMessage.isControl()){
									RemoteMessage msg= new RemoteMessage(57);
									msg.setArg1(fID);
									msg.setArg2(isChecked);
									msg.setArg4(ctrl.getID());
									msg.sendMsg();
								}
								if (tmpUnit != null) {
									msgService.enqueueFunctionUnit(tmpUnit);
									if (StoragePaths.debugMode) {
										YxApplication.getDataService().diagnosisLogHandler
												.sendMessage(DiagnosisLogger
														.getMessage(26,
																checkBox.getText().toString()));
									}

								}

							}
						});

					} else if (ctrl instanceof ComboBoxCtrl) {
						final MaterialSpinner materialSpinner = new MaterialSpinner(this);// 重写的下拉控件

						LayoutParams lps = new LayoutParams(LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);

						lps.setMargins(6, 0, 0, 0);

						// 设置宽度
						int mWidth = (ctrl.getWidth() == 0) ? 200 : ctrl.getWidth();
						int width = wm.getDefaultDisplay().getWidth();
						materialSpinner.setListviewwidth(mWidth * width / 768);
						materialSpinner.setMinimumWidth(mWidth * width / 768);
						
						lps.gravity = Gravity.CENTER_VERTICAL;
						
						materialSpinner.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.ms_text_size));

						// The item list kept in the tag is what getCtrlText reads values from;
						// items are only shown once UpdateCtrlValue or UpdateCtrlValue1 calls
						// setItems.
						materialSpinner.setTag(((ComboBoxCtrl) ctrl).getItemList());

						materialSpinner.setEnabled(ctrl.getEnable());
						newLayout.addView(materialSpinner, lps);// 把下拉控件添加进去
						if (ctrl.getID() != null && !ctrl.getID().isEmpty()) {
								viewMap.put(ctrl.getID(), materialSpinner);
						}

						// A selection is only forwarded to the remote side; no function is queued
						// locally.
						materialSpinner
								.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {

									@Override
									public void onItemSelected(MaterialSpinner view, int position,
											long id, String item) {
										if(RemoteMessage.isControl()){
											RemoteMessage msg= new RemoteMessage(25);
											msg.setArg1(ctrl.getID());
											msg.setArg0(position);
											msg.sendMsg();
										}
									}
								});

						materialSpinner
								.setOnNothingSelectedListener(new MaterialSpinner.OnNothingSelectedListener() {

									@Override
									public void onNothingSelected(MaterialSpinner spinner) {
									}
								});
					} else if (ctrl instanceof DataStreamCtrl) {
						isExitDataStreamCtrl = true;
						listItems = new ArrayList<DataStreamInfo>();
						DataStreamCtrl dataStreamCtrl = (DataStreamCtrl) ctrl;
						strFunctionID = dataStreamCtrl.getFunctionID();
						funUnit = ModelRegistry.parseFunctionCall(strFunctionID);
						String[] arStrID = dataStreamCtrl.getDataStreamID().split(",");
						Map<String, NodeRecord> nodeMap = ModelRegistry.getNodes();
						uiReturnData = new UIReturnData();
						uiReturnData.setType(2);
						uiReturnData.setLabel(dataStreamCtrl.getUIDataBufferLabel());
						// Each ID is parsed as an int and searched for across all node records;
						// the first node holding it wins, IDs found in no node are dropped, and a
						// non-numeric ID throws NumberFormatException.
						for (int i = 0; i < arStrID.length; i++) {
							for (String key : nodeMap.keySet()) {
								NodeRecord nodeRecord = nodeMap.get(key);
								DataStreamInfo dataStreamInfo = nodeRecord.getStreamInfos().get(
										Integer.parseInt(arStrID[i]));
								if (dataStreamInfo != null) {
									DataStreamInfo streamInfo = new DataStreamInfo();
									streamInfo.setStrID(arStrID[i]);
									streamInfo.setStrGroup(nodeRecord.getGroupName());
									streamInfo.setStrCaption(dataStreamInfo.getStrCaption());
									streamInfo.setStrUnit(dataStreamInfo.getStrUnit());
									streamInfo.setShowUnit(dataStreamInfo.getStrUnit());
									
									streamInfo.setStrMaxValue(dataStreamInfo.getStrMaxValue());
									streamInfo.setStrMinValue(dataStreamInfo.getStrMinValue());
									streamInfo.setSeriesAndDataset();
								
									listItems.add(streamInfo);
									break;
								}
							}
						}
						adapter = new NewDataStreamAdapter(BaicMDSListDlg.this, listItems,
								"DataStreamSelectDlg");
						adapter.updateIshowCompare(true);
						adapter.setDataStreamCtrl(true);
						mListView = new NoScrollListView(this);
						mListView.setFocusable(false);
						Logger.debug("diag", "density:" + getResources().getDisplayMetrics().density);
						View headerView = LayoutInflater.from(BaicMDSListDlg.this).inflate(R.layout.activity_mds_list_header, null);
						mListView.addHeaderView(headerView);
						mListView.setAdapter(adapter);
						adapter.setListView(mListView);

						// measure(0, 0) measures without limits; the list is given the sum of row
						// heights plus the header plus 80 px so it shows every row inside the
						// outer scroll view, for example 10 rows of 60 px and a 100 px header give
						// 780 px.
						int totalCount = adapter.getCount();
						int totalHeight = 0;
						for (int j = 0; j < totalCount; j++) {
							View listItem = adapter.getView(j, null, mListView);
							listItem.measure(0, 0);
							totalHeight += listItem.getMeasuredHeight();
						}
						headerView.measure(0, 0);
						totalHeight += headerView.getMeasuredHeight();
						totalHeight += 80;
						LayoutParams plp = new LayoutParams(LayoutParams.MATCH_PARENT,totalHeight);
						newLayout.addView(mListView,plp);
						viewMap.put(ctrl.getID(), mListView);

						// The controller device starts no polling; it gets readings through
						// onSubEvent codes 59 and 79 instead.
						if(!RemoteMessage.isControl()){
							readDateStreamItems = new ReadDateStreamItems();
							startTimer();
						}
						

						
					} else if (ctrl instanceof ImageCtrl) {
						ImageView imageV = new ImageView(this);
						ImageCtrl imageCtrl = (ImageCtrl) ctrl;
						imageCtrl.getWidth();
						LayoutParams lps;
						if (imageCtrl.getWidth() > 0 && imageCtrl.getHeight() > 0) {
							lps = new LayoutParams(imageCtrl.getWidth(), imageCtrl.getHeight(), 1);
						} else {

							lps = new LayoutParams(LayoutParams.WRAP_CONTENT,
									LayoutParams.WRAP_CONTENT, 1);
						}
						String dtcPathName = imageCtrl.getPath();
						// The image file is resolved under cANActivepath; a missing file leaves
						// the ImageView empty, and an existing one is decoded at full size.
						File mFile = new File(cANActivepath + File.separator + dtcPathName);
						if (mFile.exists()) {
							Bitmap bm = BitmapFactory.decodeFile(mFile.getAbsolutePath());
							imageV.setImageBitmap(bm);
						}
						newLayout.addView(imageV, lps);
						if (ctrl.getID() != null && !ctrl.getID().isEmpty()) {
								viewMap.put(ctrl.getID(), imageV);
						}

					} else if (ctrl instanceof ListCtrl) {
						ListCtrl listControl = (ListCtrl) ctrl;
						ListControlView listCtrl = new ListControlView(this, listControl.getHead());
						LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT);
						newLayout.addView(listCtrl, lp);
						// Starts empty; updateListCtrl fills it when list data arrives.
						listCtrl.refreshView(null);
						if (ctrl.getID() != null && !ctrl.getID().isEmpty()) {
								viewMap.put(ctrl.getID(), listCtrl);
						}
					} else if (ctrl instanceof DataStreamGroupWaveCtrl) {
						isExitDataStreamCtrl = true;
						List<String> itemCaption = new ArrayList<String>();
						DataStreamGroupWaveCtrl dataStreamGroupWaveCtrl = (DataStreamGroupWaveCtrl) ctrl;
						strFunctionID = dataStreamGroupWaveCtrl.getFunctionID();
						funUnit = ModelRegistry.parseFunctionCall(strFunctionID);
						String[] arStrID = dataStreamGroupWaveCtrl.getDataStreamID().split(",");
						Map<String, NodeRecord> nodeMap = ModelRegistry.getNodes();
						uiReturnData = new UIReturnData();
						uiReturnData.setType(2);
						uiReturnData.setLabel(dataStreamGroupWaveCtrl.getUIDataBufferLabel());
						// IDs that are found become both the chart's series captions and the
						// request's values in the same order, so returned readings line up with
						// series by position.
						Vector<String> values = new Vector<String>();
						for (int i = 0; i < arStrID.length; i++) {
							for (String key : nodeMap.keySet()) {
								NodeRecord nodeRecord = nodeMap.get(key);
								DataStreamInfo dataStreamInfo = nodeRecord.getStreamInfos().get(
										Integer.parseInt(arStrID[i]));
								if (dataStreamInfo != null) {
									itemCaption.add(dataStreamInfo.getStrCaption());
									values.add(arStrID[i]);
									break;
								}
							}
						}
						uiReturnData.setVectorValue(values);
						chartManager = new ChartManager(this, itemCaption);
						chartManager.setmIsShowLegand(true);
						chartManager.init();
						View chartView = chartManager.getChart();
						waveDataList = new ArrayList<Double>();
						// 400 dp converted to pixels with rounding: at density 2.0 the chart is
						// 800 px tall.
						LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, (int)(400 * getResources().getDisplayMetrics().density + 0.5f));
						newLayout.addView(chartView, lp);
						viewMap.put(ctrl.getID(), chartView);
						// Only the polling device starts the timer; the controller draws from
						// onSubEvent code 78.
						if(!RemoteMessage.isControl()){
							isDataStreamGroupWave = true;
							startTimer();
						}
						
					} else if (ctrl instanceof DataStreamWaveCtrl) {
						isExitDataStreamCtrl = true;
						// A plain ListView sized to its rows only, with no header and no extra
						// margin.
						mListView = new ListView(this);
						listItems = new ArrayList<DataStreamInfo>();
						DataStreamWaveCtrl dataStreamWaveCtrl = (DataStreamWaveCtrl) ctrl;
						strFunctionID = dataStreamWaveCtrl.getFunctionID();
						funUnit = ModelRegistry.parseFunctionCall(strFunctionID);
						String[] arStrID = dataStreamWaveCtrl.getDataStreamID().split(",");
						Map<String, NodeRecord> nodeMap = ModelRegistry.getNodes();
						uiReturnData = new UIReturnData();
						uiReturnData.setType(2);
						uiReturnData.setLabel(dataStreamWaveCtrl.getUIDataBufferLabel());
						for (int i = 0; i < arStrID.length; i++) {
							for (String key : nodeMap.keySet()) {
								NodeRecord nodeRecord = nodeMap.get(key);
								DataStreamInfo dataStreamInfo = nodeRecord.getStreamInfos().get(
										Integer.parseInt(arStrID[i]));
								if (dataStreamInfo != null) {
									DataStreamInfo streamInfo = new DataStreamInfo();
									streamInfo.setSeriesAndDataset();
									streamInfo.setStrID(arStrID[i]);
									streamInfo.setStrGroup(nodeRecord.getGroupName());
									streamInfo.setBNumericTypes(dataStreamInfo.isBNumericTypes());
									streamInfo.setStrCaption(dataStreamInfo.getStrCaption());
									streamInfo.setStrUnit(dataStreamInfo.getStrUnit());
									streamInfo.setShowUnit(dataStreamInfo.getStrUnit());
									streamInfo.setStrMaxValue(dataStreamInfo.getStrMaxValue());
									streamInfo.setStrMinValue(dataStreamInfo.getStrMinValue());
									listItems.add(streamInfo);
									break;
								}
							}
						}
						adapter = new NewDataStreamAdapter(BaicMDSListDlg.this, listItems,
								"DataStreamSelectDlg");
						adapter.setWave(true);
						mListView.setAdapter(adapter);

						adapter.setListView(mListView);

						int totalCount = adapter.getCount();
						int totalHeight = 0;
						for (int j = 0; j < totalCount; j++) {
							View listItem = adapter.getView(j, null, mListView);
							listItem.measure(0, 0);
							totalHeight += listItem.getMeasuredHeight();
						}

						LayoutParams plp = new LayoutParams(LayoutParams.MATCH_PARENT,
								totalHeight);
						newLayout.addView(mListView, plp);
						viewMap.put(ctrl.getID(), mListView);

						if(!RemoteMessage.isControl()){
							readDateStreamItems = new ReadDateStreamItems();
							startTimer();
						}
						
					}

				}

			}

		}

       
		// The total content height decides below whether a ScrollView is needed.
		l1.measure(0, 0);
		int _zongLabelHeight = l1.getMeasuredHeight();
		int statusBar = getStatusBarHeight(BaicMDSListDlg.this);
		lltop.measure(0, 0);
		int _titleLabelHeight = lltop.getMeasuredHeight();
		model_title.measure(0, 0);
		int _model_title = model_title.getMeasuredHeight();

		int VirtualBarHeigh = getVirtualBarHeigh();
		DisplayMetrics dm = getResources().getDisplayMetrics();

		
		// Available height is the screen height minus title bar, model title and status bar: 1920
		// - 150 - 100 - 72 = 1598 px.
		showViewHeight = dm.heightPixels - _titleLabelHeight -_model_title-statusBar;
         
		// A ListCtrl always gets a scroll view; otherwise one is added only when the content is
		// taller than the available height.
		if (hasDataStream(rowInfoList)) {
			ScrollView sv = new ScrollView(this);
			sv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT));
			mLinearLayout.addView(sv);
			sv.addView(l1, ll);
		} else if (_zongLabelHeight > showViewHeight) {
			ScrollView sv = new ScrollView(this);
			sv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT));
			mLinearLayout.addView(sv);
			sv.addView(l1, ll);
		} else
			mLinearLayout.addView(l1, ll);
		
		return mLinearLayout;

	}
	int showViewHeight = 0;

	/**
	 * Returns true as soon as any ListCtrl appears anywhere in the layout; data-stream controls do
	 * not count here.
	 */
	private boolean hasDataStream(List<RowInfo> rowInfoList) {
		boolean isHasStream = false;
		for (int i = 0; i < rowInfoList.size(); i++) {
			RowInfo rInfo = rowInfoList.get(i);
			List<ColumnInfo> columnInfos = rInfo.getColumnInfoList();
			for (int j = 0; j < columnInfos.size(); j++) {
				ColumnInfo columnInfo = columnInfos.get(j);
				List<CustomCtrl> customCtrls = columnInfo.getVectorCtrl();
				for (int cc = 0; cc < customCtrls.size(); cc++) {
					CustomCtrl customCtrl = customCtrls.get(cc);
					if (customCtrl instanceof ListCtrl) {
						return true;
					}

				}

			}
		}
		return isHasStream;
	}

	/**
	 * Returns true as soon as the row holds a ComboBoxCtrl.
	 */
	private boolean hasSpinnerCtrl(RowInfo rInfo) {
		boolean hasSpinner = false;
		List<ColumnInfo> columnInfos = rInfo.getColumnInfoList();
		for (int j = 0, nColumnCnt = columnInfos.size(); j < nColumnCnt; j++) {
			ColumnInfo columnInfo = columnInfos.get(j);
			List<CustomCtrl> customCtrls = columnInfo.getVectorCtrl();
			for (int cc = 0; cc < customCtrls.size(); cc++) {
				CustomCtrl customCtrl = customCtrls.get(cc);
				if (customCtrl instanceof ComboBoxCtrl) {
					return true;
				}

			}

		}
		return hasSpinner;
	}

	public static int getStatusBarHeight(Context context) {
		Class<?> c = null;
		Object obj = null;
		Field field = null;
		int x = 0, statusBarHeight = 0;
		try {
			// Reads the platform's internal status_bar_height resource ID through reflection and
			// converts it to pixels; any failure leaves 0.
			c = Class.forName("com.android.internal.R$dimen");
			obj = c.newInstance();
			field = c.getField("status_bar_height");
			x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return statusBarHeight;
	}

	/**
	 * Looks up the static map, so results come from the most recently created or resumed instance.
	 */
	public View getCustomCtrlByID(String ctrlID) {
		if (ctrlID != null) {
			return viewMap.get(ctrlID);
		}
		return null;

	}

	public void showDataStreamWaveState(UIShowData showData){

		if (showData != null) {
			for (int i = 0; i < showData.getVectorValue().size(); i++) {
				// Each entry is either a cache key or a triple whose unit part is the key; when
				// parseTriple gives null the entry itself is the key.
				LabelRecord mLabelRecord = (LabelRecord) ParseUtils.parseTriple(showData.getVectorValue().get(i));
				String mString = mLabelRecord == null ? showData.getVectorValue().get(i) : mLabelRecord.getUnit();
				ProtocolData ecuProtocollData = ProtocolDataCache.getProtocolData(mString);
				if (ecuProtocollData != null) {
					ProtocolDataIDAndValue protocollDataIDAndValue = new ProtocolDataIDAndValue();
					IdValueDecoder.fillIdValues(ecuProtocollData.getBody(), protocollDataIDAndValue);
					List<IDAndValue> list = protocollDataIDAndValue.GetDatas();
					// While a remote request is active the decoded pairs are also sent as JSON
					// with code 79 before the local rows are updated.
					if(RemoteMessage.isRequest()){
						String json =  JsonUtils.toJsonList(list);
						RemoteMessage msg= new RemoteMessage(79);
						msg.setArg1(json);
						msg.sendMsg();
					}
					
					// Each reading updates the first row whose numeric stream ID matches, using
					// its string-table text; readings with no matching row are ignored.
					for (int j = 0; j < list.size(); j++) {
						int id = Integer.parseInt(list.get(j).getStrID());// 定义id
						String value = ParseUtils.resolveStrings(list.get(j).getStrValue(), ModelRegistry.getStrTables());

						for (int k = 0; k < listItems.size(); k++) {// 扫描列表，查找id对应的项
							DataStreamInfo dataStreamInfo1 = listItems.get(k);
							if (dataStreamInfo1 != null && Integer.parseInt(dataStreamInfo1.getStrID()) == id) {// 找到
								dataStreamInfo1.setStrValue(value);
								adapter.notifyDataSetChanged();
								break;
							}
						}
					}
				}
			}
			
			 adapter.notifyDataSetChanged();
		}
		
	}
	
	
	/**
	 * Same decoding and matching as showDataStreamWaveState, but the remote copy is sent with code
	 * 59.
	 */
	public void showDataStreamState(UIShowData showData) {
		if (showData != null) {
			for (int i = 0; i < showData.getVectorValue().size(); i++) {
				LabelRecord mLabelRecord = (LabelRecord) ParseUtils.parseTriple(showData.getVectorValue().get(i));
				String mString = mLabelRecord == null ? showData.getVectorValue().get(i) : mLabelRecord.getUnit();
				ProtocolData ecuProtocollData = ProtocolDataCache.getProtocolData(mString);
				if (ecuProtocollData != null) {
					ProtocolDataIDAndValue protocollDataIDAndValue = new ProtocolDataIDAndValue();// 新建响应数据的容器
					IdValueDecoder.fillIdValues(ecuProtocollData.getBody(), protocollDataIDAndValue);
					List<IDAndValue> list = protocollDataIDAndValue.GetDatas();// 从数据中得到真实的数据列表
					// 远程
					if(RemoteMessage.isRequest()){
						String json =  JsonUtils.toJsonList(list);
						RemoteMessage msg= new RemoteMessage(59);
						msg.setArg1(json);
						msg.sendMsg();
					}
					
					for (int j = 0; j < list.size(); j++) {
						int id = Integer.parseInt(list.get(j).getStrID());// 定义id
						String value = ParseUtils.resolveStrings(list.get(j).getStrValue(), ModelRegistry.getStrTables());

						for (int k = 0; k < listItems.size(); k++) {// 扫描列表，查找id对应的项
							DataStreamInfo dataStreamInfo1 = listItems.get(k);
							if (dataStreamInfo1 != null && Integer.parseInt(dataStreamInfo1.getStrID()) == id) {// 找到
								dataStreamInfo1.setStrValue(value);
								adapter.notifyDataSetChanged();
								break;
							}
						}
					}
				}
			}

			adapter.notifyDataSetChanged();// 刷新列表所对应的数据
		}
	}

	// 远程端：用收到的数据更新数据流列表
	private void updateControlDataStreamFromList(List<IDAndValue> list) {
		// Runs on the controller side with pairs already decoded by the polling device, and
		// refreshes the list once after all matches.
		for (int j = 0; j < list.size(); j++) {
			int id = Integer.parseInt(list.get(j).getStrID());
			String value = ParseUtils.resolveStrings(list.get(j).getStrValue(), ModelRegistry.getStrTables());
			for (int k = 0; k < listItems.size(); k++) {
				DataStreamInfo dataStreamInfo1 = listItems.get(k);
				if (dataStreamInfo1 != null && Integer.parseInt(dataStreamInfo1.getStrID()) == id) {
					dataStreamInfo1.setStrValue(value);
					break;
				}
			}
		}
		adapter.notifyDataSetChanged();
	}

	// 远程端：用收到的数据更新数据流组波形
	private void updateDataStreamGroupWaveControl(double sectime, List<IDAndValue> list) {
		// Values are charted in list order, matching the series order from initView; each value
		// must parse as a double, and the time comes from the sender.
		waveDataList.clear();
		for (int j = 0; j < list.size(); j++) {
			Integer.parseInt(list.get(j).getStrID());
			String value = ParseUtils.resolveStrings(list.get(j).getStrValue(), ModelRegistry.getStrTables());
			waveDataList.add(Double.parseDouble(value));
		}
		chartManager.updateChart(sectime, waveDataList);
	}

	// 设置控件可用状态
	private void updateCtrlState(String ctrlids, boolean enabled) {
		// IDs without a registered view are skipped; radio group names can also be listed because
		// they share the map with control IDs.
		if (!ctrlids.isEmpty()) {
			String[] arIds = ctrlids.split(",");
			for (int i = 0; i < arIds.length; i++) {
				View view = viewMap.get(arIds[i]);
				if (view != null) {
					view.setEnabled(enabled);
				}
			}
		}
	}
	
	// 进入数据流界面前执行的功能
	 final void executeEnterFuntionBeforeDataStream() {
        // Uses the NameRecord label as the function to run on entry, paired with the hint that
        // onDestroy queues on exit.
        NameRecord recordName = ModelRegistry.getNameRecord();
      
        if (recordName != null) {
            String hint =  recordName.getLabel();
            if (hint != null && !hint.isEmpty()) {
                FunctionUnit exitFunUnit = ModelRegistry.parseFunctionCall(hint);
                if (exitFunUnit != null) {
                	msgService.enqueueFunctionUnit(exitFunUnit);
                }
            }
	    }
	}
	
	/**
	 * The first decoded string names the target ListControlView and the rest become its rows; if
	 * nothing decodes, no view is touched.
	 */
	private void updateListCtrl(UIShowData showData) {
		String routeID = showData.getVectorValue().get(0);
		ProtocolData protocol = ProtocolDataCache.getProtocolData(routeID);
		List<String> list = new ArrayList<String>();// 用于存放数据的容器
		if (protocol != null) {
			// 解析数据
			ProtocolBodyDecoder.fillStrings(protocol.getBody(), list);
		}
		if (list.size() > 0) {
			String ctrlId = list.get(0);// 取出控件ID
			ListControlView listCtrl = (ListControlView) viewMap.get(ctrlId);
			list.remove(0);// 移除控件ID
			// 添加进去
			listCtrl.refreshView(list);
		}
	}
	
	// 界面更新方法
	public void updateUI(UIShowData uiData) {
	
		
		// Dispatches on the update type; the data-stream and wave branches set bUpdate again,
		// releasing the next poll even when no rows were updated.
		if (uiData != null) {
			if (uiData.getType() == MessageCodes.CODE_0) {// 控件值更新
				ProtocolData ecuProtocollData = ProtocolDataCache.getProtocolData(uiData.getVectorValue().get(0));
				if (ecuProtocollData != null) {
					ProtocolDataIDAndValue protocollDataIDAndValue = new ProtocolDataIDAndValue();// 新建响应数据的容器
					IdValueDecoder.fillIdValues(ecuProtocollData.getBody(), protocollDataIDAndValue);
					List<IDAndValue> list = protocollDataIDAndValue.GetDatas();
					for (int j = 0; j < list.size(); j++) {// 根据返回得到的数据列表，设置控件
						UpdateCtrlValue(list.get(j).getStrValue(), ParseUtils.resolveStrings(list.get(j).getStrID(), ModelRegistry.getStrTables()));
					}
				}
			} else if (uiData.getType() == MessageCodes.CODE_1){// 控件可用状态
				List<String> captions = uiData.getVectorValue();
				// Exactly two entries are expected: IDs to enable, then IDs to disable; any other
				// count is ignored.
				if (captions.size() == 2) {
					updateCtrlState(captions.get(0), true);
					updateCtrlState(captions.get(1), false);
				}
			} else if (uiData.getType() == MessageCodes.CODE_5) {//控件值更新
				List<String> captions = uiData.getVectorValue();
				if (captions.size() == 2) {
					UpdateCtrlValue(captions.get(0), ParseUtils.resolveStrings(captions.get(1), ModelRegistry.getStrTables()));
				}
			 }else if (uiData.getType() == MessageCodes.CODE_2) {//数据流
				if (listItems != null) {
					showDataStreamState(uiData);
				}
				bUpdate = true;
			}else if (uiData.getType() == MessageCodes.CODE_7) {// 数据流组波形
				showDataStreamGroupWaveState(uiData);
				bUpdate = true;
			}
			else if (uiData.getType() == MessageCodes.CODE_6) {// 数据流波形,与普通数据流区分开
				showDataStreamWaveState(uiData);
				bUpdate = true;
			}else if (uiData.getType() == MessageCodes.CODE_8) {// 列表控件
				updateListCtrl(uiData);

			} else if (uiData.getType() == 7) {// 菜单
				// The first built menu becomes the parent of the next screen, titled with the
				// diagnosis path and the menu label.
				List<MDSMenu> mdsMenuList = new ArrayList<MDSMenu>();
				MenuListBuilder.fillMenus(uiData, mdsMenuList, new MDSMenu());
				if (mdsMenuList.size() > 0) {
					String titlePath = diaPathString + ">"
							+ diaFunctionString + ">"
							+ (getResources().getString(R.string.choose_menu));
					Intent intent = new Intent();
					intent.putExtra(StoragePaths.menuTypeKey, "child");
					MDSMenu tmpMenu = mdsMenuList.get(0);
					if (tmpMenu != null) {
						intent.putExtra(StoragePaths.parentMenuKey, tmpMenu);
					}
					intent.putExtra(StoragePaths.diagnosisCaptionKey, titlePath);
					YxApplication.getACInstance().startFunctionListActivity(BaicMDSListDlg.this,intent);
				}
			} else if (uiData.getType() == 10) {// 菜单返回
				// Unlike the branch above, all built menus become children of one new parent menu.
				List<MDSMenu> mdsMenuList = new ArrayList<MDSMenu>();
				MDSMenu tmpMenu = new MDSMenu();
				MenuListBuilder.fillMenus(uiData, mdsMenuList, tmpMenu);
				if (mdsMenuList.size() > 0) {
					String title = diaPathString + ">"
							+ diaFunctionString + ">"
							+ (getResources().getString(R.string.choose_menu));
					Intent intent = new Intent();
					intent.putExtra(StoragePaths.menuTypeKey, "child");

					tmpMenu.setChildren(mdsMenuList);
					intent.putExtra(StoragePaths.parentMenuKey, tmpMenu);
					intent.putExtra(StoragePaths.diagnosisCaptionKey, title);

					YxApplication.getACInstance().startFunctionListActivity(BaicMDSListDlg.this,intent);
				}
			}
		}

	}

	 /**
	  * Seconds since the first call, rounded to one decimal place: the first call returns 0, and a
	  * later call 2345 ms on returns 2.3.
	  */
	 public double getCurrScreenTime() {
		  if (firstTime == 0) {
		   firstTime = System.currentTimeMillis();
		   return 0;
		  }
		  long sectime = System.currentTimeMillis();
		  return Double.valueOf(df.format((double) (sectime - firstTime) / 1000));
		 }
	
	public void  showDataStreamGroupWaveState(UIShowData showData){
		if (showData != null) {
		
			// One time stamp is taken per update, so every value in this batch is plotted at the
			// same x position.
			double sectime = getCurrScreenTime();
			for (int i = 0; i < showData.getVectorValue().size(); i++) {
			LabelRecord mLabelRecord = (LabelRecord) ParseUtils.parseTriple(showData.getVectorValue().get(i));
			String mString = mLabelRecord == null ? showData.getVectorValue().get(i) : mLabelRecord.getUnit();
			ProtocolData ecuProtocollData = ProtocolDataCache.getProtocolData(mString);

				if (ecuProtocollData != null) {
					ProtocolDataIDAndValue protocollDataIDAndValue = new ProtocolDataIDAndValue();// 新建响应数据的容器
					IdValueDecoder.fillIdValues(ecuProtocollData.getBody(), protocollDataIDAndValue);
					List<IDAndValue> list = protocollDataIDAndValue.GetDatas();
					if(RemoteMessage.isRequest()){
						String json =  JsonUtils.toJsonList(list);
						RemoteMessage msg= new RemoteMessage(78);
						msg.setArg1(json);
						msg.setArg20(sectime);
						msg.sendMsg();
					}
					
					// The list is cleared for each cached entry that is found, so only the last
					// such entry's values reach the chart.
					waveDataList.clear();
					for (int j = 0; j < list.size(); j++) {
						int id = Integer.parseInt(list.get(j).getStrID());// 定义id
						String value = ParseUtils.resolveStrings(list.get(j).getStrValue(), ModelRegistry.getStrTables());

						
						waveDataList.add(Double.parseDouble(value));
					}

				}
			}
		
			// The chart is updated even when no entry was found, using whatever the list then
			// holds.
			chartManager.updateChart(sectime, waveDataList);
		}

		
	}

	public void callStopCallProtocol(){
		// Called from onDestroy after unbinding, telling the native protocol layer through
		// ProtocolJNI to stop the current protocol.
		ProtocolJNI.callInterface("stopCallProtocol", new byte[4], new ByteArray());//结束当前的协议类型
	}
}
