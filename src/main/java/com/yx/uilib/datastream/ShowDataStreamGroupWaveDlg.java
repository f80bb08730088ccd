/*
 * Plots the first two to four streams of the DataStreamList extra as live waveforms on an
 * achartengine cubic line chart. Each stream gets its own Y scale, and the plotted values can be
 * recorded to a text file. In live mode the activity binds AnalyseService, and a Timer asks for a
 * read every 150 ms. The service callback decodes the returned protocol data, matches values to
 * streams by ID and passes them to updateView, which drives updateChart. In replay mode a
 * RecordDataStreamUtils callback feeds updateGroupWaveData instead, and a remote session delivers
 * values through onSubEvent. The bSend flag, touched by the timer task and the service callback,
 * gates the next request, and a Handler runs the file writes in posting order.
 */
package com.yx.uilib.datastream;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint.Align;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yx.corelib.decode.IdValueDecoder;
import com.yx.corelib.util.Logger;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.util.ParseUtils;
import com.yx.corelib.util.JsonUtils;
import com.yx.corelib.util.UiReturnJson;
import com.yx.corelib.core.AnalyseService;
import com.yx.corelib.core.ProtocolDataCache;
import com.yx.corelib.core.UIUpdateListener;
import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.model.DataStreamInfo;
import com.yx.corelib.model.IDAndValue;
import com.yx.corelib.model.MaxMinValue;
import com.yx.corelib.model.ProtocolData;
import com.yx.corelib.model.ProtocolDataIDAndValue;
import com.yx.corelib.model.UIReturnData;
import com.yx.corelib.model.UIShowData;
import com.yx.corelib.remote.RemoteBean;
import com.yx.corelib.remote.RemoteMessage;
import com.yx.corelib.xml.io.HistoryXml;
import com.yx.corelib.xml.function.FunctionUnit;
import com.yx.corelib.xml.model.LabelRecord;
import com.yx.corelib.xml.model.ModelRegistry;
import com.yx.uilib.R;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.customview.ToggleButton;
import com.yx.uilib.datastream.bean.RecoedBean;
import com.yx.uilib.datastream.callback.DataStreamOneScreenCallBack;
import com.yx.uilib.datastream.engine.RecordDataStreamUtils;
import com.yx.uilib.exception.DsFileDamageException;
import com.yx.uilib.utils.CreateActLogUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Expects the DataStreamList extra to hold at least two entries, since the first two are read
 * without a size check; only the first four are charted.
 */
public class ShowDataStreamGroupWaveDlg extends BaseActivity implements OnClickListener {

	private Button mBtnRecord;
	/**
	 * Created once in initWave and invalidated after every update in updateChart; no chart is
	 * built unless the waveform extra names one of the two known modes.
	 */
	GraphicalView chart;
	/**
	 * Set when the bind completes and cleared on disconnect; readDataStream sends nothing while it
	 * is null.
	 */
	AnalyseService msgServicer;
	private static double MAX = 100; // 界面默认最大值
	private static double MIN = 0;
	private static int MAX_POINT = 3600;
	
	/**
	 * Only created in replay mode; onDestroy stops it and drops the reference.
	 */
	private RecordDataStreamUtils recordDataStreamUtils;
	private Button btnSelColor; //选择颜色按钮
	/**
	 * Parsed from the FunctionID extra in live mode only; readDataStream queues it again on every
	 * request and reports failure when it is null.
	 */
	private FunctionUnit functionUnit;
	/**
	 * A cancelled Timer can't take new tasks, so cleanSendTimerTask nulls this and sendTimerTask
	 * builds a fresh one on the next onStart.
	 */
	private Timer mSendTimer = null;
	private TimerTask mSendTimerTask = null;
	/**
	 * Full path of the current recording file, rebuilt from the start time each time
	 * createRecordFile runs.
	 */
	String recordPath;
	private LinearLayout firstColor, secondColor, thirdColor, fourthColor, thirdLayout, fourthLayout;
	private TextView firstKey, secondKey, thirdKey, fourthKey, firstValue, secondValue, thirdValue, fourthValue;
	// 记录颜色的集合
	private List<Integer> colList = new ArrayList<Integer>();
	// 记录线宽的集合
	private List<Integer> lineList = new ArrayList<Integer>();
	// 查看历史数据流传过来数据
	private String dataFromString;
	// 传递过来的数据流信息
	List<DataStreamInfo> dataStreamList;
	/**
	 * Recorded file handed to replayInit in replay mode.
	 */
	private String fileNameString;
	/**
	 * When present in live mode it is shown through initTitle and the title bar is made visible.
	 */
	private String strTitlePath;
	/**
	 * Starts true so the first timer tick can send; the tick clears it before reading, and the
	 * service callback or a failed send sets it again.
	 */
	boolean bSend = true;
	private boolean bRecord = false;

	// 用于记录每个数据流组的最大值和最小值
	private List<StreamValue> maxMinList = new ArrayList<StreamValue>();

	private LinearLayout layout;
	/**
	 * Its switch state is copied into isAUTO and takes effect on the next sample.
	 */
	private ToggleButton toggleView;
	/**
	 * Point style given to every series renderer, both when the renderer is built and when colours
	 * are refreshed.
	 */
	PointStyle style = PointStyle.POINT;
	/**
	 * One series renderer per plotted stream; axis ranges are kept per series index, the same
	 * index the dataset uses.
	 */
	XYMultipleSeriesRenderer renderer;
	private double addYA, addYB, addYC, addYD;
	private int addXA = -1, addXB = -1, addXC = -1, addXD = -1;
	/**
	 * Series are added in list order, so series i, renderer index i and list position i all refer
	 * to the same stream.
	 */
	private XYMultipleSeriesDataset mDataset;
	private XYSeries seriesA, seriesB, seriesC, seriesD;
	int[] xvB = new int[MAX_POINT];
	double[] yvB = new double[MAX_POINT];
	int[] xvA = new int[MAX_POINT];
	double[] yvA = new double[MAX_POINT];
	int[] xvC = new int[MAX_POINT];
	double[] yvC = new double[MAX_POINT];
	int[] xvD = new int[MAX_POINT];
	double[] yvD = new double[MAX_POINT];
	private String strFunctionID;
	/**
	 * Label put on every read request built by readDataStream.
	 */
	private String strSetLabel;
	/**
	 * When true, updateChart refits a series' Y range to the visible points even when the new
	 * value already lies inside the range.
	 */
	public boolean isAUTO;
	public static final int REQUSET = 1;
	private List<Object> listHistoryData;
	/**
	 * Zero until the first getCurrScreenTime call stores the start time; later times are measured
	 * from it.
	 */
	private long firstTime;
	// 保存颜色和线宽属性
	private final String SHARED_COLOR = "COLOR1";
	private final String SHARED_LINE = "LINE1";
	/**
	 * Makes the first chart update collapse each Y range onto its first value, so the scale starts
	 * from real data.
	 */
	private boolean mIsFirstUpdate = true;

	/**
	 * 单个数据流的最大值和最小值
	 */
	class StreamValue {
		private double maxValue;
		private double minValue;

		public void setMaxValue(double maxValue) {
			this.maxValue = maxValue;
		}

		public void setMinValue(double minValue) {
			this.minValue = minValue;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is picked by StoragePaths.isFirstRun. The view setup runs before the mode
		// branch, because initWave fills these views and adds the chart to the layout.
		super.onCreate(savedInstanceState);
		if (StoragePaths.isFirstRun){
			setContentView(R.layout.activity_datastream_group_wave_land);
		}else{
			setContentView(R.layout.activity_datastream_group_wave);
		}
		
		TextView titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText(R.string.Ds_data_stream_data_wave);
		btnSelColor = (Button) findViewById(R.id.btn_change_color);
		mBtnRecord = (Button) findViewById(R.id.btn_record_wave);
		firstColor = (LinearLayout) findViewById(R.id.checkbox1);
		secondColor = (LinearLayout) findViewById(R.id.checkbox2);
		
		
		firstKey = (TextView) findViewById(R.id.first_title_key);
		secondKey = (TextView) findViewById(R.id.second_title_key);
		firstValue = (TextView) findViewById(R.id.first_title_value);
		secondValue = (TextView) findViewById(R.id.second_title_value);
		layout = (LinearLayout) findViewById(R.id.layout_wave);
		
		thirdLayout = (LinearLayout) findViewById(R.id.third_layout_id);
		thirdColor = (LinearLayout) findViewById(R.id.checkbox3);
		thirdKey = (TextView) findViewById(R.id.third_title_key);
		thirdValue = (TextView) findViewById(R.id.third_title_value);
		
		fourthLayout = (LinearLayout) findViewById(R.id.fourth_layout_id);
		fourthColor = (LinearLayout) findViewById(R.id.checkbox4);
		fourthKey = (TextView) findViewById(R.id.fourth_title_key);
		fourthValue = (TextView) findViewById(R.id.fourth_title_value);
		toggleView = (ToggleButton) findViewById(R.id.toggleView);
		toggleView.setOnSwitchStateUpdateListener(new ToggleButton.OnSwitchStateUpdateListener() {
			@Override
			public void onStateUpdate(boolean state) {
				isAUTO = state;
			}
		});

		btnSelColor.setOnClickListener(this);
		mBtnRecord.setOnClickListener(this);
		Intent intent = getIntent();
		dataFromString = intent.getStringExtra("waveform");
		dataStreamList = (List<DataStreamInfo>) intent
				.getSerializableExtra("DataStreamList");

		// The extra value selelctDataStreamWave is matched exactly as spelled here and in
		// onDestroy; both must stay the same so the unbind pairs with this bind.
		if ("selelctDataStreamWave".equals(dataFromString)) { 
			strFunctionID = intent.getStringExtra("FunctionID");
			functionUnit = ModelRegistry.parseFunctionCall(strFunctionID);
			
			strSetLabel = intent.getStringExtra("UseLabel");
			strTitlePath = intent.getStringExtra("titlepath");
			if (strTitlePath != null) {
				initTitle(strTitlePath);
				titleLinearLayout.setVisibility(View.VISIBLE);
			}
			Intent service = new Intent(this, AnalyseService.class);
			// BIND_AUTO_CREATE starts the service if needed; msgServicer arrives asynchronously,
			// so early timer ticks find it null, return false and restore bSend.
			bindService(service, conn, Service.BIND_AUTO_CREATE);
			initWave();
			
		}
		if ("historyDataStreamWave".equals(dataFromString)) {
			recordDataStreamUtils = new RecordDataStreamUtils();
			fileNameString = intent.getStringExtra("fileName");
			// The chart is built before the loader starts, so the replay callback always has a
			// chart and dataset to draw into.
			initWave();
			try {
				recordDataStreamUtils.replayInit(fileNameString);
				recordDataStreamUtils
						.setOneScreenCallBack(new DataStreamOneScreenCallBack() {
							@Override
							public void onOneScreenDataUpdate(double t, List<RecoedBean> beans) {
								List<IDAndValue> idAndList = new ArrayList<IDAndValue>();
								for (RecoedBean bean : beans) {
									idAndList.add(new IDAndValue(String.valueOf(bean.getDsid()), bean.getDsva()));
								}
								updateGroupWaveData(t,idAndList);
							}

							@Override
							public void onFileErrorState(int state) {
							}
						});
				recordDataStreamUtils.startLoadInfo(); 
			} catch (IOException e) {
				e.printStackTrace();
			} catch (DsFileDamageException e) {
				e.printStackTrace();
			}
		}
		initTitleView();

		// Sends an entry for this screen to the diagnosis log, but only when a log handler exists.
		if (appContext.getDataService()
				.diagnosisLogHandler != null) {
			appContext.getDataService()
		    	.diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(
					50,CreateActLogUtils.createActLog("1022", getResources().getString(R.string.Ds_data_stream_data_wave))));
		}
		
	}

	/**
	 * Only live mode binds, and only live mode unbinds in onDestroy.
	 */
	ServiceConnection conn = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			msgServicer = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			msgServicer = ((com.yx.corelib.core.AnalyseBinder) service)
					.getService(); // 获取服务引用
			msgServicer.setContext(ShowDataStreamGroupWaveDlg.this);
			// Every result the service pushes is drawn and then re-arms bSend, which lets the
			// timer send the next read request.
			msgServicer.setJListener(new UIUpdateListener() {
				@Override
				public void onUpdateUI(UIShowData data) {
					showDataStreamState(data);
					bSend = true;
				}
			});
		}
	};

	/**
	 * 初始化Title
	 */
	private void initTitleView() {
		initTitleBarLeftButton();
		initTitleBarRightButton();

	}
	// 各数据在波形界面显示的标题
	private String firstTitle, secondTitle, thirdTitle, fourthTitle;
	
	/**
	 * 初始化波形,获取名字、界面上显示标题、创建集合并添加、设置点大小、颜色并添加到renderer
	 */
	private void initWave() {
		// Order matters: initDataset sets the titles that initColorAndLine uses as preference
		// keys, and buildRenderer needs the colour and width lists that initColorAndLine fills.
		initDataset();
		initColorAndLine();
		renderer = buildRenderer(colList, lineList, style, true);
		// Starts with a 60-second X window; updateChart keeps this width when it scrolls.
		setChartSettings(renderer, "X", "Y", 0, 60,
				0, 1, Color.BLACK, Color.RED);
		// 0.3 is the curve smoothness passed to the cubic line chart.
		chart = ChartFactory.getCubeLineChartView(this, mDataset, renderer, 0.3f);
		chart.setBackgroundColor(Color.WHITE);
		layout.addView(chart, new LinearLayout.LayoutParams(
		        LinearLayout.LayoutParams.WRAP_CONTENT,
		        LinearLayout.LayoutParams.WRAP_CONTENT));

	}

	private void initDataset() {
		// Scale numbers 0 to 3 give each series its own Y axis; the third and fourth legend rows
		// become visible only when their stream exists.
		mDataset = new XYMultipleSeriesDataset();
		firstTitle = dataStreamList.get(0).getStrCaption();
		seriesA = new XYSeries(firstTitle, 0);
		mDataset.addSeries(seriesA);
		
		secondTitle = dataStreamList.get(1).getStrCaption();
		seriesB = new XYSeries(secondTitle, 1);
		mDataset.addSeries(seriesB);
		if (dataStreamList.size() > 2) {
			thirdTitle= dataStreamList.get(2).getStrCaption();
			seriesC = new XYSeries(thirdTitle, 2);
			mDataset.addSeries(seriesC);
			thirdLayout.setVisibility(View.VISIBLE);
			if (dataStreamList.size() > 3) {
				fourthTitle= dataStreamList.get(3).getStrCaption();
				seriesD = new XYSeries(fourthTitle, 3);
				mDataset.addSeries(seriesD);
				fourthLayout.setVisibility(View.VISIBLE);
			}
		}
	}
	
	private void initColorAndLine(){
		// Clears and rebuilds the colour and width lists in series order. Resource colours and
		// width 3 are the defaults, replaced by any values saved under each stream title, and the
		// legend swatches are painted to match. It runs at creation and on every resume, so edits
		// made on the colour screen are picked up.
		int colorA = this.getResources().getColor(R.color.color_one);
		int colorB = this.getResources().getColor(R.color.color_three);
		int colorC = this.getResources().getColor(R.color.color_five);
		int colorD = this.getResources().getColor(R.color.color_seven);
		// map集合
		Map<String, Integer> map1 = getSharedPreference(firstTitle);
		Map<String, Integer> map2 = getSharedPreference(secondTitle);
		colList.clear();
		lineList.clear();
		if (map1.containsKey("color")) {
			colorA = map1.get("color");
		}
		colList.add(colorA);
		int widthA = 3;
		if (map1.containsKey("line")) {
			widthA = map1.get("line");
		}
		lineList.add(widthA);
		
		if (map2.containsKey("color")) {
			colorB = map2.get("color");
		}
		colList.add(colorB);
		int widthB = 3;
		if (map2.containsKey("line")) {
			widthB = map2.get("line");
		}
		lineList.add(widthB);
		firstKey.setText(firstTitle);
		secondKey.setText(secondTitle);
		firstColor.setBackgroundColor(colorA);
		secondColor.setBackgroundColor(colorB);
		
		if (dataStreamList.size() > 2) {
			Map<String, Integer> map3 = getSharedPreference(thirdTitle);
			if (map3.containsKey("color")) {
				colorC = map3.get("color");
			}
			colList.add(colorC);
			int widthC = 3;
			if (map3.containsKey("line")) {
				widthC = map3.get("line");
			}
			lineList.add(widthC);
			thirdKey.setText(thirdTitle);
			thirdColor.setBackgroundColor(colorC);
			
			if (dataStreamList.size() > 3) {
				Map<String, Integer> map4 = getSharedPreference(fourthTitle);
				if (map4.containsKey("color")) {
					colorD = map4.get("color");
				}
				colList.add(colorD);
				int widthD = 3;
				if (map4.containsKey("line")) {
					widthD = map4.get("line");
				}
				lineList.add(widthD);
				fourthKey.setText(fourthTitle);
				fourthColor.setBackgroundColor(colorD);
			}
			
		}
	}

	/**
	 * 根据数据流信息初始化每个数据流的最大值和最小值
	 */
	private void initMaxMinList() {
		maxMinList.clear();
		for (DataStreamInfo info : dataStreamList) {
			StreamValue streamValue = new StreamValue();
			String strMaxValue = info.getStrMaxValue();
			String strMinValue = info.getStrMinValue();
			if (TextUtils.isEmpty(strMaxValue)) {
				streamValue.setMaxValue(MAX);
			} else {
				double maxValue;
				try {
					maxValue = Double.parseDouble(strMaxValue);
				} catch (Exception e) {
					e.printStackTrace();
					maxValue = 0.0;
				}
				streamValue.setMaxValue(maxValue);
			}
			if (TextUtils.isEmpty(strMinValue)) {
				streamValue.setMinValue(MIN);
			} else {
				double minValue;
				try {
					minValue = Double.parseDouble(strMinValue);
				} catch (Exception e) {
					e.printStackTrace();
					minValue = 0.0;
				}
				streamValue.setMinValue(minValue);
			}
			maxMinList.add(streamValue);
		}
	}

	// 保存录制的文件
	BufferedWriter mBufferedWriter = null;

	final void waveRecordWriteHead(List<String> _listNames) {
		// Runs on mHandler; if the file can't be created, the recording flag and button label
		// revert so the next click tries again.
		String head = JsonUtils.toJsonList(_listNames);
		try {
			mBufferedWriter = createRecordFile(head);
		} catch (IOException e) {
			e.printStackTrace();
			mIsRecording = false;
			mBtnRecord.setText(R.string.wave_record);
			}
		}

	/**
	 * Message codes for mHandler; each message is handled in the order it was posted, so a header,
	 * its data lines and the close stay in sequence.
	 */
	private static final int MSG_WRITE_HEAD = 0x01;
	private static final int MSG_WRITE_ITEM = 0x02;
	private static final int MSG_FINISH = 0x03;

	
	/**
	 * US symbols keep the dot as decimal separator in every locale, so getCurrScreenTime can parse
	 * the formatted text back with Double.valueOf.
	 */
	DecimalFormat df = new DecimalFormat("######0.0", new DecimalFormatSymbols(Locale.US));
	
	/**
	 * 处理数据与UI层的交互，以及数据文件的读写。
	 */
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// The handler is created with the no-argument constructor, so it runs on the looper of
			// the thread that constructs the activity.
			switch (msg.what) {
			case MSG_WRITE_HEAD:
				waveRecordWriteHead((List<String>)msg.obj);
				break;
			case MSG_WRITE_ITEM:
				try {
					// Samples arrive here even when no recording is open; addRecordDataToFile
					// ignores them while the writer is null.
					addRecordDataToFile(mBufferedWriter,(List<Double>) msg.obj);
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case MSG_FINISH:
				try {
					if (mBufferedWriter != null) {
						mBufferedWriter.close();
						mBufferedWriter = null;
					}
				} catch (IOException e) {
					e.printStackTrace();
					}
				default:
				break;
			}
		}
	};
	/**
	 * True between the two record-button clicks; waveRecordWriteHead resets it when the file can't
	 * be created.
	 */
	boolean mIsRecording = false;
	String newPath;

	private List<String> getHeadList(){
		// Column titles for the header in series order, skipping streams that aren't plotted, so
		// every later data line lines up with these names by position.
		List<String> headList = new ArrayList<String>();
		if (firstTitle != null) {
			headList.add(firstTitle);
		}
		if (secondTitle != null) {
			headList.add(secondTitle);} 
		if (thirdTitle != null) {
			headList.add(thirdTitle);}
		if (fourthTitle != null) {
			headList.add(fourthTitle);}
		return headList;
	}

	/**
	 * 创建录制波形的文件
	 * 
	 * @param head
	 * @return
	 * @throws IOException
	 */
	private BufferedWriter createRecordFile(String head) throws IOException {
		// The file name is the start time to the second; a recording started in the same second as
		// an earlier one adds to that file, since the writer opens in append mode.
		String t = (new SimpleDateFormat("yyyyMMdd_HHmmss")).format(new Date());
		String dirs = StoragePaths.getDsWavePath();
		File newPath_ = new File(dirs);
		if (!newPath_.exists()) {
		newPath_.mkdirs();
		}
		recordPath = dirs + File.separator + t + ".txt";
		newPath = dirs + File.separator;
		File f = new File(recordPath);
		BufferedWriter bw = new BufferedWriter(new FileWriter(f, true));
		// The head becomes the first line and is flushed at once; a null head fails the call so
		// the caller resets the record button.
		if (head != null) {
			bw.write(head);
			bw.newLine();
			bw.flush();
			return bw;
		}
		throw new IOException();
	}

	public void addRecordDataToFile(BufferedWriter _file, List<Double> _currentWave)
			throws IOException {
		// Writes one JSON array per sample, flushed after each line so an interrupted recording
		// keeps the lines already written; an empty sample writes nothing.
		if (_file != null) {
				if (_currentWave.size() > 0) {
						String text = JsonUtils.toJsonList(_currentWave);
						_file.write(text);
						_file.newLine();
						_file.flush();
				}
			}
		}

	/**
	 * 添加历史数据流数据
	 * 
	 * @param _info
	 */
	public void addHistoryDataStreamInfo(DataStreamInfo _info, String _value) {
		DataStreamInfo info = new DataStreamInfo();
		info.setStrID(_info.getStrID());
		info.setStrCaption(_info.getStrCaption());
		info.setStrGroup(_info.getStrGroup());
		info.setStrValue(_value);
		info.setStrMaxValue(_info.getStrMaxValue());
		info.setStrMinValue(_info.getStrMinValue());
		info.setStrUnit(_info.getStrUnit());
		info.setShowUnit(_info.getStrUnit());
		info.setBCheck(_info.getBCheck());
		listHistoryData.add(info);
		if (listHistoryData.size() >= 1000) {
			saveHistoryDataStream();
		}
		}

	/**
	 * 用于保存历史数据流数据
	 */
	public void saveHistoryDataStream() {
		String t = (new SimpleDateFormat("yyyyMMdd_HHmmss")).format(new Date());
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			String dirs = StoragePaths.appDataRoot + "xml/historyDate"
					+ File.separator;
			File newPath = new File(dirs);
			if (!newPath.exists()) { 
				newPath.mkdirs();
			}
			String historyDataFileName = dirs + File.separator + t
					+ "_showDataStream.xml";
			boolean result = HistoryXml.writeDataStreams(listHistoryData,
					historyDataFileName, "SHOW_DATA_STREAM");
			if (result) {
				Toast.makeText(this,
						historyDataFileName + getResources().getString(R.string.save_success),
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, historyDataFileName + getResources().getString(R.string.save_failed),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onSubEvent(RemoteBean rb) {
		// Command 82 is the message showDataStreamState sends when RemoteMessage.isRequest is
		// true: values in the arg list and the screen time in arg20, so this side draws the same
		// points at the same times.
		switch (rb.getCommand()) {
		case 82:
			List<Double> list = rb.getArgList();
			double t = rb.getArg20();
			updateView(t,list);
			break;
		}
	}
	
	
	/**
	 * 根据接收到的ID和值更新时间和波形
	 * @param time
	 * @param _listIdAndVal
	 */
	private void updateGroupWaveData(double time, List<IDAndValue> _listIdAndVal){
		// Each incoming ID is matched numerically against the stream list, and the resolved text
		// is stored on the match. Its double value is appended, with null counting as 0 and
		// unparsable text leaving 0. Values follow incoming order and unmatched IDs are dropped,
		// so updateChart's mapping by position holds only when pairs arrive in stream order.
		// Example: (12,"3.5") and (7,"x") with both IDs listed give [3.5, 0.0]. A non-numeric ID
		// throws from Integer.parseInt.
		String value;
		int leng = dataStreamList.size();
		List<Double> valueList = new ArrayList<Double>();
		for (int j = 0; j < _listIdAndVal.size(); j++) {
			int id = Integer.parseInt(_listIdAndVal.get(j).getStrID());
			value = ParseUtils.resolveStrings(_listIdAndVal.get(j).getStrValue(), ModelRegistry.getStrTables());
			for (int c = 0; c < leng; c++) {
				DataStreamInfo info = dataStreamList.get(c);
				if (info == null) {
					continue;
				}
				if (Integer.parseInt(info.getStrID()) == id) {
					info.setStrValue(value);
					Double convert = 0.0;
					try {
						convert = Double.valueOf(value == null ? "0" : value);
					} catch (Exception e) {
						e.printStackTrace();
					}
					valueList.add(convert);
					if (bRecord){
						addHistoryDataStreamInfo(info, value);
					}
					break;
				}
			}
		
		}
		updateView(time, valueList);

	}
	/**
	 * 绘制折线
	 * 
	 * @param t
	 * @param list 存储多个值
	 */
	private void updateChart(final double t, final List<Double> list) {
		// A sample with fewer than two values can't fill the first two series, so it is dropped
		// entirely, recording included.
		if (list == null || list.size() <2 ) {
			return;
		}
		// Queued for the recording before drawing; the handler writes it only while a file is
		// open.
		Message msg = Message.obtain();
		msg.what = MSG_WRITE_ITEM;
		msg.obj = list;
		mHandler.sendMessage(msg);
		// 显示当前值
		firstValue.setText(""+String.valueOf(list.get(0)).toString());
		secondValue.setText(""+String.valueOf(list.get(1)).toString());
		if (list.size() > 2) {
			thirdValue.setText(""+String.valueOf(list.get(2)).toString());
			if (list.size() > 3) {
				fourthValue.setText(""+String.valueOf(list.get(3)).toString());
			}
		}
		// On the first update each Y range collapses to the first value, e.g. min = max = 5, and
		// each X window is reset to 0..60. The loop below then widens the range: 5 <= min gives
		// min = 5/1.005 ≈ 4.975, and the next 5 meets 5 >= max, giving max ≈ 5.025.
		if (mIsFirstUpdate) {
			for (int i = 0; i < list.size() && i < mDataset.getSeriesCount(); i++) {
				renderer.setYAxisMin(list.get(i), i);
				renderer.setYAxisMax(list.get(i), i);
				renderer.setXAxisMin(0, i);
				renderer.setXAxisMax(60, i);
			}
			mIsFirstUpdate = false;
		}
		XYSeries[] series = mDataset.getSeries();
		for (int i = 0; i < list.size() && i < series.length; i++) {
            // 先调整Y轴的最大值，最小值的值
            double currentValue = list.get(i);
            int seriesItemCount = series[i].getItemCount();
            Logger.error("baic_wave", "current:"+currentValue);
            // 当前数据值 小于 y的最小显示值
            if (currentValue <= renderer.getYAxisMin(i)) {
                if (currentValue < 0) {
                    // 原最小值要在当前基础上小1.005倍(不是0.5%)
                    renderer.setYAxisMin( currentValue * 1.005f, i);
                }  else if(currentValue >0){
                    renderer.setYAxisMin(currentValue / 1.005f, i);
                } else {
                	// A zero equal to the current minimum, as after a first value of 0, opens the
                	// range down to -1; a zero below a positive minimum lowers the minimum to 0.
                	if (currentValue == renderer.getYAxisMin(i)) {
                		renderer.setYAxisMin(-1, i);
                	} else {
                		renderer.setYAxisMin(0, i);
                	}
                }
            } else if  (currentValue >= renderer.getYAxisMax(i)) {  // 当前数据值 大于 y的最大显示值
                // The top edge mirrors this: 200 gives about 201, -200 gives about -199.0, and a
                // zero equal to the maximum raises it to 1.
                if (currentValue < 0) {
                    renderer.setYAxisMax(currentValue / 1.005f, i);
                }  else if(currentValue >0){
                    renderer.setYAxisMax(currentValue * 1.005f, i);
                } else {
                	if (currentValue == renderer.getYAxisMax(i)) {
                		renderer.setYAxisMax(1, i);
                	} else {
                		renderer.setYAxisMax(0, i);
                	}
                }
            } else {    //  当前数据值 在y最大显示值 和 最小显示值之间
            	// The range is already wide enough, so the visible earlier points decide; the new
            	// point is added only in the next loop. A value above their maximum or below their
            	// minimum moves that edge as above. Otherwise both edges are pulled to the visible
            	// extremes with the 0.5% margin, e.g. visible 10..20 and a value of 15 give about
            	// 9.95..20.1. A zero in that last case leaves the range as it is.
            	if (isAUTO) {
            		Logger.error("baic_wave", "第"+i+"个数据值--xAxisMin--"+renderer.getXAxisMin(i)+"----xAxisMax:"+renderer.getXAxisMax(i));
            		MaxMinValue value = calculateMaxMinValue(series[i],renderer.getXAxisMax(i),renderer.getXAxisMin(i));
            		double currMax = value.getMaxValue();
            		double currMin = value.getMinValue();
            		Logger.error("baic_wave", "current:"+currentValue+"----currMin:"+currMin+"------currMax:"+currMax);
            		// 判断是大于 最大显示值还是小于 最小显示值
            		if (currentValue > currMax) {  
            			if (currentValue < 0) {
            				renderer.setYAxisMax(currentValue / 1.005f, i);
            			}  else if(currentValue >0){
            				renderer.setYAxisMax(currentValue * 1.005f, i);
            			} else {
            				if (currentValue == renderer.getYAxisMax(i)) {
            					renderer.setYAxisMax(1, i);
            				} else {
            					renderer.setYAxisMax(0, i);
            				}
            			}
            		} else if (currentValue < currMin) {
            			if (currentValue < 0) {
            				// 原最小值要在当前基础上小1.005倍(不是0.5%)
            				renderer.setYAxisMin(currentValue * 1.005f, i);
            			}  else if(currentValue >0){
            				renderer.setYAxisMin(currentValue / 1.005f, i);
            			} else {
            				if (currentValue == renderer.getYAxisMin(i)) {
            					renderer.setYAxisMin(-1, i);
            				} else {
            					renderer.setYAxisMin(0, i);
            				}
            			}
            		} else {
            			if (currentValue < 0) {
            				renderer.setYAxisMin(currMin * 1.005f, i);
            				renderer.setYAxisMax(currMax / 1.005f, i);
            			} else if (currentValue > 0){
            				renderer.setYAxisMin(currMin / 1.005f, i);
            				renderer.setYAxisMax(currMax * 1.005f, i);
            			}
            		}
            	}
            }
        }
		// Points are added only after every range is set, which is why calculateMaxMinValue saw
		// the previous points only.
		for (int i = 0; i < list.size() && i < series.length; i++) {
            // 下一个节点的值
            double currentValue = list.get(i);
            // 在序列尾部添加最新的数据值
            series[i].add(t, currentValue);
            double xAxisMax = renderer.getXAxisMax(i);
            double xAxisMin = renderer.getXAxisMin(i);
            double yAxisMax = renderer.getYAxisMax(i);
            double yAxisMin = renderer.getYAxisMin(i);
            Logger.error("baic_wave", "maxY:"+yAxisMax+"----minY:"+yAxisMin+"------maxX:"+xAxisMax+"------minX:"+xAxisMin);

            // 显示时间超出最大时间戳，就要移动X轴
            if (t > xAxisMax) {
            	renderer.setRange(new double[] { t - xAxisMax + xAxisMin, t, yAxisMin, yAxisMax }, i);
            }
		}
		chart.invalidate();
	}
	
	  /**
     * 计算当前可见范围的最值
     */
    private MaxMinValue calculateMaxMinValue(XYSeries mSeries, double maxX, double minX){

        // Walks back from the newest point while its X is right of minX, so the result covers the
        // visible points plus the first point at or left of minX; index 0 is never read, and the
        // series must hold at least one point. Example: X 0,1,2,3 with minX 1.5 reads index 3,
        // then 3 again, then 2 and 1, where X 1 ends the walk, so it returns the extremes of
        // points 1 to 3.
        MaxMinValue value = new MaxMinValue();

        int index ;
        double xValue ;
        double yValue;
        int seriesItemCount = mSeries.getItemCount();
        index = seriesItemCount -1;
        yValue = mSeries.getY(index);
        double currMin = mSeries.getY(index);
        double currMax = mSeries.getY(index);
        xValue = mSeries.getX(index);
        // xValue > minX 时，代表当前的坐标在可视范围内，才去计算最值
        while (xValue > minX && index > 0) {
            yValue = mSeries.getY(index);
            // X轴的坐标一直往左移
            xValue = mSeries.getX(index);
            if (yValue < currMin) {
                currMin = yValue;
            }

            if (yValue > currMax) {
                currMax = yValue;
            }
            // 往左推
            index --;
        }
        value.setMaxValue(currMax);
        value.setMinValue(currMin);

        return value;
    }

	/**
	 * 构造renderer
	 */
	protected XYMultipleSeriesRenderer buildRenderer(List<Integer> list, List<Integer> listLine,
			PointStyle style, boolean fill) {
		// num is the smaller of the stream count and the colour count, so a missing colour entry
		// drops that renderer instead of failing on list.get.
		int num = Math.min(dataStreamList.size(), list.size());
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer(num);
		renderer.setApplyBackgroundColor(true);
	    renderer.setBackgroundColor(Color.TRANSPARENT);
	    renderer.setMarginsColor(Color.WHITE);
		for (int i = 0; i < num; i++) {
			XYSeriesRenderer r = new XYSeriesRenderer();
			r.setColor(list.get(i));
			r.setPointStyle(style);
		    r.setFillPoints(fill);
		    r.setLineWidth(listLine.get(i));
			renderer.addSeriesRenderer(r);
		}
		return renderer;
	}

	/**
	 * 设置 Chart
	 * @param renderer
	 * @param xTitle
	 * @param yTitle
	 * @param xMin
	 * @param xMax
	 * @param yMin
	 * @param yMax
	 * @param axesColor
	 * @param labelsColor
	 */
	protected void setChartSettings(XYMultipleSeriesRenderer renderer,
			String xTitle, String yTitle, double xMin, double xMax,
			double yMin, double yMax,
			int axesColor, int labelsColor) {
		// 设置边缘显示大小,依次为上左下右
		renderer.setMargins(new int[]{30, 60, 30, 60}); 
		// 设置坐标的颜色
		renderer.setAxesColor(axesColor);
		
		// 设置显示的坐标刻度数量
		renderer.setXLabels(6);
		// 设置显示的坐标刻度数量
		renderer.setYLabels(10);
		renderer.setShowGridY(true);
		renderer.setShowGridX(true);
		// 设置隐藏图例
		renderer.setShowLegend(false);
		// 设置坐标轴显示的文字大小
		renderer.setLabelsTextSize(20);
		renderer.setZoomButtonsVisible(true);
		renderer.setZoomRate(1.05f);
		
		renderer.setXLabelsColor(Color.BLACK);
		
		// Each Y axis's labels take its series colour, so the reader can match a scale to its
		// line. Grid lines are made transparent for every scale, then scale 0's are set light
		// grey, so only one grid shows.
		for (int i = 0; i < colList.size(); i++) {
			renderer.setYLabelsColor(i, colList.get(i));
			renderer.setGridColor(Color.argb(0, 0, 0, 0),i);
		}

		renderer.setGridColor(Color.LTGRAY,0);
		renderer.setClickEnabled(false);  // 设置不可点击
		// 支持拉伸
		renderer.setZoomEnabled(true, true);
		// 不支持平移
		renderer.setPanEnabled(false);
		// 将缩放和平移限定在一个范围内
		renderer.setPanLimits(new double[]{0, 4000, -10000 * 10f, 10000 * 10f});
		// Zoom is held to X 0..4000 and Y -100000..100000.
		renderer.setZoomLimits(new double[]{0, 4000, -10000 * 10f, 10000 * 10f});
		
		renderer.setXAxisMin(xMin);
		renderer.setXAxisMax(xMax);
		
		for (int i = 0; i < dataStreamList.size(); i++) {
		}
		
		// Axes alternate sides: series 0 and 2 on the left, 1 and 3 on the right, with label
		// alignment set per axis.
		renderer.setYAxisAlign(Align.LEFT, 0);
		renderer.setYLabelsAlign(Align.RIGHT, 0);
		renderer.setYAxisAlign(Align.RIGHT, 1);
		renderer.setYLabelsAlign(Align.LEFT, 1);
		if (dataStreamList.size() > 2) {
			renderer.setYAxisAlign(Align.LEFT, 2);
			renderer.setYLabelsAlign(Align.LEFT, 2);
			if (dataStreamList.size() > 3) {
				renderer.setYAxisAlign(Align.RIGHT, 3);
				renderer.setYLabelsAlign(Align.RIGHT, 3);
			}
		}
	}


	
	/**
	 * 返回当前时间秒数
	 * @return
	 */
	public double getCurrScreenTime(){
		double sec=0;
		// The first call starts the clock and returns 0; later calls return the seconds since then
		// with one decimal, e.g. 2500 ms later gives 2.5.
		if (firstTime == 0){
			firstTime = System.currentTimeMillis();
			sec = 0;
		}else{
			long ss = System.currentTimeMillis();
			sec = Double.valueOf(df.format((ss - firstTime) / 1000.0));
		}
		return sec;
	}
	
	/**
	 * 清空发送数据控制计时器
	 */
	private void cleanSendTimerTask(){
		// Cancels both the task and the timer and nulls them, so sendTimerTask can start again
		// from scratch.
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
	/**
	 * 数据读取timerTask
	 */
	private void sendTimerTask(){
		// Only builds the task, and onStart schedules it; a new task is made each time because a
		// cancelled TimerTask can't be scheduled again.
		if (mSendTimer == null) {
			mSendTimer = new Timer();
		}
		mSendTimerTask = new TimerTask() {
			@Override
			public void run() {
				// bSend is cleared before a request is sent, as the values it brings set it again
				// and may come first; one read is outstanding at a time.
				if (bSend) {
					bSend = false;
					if (!readDataStream()) {
						bSend = true;
					}
					
				}
			}
		};
	}
	/**
	 * 读取数据流
	 * 
	 * @return
	 */
	public boolean readDataStream() {
		// Returns false when no diagnosis is running, when there are no stream IDs, or when the
		// function unit or service is missing, as in replay mode; the timer task then re-arms
		// bSend. Otherwise it builds a type 2 return carrying the label and every stream ID. When
		// the control type isn't 2, it hands the return to the service and queues the function
		// unit, and the values come back through the service listener.
		if(!appContext.getDataService().getmInDiagnosis()){
			return false;
		} else{
			UIReturnData returnData = new UIReturnData();
			returnData.setType(2);
			returnData.setLabel(strSetLabel);
			Vector<String> time = new Vector<String>();
			// 设置读取数据流ID
			for (int i = 0; i < dataStreamList.size(); i++) {
				time.add(dataStreamList.get(i).getStrID());
			}
			if (time.size() > 0) {
				returnData.setVectorValue(time);
			}
			else {	
				return false;
			}
			if (functionUnit != null && msgServicer != null) {
				if (((YxApplication) getApplicationContext()).getControlType() == 2) {
					String s = UiReturnJson.toJson(returnData);
				} else {
					msgServicer.sendPrimaryReturn(returnData);
					msgServicer.enqueueFunctionUnit(functionUnit);
				}
			} else {
				return false;
			}
		}
		return true;
	}

	/**
	 * 显示数据流的内容
	 * @param showData
	 */
	public void showDataStreamState(final UIShowData showData) {
		if (showData == null) {
			return;
		}
		String value = "";
		int length = dataStreamList.size();
		// Each vector entry is parsed into a LabelRecord; entries that don't parse or have a
		// non-zero count are skipped. The unit names cached protocol data, whose body
		// IdValueDecoder turns into ID/value pairs, matched by the same rules as
		// updateGroupWaveData.
		for (int i = 0; i < showData.getVectorValue().size(); i++) {
			LabelRecord labelRecord = (LabelRecord) ParseUtils
					.parseTriple(showData.getVectorValue().get(i));
			if (labelRecord == null || labelRecord.getCount() != 0) {
				continue;
			}
			ProtocolData protocolData = ProtocolDataCache
					.getProtocolData(labelRecord.getUnit());
			if (protocolData == null) {
				continue;
			}
			ProtocolDataIDAndValue protocolDataIDAndValue = new ProtocolDataIDAndValue();
			IdValueDecoder.fillIdValues(protocolData.getBody(),
					protocolDataIDAndValue);
			List<IDAndValue> _listIdAndVal = protocolDataIDAndValue.GetDatas();
			List<Double> valueList = new ArrayList<Double>();
			for (int j = 0; j < _listIdAndVal.size(); j++) {
				int id = Integer.parseInt(_listIdAndVal.get(j).getStrID());
				value = ParseUtils.resolveStrings(_listIdAndVal.get(j).getStrValue(), ModelRegistry.getStrTables());
				
				for (int c = 0; c < length; c++) {
					DataStreamInfo info = dataStreamList.get(c);
					if (info == null) {
						continue;
					}
					if (Integer.parseInt(info.getStrID()) == id) {
						info.setStrValue(value);
						Double convert = 0.0;
						try {
							convert = Double.valueOf(value == null ? "0" : value);
						} catch (Exception e) {
							e.printStackTrace();
						}
						valueList.add(convert);
						//添加历史数据流波形数据
						if (bRecord){
							addHistoryDataStreamInfo(info, value);
						}
						break;
					}
				}
			
			}
			Logger.info("baic_wave22", "value.size()+++++"+valueList.size()+"");
			// Each record that yields values gets its own timestamp and chart update; when a
			// remote peer requests data, the same values and time go out as message 82 before
			// drawing.
			if (valueList.size() > 0) {
				double currTime = getCurrScreenTime();
				if (RemoteMessage.isRequest()){
					String str =JsonUtils.toJsonList(_listIdAndVal);
					RemoteMessage rmsg = new RemoteMessage(82);
					rmsg.setArgList(valueList);
					rmsg.setArg20(currTime);
					rmsg.sendMsg();
				}
				updateView(currTime, valueList);
				Logger.info("baic_wave22", "getCurrScreenTime+++++"+currTime+"");
			}
		}
	}
	
	/**
	 * 获得map集合的内容
	 */
	public Map<String, Integer> getSharedPreference(String title){
		// Colour and width sit in two preference files keyed by stream title and shared with the
		// colour settings screen. 0 is read as unset, so a saved 0 falls back to the defaults, and
		// streams with the same caption share settings.
		SharedPreferences sp = getSharedPreferences(SHARED_COLOR, MODE_PRIVATE);
		Integer color = sp.getInt(title, 0);
		sp = getSharedPreferences(SHARED_LINE, MODE_PRIVATE);
		Integer line = sp.getInt(title, 0);
		Map<String, Integer> map = new HashMap<String, Integer>();
		if (color != 0) {
			map.put("color", color);
		} 
		if (line != 0) {
			map.put("line", line);
		} 
		return map;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate and after returning from the colour screen; new settings are pushed
		// into the existing series renderers and show at the next invalidate in updateChart,
		// without rebuilding the chart.
		initColorAndLine();
		refreshColorAndLine();
	}

	/**
	 * 刷新颜色和线宽
	 */
	private void refreshColorAndLine() {
		XYSeriesRenderer xrender;
		// colList and lineList are read by renderer position, so they must have been rebuilt in
		// the same series order.
		for (int i = 0; i < renderer.getSeriesRendererCount(); i++) {
	    	xrender = renderer.getSeriesRendererAt(i);
	    	xrender.setColor(colList.get(i));
	    	xrender.setPointStyle(style);
		    xrender.setFillPoints(true);
		    xrender.setLineWidth(lineList.get(i));
		    renderer.setYLabelsColor(i, colList.get(i));
	    }
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// In remote control mode no requests are sent and values arrive through onSubEvent.
		// Otherwise requests start at once and repeat every 150 ms, but bSend lets only one
		// through until a reply or a failure.
		if (!RemoteMessage.isControl()) {
			sendTimerTask();
			mSendTimer.schedule(mSendTimerTask, 0, 150);
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		if (!RemoteMessage.isControl()) {
			cleanSendTimerTask();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if ("selelctDataStreamWave".equals(dataFromString)) {
			// Unbinds only when onCreate bound in live mode.
			unbindService(conn);
		} 
		try {
			// Closes a recording that was still open when the screen went away.
			if (mBufferedWriter != null) {
				mBufferedWriter.close();
				mBufferedWriter = null;
		   }
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (recordDataStreamUtils != null) {
			// Stops a running replay so its callback no longer draws into this finished screen.
			recordDataStreamUtils.dsStop();
			recordDataStreamUtils = null;
		}
		
	}
	
	@Override
	public void onClick(View v) {
		if (RemoteMessage.isControl()){
			// Remote control mode refuses both buttons.
			notSupportRemoteDiagnostic();
		}else{
			int id = v.getId();
			if (id == R.id.btn_change_color) {
				Intent intent = new Intent();
				// The titles passed to the colour screen are the preference keys that
				// getSharedPreference reads back when this activity resumes.
				String firstDataStreamTitle = dataStreamList.get(0).getStrCaption();
				String secondDataStreamTitle = dataStreamList.get(1).getStrCaption();
				intent.putExtra("size", dataStreamList.size());
				intent.putExtra("firstTitle", firstDataStreamTitle);
				intent.putExtra("secondTitle", secondDataStreamTitle);
				if (dataStreamList.size() > 2) {
					intent.putExtra("thirdTitle", dataStreamList.get(2).getStrCaption());
					if (dataStreamList.size() > 3) {
						intent.putExtra("fourthTitle", dataStreamList.get(3).getStrCaption());
					}
				}
				YxApplication.getACInstance().startColorSetActivity(this, intent);
			} else if (id == R.id.btn_record_wave) {
				// Both starting and stopping go through mHandler, so the close runs after any data
				// lines already queued.
				if (mIsRecording) { // 通过判断是否在录波，来判断是否需要保存
					mIsRecording = false;
					mBtnRecord.setText(R.string.wave_record);
					closeWaveRecord();
				} else {
					mIsRecording = true;
					mBtnRecord.setText(R.string.stop_wave_record);
					Message msg = Message.obtain();
					msg.what = MSG_WRITE_HEAD;
					msg.obj = getHeadList();
					mHandler.sendMessage(msg);
				}
			}
		}
	}

	private void closeWaveRecord() {
		Message msg = Message.obtain();
		msg.what = MSG_FINISH;
		mHandler.sendMessage(msg);
		
	}

	public void updateView(double currTime, List<Double> list) {
		// Live, replay and remote samples all come through here; drawing and recording both happen
		// in updateChart.
		updateChart(currTime, list);
	}
}
