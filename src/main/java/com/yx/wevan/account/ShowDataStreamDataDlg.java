/*
 * Shows diagnostic data streams in a list and works in one of three modes picked by the
 * "ShowDataItem" extra: live reading ("DataStreamSelectDlg"), replay of a recorded file
 * ("DataManagerCommList"), or a live list without the default compare file. In live mode,
 * readDataStream sends the IDs of a small window of rows to the bound AnalyseService, and the
 * answers come back through onDataReceived. That method decodes the protocol data, converts units
 * and writes the values into the shared DataStreamInfo objects. While learning, computeRange
 * widens per-stream limits that are later saved as one JSON line and reloaded by loadCompareFile;
 * while recording, saveRecords appends each answer to the record file. Replay hands a recorded
 * file to RecordDataStreamUtils and drives it with the playback buttons, and onSubEvent applies
 * the same updates when they arrive from a remote peer.
 */
package com.yx.wevan.account;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.yx.corelib.core.AnalyseService;
import com.yx.corelib.core.ProtocolDataCache;
import com.yx.corelib.decode.IdValueDecoder;
import com.yx.corelib.units.UnitConverter;
import com.yx.corelib.units.UnitValue;
import com.yx.corelib.jsonbean.diagnosisreport.DSINFO;
import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.model.DataStreamInfo;
import com.yx.corelib.model.IDAndValue;
import com.yx.corelib.model.ProtocolData;
import com.yx.corelib.model.ProtocolDataIDAndValue;
import com.yx.corelib.model.UIReturnData;
import com.yx.corelib.model.UIShowData;
import com.yx.corelib.remote.RemoteBean;
import com.yx.corelib.remote.RemoteMessage;
import com.yx.corelib.util.JsonUtils;
import com.yx.corelib.util.Logger;
import com.yx.corelib.util.ParseUtils;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.xml.function.FunctionUnit;
import com.yx.corelib.xml.model.LabelRecord;
import com.yx.corelib.xml.model.ModelRegistry;
import com.yx.corelib.xml.model.NameRecord;
import com.yx.uilib.adapter.NewDataStreamAdapter;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.customview.EditTextDialog;
import com.yx.uilib.datastream.bean.DataStreamModeBean;
import com.yx.uilib.datastream.bean.DsModeBean;
import com.yx.uilib.datastream.bean.DsModePathBean;
import com.yx.uilib.datastream.bean.RecoedBean;
import com.yx.uilib.datastream.engine.RecordDataStreamUtils;
import com.yx.uilib.diagnosis.engine.DSReportEngine;
import com.yx.uilib.exception.DsFileDamageException;
import com.yx.uilib.utils.CreateActLogUtils;
import com.yx.uilib.utils.ToastUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * The activity is also its own click listener for every button, and the modes share fields:
 * dataStreamInfos and adapter back the list in every mode, while replayDataStreams is used only
 * for replay.
 */
public class ShowDataStreamDataDlg extends BaseActivity implements View.OnClickListener {
	/**
	 * Checked for null in readDataStream, onResume and onDestroy before use, because bindService
	 * only delivers the service asynchronously through serviceConnection.
	 */
	AnalyseService analyseService;
	private List<DataStreamInfo> dataStreamInfos;
	private List<Object> objectList;
	private List<Object> tempList;
	private UnitConverter unitConverter;
	private FunctionUnit functionUnit;
	/**
	 * Reusable buffer: saveRecords clears it at the start of every call, so it only ever holds the
	 * rows of the answer being written.
	 */
	private ArrayList<RecoedBean> recoedBeans = new ArrayList<RecoedBean>();

	/**
	 * Message code for tickHandler; onStart posts it once with a delay of 1000 ms.
	 */
	private static final int DEAL_MSG = 291;
	private String functionId;
	private String menuPath = null;
	Button btnRecord;
	private Button btnWave;
	private Button btnCompare;
	private Button btnReport;
	/**
	 * String keys into ModelRegistry.getStreamInfoByIndex; they are parsed as ints wherever they
	 * are looked up, and onActivityResult case 4 replaces their content in place.
	 */
	private ArrayList<String> dataIdList;
	/**
	 * Compared against "DataStreamSelectDlg" and "DataManagerCommList" throughout; any other value
	 * takes the else branches, which means live reading without learning limits preloaded.
	 */
	private String showDataItemType;
	private TextView compareHintView;
	private String fileName;
	private String useLabel;
	/**
	 * Set in every branch of onCreate except a replay whose file fails to load, where the activity
	 * finishes instead.
	 */
	NewDataStreamAdapter adapter;
	private ListView listView;
	private List<DataStreamModeBean> modeBeans = new ArrayList<DataStreamModeBean>();
	/**
	 * Shared result buffer: getCheckedIds and getCheckedReplayIds both clear and refill it and
	 * return the same list object, so a later call overwrites the list an earlier caller still
	 * holds.
	 */
	private ArrayList<String> checkedIds = new ArrayList<String>();
	/**
	 * Flipped by each press of btnPlayPause; when it turns true, the play label is shown and
	 * recordUtils.dsPause runs, and when it turns false, the pause label is shown and dsPlay runs.
	 */
	boolean isPlaying = false;
	boolean isAtStart = false;
	private Button btnRewind; // 快退
	Button btnPlayPause;
	private Button btnForward; // 快进
	private Button btnSlowPlay; // 慢放
	private LinearLayout controlLayout; // 控制层
	ProgressBar progressBar; // 播放滚动条
	/**
	 * Set from recordUtils.getAll().size(); the progress bar max is totalFrames - 1, so 100 frames
	 * give positions 0 to 99.
	 */
	int totalFrames; // 总帧数
	boolean selectCompareValue = false;
	public NumberFormat numberFormat;
	/**
	 * The same connection object is handed to bindService in onCreate and to unbindService in
	 * onDestroy.
	 */
	ServiceConnection serviceConnection = new DataServiceConnection2(this);
	private Timer timer = null;

	private TimerTask timerTask = null;

	boolean readyFlag = true;
	private FunctionUnitHandler tickHandler;
	/**
	 * While true, the back key only shows a wait toast; onDestroy resets it.
	 */
	private boolean busy = false;
	/**
	 * Starts at -6 because updateVisibleRange first adds 6, so the first read window begins at row
	 * 0.
	 */
	private int topIndex = -6;
	private int bottomIndex = 0;
	private int itemCount = 0;
	/** 表示录制开始 **/
	boolean recordStarted = false;
	/** 对比模式 **/
	boolean compareMode = false;
	/**
	 * Set after a learned-value file is loaded through the result code 3 path.
	 */
	private boolean compareFileLoaded;
	/**
	 * While true, readDataStream returns false without sending a request.
	 */
	boolean readLocked = false;
	/**
	 * One DataItem per stream, built by toggleCompare: title holds the stream ID, summary the
	 * learned minimum, url the learned maximum and content the converted unit name; an empty
	 * summary or url means no sample has been seen yet.
	 */
	private List<DataItem> compareValues;
	/**
	 * Shared scratch value for every unit conversion here; each use sets the unit name and value
	 * before convert and reads both back right after, so the calls must not interleave.
	 */
	UnitValue unitValue = new UnitValue();
	List<DataStreamInfo> replayDataStreams;
	RecordDataStreamUtils recordUtils;
	/**
	 * Replay frame index moved in steps of 5 by the rewind and forward buttons, and reset to 0
	 * when play starts again from the beginning.
	 */
	int screenPosition = 0; // 屏id
	/**
	 * Cycles 2, 4, 8, 1 on each press of btnSlowPlay; the initial 2 matches the " x2" label set in
	 * onCreate.
	 */
	private int slowPlayRate = 2; // 慢放倍速
	/**
	 * Holds the path of the latest record file from startRecord or of the learned-value file from
	 * toggleCompare, whichever was written last.
	 */
	String savedPath;
	/** Null while no user is logged in, as the file lies in the user's folder. */
	String compareFilePath = StoragePaths.currentUser == null ? null : StoragePaths.getUserDataPath() + StoragePaths.currentUser.getUSERID() + "/" + StoragePaths.emptyPathP + "/" + "DSCompareValue/DefaultLoad/DSCompareValue.txt";
	/**
	 * Drives the compare hint, the checkbox and item states in the compare popup, and the
	 * adapter's compare column through refreshCompareDisplay.
	 */
	boolean showCompare = false;

	/**
	 * Reads the launch extras, binds all views and listeners, then builds the list for the chosen
	 * mode before binding AnalyseService. The service binding comes after the adapter exists,
	 * because callbacks that follow use adapter and itemCount.
	 */
	@SuppressLint("SdCardPath")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Learned limits are formatted here and later parsed back as doubles, so the format keeps a
		// point as decimal separator, no thousands grouping and every fraction digit.
		numberFormat = NumberFormat.getInstance(Locale.US);
		numberFormat.setGroupingUsed(false);
		numberFormat.setMaximumFractionDigits(340);
		setContentView(R.layout.ds_data);
		// 获取前一个activity返回的intent参数
		Intent intent = getIntent();
		// In the live and default modes, dataIdList must hold the "DataStream" extra, since those
		// branches iterate it without a null check.
		useLabel = intent.getStringExtra("UseLabel");
		functionId = intent.getStringExtra("FunctionID");
		dataIdList = intent.getStringArrayListExtra("DataStream");
		showDataItemType = intent.getStringExtra("ShowDataItem");
		fileName = intent.getStringExtra("fileName");
		TextView dstv = (TextView) findViewById(R.id.dsControl_style);
		dstv.setText(this.getResources().getString(R.string.diagnose_menu_dataStream));
		listView = (ListView) findViewById(R.id.dsListView);
		btnRecord = (Button) findViewById(R.id.btnRecord);
		btnWave = (Button) findViewById(R.id.btnWave);
		btnCompare = (Button) findViewById(R.id.btnCompare);
		btnReport = (Button) findViewById(R.id.btnRe);
		compareHintView = (TextView) findViewById(R.id.text_compare_hint);
		// showCompare is false at this point, so the hint starts hidden; replay turns it visible
		// below.
		setCompareHintVisible(showCompare);
		btnRecord.setOnClickListener(this);
		btnWave.setOnClickListener(this);
		btnCompare.setOnClickListener(this);
		btnReport.setOnClickListener(this);

		btnRewind = (Button) findViewById(R.id.btnRewind);
		btnPlayPause = (Button) findViewById(R.id.btnPlayPause);
		btnForward = (Button) findViewById(R.id.btnForward);
		btnSlowPlay = (Button) findViewById(R.id.btnSlowPlay);
		btnSlowPlay.setText(getResources().getString(R.string.btnplayspeed) + " x" + slowPlayRate);

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		controlLayout = (LinearLayout) findViewById(R.id.controlLayout);

		btnRewind.setOnClickListener(this);
		btnPlayPause.setOnClickListener(this);
		btnForward.setOnClickListener(this);
		btnSlowPlay.setOnClickListener(this);
		progressBar.setOnClickListener(this);
		unitConverter = new UnitConverter(this);
		// Live mode: the playback controls are hidden and the rows come from the global stream map
		// by the IDs in dataIdList.
		if ("DataStreamSelectDlg".equals(showDataItemType)) {
			controlLayout.setVisibility(View.GONE);
			initTitleText();
			if (StoragePaths.reportPath != null) {
				menuPath = StoragePaths.reportPath;
			}
			// readDataStream sends nothing while this stays null.
			functionUnit = ModelRegistry.parseFunctionCall(functionId);
			dataStreamInfos = new ArrayList<DataStreamInfo>();
			tempList = new ArrayList<Object>();
			objectList = new ArrayList<Object>();
			recordUtils = new RecordDataStreamUtils();
			Map<Integer, DataStreamInfo> map = ModelRegistry.getStreamInfoByIndex();
			// A key missing from the map is skipped, so the list can be shorter than dataIdList; a
			// key that is not a number throws NumberFormatException.
			for (int i = 0; i < dataIdList.size(); i++) {
				String key = dataIdList.get(i);
				DataStreamInfo dataStreamInfo = map.get(Integer.parseInt(key));
				if (dataStreamInfo != null) {
					dataStreamInfos.add(dataStreamInfo);
					// Streams that are not standard get empty limits, so they show no reference
					// range until values are learned or loaded.
					if (!dataStreamInfo.isStandard()) {
						dataStreamInfo.setStrMinValue("");
						dataStreamInfo.setStrMaxValue("");
					}
				}
			}
			// Any default compare file found is loaded after the adapter is created, and
			// notifyDataSetChanged then shows the new limits.
			adapter = new NewDataStreamAdapter(ShowDataStreamDataDlg.this, dataStreamInfos,
				"DataStreamSelectDlg");

			listView.setAdapter(adapter);
			// The default compare file is parsed only if it exists. It lies in the user's folder, so
			// nothing is loaded while no user is logged in.
			if (StoragePaths.currentUser != null) {
				String fileName = StoragePaths.getUserDataPath() + StoragePaths.currentUser.getUSERID() + "/" + StoragePaths.emptyPathP + "/"
					+ "DSCompareValue/DefaultLoad/DSCompareValue.txt";
				File file = new File(fileName);
				if (file.exists()) {
					loadCompareFile(fileName, selectCompareValue);
					adapter.notifyDataSetChanged();
				}
			}
		} else if ("DataManagerCommList".equals(showDataItemType)) {
			// Replay cannot record or learn, so both of those buttons are hidden and the four
			// playback buttons are shown.
			btnRecord.setVisibility(View.GONE);
			btnCompare.setVisibility(View.GONE);

			btnRewind.setVisibility(View.VISIBLE);
			btnPlayPause.setVisibility(View.VISIBLE);
			btnForward.setVisibility(View.VISIBLE);
			btnSlowPlay.setVisibility(View.VISIBLE);

			recordUtils = new RecordDataStreamUtils();
			try {
				// If the file cannot be read or is damaged, either exception ends the activity
				// through finish, and adapter then stays null.
				recordUtils.replayInit(fileName);// 初始化回放工具类的功能
				totalFrames = recordUtils.getAll().size(); // 获取总共多少屏
				// Example: a file with 40 screens gives a max of 39, the index of the last screen.
				progressBar.setMax(totalFrames - 1);
				replayDataStreams = recordUtils.getStrmodeList();
				for (int i = 0; i < replayDataStreams.size(); i++) {
					// Converting a dummy "0" is done only to learn the display unit name, which
					// replaces the recorded unit.
					if (!"".equals(replayDataStreams.get(i).getShowUnit())) {
						UnitConverter unitConverter = new UnitConverter(this);// 创建单位转换类
						unitValue.setUnitName(replayDataStreams.get(i).getShowUnit());
						unitValue.setValue("0");
						unitConverter.convert(unitValue);
						replayDataStreams.get(i).setShowUnit(unitValue.getUnitName());
					}
				}
				// The recorded header restores the menu path used for reports and sets the global
				// help path to the recorded ECU name.
				DsModePathBean modePathBean = recordUtils.getStrModeEcuPath();
				menuPath = modePathBean.getMenupath();
				StoragePaths.helpPath = modePathBean.getEcuname();

				adapter = new NewDataStreamAdapter(ShowDataStreamDataDlg.this,
					replayDataStreams, "DataManagerCommList");
				compareHintView.setVisibility(View.VISIBLE);

				// Replay always shows the compare column, since recorded streams carry their
				// limits.
				adapter.updateIshowCompare(true);
				listView.setAdapter(adapter);

				// The callback must be registered before startLoadInfo so that the first screen
				// delivered reaches the list.
				recordUtils.setOneScreenCallBack(new DataStreamCallback(this));
				recordUtils.startLoadInfo();
			} catch (IOException e) {
				e.printStackTrace();
				finish();
			} catch (DsFileDamageException e) {
				e.printStackTrace();
				finish();
			}
		} else {
			// Default mode builds the same list as live mode but does not look for a default
			// compare file.
			if (StoragePaths.reportPath != null) {
				menuPath = StoragePaths.reportPath;
			}
			functionUnit = ModelRegistry.parseFunctionCall(functionId);
			dataStreamInfos = new ArrayList<DataStreamInfo>();
			tempList = new ArrayList<Object>();
			objectList = new ArrayList<Object>();
			recordUtils = new RecordDataStreamUtils();
			Map<Integer, DataStreamInfo> map = ModelRegistry.getStreamInfoByIndex();
			for (int i = 0; i < dataIdList.size(); i++) {
				String key = dataIdList.get(i);
				DataStreamInfo dataStreamInfo = map.get(Integer.parseInt(key));
				if (dataStreamInfo != null) {
					dataStreamInfos.add(dataStreamInfo);
					if (!dataStreamInfo.isStandard()) {
						dataStreamInfo.setStrMinValue("");
						dataStreamInfo.setStrMaxValue("");
					}
				}
			}
			adapter = new NewDataStreamAdapter(ShowDataStreamDataDlg.this, dataStreamInfos,
				"DataStreamSelectDlg");

			listView.setAdapter(adapter);
		}
		// Item clicks and scrolling are handled by separate listener classes that receive this
		// activity.
		listView.setOnItemClickListener(new DataStreamItemClickListener(this));
		listView.setOnScrollListener(new ListScrollListener(this));
		// itemCount limits the end index of every read window in readDataStream.
		if (adapter != null) {
			adapter.setListView(listView);
			itemCount = adapter.getCount();
		}

		// bind AnalyseService
		bindService(new Intent(ShowDataStreamDataDlg.this, AnalyseService.class), serviceConnection,
			Context.BIND_AUTO_CREATE);

		initTitleBar();
		// Writes an activity-log entry for opening the data stream screen through the diagnosis
		// log handler, when that handler exists.
		if (YxApplication.getDataService().diagnosisLogHandler != null) {
			YxApplication.getDataService().diagnosisLogHandler.sendMessage(DiagnosisLogger
				.getMessage(50,
					CreateActLogUtils.createActLog("1086", getResources()
						.getString(
							R.string.diagnose_menu_dataStream))));
		}
	}

	/**
	 * Called with each answer from the service. Entries whose LabelRecord count is not 0 are
	 * ignored, and a missing protocol cache entry skips that entry entirely.
	 */
	@SuppressWarnings("unchecked")
	@SuppressLint("LongLogTag")
	public void onDataReceived(UIShowData result) {

		if (result != null) {
			// Each vector entry is parsed into a LabelRecord; its unit field is the key into
			// ProtocolDataCache.
			for (int i = 0; i < result.getVectorValue().size(); i++) {
				String str = result.getVectorValue().get(i);
				LabelRecord recordTmp = (LabelRecord) ParseUtils.parseTriple(str);
				if (recordTmp.getCount() == 0) {
					// 数据流读取
					ProtocolData data = ProtocolDataCache.getProtocolData(recordTmp.getUnit());
					if (data != null) {
						ProtocolDataIDAndValue dataIDAndValue = new ProtocolDataIDAndValue();
						IdValueDecoder.fillIdValues(data.getBody(), dataIDAndValue);
						List<IDAndValue> values = dataIDAndValue.GetDatas();

						// 发送给远程端
						if (RemoteMessage.isRequest()) {
							// In remote request mode, the raw decoded pairs are forwarded as JSON
							// under command 59, which the receiving side applies through
							// onSubEvent case 59 and updateFromValues.
							String newJson = JsonUtils.toJson(values);
							sendCompareFileMessage(newJson);
						}

						for (int j = 0; j < values.size(); j++) {
							// Decoded IDs must be numeric; otherwise NumberFormatException ends
							// the whole update.
							int key = Integer.parseInt(values.get(j).getStrID());
							String val = values.get(j).getStrValue();

							// Raw values are mapped through the model's string tables before
							// display, so coded states appear as text.
							String svtStr = ParseUtils.resolveStrings(val, ModelRegistry.getStrTables());
							// Precedence makes this (non-null and own ID matches) or reference ID
							// matches; the first row that matches takes the value and the break
							// stops the search, so one value updates at most one row.
							for (DataStreamInfo strBean : dataStreamInfos) {
								if (strBean != null && Integer.parseInt(strBean.getStrID()) == key
									|| strBean.getStrReferenceID() == key) {
									// A literal "null" or a null result shows as an empty cell.
									if ("null".equals(svtStr) || svtStr == null) {
										svtStr = "";
									}
									String strUnit = strBean.getStrUnit();
									// Only numeric streams with a unit are converted to the
									// display unit; other streams keep the resolved text and their
									// raw unit.
									if (!TextUtils.isEmpty(strUnit)) {
										if (strBean.isBNumericTypes()) {
											unitValue.setUnitName(strBean.getStrUnit());
											unitValue.setValue(svtStr);
											unitConverter.convert(unitValue);
											strBean.setStrValue(unitValue.getValue());
											strBean.setShowUnit(unitValue.getUnitName());
										} else {
											strBean.setStrValue(svtStr);
											strBean.setShowUnit(strUnit);
										}
									} else {
										strBean.setStrValue(svtStr);
									}
									// computeRange reads strBean's value, which was set just
									// above, so the learned limits are kept in display units.
									if (compareMode) {
										computeRange(strBean, svtStr);
									}
									break;
								}
							}
						}
						// Records store the resolved but unconverted values, because saveRecords
						// redoes the lookup from the raw pairs.
						if (recordStarted) {// 数据流录制
							saveRecords(values);
						}
						adapter.notifyDataSetChanged();
					}
				}
			}

			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Finds the DataItem for a numeric stream by ID and widens its limits with the current display
	 * value. An empty bound is seeded with that value, so the first sample of 20 gives 20 to 20.
	 * After that, stored 10 to 50 with a new value of 60 becomes 10 to 60, and a new value of 5
	 * becomes 5 to 50. The new bounds are written back to both the DataItem and the stream. A
	 * value that does not parse stops the search, leaves the limits unchanged and returns "-".
	 */
	private String computeRange(DataStreamInfo strBean, String svtStr) {

		String reVal = "-";
		for (DataItem dataItem : compareValues) {

			if (strBean.isBNumericTypes() && dataItem.getTitle().equals(strBean.getStrID())) {
				// 找到了
				reVal = "-";
				try {
					double curVal = Double.parseDouble(strBean.getStrValue());
					double min, max;

					// An empty url means no maximum is stored yet, so the current value stands in
					// as the maximum.
					if ("".equals(dataItem.getUrl())) {
						max = curVal;
					} else {
						max = Double.parseDouble(dataItem.getUrl());
					}
					if ("".equals(dataItem.getSummary())) {
						min = curVal;
					} else {
						min = Double.parseDouble(dataItem.getSummary());
					}

					// The two tests are independent, so a value equal to both bounds, as on a
					// seeded item, leaves min unchanged.
					if (curVal >= max) {
						max = curVal;
					}
					if (curVal < max && curVal <= min) {
						min = curVal;
					}

					// numberFormat writes "1234.5" for 1234.5, so the stored text parses back with
					// Double.parseDouble on the next sample.
					dataItem.setUrl("" + numberFormat.format(max));
					dataItem.setSummary("" + numberFormat.format(min));
					strBean.setStrMaxValue("" + numberFormat.format(max));
					strBean.setStrMinValue("" + numberFormat.format(min));
					reVal = min + "-" + max;
					break;
				} catch (NumberFormatException e) {
					// 书写错误
					break;
				}
			}
		}
		return reVal;
	}

	// 更新单个数据流的值
	private void updateValue(int key, String val) {
		for (DataStreamInfo strBean : dataStreamInfos) {
			if (strBean != null && Integer.parseInt(strBean.getStrID()) == key) {
				strBean.setStrValue("null".equals(val) || val == null ? "" : val);
				break;
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * 录制文件保存成功对话框
	 */
	final void showSaveDialog(Context context, File file, File oldFile, String title,
								String filepath, String filepathsuffix) {
		// Shows the save-confirmation dialog: the positive button hands both files to
		// RenameFileDialogListener to rename, and the negative button hands the paths to
		// SaveDialogListener.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getResources().getString(R.string.system_page_preference_name))
			.setMessage(context.getResources().getString(R.string.dialog_DS_savedOk))
			.setPositiveButton(context.getResources().getString(R.string.system_rename),
				new RenameFileDialogListener(this, oldFile, file, context))// 重命名
			.setNegativeButton(context.getResources().getString(R.string.cancel),
				new SaveDialogListener(this, context, title, filepath, filepathsuffix));
		builder.show();
	}

	/**
	 * Opens a popup with two wave options above the wave button; each option listener gets the
	 * popup so that it can close it.
	 */
	private void showRecordPopup(View parent) {

		View view = LayoutInflater.from(this).inflate(R.layout.dialog_recordbutton, null);
		TextView popmenum = (TextView) view.findViewById(R.id.popmenum);
		TextView popmenul = (TextView) view.findViewById(R.id.popmenul);
		boolean isPoptrue = true;
		// The popup width follows the button but is capped at 350 px.
		int widthParent = parent.getWidth();
		if (widthParent >= 350) {
			widthParent = 350;
		}
		PopupWindow pw = new PopupWindow(view, widthParent, LinearLayout.LayoutParams.WRAP_CONTENT,
			isPoptrue);
		popmenum.setOnClickListener(new PopupActionMListener(this, pw));
		popmenul.setOnClickListener(new PopupActionLListener(this, pw));

		pw.setTouchable(true);
		pw.setTouchInterceptor(new LogTouchListener(this));
		pw.setBackgroundDrawable(getResources().getDrawable(R.drawable.popbg));// 设置背景图片

		int xoffInPixels = 0;
		int[] location = new int[2];
		parent.getLocationOnScreen(location);
		int screenHeight = pw.getHeight();
		int screenWidth = pw.getWidth();
		view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		int height = view.getMeasuredHeight();
		// A negative offset lifts the popup by its own height plus the button's height, placing it
		// directly above the button; for example, a 200 px popup over a 60 px button gives -260.
		int yLoc = -height - parent.getMeasuredHeight();
		pw.showAsDropDown(parent, xoffInPixels, yLoc);
	}

	/**
	 * Command 59 carries the JSON list of ID/value pairs to the remote peer.
	 */
	private void sendCompareFileMessage(String str) {
		RemoteMessage mr1Message = new RemoteMessage(59);
		mr1Message.setArg1(str);
		mr1Message.sendMsg();
	}

	/**
	 * 获取对比值文件
	 */
	@SuppressWarnings("resource")
	@SuppressLint("NewApi")
	void loadCompareFile(String filename, boolean check) {
		// Reads only the first line of the file as a JSON list of DataItems and copies each item's
		// limits to the stream with the same ID. Nothing is applied unless check is true. When the
		// item has a unit name, non-empty limits are converted through unitConverter and empty
		// ones are copied unchanged; with no unit name, both limits are copied raw. Read errors
		// are only logged, so the list keeps its current limits.
		BufferedReader bufferedReader = null;
		try {
			bufferedReader = new BufferedReader(new FileReader(new File(filename)));
			// The learned-value file is written as one JSON line by toggleCompare, so reading one
			// line gets the whole list.
			String json = bufferedReader.readLine();
			List<DataItem> list = JsonUtils.fromJsonList(json, new ItemListTypeToken(this).getType());
			for (int i = 0; i < list.size(); i++) {
				for (int j = 0; j < dataStreamInfos.size(); j++) {
					if (list.get(i).getTitle().equals(dataStreamInfos.get(j).getStrID())) {
						if (check) {
							if (list.get(i).getContent() != null) {
								if (!"".equals(list.get(i).getUrl())) {
									unitValue.setUnitName(list.get(i).getContent());
									Log.i("devuser1", "取的单位" + list.get(i).getContent());
									unitValue.setValue(list.get(i).getUrl());
									unitConverter.convert(unitValue);
									dataStreamInfos.get(j).setStrMaxValue(unitValue.getValue());
								} else {
									dataStreamInfos.get(j).setStrMaxValue(list.get(i).getUrl());
								}
								if (!"".equals(list.get(i).getSummary())) {
									unitValue.setUnitName(list.get(i).getContent());
									unitValue.setValue(list.get(i).getSummary());
									unitConverter.convert(unitValue);
									dataStreamInfos.get(j).setStrMinValue(unitValue.getValue());
								} else {
									dataStreamInfos.get(j).setStrMinValue(list.get(i).getSummary());
								}
							} else {
								dataStreamInfos.get(j).setStrMaxValue(list.get(i).getUrl());
								dataStreamInfos.get(j).setStrMinValue(list.get(i).getSummary());
							}
						}
					}
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Turns one answer into RecoedBean rows (ID plus resolved value) and appends them as one JSON
	 * entry through recordUtils. An empty or null answer writes nothing, and a write error is only
	 * logged, so recording goes on.
	 */
	@SuppressWarnings("unchecked")
	private void saveRecords(List<IDAndValue> idAndValues) {
		recoedBeans.clear();
		if (idAndValues != null && idAndValues.size() > 0) {
			for (IDAndValue value : idAndValues) {

				int strID = Integer.parseInt(value.getStrID());
				String currVal = ParseUtils.resolveStrings(value.getStrValue(),
					ModelRegistry.getStrTables());

				// 填充
				RecoedBean bean = new RecoedBean();
				bean.setDsid(strID);
				bean.setDsva(currVal);
				recoedBeans.add(bean);
			}
		}
		if (recoedBeans.size() > 0) {
			String newJson = JsonUtils.toJson(recoedBeans);
			try {
				recordUtils.addRecoedDs(newJson);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Shows or removes the compare hint; GONE also frees the space the hint would take.
	 */
	void setCompareHintVisible(boolean visible) {
		if (visible) {
			compareHintView.setVisibility(View.VISIBLE);
		} else {
			compareHintView.setVisibility(View.GONE);
		}
	}

	/**
	 * The feedback button shows only in live mode, and the back button gets a listener that takes
	 * this activity.
	 */
	private void initTitleBar() {
		initTitleBarRightButton();
		if ("DataStreamSelectDlg".equals(showDataItemType)) {
			titlebar_feedback.setVisibility(View.VISIBLE);
		}
		back = (ImageView) findViewById(R.id.title_backBTN);
		back.setOnClickListener(new WriteClickListener(this));
	}

	/**
	 * Applies a batch of values received from a remote peer. Unlike onDataReceived, it matches
	 * only a row's own ID and never learns limits, and it refreshes the adapter after each matched
	 * value.
	 */
	private void updateFromValues(List<IDAndValue> filterIDAndValues) {
		for (int i = 0; i < filterIDAndValues.size(); i++) {
			int key = Integer.parseInt(filterIDAndValues.get(i).getStrID());
			String val = filterIDAndValues.get(i).getStrValue();
			String svtStr = ParseUtils.resolveStrings(val, ModelRegistry.getStrTables());
			for (DataStreamInfo strBean : dataStreamInfos) {
				if (strBean != null && Integer.parseInt(strBean.getStrID()) == key) {
					if ("null".equals(svtStr) || svtStr == null) {
						svtStr = "";
					}
					// Conversion needs both a unit and a numeric type; otherwise the resolved text
					// is shown as is.
					if (!TextUtils.isEmpty(strBean.getStrUnit()) && strBean.isBNumericTypes()) {
						unitValue.setUnitName(strBean.getStrUnit());
						unitValue.setValue(svtStr);
						unitConverter.convert(unitValue);
						strBean.setStrValue(unitValue.getValue());
						strBean.setShowUnit(unitValue.getUnitName());
					} else {
						strBean.setStrValue(svtStr);
					}
					adapter.notifyDataSetChanged();
					break;
				}
			}
		}
	}

	/**
	 * Used while recording: btnRecord is left enabled because pressing it again stops the
	 * recording.
	 */
	private void setButtonsEnabled(boolean b) {
		btnWave.setEnabled(b);
		btnCompare.setEnabled(b);

		btnReport.setEnabled(b);
		titleLinearLayout.setEnabled(b);
		title_home_page.setEnabled(b);
	}

	/**
	 * Collects the keys whose shared stream entry is checked. A key that does not parse falls back
	 * to index 0 and is then tested against entry 0.
	 */
	private ArrayList<String> getCheckedIds() {
		checkedIds.clear();
		for (int i = 0; i < dataIdList.size(); i++) {

			int position = 0;
			try {
				position = Integer.parseInt(dataIdList.get(i));
			} catch (Exception e) {
			}
			if (ModelRegistry.getStreamInfoByIndex().get(position).getBCheck()) {
				checkedIds.add(dataIdList.get(i));
			}
		}
		return checkedIds;
	}

	/**
	 * Used while learning: btnRecord and every child of the title bar are disabled, but btnCompare
	 * stays enabled because it ends the learning.
	 */
	void setControlsEnabled(boolean b) {
		btnRecord.setEnabled(b);
		btnWave.setEnabled(b);
		btnReport.setEnabled(b);
		titleLinearLayout.setEnabled(b);
		for (int i = 0; i < titleLinearLayout.getChildCount(); i++) {
			titleLinearLayout
				.getChildAt(i)
				.setEnabled(b);
		}

		title_home_page.setEnabled(b);
	}

	/**
	 * Reads the check state from the replay streams, which are separate objects from the live
	 * model.
	 */
	private ArrayList<String> getCheckedReplayIds() {
		checkedIds.clear();
		for (int i = 0; i < replayDataStreams.size(); i++) {
			DataStreamInfo psbi = replayDataStreams.get(i);
			if (psbi.getBCheck()) {
				checkedIds.add(psbi.getStrID());
			}
		}
		return checkedIds;
	}

	/**
	 * Keeps only numeric streams and returns each entry's own string ID; unknown keys are dropped.
	 */
	private ArrayList<String> filterNumericIds(ArrayList<String> streamIds) {
		ArrayList<String> ids = new ArrayList<String>();
		Map<Integer, DataStreamInfo> map = ModelRegistry.getStreamInfoByIndex();
		if (streamIds.size() > 0) {
			for (int i = 0; i < streamIds.size(); i++) {
				DataStreamInfo psbi = map
					.get(Integer.parseInt(streamIds.get(i)));

				if (psbi != null && psbi.isBNumericTypes()) {
					ids.add(psbi.getStrID());
				}
			}
		}
		return ids;
	}

	/**
	 * Moves the read window forward by 6 rows on each call and wraps to the first visible row once
	 * it passes the visible end. Example with rows 0 to 14 visible: windows 0 to 5, then 6 to 11,
	 * then 12 to 14 (clipped at the last visible row), then back to 0 to 5. Scrolling so that the
	 * next top leaves the visible range restarts the window at the first visible row.
	 */
	private void updateVisibleRange() {

		int top = topIndex + 6;
		int maxTopTmp = listView.getFirstVisiblePosition();
		int maxBottomTmp = listView.getLastVisiblePosition();
		topIndex = top <= maxBottomTmp ? top : maxTopTmp;
		if (top >= maxTopTmp && top <= maxBottomTmp) {
			topIndex = top;
		} else {
			topIndex = maxTopTmp;
		}
		// The window is at most 6 rows wide, and the bottom is clipped to the last visible row.
		int bottom = topIndex + 6 - 1;// 每次总是只读取6条数据，因此直接写成topIndex+6 - 1;
		bottomIndex = bottom <= maxBottomTmp ? bottom : maxBottomTmp;
		Logger.debug("tester1", "top=" + topIndex + " bottom=" + bottomIndex);
	}

	/**
	 * Schedules a new PollTimerTask at once, every 2000 ms when serving a remote request and every
	 * 10 ms otherwise; in remote control mode nothing is scheduled. The Timer is reused if one
	 * exists.
	 */
	final void startTimer() {
		if (timer == null) {
			timer = new Timer();
		}
		timerTask = new PollTimerTask(this);
		if (!RemoteMessage.isControl()) {
			if (RemoteMessage.isRequest()) {
				timer.schedule(timerTask, 0, 2000);
			} else {
				timer.schedule(timerTask, 0, 10);
			}
		}
	}

	/**
	 * A cancelled java.util.Timer cannot schedule again, so it is dropped to null and startTimer
	 * builds a fresh one.
	 */
	private void stopTimer() {
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
	}

	/**
	 * The path title and title bar appear only when a report path is set.
	 */
	private void initTitleText() {
		if (StoragePaths.reportPath != null) {
			String s_title = StoragePaths.reportPath + ">"
				+ getResources().getString(R.string.diagnose) + ">"
				+ getResources().getString(
					R.string.diagnose_menu_dataStream);
			initTitle(s_title);
			titleLinearLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Starts or stops recording. With more than 20 streams, it first opens a selection screen;
	 * that screen's result code 4 rebuilds the list and clicks btnRecord again. To start, it
	 * writes a JSON header with the path info and one descriptor per stream. A second call while
	 * recording stops it through WriteFileTask.
	 */
	@SuppressLint("SimpleDateFormat")
	private void startRecord() {
		// This limit of 20 matches the most IDs readDataStream will send in one request.
		if (dataStreamInfos.size() > 20) {
			Intent intent = new Intent();
			intent.putExtra("datatitle",
				StoragePaths.reportPath
					+ ">"
					+ getResources().getString(R.string.diagnose)
					+ ">"
					+ getResources().getString(
						R.string.diagnose_menu_dataStream));
			intent.putStringArrayListExtra("dataIdlist", dataIdList);
			intent.putExtra("DSandWave", "DataStream");
			YxApplication.getACInstance().startActivityForResultDSSelectForRecordDlg(this, intent, 0);
		} else {
			if (!recordStarted) {
				// 启动录制
				try {

					DsModeBean modeBean = new DsModeBean();
					// 获取ecu菜单名称
					DsModePathBean modepathBean = new DsModePathBean();
					// Null global paths are stored as empty strings, so the header always has both
					// fields.
					if (StoragePaths.helpPath == null) {
						modepathBean.setEcuname("");
					} else {
						modepathBean.setEcuname(StoragePaths.helpPath);
					}

					if (StoragePaths.reportPath != null) {
						modepathBean.setMenupath(StoragePaths.reportPath);
					} else {
						modepathBean.setMenupath("");
					}

					modeBean.setSysinfo(modepathBean);
					modeBeans.clear();
					for (DataStreamInfo item : dataStreamInfos) {
						DataStreamModeBean modeBean1 = new DataStreamModeBean();
						modeBean1.setStrDsid(Integer.parseInt(item.getStrID()));
						modeBean1.setStrCaption(item.getStrCaption());
						String strUnit = item.getStrUnit();
						// A numeric stream's header unit is the converted unit name, from a dummy
						// conversion of "0", so replay shows the same unit as live.
						if (item.isBNumericTypes()) { // 数值型单位转换过
							unitValue.setUnitName(item.getStrUnit());
							unitValue.setValue("0");
							unitConverter.convert(unitValue);
							modeBean1.setStrUnit(unitValue.getUnitName());
						} else {
							modeBean1.setStrUnit(strUnit);
						}
						modeBean1.setStrMaxValue(item.getStrMaxValue());
						modeBean1.setStrMinValue(item.getStrMinValue());
						modeBean1.setIsBNumericTypes(item.isBNumericTypes() ? "true" : "false");
						modeBeans.add(modeBean1);
					}
					modeBean.setDsinfo(modeBeans);
					String json = JsonUtils.toJson(modeBean);
					if (json != null) {

						btnRecord.setText(getResources().getString(
							R.string.add_recording));
						// The record file is named by the current time in yyyyMMdd_HHmmss form,
						// under the history folder, which is created if missing.
						String path = StoragePaths.getHistoryRootSuffixPath();
						SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
						String date_tag = dateFormat.format(new Date());
						File historyData = new File(path);
						if (!historyData.exists()) {
							historyData.mkdirs();
						}
						savedPath = SavePath(path + date_tag, StoragePaths.reportPath, "_DS.dat");

						// If init throws, the catch below resets recording state and restores the
						// button text.
						recordUtils.init(savedPath, json);

						// From here on, onDataReceived saves each answer, readDataStream requests
						// every row, and the other buttons are disabled.
						recordStarted = true;
						StoragePaths.isScanning = true;
						setButtonsEnabled(false);

					}
				} catch (Exception e) {
					recordStarted = false;
					StoragePaths.isScanning = false;
					setButtonsEnabled(true);
					btnRecord.setText(getResources().getString(
						R.string.startrecord));
					e.printStackTrace();
				}
			} else {
				// 停止录制
				new WriteFileTask(this).execute();
			}
		}
	}

	/**
	 * Enters or leaves learning mode. Entering clears every stream's limits and builds one
	 * DataItem per stream with empty bounds, so computeRange seeds them from the first sample.
	 * Leaving writes all items as one JSON line to a file named by the current time in the user's
	 * UserSave folder, then offers a rename.
	 */
	private void toggleCompare() {
		if (!compareMode) {// 切换到对比模式下
			// A fresh list each time, so limits from an earlier learning run are never carried
			// over.
			compareValues = new ArrayList<DataItem>();
			for (DataStreamInfo item : dataStreamInfos) {
				// The limits are cleared before they are copied, so each new item starts with
				// empty min and max.
				item.setStrMaxValue("");
				item.setStrMinValue("");
				DataItem nItem = new DataItem(this);
				nItem.setTitle(item.getStrID());
				nItem.setSummary(item.getStrMinValue());
				nItem.setUrl(item.getStrMaxValue());
				// The unit name recorded in the item is the display unit, which loadCompareFile
				// later uses to convert the values back.
				UnitConverter unitConverter = new UnitConverter(this);// 创建单位转换类
				unitValue.setUnitName(item.getStrUnit());
				unitValue.setValue("0");
				unitConverter.convert(unitValue);
				nItem.setContent(unitValue.getUnitName());
				compareValues.add(nItem);
			}
			compareMode = true;
			setControlsEnabled(false);
			btnCompare.setText(getResources().getString(
				R.string.confim_add));
			Toast.makeText(getApplicationContext(),
				getResources().getString(
					R.string.dialog_compare_hint), Toast.LENGTH_SHORT)
				.show();
		} else {
			// 结束参考值学习模式
			compareMode = false;
			// currentUser is used right below without a check, which relies on onCompareClick
			// sending users who are not logged in to the login screen before toggling.
			setControlsEnabled(true);
			btnCompare.setText(getResources().getString(
				R.string.add_learn));
			String filepath_ = StoragePaths.getUserDataPath()
				+ StoragePaths.currentUser.getUSERID()
				+ "/"
				+ StoragePaths.emptyPathP
				+ "/" + "DSCompareValue/UserSave/";
			File file = new File(filepath_);
			if (!file.exists()) {
				file.mkdirs();
			}

			// 保存参考值文件
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
			String date_tag = dateFormat.format(new Date());
			// Example name: folder + separator + "yyyyMMdd_HHmmss.txt", with a filePathSuffix of
			// the folder plus separator for the rename dialog.
			savedPath = file.getAbsolutePath() + File.separator + date_tag + ".txt";
			String filePathSuffix = file.getAbsolutePath() + File.separator;
			File file2 = new File(savedPath);
			try {
				// The file is opened in append mode, but the name is new for each second, so it
				// normally holds the single JSON line that loadCompareFile reads.
				BufferedWriter bWriter = new BufferedWriter(new FileWriter(file2, true));
				String json = JsonUtils.toJson(compareValues);
				bWriter.write(json);
				bWriter.newLine();
				bWriter.flush();
				bWriter.close();
				showRenameDialog(this, savedPath, filePathSuffix, ".txt");
			} catch (IOException e) {
				compareMode = false;
				setControlsEnabled(false);
				Toast.makeText(
					getApplicationContext(),
					getResources().getString(
						R.string.dialogs_LearningFailed), Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
		}
	}

	/**
	 * Pushes the current showCompare flag to the adapter and redraws the list.
	 */
	final void refreshCompareDisplay() {
		adapter.updateIshowCompare(showCompare);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Opens the combined wave screen for the checked numeric streams, from the live list or the
	 * replay list depending on the mode. The screen takes 2 to 4 streams; with fewer or more, a
	 * toast is shown instead.
	 */
	final void openGroupWave() {
		Intent intent = new Intent();
		List<DataStreamInfo> list = new ArrayList<DataStreamInfo>();
		if ("DataStreamSelectDlg".equals(showDataItemType)) {
			int size = dataStreamInfos.size();
			for (int i = 0; i < size; i++) {
				DataStreamInfo dataStreamInfo = dataStreamInfos.get(i);
				if (dataStreamInfo.isBNumericTypes() && dataStreamInfo.getBCheck()) {// 只能画数值型服务
					list.add(dataStreamInfo);
				}
			}
		} else {
			int size = replayDataStreams.size();
			for (int i = 0; i < size; i++) {
				DataStreamInfo dataStreamInfo = replayDataStreams.get(i);
				if (dataStreamInfo.isBNumericTypes() && dataStreamInfo.getBCheck()) {// 只能画数值型服务
					list.add(dataStreamInfo);
				}
			}
		}
		// Example: three checked numeric streams pass; one or five get the error toast.
		if (list.size() >= 2 && list.size() <= 4) {
			if ("DataStreamSelectDlg".equals(showDataItemType)) {
				intent.putExtra("DataStreamList", (Serializable) list);
				intent.putExtra("titlepath", StoragePaths.reportPath
					+ ">"
					+ getResources().getString(R.string.diagnose)
					+ ">"
					+ getResources().getString(
						R.string.diagnose_menu_dataStream)
					+ ">"
					+ getResources().getString(
						R.string.show_DataStream_Wave_title));
				intent.putExtra("UseLabel", useLabel);
				intent.putExtra("FunctionID", functionId);
				intent.putExtra("waveform", "selelctDataStreamWave");
				YxApplication.getACInstance().startShowDataStreamGroupWaveDlg(this, intent);
				// In remote control mode, the peer is told with command 80 to open its combined
				// wave too.
				if (RemoteMessage.isControl()) {
					RemoteMessage mr1Message = new RemoteMessage(80);
					mr1Message.sendMsg();
				}
			} else {
				intent.putExtra("DataStreamList", (Serializable) list);
				intent.putExtra("fileName", fileName);
				intent.putExtra("waveform", "historyDataStreamWave");
				YxApplication.getACInstance().startShowDataStreamGroupWaveDlg(this, intent);
			}
		} else {
			Toast.makeText(
				this,
				getResources().getString(
					R.string.dataStream_error_wave), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Opens the single wave screen. In live mode, it uses the checked numeric streams, or every
	 * numeric stream when none is checked. At most 20 go straight to the wave screen on this
	 * activity's own intent; more go to the selection screen first. In replay, the checked replay
	 * IDs go along with the file name.
	 */
	final void openWave() {
		if ("DataStreamSelectDlg".equals(showDataItemType)) {
			ArrayList<String> dataStreamIDs = getCheckedIds();
			ArrayList<String> realDataStreamIDs;
			// No checked row means all listed streams are candidates.
			if (dataStreamIDs.size() == 0) {
				realDataStreamIDs = filterNumericIds(dataIdList);
			} else {
				realDataStreamIDs = filterNumericIds(dataStreamIDs);
			}
			// The check loop looks for at least one numeric entry; an empty list leaves bNumeric
			// false and shows the toast.
			if (realDataStreamIDs.size() <= 20) {
				Map<Integer, DataStreamInfo> map = ModelRegistry.getStreamInfoByIndex();

				boolean bNumeric = false;
				for (int i = 0; i < realDataStreamIDs.size(); i++) {
					if (map
						.get(Integer.parseInt(realDataStreamIDs.get(i)))
						.isBNumericTypes()) {
						bNumeric = true;
						break;
					}
				}

				if (bNumeric) {
					Intent intent = getIntent();
					intent.putStringArrayListExtra("DataStream", realDataStreamIDs);
					intent.putExtra("UseLabel", useLabel);
					intent.putExtra("FunctionID", functionId);
					YxApplication.getACInstance().startShowDataStreamWaveDlg(this, intent);
				} else {
					// 当选择的数据都不为数值型时，不允许画波形
					ToastUtils.showToast(this, R.string.alert_cannotSelectedWave);
				}
			} else {
				// 进入数据流选择录制界面
				Intent intent = new Intent();
				intent.putExtra(
					"datatitle",
					StoragePaths.reportPath
						+ ">"
						+ getResources().getString(
							R.string.diagnose)
						+ ">"
						+ getResources().getString(
							R.string.diagnose_menu_dataStream));
				intent.putStringArrayListExtra("dataIdlist", realDataStreamIDs);
				intent.putExtra("DSandWave", "DSWave");
				intent.putExtra("UseLabel", useLabel);
				intent.putExtra("FunctionID", functionId);
				YxApplication.getACInstance().startDSSelectForRecordDlg(this, intent);
			}
			if (RemoteMessage.isControl()) {// 远程模式下通知节点显示波形
				RemoteMessage mr1Message = new RemoteMessage(81);
				mr1Message.sendMsg();
			}
		} else {

			// In replay, the RecordDataStream extra is added only when something is checked.
			ArrayList<String> dataStreamIDs = getCheckedReplayIds();
			Intent intent = new Intent();
			if (dataStreamIDs.size() != 0) {
				intent.putStringArrayListExtra("RecordDataStream", dataStreamIDs);
			}
			intent.putExtra("fileName", fileName);
			intent.putExtra("SeeStreamWave", "DataStreamWave");
			YxApplication.getACInstance().startShowDataStreamWaveDlg(this, intent);
		}
	}

	/**
	 * Learning is not offered in remote control mode.
	 */
	final void onCompareClick() {
		if (RemoteMessage.isControl()) {
			notSupportRemoteDiagnostic();
		} else if (StoragePaths.currentUser == null) {
			// Learned values are saved in the user's folder, so a user must log in first.
			YxApplication.getACInstance().startLoginActivity(this, new Intent());
		} else {
			toggleCompare();
		}
	}

	/**
	 * Shows the compare menu: a checkbox row for showing reference values and two actions that are
	 * enabled only while reference values are shown. The popup is placed above the button as in
	 * showRecordPopup.
	 */
	private void showCompareMenuPopup(View parent) {
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_compare_menu, null);
		LinearLayout isShowRefLl = (LinearLayout) view.findViewById(R.id.ll_isShowRef);
		CheckBox isShowRef = (CheckBox) view.findViewById(R.id.check_isshowRef);
		TextView popmenun = (TextView) view.findViewById(R.id.popmenun);
		TextView popmenuo = (TextView) view.findViewById(R.id.popmenuo);
		isShowRef.setChecked(showCompare);
		// The two actions follow showCompare when the popup opens; ToggleCheckBoxListener receives
		// them so that it can update them.
		popmenun.setEnabled(showCompare);
		popmenuo.setEnabled(showCompare);
		boolean isPoptrue = true;
		int widthParent = parent.getWidth();
		if (widthParent >= 350) {
			widthParent = 350;
		}
		// The popup is 1.2 times the capped button width; a 400 px button gives 350 and then 420
		// px.
		PopupWindow pw = new PopupWindow(view, (int) (widthParent * 1.2),
			LinearLayout.LayoutParams.WRAP_CONTENT, isPoptrue);
		isShowRefLl.setOnClickListener(new ToggleCheckBoxListener(this, isShowRef, popmenun, popmenuo));
		popmenun.setOnClickListener(new PopupActionNListener(this, pw));
		popmenuo.setOnClickListener(new PopupActionOListener(this, pw));

		pw.setTouchable(true);
		pw.setTouchInterceptor(new ListTouchListener(this));
		pw.setBackgroundDrawable(getResources().getDrawable(R.drawable.popbg));// 设置背景图片

		int xoffInPixels = 0;
		int[] location = new int[2];
		parent.getLocationOnScreen(location);
		int screenHeight = pw.getHeight();
		int screenWidth = pw.getWidth();
		view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		int height = view.getMeasuredHeight();
		int yLoc = -height - parent.getMeasuredHeight();
		pw.showAsDropDown(parent, xoffInPixels, yLoc);
	}

	/**
	 * Opens the saved-reference chooser for a result; its result code 3 is handled in
	 * onActivityResult. Remote control mode and users who are not logged in are turned away first.
	 */
	final void openLearnReference() {
		if (RemoteMessage.isControl()) {
			notSupportRemoteDiagnostic();
		} else if (StoragePaths.currentUser == null) {
			// The saved reference files lie in the user's folder, so a user must log in first.
			YxApplication.getACInstance().startLoginActivity(this, new Intent());
		} else {
			Intent intent = new Intent();
			YxApplication.getACInstance().startActivityForResultLearnReferenValueChooose(this, intent, 0);
		}
	}

	// 创建报表
	private void createReport() {
		// Builds report rows and opens the report screen. Replay reports all replay streams, and
		// live mode reports all streams while recording but only the visible rows otherwise. Any
		// other mode leaves the list empty and shows the failure toast.
		if (RemoteMessage.isControl()) {
			notSupportRemoteDiagnostic();
		} else {
			// 处理报表点击事件
			if (StoragePaths.currentUser == null) {
				Intent i = new Intent();

				YxApplication.getACInstance().startLoginActivity(this, i);
			} else {

				List<DSINFO> infoList = new ArrayList<DSINFO>();
				if ("DataManagerCommList".equals(showDataItemType)) {
					fillReportItems(infoList, replayDataStreams);
				} else {
					if ("DataStreamSelectDlg".equals(showDataItemType)) {
						if (recordStarted) {
							fillReportItems(infoList, dataStreamInfos);
						} else {

							// Only rows visible on screen go into the report, since only those
							// have been read recently.
							int first = listView.getFirstVisiblePosition();
							int last = listView.getLastVisiblePosition();
							for (; first <= last; first++) {

								DataStreamInfo id = (DataStreamInfo) adapter.getItem(first);
								DSINFO dsinfo = new DSINFO();
								dsinfo.setDS_NAME(id.getStrCaption());
								dsinfo.setDS_UNIT(id.getStrUnit());
								dsinfo.setDS_VALUE(id.getStrValue());
								dsinfo.setDS_COMPARE(id.getStrMinValue() + "-" + id.getStrMaxValue());
								infoList.add(dsinfo);
							}
						}
					}
				}

				try {
					if (infoList.size() > 0) {
						// The engine returns a list whose first element is passed as the parsed
						// JSON and whose second is passed as the URL.
						List<String> url = new DSReportEngine().createDSDisReport(menuPath, infoList);
						Intent intent = new Intent();
						intent.putExtra("parseJson", url.get(0));
						intent.putExtra("url", url.get(1));
						YxApplication.getACInstance().startDiagnosisReportActivity(this, intent);
					} else {
						Toast.makeText(
							this,
							getResources().getString(R.string.dialog_Report_createFailed),
							Toast.LENGTH_LONG).show();
					}
				} catch (IOException e) {
					Toast.makeText(
						this,
						getResources().getString(R.string.dialog_Report_createFailed),
						Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Proposes a new file name from the old one: the name part from the last "/" to the last "."
	 * is split on "_", and its first two parts are replaced with the date and time one second from
	 * now. For an old name "/X_Y_Z", the proposal is "D_T_Z". The name needs at least one "_";
	 * otherwise s[1] is out of range. The dialog cannot be cancelled, so the user must choose
	 * rename or delete.
	 */
	public void showRenameDialog(final Context context, final String oldfilePath,
								 final String filePath, final String txtType) {
		EditTextDialog.Builder builder = new EditTextDialog.Builder(context);
		builder.setTitle(context.getResources().getString(R.string.editnamemsg));
		// Adding one second makes the proposed time differ from the timestamp in the current name.
		String time = new SimpleDateFormat("yyyyMMdd_HHmmss")
			.format(new Date(System.currentTimeMillis() + 1000));
		// The substring starts at the "/" itself, so s[0] begins with it; that part is replaced
		// anyway.
		String leasttime = oldfilePath.substring(
			oldfilePath.lastIndexOf("/"),
			oldfilePath.lastIndexOf("."));
		String s[] = leasttime.split("_");
		String s1[] = time.split("_");
		s[0] = s1[0];
		s[1] = s1[1];
		String s_result = "";
		for (int i = 0; i < s.length; i++) {
			if (i == 0) {
				s_result = s[0];
			} else {
				s_result += "_" + s[i];
			}
		}
		// Yes renames or copies through RenameOrCopyDialogListener with the folder and extension;
		// No deletes the old file through DeleteFileClickListener.
		builder.setMessage(s_result)
			.setYesButton(context.getResources().getString(R.string.yes), new RenameOrCopyDialogListener(this, builder, oldfilePath, context, filePath, txtType))// 重命名
			.setNoButton(context.getResources().getString(R.string.nocancel), new DeleteFileClickListener(this, oldfilePath));
		EditTextDialog dialog = builder.create();
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * 将数据流bean集合转换为DSINFO并填充至infoList
	 * 
	 * @param infoList
	 *            数据流集合
	 * @param streams
	 *            数据流bean集合
	 */
	public void fillReportItems(List<DSINFO> infoList, List<DataStreamInfo> streams) {
		// Each stream becomes one report row whose compare text is "min-max"; a stream with no
		// limits gives "-".
		for (DataStreamInfo id : streams) {
			DSINFO dsinfo = new DSINFO();
			dsinfo.setDS_NAME(id.getStrCaption());
			dsinfo.setDS_UNIT(id.getStrUnit());
			dsinfo.setDS_VALUE(id.getStrValue());
			dsinfo.setDS_COMPARE(id.getStrMinValue() + "-" + id.getStrMaxValue());
			infoList.add(dsinfo);
		}

	}

	/**
	 * Sends one read request and returns true only if it was sent. Nothing is sent outside a
	 * diagnosis session, while readLocked is set, or when the window size is not between 1 and 20.
	 * While recording, every row is requested so that each record covers all streams; otherwise
	 * only the current window is. The primary return must go out before the function unit is
	 * queued, and the service must be bound and the function unit parsed.
	 */
	public boolean readDataStream() {
		Logger.debug("tester", "readDataStream");
		boolean sent = false;
		// Outside a diagnosis session, no request is built at all.
		if (!appContext.getDataService().getmInDiagnosis()) {
			return sent;
		}

		if (appContext.isBluetoothConn() || appContext.isUsbConn()) {
		}
		if (readLocked) {
			return sent;
		}
		// Advances the window by 6 rows on each call, so repeated polls walk down the visible
		// rows.
		updateVisibleRange();
		int topIndexTmp = topIndex;
		int endIndex = bottomIndex;

		int currentCnt = endIndex - topIndexTmp + 1;
		// A window count of 0 or less, for example a bottom below the top, sends nothing.
		if (currentCnt > 20 || currentCnt <= 0) {
			return sent;
		}
		// A negative top is clipped to 0 and the end to the last adapter row.
		topIndexTmp = topIndexTmp > 0 ? topIndexTmp : 0;
		endIndex = endIndex < itemCount ? endIndex : itemCount - 1;
		Logger.info("tester", "Data Stream read num = " + currentCnt + " nTopIndexTmp = " + topIndexTmp
			+ " nEndIndex = " + endIndex);
		UIReturnData uiReturnData = new UIReturnData();
		uiReturnData.setType(2);
		uiReturnData.setLabel(useLabel); // 数据流
		Vector<String> ids = new Vector<String>();
		// Recording asks for every row, even those scrolled out of view.
		if (recordStarted) {
			for (int i = 0; i < adapter.getCount(); i++) {
				DataStreamInfo info = (DataStreamInfo) adapter.getItem(i);
				ids.add(info.getStrID());
			}
		} else {
			for (int i = topIndexTmp; i <= endIndex; i++) {
				DataStreamInfo info = (DataStreamInfo) adapter.getItem(i);
				// Reference-type rows are requested by their reference ID, which onDataReceived
				// also matches against.
				if (info.isbReferenceType()) {
					ids.add(String.valueOf(info.getStrReferenceID()));
				} else {
					ids.add(info.getStrID());
				}
			}
		}

		if (ids.size() > 0) {
			uiReturnData.setVectorValue(ids);
			if (functionUnit != null && analyseService != null) {
				analyseService.sendPrimaryReturn(uiReturnData);
				Logger.debug("tester", "msgServicer.put(functionUnit)");
				analyseService.enqueueFunctionUnit(functionUnit);
				sent = true;
			}
		}
		return sent;
	}

	/**
	 * Dispatches on resultCode, not requestCode. Code 3 loads a chosen learned-value file, and
	 * code 4 replaces the live list with the streams picked for recording.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {

			case 3: {// 接收学习参考值
				Bundle extras = data.getExtras();
				// 获取到路径和标记
				String filePathName = extras.getString("path");
				// The chosen check flag is kept in selectCompareValue, so it also applies to later
				// loads.
				selectCompareValue = extras.getBoolean("selComValue");
				loadCompareFile(filePathName, selectCompareValue);
				adapter.notifyDataSetChanged();
				compareFileLoaded = true;
			}
			break;
			case 4: {// 接收录制数据流列表
				Bundle extras = data.getExtras();
				// 得到列表
				List<String> recordList = extras.getStringArrayList("datalist");
				Map<Integer, DataStreamInfo> map = ModelRegistry.getStreamInfoByIndex();
				Logger.debug("tester", "mapGroup:" + map);
				// Both lists are cleared and refilled together so that dataIdList keeps matching
				// dataStreamInfos; unchecking each picked stream resets its selection.
				dataStreamInfos.clear();
				dataIdList.clear();
				for (int j = 0; j < recordList.size(); j++) {
					String psb = recordList.get(j);
					DataStreamInfo DataStreamInfos = map.get(Integer
						.parseInt(psb));
					if (DataStreamInfos != null) {
						DataStreamInfos.setBCheck(false);
						dataStreamInfos.add(DataStreamInfos);
						dataIdList.add(psb);
					}
				}

				adapter.notifyDataSetChanged();
				// Clicking btnRecord again runs startRecord with the reduced list, which starts
				// recording when the list has 20 streams or fewer.
				btnRecord.callOnClick();
			}
			break;
			default:
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Buttons for recording, wave, compare and report act in live mode; the rewind, play, forward
	 * and slow buttons drive RecordDataStreamUtils in replay.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnRecord:
				// Recording is not allowed in remote control mode.
				if (RemoteMessage.isControl()) {
					notSupportRemoteDiagnostic();
				} else {
					// 处理录制按钮点击
					startRecord();
				}
				break;

			case R.id.btnWave: { // 点击波形图按钮
				showRecordPopup(v);
			}
			break;

			// While learning, this button ends learning directly; otherwise it opens the compare
			// menu.
			case R.id.btnCompare: { // 对比按钮点击事件
				if (compareMode) {
					onCompareClick();
				} else {
					showCompareMenuPopup(v);
				}
			}
			break;

			case R.id.btnRe: { // 报表
				createReport();
			}
			break;

		/* 以下为回放控制按钮事件 */
			case R.id.btnRewind: // 快退
				// Steps back 5 frames only when more than 5 remain before the start; for example,
				// position 12 becomes 7, and position 4 shows a toast.
				if (screenPosition > 5) {
					screenPosition -= 5; // 快退一屏id
					if (isPlaying) {
						progressBar.setProgress(screenPosition);
						recordUtils.setCurrScreenPosition(screenPosition); // 设置当前屏id
					} else {
						recordUtils.setCurrScreenPosition(screenPosition);
					}
				} else {
					Toast.makeText(
						ShowDataStreamDataDlg.this,
						getResources().getString(
							R.string.ds_rewind), Toast.LENGTH_SHORT).show();
				}
				break;
			// When isAtStart is set, the press jumps back to frame 0 instead of toggling.
			case R.id.btnPlayPause: // 播放/暂停
				if (isAtStart) {
					btnPlayPause.setText(getResources().getString(
						R.string.btnplay_Pause));
					screenPosition = 0;
					progressBar.setProgress(screenPosition);
					recordUtils.setCurrScreenPosition(screenPosition); // 设置当前屏id
					isAtStart = false;
				} else {
					// Each press flips isPlaying and swaps the label; see the field for which
					// recordUtils call goes with each state.
					if (isPlaying) {
						btnPlayPause.setText(getResources().getString(
							R.string.btnplay_Pause));
						isPlaying = false;
						recordUtils.dsPlay();
					} else {
						if (!isPlaying) {
							btnPlayPause.setText(getResources()
								.getString(
									R.string.btnplay_Play));
							isPlaying = true;
							recordUtils.dsPause();
						}
					}
				}
				break;
			case R.id.btnForward: // 快进
				// Steps forward 5 frames while that stays inside the file; with 100 frames,
				// position 94 moves to 99 and position 95 shows a toast.
				if (screenPosition < (totalFrames - 5)) {
					screenPosition += 5; // 快进一屏id
					if (isPlaying) {
						progressBar.setProgress(screenPosition);
						recordUtils.setCurrScreenPosition(screenPosition); // 设置当前屏id
					} else {
						recordUtils.setCurrScreenPosition(screenPosition);
					}
				} else {
					Toast.makeText(
						ShowDataStreamDataDlg.this,
						getResources().getString(
							R.string.ds_forward), Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.btnSlowPlay: // 慢放
				// The current rate is applied first, and the label then shows the rate that the
				// next press will apply; starting at 2, presses apply 2, 4, 8, 1 and the label
				// reads x4, x8, x1, x2.
				recordUtils.setSlowPlay(slowPlayRate);

				if (slowPlayRate == 1) {
					btnSlowPlay.setText(getResources().getString(
						R.string.btnplayspeed)
						+ " x2");
				} else if (slowPlayRate == 8) {
					btnSlowPlay.setText(getResources().getString(
						R.string.btnplayspeed)
						+ " x1");
				} else {
					btnSlowPlay.setText(getResources().getString(
						R.string.btnplayspeed)
						+ " x" + slowPlayRate * 2);
				}
				// Doubling past 8 wraps to 1, so the rate cycles through 2, 4, 8, 1.
				slowPlayRate *= 2;

				if (slowPlayRate > 8) {
					slowPlayRate = 1;
				}

				break;
			default:
				break;
		}
	}

	/**
	 * Queues the function named by the model's name record hint so that the service runs it as the
	 * screen closes. Then it unbinds the service and stops any replay. The function is queued
	 * while analyseService is still usable, before unbinding.
	 */
	@Override
	protected void onDestroy() {
		Logger.error("Step1:Function", "onononon -- onDestroy");
		NameRecord record = ModelRegistry.getNameRecord();
		if (record != null) {
			String str = record.getHint();
			if (str != null && !str.isEmpty()) {
				FunctionUnit functionUnit = ModelRegistry.parseFunctionCall(str);
				// Nothing is queued if the hint does not parse or the service was never connected.
				if (functionUnit != null && analyseService != null) {
					analyseService.enqueueFunctionUnit(functionUnit);
				}
			}
		}
		super.onDestroy();
		busy = false;
		// unbindService must get the same connection object passed to bindService.
		unbindService(serviceConnection);
		if (recordUtils != null) {
			recordUtils.dsStop();
			recordUtils = null;
		}

	}

	/**
	 * Back is blocked while busy, recording or learning, each with its own toast; the user must
	 * finish that action first.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (busy) {
				Toast.makeText(
					this,
					getResources().getString(R.string.function_wait),
					Toast.LENGTH_SHORT).show();
				return true;
			}
			// Leaving during a recording would skip the stop step in startRecord, so back is
			// refused.
			if (recordStarted) {
				Toast.makeText(
					this,
					getResources().getString(R.string.finish_record_wave),
					Toast.LENGTH_SHORT).show();
				return true;
			}
			if (compareMode) {
				Toast.makeText(
					this,
					getResources().getString(R.string.finish_study),
					Toast.LENGTH_SHORT).show();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Re-attaches this activity as the service's context and UI listener when returning from
	 * another screen.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		analyseService.setContext(this);
		analyseService.setJListener(new UIUpdateCallback(this));

	}

	@Override
	protected void onResume() {
		Logger.debug(ShowDataStreamDataDlg.class.getSimpleName(), dataStreamInfos + "");
		if (analyseService != null) {
			analyseService.setContext(this);
		}
		super.onResume();
	}

	/**
	 * A new handler is created on each start, and its first tick comes 1000 ms later.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// The handler receives this activity, so its ticks act on the current instance.
		tickHandler = new FunctionUnitHandler(this);
		tickHandler.sendEmptyMessageDelayed(DEAL_MSG, 1000);

	}

	/**
	 * Polling stops whenever the screen is hidden; stopTimer drops the Timer, so a later
	 * startTimer builds a new one.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		Logger.error("Step1:Function", "onononon -- onstop");
		stopTimer();

	}

	/**
	 * Handles commands from a remote peer: 11 passes raw data to the service, 23 forwards a
	 * command ID and answer code as message 18, 54 toggles a row's check, 55 and 59 update values,
	 * 80 and 81 click the wave button, and 32 scrolls to a row.
	 */
	@SuppressLint("NewApi")
	@TargetApi(15)
	@Override
	@SuppressWarnings("unchecked")
	protected void onSubEvent(RemoteBean msg) {
		switch (msg.getCommand()) {
			case 11: {
				Logger.debug("tester", "callprotocol put msg:" + msg.getCommand());
				// The raw payload goes straight to the service, which processes it as if it came
				// from the local link.
				analyseService.putRemoteData(msg.getArg1());
			}
			break;

			case 23: {
				int commandId = msg.getArg0();
				int ansCode = msg.getArg3();
				Message m = Message.obtain();
				// Message 18 carries the command ID in arg1 and the answer code in arg2 to the
				// service handler.
				m.what = 18;
				m.arg1 = commandId;
				m.arg2 = ansCode;
				analyseService
					.getHandler()
					.sendMessage(m);
				break;
			}
			case 54: {
				String str_id = msg.getArg4();
				int Clickedid = Integer.parseInt(str_id);
				// The argument is a list position into dataStreamInfos, not a stream ID.
				if (dataStreamInfos.get(Clickedid).getBCheck()) {
					dataStreamInfos.get(Clickedid).setBCheck(false);
				} else {
					dataStreamInfos.get(Clickedid).setBCheck(true);
				}
				adapter.notifyDataSetChanged();
			}
			break;
			case 55: {// 接收界面刷新数据
				Logger.debug("tester", "receice update datastream msg!");
				int key = msg.getArg0();
				String val = msg.getArg1();
				updateValue(key, val);
			}
			break;
			case 59: {// 接收一次刷新数据流
				Logger.debug("tester", "receice update datastream msg once!");
				// 数据流读取
				String value = msg.getArg1();
				// Command 59 payloads are the JSON lists sent by onDataReceived on the other side.
				List<IDAndValue> tmpList = JsonUtils.fromJsonList(value, new IdValueListTypeToken(
					this).getType());
				updateFromValues(tmpList);
			}
			break;
			case 81: {// 接受数据流波形图消息
				// Both wave commands just click the wave button, which opens the wave choice
				// popup.
				btnWave.callOnClick();
			}
			break;
			case 80: {// 接受数据流组合波形图消息
				btnWave.callOnClick();
			}
			break;

			// The row is only scrolled into view; no click action runs.
			case 32: {// 接收选择的ListView中item的index值，指定显示，不动作
				int selectindex = msg.getArg0();
				listView.setSelection(selectindex);
			}
			break;
			default:
				break;
		}

	}

}
