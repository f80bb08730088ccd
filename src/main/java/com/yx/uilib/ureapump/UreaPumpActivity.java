/*
 * Drives an Android screen that operates and tests a urea pump through the bound AnalyseService
 * and the native protocol layer. onCreate builds the views from MainUiConfig bindings and records
 * them in buttonCtrlMap (control id to view) and DSCtrlMap (data-stream id to views). It then
 * greys everything out, registers for real-time pushes and binds the service, whose connection
 * enqueues the configured init function. A button click disables the controls, stops the running
 * protocol call and enqueues that button's bound function. The engine answers through UpdateUI and
 * updateRealTimeInfo, which enable or disable controls by id lists and write stream values into
 * the displays; getUIText returns picker values on request, and onDestroy enqueues the quit
 * function before unbinding.
 */
package com.yx.uilib.ureapump;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.yx.corelib.decode.IdValueDecoder;
import com.yx.corelib.util.Logger;
import com.yx.corelib.util.MessageCodes;
import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.ParseUtils;
import com.yx.corelib.callback.UpdateRealTimeListener;
import com.yx.corelib.core.AnalyseBinder;
import com.yx.corelib.core.AnalyseService;
import com.yx.corelib.core.ProtocolJNI;
import com.yx.corelib.core.UIUpdateListener;
import com.yx.corelib.core.UITextListener;
import com.yx.corelib.model.ByteArray;
import com.yx.corelib.model.DataStreamInfo;
import com.yx.corelib.model.IDAndValue;
import com.yx.corelib.model.ProtocolData;
import com.yx.corelib.model.ProtocolDataIDAndValue;
import com.yx.corelib.model.UIReturnData;
import com.yx.corelib.model.UIShowData;
import com.yx.corelib.xml.function.FunctionUnit;
import com.yx.corelib.xml.model.ModelRegistry;
import com.yx.uilib.R;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.ecudownload.customview.BaseListView;
import com.yx.uilib.ureapump.adapter.RealTimeStateCtrlAdapter;
import com.yx.uilib.ureapump.adapter.UreaPumpDSGroupAdapter;
import com.yx.uilib.ureapump.adapter.UreaPumpDSGroupInfo;
import com.yx.uilib.ureapump.view.InstrumentView;
import com.yx.uilib.ureapump.view.PickerView;
import com.yx.uilib.ureapump.view.RealTimeStateView;
import com.yx.uilib.ureapump.view.TemperatureView;
import com.yx.uilib.ureapump.view.TimerProgressView;
import com.yx.uilib.ureapump.view.onSelectListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Serves both as the click handler for every action button and as the UpdateRealTimeListener
 * registered with the data service in onCreate.
 */
public class UreaPumpActivity extends BaseActivity implements View.OnClickListener,UpdateRealTimeListener{
	
	/**
	 * Type codes that updateRealTimeInfo switches on; each one selects how the pushed bytes are
	 * parsed.
	 */
	public static final int UPDATE_CONTROL_STATE = 4;
	public static final int UPDATE_DS_WAVE = 2;
	public static final int UPDATE_REALTIME_STATE = 3;
	
	/**
	 * Function call text taken from the launching intent and parsed and enqueued in onDestroy;
	 * when the extra is absent it stays null and nothing is enqueued on exit.
	 */
	private String quitFunction;   
	/**
	 * Keyed by the control-id strings below; updateCtrlState looks ids up here, so a control that
	 * is not put here cannot be enabled or disabled by id lists from the engine.
	 */
	public Map<String, View> buttonCtrlMap = new LinkedHashMap<String, View>();//ID和内容对应
	
	//建立多个数据流和多个控件的对应关系，以实现多对多的实时更新
	public Map<String, ArrayList<View>> DSCtrlMap = new LinkedHashMap<String, ArrayList<View>>();
	
	public RealTimeStateView UreaPump_real_time;
	public Button UreaPump_ShutDown_State;//关机
	public Button UreaPump_build_pressure;//建压
	public Button UreaPump_clear_pipe;//清洗
	public Button UreaPump_auto_test;//自适应检测
	
	public Button UreaPump_spray_test;//喷射检测
	public Button UreaPump_stop_spray_test;//停止喷射检测
	
	public Button UreaPump_motor_test;//电机检测
	public Button UreaPump_heating_test;//加热检测
	public Button UreaPump_nozzle_test;//喷嘴检测
	public Button UreaPump_air_valve_test;//进气阀检测
	public Button UreaPump_reverse_valve_test;//回流阀检测
	public Button UreaPump_Stop_State;//停止工作
	
	/**
	 * Backs UreaPump_real_time: CODE_9 messages update single entries, CODE_10 clears it and
	 * UPDATE_REALTIME_STATE pushes refill it in bulk.
	 */
	public RealTimeStateCtrlAdapter realTimeStateCtrlAdapter;
	
	/**
	 * Null until onServiceConnected runs; every enqueue and sendPrimaryReturn goes through it.
	 */
	public AnalyseService msgService;
	
	/**
	 * Its checked state picks the measuring variant of spray start and stop in onClick, and it
	 * decides whether the two pickers may be enabled.
	 */
	public CheckBox measure_checkbox;//实测checkbox按钮
	/**
	 * The current selections of both pickers are what getInputText hands back to the service.
	 */
	public PickerView spray_speed_id;//喷射速度
	public PickerView spray_time_id;//喷射时间
	public TemperatureView Temp_ID;//温度
	public TextView tv_tmp;//温度数值
	public InstrumentView UreaPressure_ID;//尿素压力
	public InstrumentView AirPressure_ID;//空气压力
	public TimerProgressView CountDown_ID;//倒计时
	public TextView tv_count_time;//倒计时时间
	public BaseListView Ureapump_ds_group_ID;//组合动作的显示

	/**
	 * Picker keys, used both in buttonCtrlMap and as the names getInputText recognises inside
	 * service input requests.
	 */
	public static String SPRAY_SPEED_ID = "spray_speed_id";
	public static String SPRAY_TIME_ID = "spray_time_id";
	
	/**
	 * Keys shared by the MainUiConfig binding maps (caption, call function) and by buttonCtrlMap.
	 */
	public static String UREAPUMP_CHECKBOX = "UreaPump_Checkbox";
	public static String UREAPUMP_SHUTDOWN_STATE = "UreaPump_ShutDown_State";
	public static String UREAPUMP_BUILD_PRESSURE = "UreaPump_build_pressure";
	public static String UREAPUMP_CLEAR_PIPE = "UreaPump_clear_pipe";
	public static String UREAPUMP_AUTO_TEST="UreaPump_auto_test";
	
	public static String UREAPUMP_SPRAY_TEST = "UreaPump_spray_test";
	public static String UREAPUMP_STOP_SPRAY_TEST = "UreaPump_stop_spray_test";
	/**
	 * No view is registered under these two keys; onClick uses them in place of the plain spray
	 * keys when measure_checkbox is checked.
	 */
	public static String UREAPUMP_MEASURE_STAT_SPRAY_TEST = "UreaPump_measure_stat_spray_test";
	public static String UREAPUMP_MEASURE_STOP_SPRAY_TEST = "UreaPump_measure_stop_spray_test";
	
	public static String UREAPUMP_MOTOR_TEST = "UreaPump_motor_test";
	public static String UREAPUMP_HEATING_TEST = "UreaPump_heating_test";
	public static String UREAPUMP_NOZZLE_TEST = "UreaPump_nozzle_test";
	public static String UREAPUMP_AIR_VALVE_TEST = "UreaPump_air_valve_test";
	public static String UREAPUMP_REVERSE_VALVE_TEST = "UreaPump_reverse_valve_test";
	public static String UREAPUMP_STOP_STATE = "UreaPump_Stop_State";

	
	/**
	 * Keys into MainUiConfig.DSBindInfoMAP that name the data-stream ids each display view shows.
	 */
	public static String TEMP_ID = "Temp_ID";
	public static String COUNTDOWN_ID = "CountDown_ID";
	public static String UREAPRESSURE_ID = "UreaPressure_ID";
	public static String AIRPRESSURE_ID = "AirPressure_ID";
	public static String UREAPUMP_DS_GROUP_ID    = "Ureapump_ds_group_ID";//组合动作的数据流ID
	
	/**
	 * Only the caption of this entry is read, from CTRLBindInfoMAP.
	 */
	public static String UREAPUMP_SPARY_NOTICE   = "UreaPump_Spray_Notice";
	
	
	/**
	 * System caption from the intent; initTitleBar shows it with each '>' turned into '/', so
	 * "A>B" becomes "A/B".
	 */
	public String currentSystem;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The order matters here: both maps and all views must exist before setAllControlDisable
		// walks them, and currentSystem must be read before initTitleBar uses it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ureapump_layout);
		
		// SystemCaption must be present in the intent, because initTitleBar calls replace on it.
		quitFunction = this.getIntent().getStringExtra("QuitFuntion");
		currentSystem = this.getIntent().getStringExtra("SystemCaption");
		
		initTitleBar();
		findViewById();
		setAllControlDisable();
		
		// Registered before binding so that pushes are received from the start; onDestroy
		// unregisters it.
		appContext.getDataService().registerUpdateRealTimeListener(this);
		bindAnalyseService();

	}

	/**
	 * 初始化标题栏各个元素
	 */
	private void initTitleBar() {
		this.initTitleBarLeftButton();
		this.initTitleBarRightButton();
		
		TextView titleTextView = (TextView)this.findViewById(R.id.title_text);
		String showSystemTitle = currentSystem.replace(">", "/");
		titleTextView.setText(showSystemTitle);
		
		// Swaps the standard title layout for the pump-specific one.
		this.findViewById(R.id.layout_title).setVisibility(View.INVISIBLE);
		this.findViewById(R.id.ureapump_title).setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Stops the running protocol call and detaches from real-time pushes before the screen
		// goes away.
		this.callStopCallProtocol();
		appContext.getDataService().unregisterUpdateRealTimeListener();
		//先解绑数据流，然后再执行后退功能
		if(quitFunction != null){
			// The quit function is enqueued while the service is still bound, ahead of
			// unbindService below; it is skipped if the service never connected.
			FunctionUnit functionUnit = ModelRegistry.parseFunctionCall(quitFunction);
			if(functionUnit!=null && msgService!=null){
				msgService.enqueueFunctionUnit(functionUnit);
			}
		}
		unbindService(conn);
	}
	
	/**
	 * 开启DISC业务,调用XML里的开始动作
	 */
	ServiceConnection conn = new ServiceConnection(){
		@Override
		public void onServiceConnected(ComponentName arg0, IBinder service) {
			// Wires the service to this screen: it receives the activity as context, starts its
			// analysis thread, and sends UI updates to UpdateUI and input requests to getUIText.
			// Only after that is the init function enqueued, so its first replies already have
			// listeners to reach.
			msgService = ((AnalyseBinder)service).getService();
			msgService.setContext(UreaPumpActivity.this);
			msgService.startAnalyseThread();//开启线程
			
			msgService.setJListener(updateUIListener);
			msgService.setUITextListener(new UITextListener() {
				
				@Override
				public void onGetUITextListener(UIShowData uiData) {
					getUIText(uiData);
				}
			});
			if(MainUiConfig.initFucntion !=null){
				FunctionUnit functionUnit = ModelRegistry.parseFunctionCall(MainUiConfig.initFucntion);//解析动作
				if(functionUnit!=null){
					msgService.enqueueFunctionUnit(functionUnit);//把动作传递给服务 
				}
			}
		}

		// Nothing is reset on disconnect; msgService keeps its last value.
		@Override
		public void onServiceDisconnected(ComponentName arg0) {
			
		}
		
	};
	
	//根据控件的当前输入值拼接返回数据
	public void getUIText(UIShowData uiData) {
		// Each vector entry names picker ids; one result string is built per entry, and all
		// results go back in a single sendPrimaryReturn. An empty vector sends nothing.
		int value_num = uiData.getVectorValue().size();
		if (value_num > 0) {
			UIReturnData uiReturnData = new UIReturnData();
			Vector<String> vectorValue = new Vector<String>();
			for (int i = 0; i < value_num; i++) {
				String value_str = uiData.getVectorValue().get(i);
				// An entry containing '|' asks for the byte values of the pickers OR-ed together;
				// otherwise the ',' branch below joins their texts.
				if (value_str.indexOf('|') >= 0) {// 存在| 需要按位或
					uiReturnData.setType(uiData.getType());
					uiReturnData.setLabel(uiData.getLabel());
					String[] vectorUI = value_str.split("\\|");// 根据|切开，需要从两边来获取值
					StringBuffer valueBuffer = new StringBuffer();
					String result = "";
					// The OR-ed bytes are kept, not re-read from result, whose hex is unpadded.
					byte[] arry1 = new byte[0];
					// Worked example: if the pickers yield the bytes {0x0a,0x01} and then {0x03},
					// the first pass ORs with the empty arry1 and simply copies {0x0a,0x01}. The
					// second pass pads the shorter array with zeros and gives {0x0b,0x01}, so
					// result is "b,1".
					for (int j = 0; j < vectorUI.length; j++) {// 根据是哪个value_axis，去取那个值
						String text = getInputText(vectorUI[j]);// 获得当前控件的值
						String[] text_inp = text.split(",");
						// Each pass rebuilds the text from scratch, so after the loop result holds
						// the OR across every picker named in the entry.
						valueBuffer.setLength(0);// 清空上一次拼接的结果
						byte[] arry2 = ParseUtils.hexStringsToBytes(text_inp);
						int max = arry1.length >= arry2.length ? arry1.length : arry2.length;
						byte[] orBytes = new byte[max];
						for (int index = 0; index < max; index++) {
							int orValue = (index < arry1.length ? arry1[index] : 0) | (index < arry2.length ? arry2[index] : 0);
							orBytes[index] = (byte) orValue;
							// & 0xFF turns a sign-extended byte into the range 0..255 before
							// formatting, so (byte)0xF0 becomes "f0" rather than "fffffff0".
							String hexStr = Integer.toHexString(orValue & 0xFF);
							valueBuffer = index == 0 ? valueBuffer.append(hexStr) : valueBuffer.append(",")
									.append(hexStr);
						}
						result = valueBuffer.toString();
						arry1 = orBytes;
					}
					vectorValue.add(result);
				} else {
					uiReturnData.setType(uiData.getType());
					uiReturnData.setLabel(uiData.getLabel());
					// Example: "spray_speed_id,spray_time_id" yields the two selections joined by
					// a comma, such as "5,30"; an unknown id contributes an empty string.
					String[] vectorUI = value_str.split(",");// 根据,切开，需要从两边来获取值
					StringBuffer valueBuffer = new StringBuffer();
					String result = "";
					for (int j = 0; j < vectorUI.length; j++) {// 根据是哪个value_axis，去取那个值
						String text = getInputText(vectorUI[j]);// 获得当前控件的值
						if (j > 0) {// 拼接在一起
							valueBuffer.append(",");
						}
						valueBuffer.append(text);
					}
					result = valueBuffer.toString();
					vectorValue.add(result);
				}
			}
			uiReturnData.setVectorValue(vectorValue);
			// Reached through the listener set in onServiceConnected, so msgService is already
			// assigned here.
			msgService.sendPrimaryReturn(uiReturnData);
		}
	}
	
	public String getInputText(String vectory_str) {
		// Maps a picker key to that picker's current selection; any other string gives "".
		String text = "";
		if(SPRAY_SPEED_ID.equals(vectory_str)){// 方便扩展判断更多控件
			text = spray_speed_id.getCurrSelect();
		}
		if(SPRAY_TIME_ID.equals(vectory_str)){
			text = spray_time_id.getCurrSelect();
		}
		return text;
	}
	
	public void bindAnalyseService() {
		Intent intent = new Intent(UreaPumpActivity.this, AnalyseService.class);
		// BIND_AUTO_CREATE starts AnalyseService if needed; the connection arrives later through
		// conn.
		bindService(intent, conn, Service.BIND_AUTO_CREATE);
	}
	
	
	/**
	 * 停止callProtocol
	 */
	public void callStopCallProtocol() {
		// Tells the native protocol layer to stop its current call; the reply placed in yData is
		// not read.
		byte[] x_data = new byte[4];
		ByteArray yData = new ByteArray();
		ProtocolJNI.callInterface("stopCallProtocol", x_data, yData);
	}
	
	/**
	 * 初始化控件
	 */
	public void findViewById() {
		
		// Builds every view from its MainUiConfig binding and fills buttonCtrlMap and DSCtrlMap;
		// each stream display takes its caption and unit from ModelRegistry's stream info for the
		// bound id.
		UreaPump_real_time = (RealTimeStateView) findViewById(R.id.UreaPump_real_time);
		realTimeStateCtrlAdapter = new RealTimeStateCtrlAdapter(this, UreaPump_real_time);
		UreaPump_real_time.setAdapter(realTimeStateCtrlAdapter);
		//尿素压力
		UreaPressure_ID = (InstrumentView) findViewById(R.id.UreaPressure_ID);
		// ds_id is parsed as an int to look up the stream info; the gauge starts at "--" with a
		// zero reading.
		if(MainUiConfig.DSBindInfoMAP.get(UREAPRESSURE_ID)!=null){
			String stream_id = MainUiConfig.DSBindInfoMAP.get(UREAPRESSURE_ID).getDs_id();
			if(stream_id!=null){
				DataStreamInfo dataStreamInfo = ModelRegistry.getStreamInfos().get(
						Integer.parseInt(stream_id));
				if(dataStreamInfo!=null){
					UreaPressure_ID.setCaption(dataStreamInfo.getStrCaption());
					UreaPressure_ID.setUnit(dataStreamInfo.getStrUnit());
					UreaPressure_ID.setValue("--");
					UreaPressure_ID.setCurrentStatus(0.0f);
					UreaPressure_ID.invalidate();
				}
			}
		}
		//放入map中
		this.handlerDSMap(UREAPRESSURE_ID, UreaPressure_ID);
		
		//空气压力
		AirPressure_ID = (InstrumentView) findViewById(R.id.AirPressure_ID);
		if(MainUiConfig.DSBindInfoMAP.get(AIRPRESSURE_ID)!=null){
			String stream_id = MainUiConfig.DSBindInfoMAP.get(AIRPRESSURE_ID).getDs_id();
			if(stream_id!=null){
				DataStreamInfo dataStreamInfo = ModelRegistry.getStreamInfos().get(
						Integer.parseInt(stream_id));
				if(dataStreamInfo!=null){
					AirPressure_ID.setCaption(dataStreamInfo.getStrCaption());
					AirPressure_ID.setUnit(dataStreamInfo.getStrUnit());
					AirPressure_ID.setValue("--");
					AirPressure_ID.setCurrentStatus(0.0f);
					AirPressure_ID.invalidate();
				}
			}
		}
		//放入map中
		this.handlerDSMap(AIRPRESSURE_ID, AirPressure_ID);
		
		//温度
		Temp_ID = (TemperatureView) findViewById(R.id.Temp_ID);
		Temp_ID.setTemperature(20);
		tv_tmp   =  (TextView) findViewById(R.id.tv_tmp);//内容
		TextView tv_tmp_unit   =  (TextView) findViewById(R.id.tv_tmp_unit);//单位
		TextView tv_tmp_caption   =  (TextView) findViewById(R.id.tv_tmp_caption);//开头
		if(MainUiConfig.DSBindInfoMAP.get(TEMP_ID)!=null){
			String stream_id = MainUiConfig.DSBindInfoMAP.get(TEMP_ID).getDs_id();
			if(stream_id!=null){
				DataStreamInfo dataStreamInfo = ModelRegistry.getStreamInfos().get(
						Integer.parseInt(stream_id));
				if(dataStreamInfo!=null){
					tv_tmp_unit.setText(dataStreamInfo.getStrUnit());
					tv_tmp_caption.setText(dataStreamInfo.getStrCaption());
				}
			}
		}
		//放入map中
		this.handlerDSMap(TEMP_ID, Temp_ID);
		
		//实测checkbox
		measure_checkbox = (CheckBox) findViewById(R.id.measure_checkbox);
		// Checking or unchecking the box enables or disables both pickers together;
		// updateCtrlState applies the same rule when the checkbox itself is enabled.
		measure_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				String speedAndTimeID = SPRAY_SPEED_ID + "," + SPRAY_TIME_ID;
				if (isChecked) {
					updateCtrlState(speedAndTimeID, isChecked);//enable喷雾速度和喷雾时间
				} else {
					updateCtrlState(speedAndTimeID, isChecked);
				}
			}
		});
		if (MainUiConfig.CTRLBindInfoMAP.get(UREAPUMP_CHECKBOX) != null&&MainUiConfig.CTRLBindInfoMAP.get(UREAPUMP_CHECKBOX).getCaption()!=null) {
			measure_checkbox.setText(MainUiConfig.CTRLBindInfoMAP.get(UREAPUMP_CHECKBOX).getCaption());
		}
		buttonCtrlMap.put(UREAPUMP_CHECKBOX,measure_checkbox);//存进去

		
		//喷雾速度
		spray_speed_id = (PickerView) findViewById(R.id.spray_speed_id);
		TextView tv_speed_caption =  (TextView) findViewById(R.id.spray_speed_caption);//开头
		TextView tv_speed_unit =  (TextView) findViewById(R.id.spray_speed_unit);//单位
		if (MainUiConfig.inputBindInfoMAP.get(SPRAY_SPEED_ID) != null) {
			String gear = MainUiConfig.inputBindInfoMAP.get(SPRAY_SPEED_ID).getGear();
			if (gear != null) {
				// gear is a comma list of picker choices, so "1,2,3" gives three entries in that
				// order.
				String[] gears = gear.split(",");
				if (gear != null && gears.length > 0) {
					List<String> data_source = new ArrayList<String>();// 数据范围
					for (String data : gears) {
						// 添加数据
						data_source.add(data);
					}
					spray_speed_id.setData(data_source);
				}
			}
			
			String caption = MainUiConfig.inputBindInfoMAP.get(SPRAY_SPEED_ID).getCaption();
			if (caption != null) {
				tv_speed_caption.setText(caption);
			}
			
			String unit = MainUiConfig.inputBindInfoMAP.get(SPRAY_SPEED_ID).getUnit();
			if (unit != null) {
				tv_speed_unit.setText(unit);
			}
		}
		buttonCtrlMap.put(SPRAY_SPEED_ID,spray_speed_id);//存进去

		
		//喷雾时间
		spray_time_id = (PickerView) findViewById(R.id.spray_time_id);
		TextView tv_time_caption =  (TextView) findViewById(R.id.spray_time_caption);//开头
		TextView tv_time_unit =  (TextView) findViewById(R.id.spray_time_unit);//单位
		if (MainUiConfig.inputBindInfoMAP.get(SPRAY_TIME_ID) != null) {
			String gear = MainUiConfig.inputBindInfoMAP.get(SPRAY_TIME_ID).getGear();
			if (gear != null) {
				String[] gears = gear.split(",");
				if (gear != null && gears.length > 0) {
					List<String> data_source = new ArrayList<String>();// 数据范围
					for (String data : gears) {
						// 添加数据
						data_source.add(data);
					}
					spray_time_id.setData(data_source);
				}
			}
			
			String caption = MainUiConfig.inputBindInfoMAP.get(SPRAY_TIME_ID).getCaption();
			if (caption != null) {
				tv_time_caption.setText(caption);
			}
			
			String unit = MainUiConfig.inputBindInfoMAP.get(SPRAY_TIME_ID).getUnit();
			if (unit != null) {
				tv_time_unit.setText(unit);
			}
		}
		// A new time choice restarts the countdown display with that many units, so the choice
		// text must parse as an int. CountDown_ID is assigned further down, but it is only read
		// once a selection happens.
		spray_time_id.setOnSelectListener(new onSelectListener() {
			
			@Override
			public void onSelect(String text) {
				CountDown_ID.setCount_down(Integer.parseInt(text));
		        CountDown_ID.setCount_curr(0);//刷新当前进度
		        CountDown_ID.invalidate();
			}
		});
		buttonCtrlMap.put(SPRAY_TIME_ID,spray_time_id);//存进去

		//计时器
		tv_count_time = (TextView) findViewById(R.id.tv_count_time);
		CountDown_ID = (TimerProgressView) findViewById(R.id.CountDown_ID);
		TextView tv_countdown_caption =  (TextView) findViewById(R.id.CountDown_ID_caption);//开头
		TextView tv_countdown_unit =  (TextView) findViewById(R.id.CountDown_ID_unit);//单位
		if(MainUiConfig.DSBindInfoMAP.get(COUNTDOWN_ID)!=null){
			String stream_id = MainUiConfig.DSBindInfoMAP.get(COUNTDOWN_ID).getDs_id();
			if(stream_id!=null){
				DataStreamInfo dataStreamInfo = ModelRegistry.getStreamInfos().get(
						Integer.parseInt(stream_id));
				if(dataStreamInfo!=null){
					tv_countdown_caption.setText(dataStreamInfo.getStrCaption());
					tv_countdown_unit.setText(dataStreamInfo.getStrUnit());
					// The countdown length comes from the time picker, which is why the pickers
					// are set up before this block.
					CountDown_ID.setCount_down(Integer.parseInt(spray_time_id.getCurrSelect()));
					CountDown_ID.setCount_curr(0);
					tv_count_time.setText("0");
					CountDown_ID.invalidate();
				}
			}
		}
		//放入map中
		this.handlerDSMap(COUNTDOWN_ID, CountDown_ID);
		
		//通知
		TextView UreaPump_Spray_Notice   =  (TextView) findViewById(R.id.UreaPump_Spray_Notice);//内容
		if (MainUiConfig.CTRLBindInfoMAP.get(UREAPUMP_SPARY_NOTICE) != null&&MainUiConfig.CTRLBindInfoMAP.get(UREAPUMP_SPARY_NOTICE).getCaption()!=null) {
			UreaPump_Spray_Notice.setText(MainUiConfig.CTRLBindInfoMAP.get(UREAPUMP_SPARY_NOTICE).getCaption());
		}

		//组合动作的显示
		this.Ureapump_ds_group_ID = (BaseListView) this.findViewById(R.id.Ureapump_ds_group_ID);
		datas = new ArrayList<UreaPumpDSGroupInfo>();
		// The group binding lists several stream ids; one enabled row with no value yet is added
		// for each id that ModelRegistry knows. This binding is expected to be configured.
		String[] ids = MainUiConfig.DSBindInfoMAP.get(UREAPUMP_DS_GROUP_ID).getDs_id().split(",");
		for (int i = 0; i < ids.length; i++) {
			int id = Integer.parseInt(ids[i]);
			DataStreamInfo dataStreamInfo = ModelRegistry.getStreamInfos().get(id);
			if(dataStreamInfo!=null){
				UreaPumpDSGroupInfo data = new UreaPumpDSGroupInfo();
				data.setID(dataStreamInfo.getStrID());//ID
				data.setCaption(dataStreamInfo.getStrCaption());//开头
				data.setUnit(dataStreamInfo.getStrUnit());//单位
				data.setEnable(true);
				datas.add(data);
			}
		}
		adapter = new UreaPumpDSGroupAdapter(datas);
		Ureapump_ds_group_ID.setAdapter(adapter);
		// All those ids map to the same list view in DSCtrlMap, so a value for any of them updates
		// its own row.
		this.handlerDSMap(UREAPUMP_DS_GROUP_ID, Ureapump_ds_group_ID);
		
		//关机
		UreaPump_ShutDown_State  = (Button) findViewById(R.id.UreaPump_ShutDown_State);
		// Every action button routes to onClick, which tells them apart by view id.
		UreaPump_ShutDown_State.setOnClickListener(this);
		buttonCtrlMap.put(UREAPUMP_SHUTDOWN_STATE,UreaPump_ShutDown_State);//存进去

		//建压
		UreaPump_build_pressure  = (Button) findViewById(R.id.UreaPump_build_pressure);
		UreaPump_build_pressure.setOnClickListener(this);
		buttonCtrlMap.put(UREAPUMP_BUILD_PRESSURE,UreaPump_build_pressure);//存进去

		//清洗
		UreaPump_clear_pipe  = (Button) findViewById(R.id.UreaPump_clear_pipe);
		UreaPump_clear_pipe.setOnClickListener(this);
		buttonCtrlMap.put(UREAPUMP_CLEAR_PIPE,UreaPump_clear_pipe);//存进去
		
		//自适应检测
			UreaPump_auto_test =  (Button) findViewById(R.id.UreaPump_auto_test);
			UreaPump_auto_test.setOnClickListener(this);
			buttonCtrlMap.put(UREAPUMP_AUTO_TEST,UreaPump_auto_test);//存进去
		
		//喷射检测
			UreaPump_spray_test =  (Button) findViewById(R.id.UreaPump_spray_test);
			UreaPump_spray_test.setOnClickListener(this);
			buttonCtrlMap.put(UREAPUMP_SPRAY_TEST,UreaPump_spray_test);//存进去
		
		//停止喷射检测
		UreaPump_stop_spray_test  = (Button) findViewById(R.id.UreaPump_stop_spray_test);
		UreaPump_stop_spray_test.setOnClickListener(this);
		buttonCtrlMap.put(UREAPUMP_STOP_SPRAY_TEST,UreaPump_stop_spray_test);//存进去
		
		//加热检测
		UreaPump_heating_test  = (Button) findViewById(R.id.UreaPump_heating_test);
		UreaPump_heating_test.setOnClickListener(this);
		buttonCtrlMap.put(UREAPUMP_HEATING_TEST,UreaPump_heating_test);//存进去
		
		//电机检测
		UreaPump_motor_test  = (Button) findViewById(R.id.UreaPump_motor_test);
		UreaPump_motor_test.setOnClickListener(this);
		buttonCtrlMap.put(UREAPUMP_MOTOR_TEST,UreaPump_motor_test);//存进去
		
		//进气阀检测
			UreaPump_air_valve_test =  (Button) findViewById(R.id.UreaPump_air_valve_test);
			UreaPump_air_valve_test.setOnClickListener(this);
			buttonCtrlMap.put(UREAPUMP_AIR_VALVE_TEST,UreaPump_air_valve_test);//存进去
		
		//回流阀检测
			UreaPump_reverse_valve_test =  (Button) findViewById(R.id.UreaPump_reverse_valve_test);
			UreaPump_reverse_valve_test.setOnClickListener(this);
			buttonCtrlMap.put(UREAPUMP_REVERSE_VALVE_TEST,UreaPump_reverse_valve_test);//存进去
		
		//喷嘴检测
			UreaPump_nozzle_test =  (Button) findViewById(R.id.UreaPump_nozzle_test);
			UreaPump_nozzle_test.setOnClickListener(this);
			buttonCtrlMap.put(UREAPUMP_NOZZLE_TEST,UreaPump_nozzle_test);//存进去
		
		//停止工作
			UreaPump_Stop_State =  (Button) findViewById(R.id.UreaPump_Stop_State);
			UreaPump_Stop_State.setOnClickListener(this);
			buttonCtrlMap.put(UREAPUMP_STOP_STATE,UreaPump_Stop_State);//存进去

		/***************************************以下为xml中定义的按钮内容*****************************************************************************/
		if (MainUiConfig.buttonBindInfoMAP.get(UREAPUMP_SHUTDOWN_STATE) != null
				&& MainUiConfig.buttonBindInfoMAP.get(UREAPUMP_SHUTDOWN_STATE).getCaption() != null) {
			UreaPump_ShutDown_State.setText(MainUiConfig.buttonBindInfoMAP.get(UREAPUMP_SHUTDOWN_STATE).getCaption());
		}
		
		if (MainUiConfig.buttonBindInfoMAP.get(UREAPUMP_BUILD_PRESSURE) != null
				&& MainUiConfig.buttonBindInfoMAP.get(UREAPUMP_BUILD_PRESSURE).getCaption() != null) {
			UreaPump_build_pressure.setText(MainUiConfig.buttonBindInfoMAP.get(UREAPUMP_BUILD_PRESSURE).getCaption());
		}
		
		if (MainUiConfig.buttonBindInfoMAP.get(UREAPUMP_CLEAR_PIPE) != null
				&& MainUiConfig.buttonBindInfoMAP.get(UREAPUMP_CLEAR_PIPE).getCaption() != null) {
			UreaPump_clear_pipe.setText(MainUiConfig.buttonBindInfoMAP.get(UREAPUMP_CLEAR_PIPE).getCaption());
		}
		
		if (MainUiConfig.buttonBindInfoMAP.get(UREAPUMP_AUTO_TEST) != null
				&& MainUiConfig.buttonBindInfoMAP.get(UREAPUMP_AUTO_TEST).getCaption() != null) {
			UreaPump_auto_test.setText(MainUiConfig.buttonBindInfoMAP.get(UREAPUMP_AUTO_TEST).getCaption());
		}
		
		if (MainUiConfig.buttonBindInfoMAP.get(UREAPUMP_SPRAY_TEST) != null
				&& MainUiConfig.buttonBindInfoMAP.get(UREAPUMP_SPRAY_TEST).getCaption() != null) {
			UreaPump_spray_test.setText(MainUiConfig.buttonBindInfoMAP.get(UREAPUMP_SPRAY_TEST).getCaption());
		}
		
		if (MainUiConfig.buttonBindInfoMAP.get(UREAPUMP_STOP_SPRAY_TEST) != null
				&& MainUiConfig.buttonBindInfoMAP.get(UREAPUMP_STOP_SPRAY_TEST).getCaption() != null) {
			UreaPump_stop_spray_test.setText(MainUiConfig.buttonBindInfoMAP.get(UREAPUMP_STOP_SPRAY_TEST).getCaption());
		}
		
		if (MainUiConfig.buttonBindInfoMAP.get(UREAPUMP_MOTOR_TEST) != null
				&& MainUiConfig.buttonBindInfoMAP.get(UREAPUMP_MOTOR_TEST).getCaption() != null) {
			UreaPump_motor_test.setText(MainUiConfig.buttonBindInfoMAP.get(UREAPUMP_MOTOR_TEST).getCaption());
		}
		
		if (MainUiConfig.buttonBindInfoMAP.get(UREAPUMP_HEATING_TEST) != null
				&& MainUiConfig.buttonBindInfoMAP.get(UREAPUMP_HEATING_TEST).getCaption() != null) {
			UreaPump_heating_test.setText(MainUiConfig.buttonBindInfoMAP.get(UREAPUMP_HEATING_TEST).getCaption());
		}
		
		if (MainUiConfig.buttonBindInfoMAP.get(UREAPUMP_NOZZLE_TEST) != null
				&& MainUiConfig.buttonBindInfoMAP.get(UREAPUMP_NOZZLE_TEST).getCaption() != null) {
			UreaPump_nozzle_test.setText(MainUiConfig.buttonBindInfoMAP.get(UREAPUMP_NOZZLE_TEST).getCaption());
		}
		
		if (MainUiConfig.buttonBindInfoMAP.get(UREAPUMP_AIR_VALVE_TEST) != null
				&& MainUiConfig.buttonBindInfoMAP.get(UREAPUMP_AIR_VALVE_TEST).getCaption() != null) {
			UreaPump_air_valve_test.setText(MainUiConfig.buttonBindInfoMAP.get(UREAPUMP_AIR_VALVE_TEST).getCaption());
		}
		
		if (MainUiConfig.buttonBindInfoMAP.get(UREAPUMP_REVERSE_VALVE_TEST) != null
				&& MainUiConfig.buttonBindInfoMAP.get(UREAPUMP_REVERSE_VALVE_TEST).getCaption() != null) {
			UreaPump_reverse_valve_test.setText(MainUiConfig.buttonBindInfoMAP.get(UREAPUMP_REVERSE_VALVE_TEST).getCaption());
		}
		
		if (MainUiConfig.buttonBindInfoMAP.get(UREAPUMP_STOP_STATE) != null
				&& MainUiConfig.buttonBindInfoMAP.get(UREAPUMP_STOP_STATE).getCaption() != null) {
			UreaPump_Stop_State.setText(MainUiConfig.buttonBindInfoMAP.get(UREAPUMP_STOP_STATE).getCaption());
		}
	}

	
	/**
	 * Rows of the group list, shared by updateDSstate and UpdateDSCtrl; both edit rows and then
	 * notify adapter.
	 */
	ArrayList<UreaPumpDSGroupInfo> datas;
	public UreaPumpDSGroupAdapter adapter; 
	/************************************** UI更新************************************************************************************* 
	 *********************************************************************************************************************************/
	UIUpdateListener updateUIListener = new UIUpdateListener() {

		@Override
		public void onUpdateUI(UIShowData uiData) {
			UpdateUI(uiData);
		}
	};

	public void UpdateUI(UIShowData uiData) {
		// Handles UI messages from the service by type: CODE_9 updates one real-time entry from
		// [id, value, state], CODE_10 clears the entries, CODE_11 enables and then disables stream
		// id lists, and CODE_1 does the same for control id lists.
		if (uiData != null) {
			if (uiData.getType() == MessageCodes.CODE_9) {
				//0 ID 1值 2状态
				String id = uiData.getVectorValue().get(0);
				// "TRUE" maps to type 0 and anything else to 1; the value at index 1 must parse as
				// an int.
				int type = "TRUE".equals(uiData.getVectorValue().get(2)) ? 0 : 1;
				int value = Integer.parseInt(uiData.getVectorValue().get(1));
				RealTimeStateInfo ifno=new RealTimeStateInfo(type, value, id);
				realTimeStateCtrlAdapter.updateStateInfo(ifno);
			} else if (uiData.getType() == MessageCodes.CODE_10) {
				realTimeStateCtrlAdapter.clear();
			} else if (uiData.getType() == MessageCodes.CODE_11) {
				List<String> vectorValue=uiData.getVectorValue();
				// Only a two-element vector is acted on: element 0 is the comma list to enable and
				// element 1 the list to disable. The disable runs second, so an id that appears in
				// both ends up disabled.
				if(vectorValue.size()==2){
					updateDSstate(vectorValue.get(0),true);
					updateDSstate(vectorValue.get(1),false);
				}
			} else if (uiData.getType() == MessageCodes.CODE_1) {
				//有enable，也有disable的
				List<String> vectorValue=uiData.getVectorValue();
				if(vectorValue.size()==2){
					Logger.error("devuser", vectorValue.get(0)+"fdffdfd");
					Logger.error("devuser", vectorValue.get(1)+"fdffdfd");
					updateCtrlState(vectorValue.get(0),true);
					updateCtrlState(vectorValue.get(1),false);
				}
			}
		}
	}
	
	//可能ID与ID集合
	public void updateCtrlState(String parameters,final boolean isEnable){
		// parameters is a comma list of buttonCtrlMap keys; ids with no registered control are
		// skipped, and an empty string does nothing.
		if (!parameters.isEmpty()) {
			String[] ids=parameters.split(",");
			if(ids!=null&&ids.length>0){
				for(final String id:ids){
					View view = buttonCtrlMap.get(id);
					if (view!= null) {
						// A picker is greyed through its own setCannUse rather than setEnabled.
						if(view instanceof PickerView){
							((PickerView)view).setCannUse(isEnable);
						}
						// CheckBox is itself a Button subclass, so for the checkbox both this
						// branch and the one below run.
						if(view instanceof  Button){
							 buttonCtrlMap.get(id).setEnabled(isEnable);
						}
						// Disabling the checkbox also disables both pickers, while enabling it
						// re-enables them only if it is checked, matching its change listener.
						// Example: a CODE_1 enable of "UreaPump_Checkbox" while the box is
						// unchecked leaves the pickers greyed.
						if(view instanceof CheckBox){
							view.setEnabled(isEnable);
							String speedAndTimeID = SPRAY_SPEED_ID + "," + SPRAY_TIME_ID;
							if (!isEnable) {
								updateCtrlState(speedAndTimeID, false);
							} else {
								if (((CheckBox) view).isChecked())
									updateCtrlState(speedAndTimeID, true);
								else {
									updateCtrlState(speedAndTimeID, false);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Greys out every control and every data-stream view; onCreate calls it once both maps are
	 * filled.
	 */
	public void setAllControlDisable(){//全部灰
		this.setAllControlDisableWithoutDS();
		for(String str:DSCtrlMap.keySet()){
			this.updateDSstate(str, false);
		}
	}
	
	public void setAllControlDisableWithoutDS(){//全部灰除开数据流的
		// Covers all twelve action buttons, then the checkbox and both pickers; stream displays
		// are left as they are. onClick calls this before every action.
		this.updateCtrlState(UREAPUMP_SHUTDOWN_STATE+","
				+UREAPUMP_BUILD_PRESSURE+","
				+UREAPUMP_CLEAR_PIPE+","
				+UREAPUMP_AUTO_TEST+","
				+UREAPUMP_MOTOR_TEST+","
				+UREAPUMP_HEATING_TEST+","
				+UREAPUMP_NOZZLE_TEST+","
				+UREAPUMP_AIR_VALVE_TEST+","
				+UREAPUMP_REVERSE_VALVE_TEST+","
				+UREAPUMP_STOP_STATE+","
				+UREAPUMP_SPRAY_TEST+","
				+UREAPUMP_STOP_SPRAY_TEST, false);
		
		this.updateCtrlState(UREAPUMP_CHECKBOX+","
				+SPRAY_SPEED_ID+","
				+SPRAY_TIME_ID, false);

	}
	
	
	public void updateDSstate(String id,boolean isEnable){
		//可能几个id的情况
		 if(!TextUtils.isEmpty(id)){
			 String[] ids=id.split(",");
			 if(ids!=null&&ids.length>0){
				 for(String s:ids){
					 ArrayList<View> views = DSCtrlMap.get(s);
						if (views!=null&&views.size() > 0) {
							for (View view : views) {
								// The countdown and temperature displays are reset to zero and
								// "--" on both enable and disable; new values come only from
								// UpdateDSCtrl.
								if (view instanceof  TimerProgressView) {
										CountDown_ID.setCount_curr(0);//刷新当前进度
										CountDown_ID.invalidate();
										tv_count_time.setText("--");
								}
								if (view instanceof InstrumentView) {
									InstrumentView instrumentView = (InstrumentView) view;
									// Disabling also blanks the gauge; enabling only lifts the
									// greyed state and keeps "--" until the next value arrives.
									if(!isEnable){

										instrumentView.setCanuse(isEnable);
										instrumentView.setValue("--");
									    instrumentView.setCurrentStatus(0);//刷新当前进度
									    instrumentView.invalidate();
									}else{
									    instrumentView.setCanuse(isEnable);
									}
								}
								if(view instanceof BaseListView){
									// Only the row whose ID equals this stream id changes, and
									// then the whole list is redrawn.
									for (UreaPumpDSGroupInfo ureaPumpDSGroupInfo : datas) {
										if(s.equals(ureaPumpDSGroupInfo.getID())){
											ureaPumpDSGroupInfo.setEnable(isEnable);
										}
									}
									adapter.notifyDataSetChanged();
								}
								if(view instanceof  TemperatureView){
									Temp_ID.setTemperature(0);
									tv_tmp.setText("--");
								}
							}
						}
				 }
			 }
		 }
	
	}
	
	//===================================================================
	// 实时数据更新
	//===================================================================
	@Override
	public void updateRealTimeInfo(int type,byte[] data, int len) {
		// Parses the pushed bytes on the calling thread and posts only the view changes to the UI
		// thread through AppContextHolder.runOnUiThread. The lists are built fresh on each call,
		// so every posted Runnable works on its own data. Unknown types are ignored.
		switch (type) {
	    case UPDATE_REALTIME_STATE:
			ProtocolData protocolData = new ProtocolData(data);
			final ArrayList<RealTimeStateInfo> realTimeStateInfos = new ArrayList<RealTimeStateInfo>();
			ParseProtocolDataToRealTimeState.Format(protocolData.getBody(),realTimeStateInfos,AppContextHolder.getContext());
			AppContextHolder.runOnUiThread(new Runnable() {
				public void run() {
					realTimeStateCtrlAdapter.updateSateInfos(realTimeStateInfos);
				}
			});
			break;
		case UPDATE_DS_WAVE:
			ProtocolData datastreamProtocol = new ProtocolData(data);
			ProtocolDataIDAndValue protocolDataIDAndValue = new ProtocolDataIDAndValue();
			// 填充数据
			IdValueDecoder.fillIdValues(datastreamProtocol.getBody(), protocolDataIDAndValue);
			final List<IDAndValue> dsData = protocolDataIDAndValue.GetDatas();
			AppContextHolder.runOnUiThread(new Runnable() {
				public void run() {
					UpdateDSCtrl(dsData);
				}
			});
		 break;
		case UPDATE_CONTROL_STATE:
			ProtocolData pr_protocolData = new ProtocolData(data);
			final List<String> pr_result=new ArrayList<String>();
			FormatProtocolDataToCtrlState.Format(pr_protocolData.getBody(),pr_result,AppContextHolder.getContext());
			// Format is expected to leave the enable list at index 0 and the disable list at index
			// 1; they are applied in that order, as with CODE_1.
			final String enable=pr_result.get(0);
			final String disenable=pr_result.get(1);
			AppContextHolder.runOnUiThread(new Runnable() {
				public void run() {
					updateCtrlState(enable, true);
					updateCtrlState(disenable, false);
				}
			});
			break;
		}
	}
	
	public void UpdateDSCtrl(List<IDAndValue> datas){
		// The parameter datas hides the field, so the group rows are reached through this.datas.
		// Values arrive as text and are parsed per view type: as float for gauges and temperature
		// and as int for the countdown.
		for(IDAndValue data :datas){
			 String id = data.getStrID();
			 String value = data.getStrValue();
			 ArrayList<View> views = DSCtrlMap.get(id);
			 if (views!=null&&views.size() > 0) {
				 for (View view : views) {
					 if(view instanceof BaseListView){
						for (UreaPumpDSGroupInfo ureaPumpDSGroupInfo : this.datas) {
							if(id.equals(ureaPumpDSGroupInfo.getID())){
								ureaPumpDSGroupInfo.setValue(value);
							}
						}
						adapter.notifyDataSetChanged();
					 }
					if (view instanceof InstrumentView) {
						InstrumentView instrumentView = (InstrumentView) view;
					    // The gauge fill is value/1200, so "600" gives 0.5; the text shown is the
					    // float form, so "600" appears as "600.0".
					    float percent = Float.parseFloat(value)/1200.f;
					    instrumentView.setValue(""+Float.parseFloat(value));// 设置值
					    instrumentView.setCurrentStatus(percent);// 当前状态值
					    instrumentView.invalidate();
					}
					//温度控件 这块需要重新掉温度控件
					if (view instanceof  TemperatureView) {
						// Writes through the Temp_ID and CountDown_ID fields rather than through
						// the looped view; they are the only views of these types put into
						// DSCtrlMap.
						Temp_ID.setTemperature(Float.parseFloat(value));
						tv_tmp.setText(value);
					}
					//计时控件 这块需要重新掉数值
					if (view instanceof  TimerProgressView) {
								tv_count_time.setText(value);
					            CountDown_ID.setCount_curr(Integer.parseInt(value));//刷新当前进度
								CountDown_ID.invalidate();
					}
				}
			}
		}
	 }
	@Override
	public void onClick(View view) {
		// Every click first greys all action controls and stops the current protocol call, then
		// enqueues the function bound to the clicked button. Within this class the buttons come
		// back only through CODE_1 messages or UPDATE_CONTROL_STATE pushes.
		int viewId = view.getId();
		FunctionUnit functionUnit = null;
		this.setAllControlDisableWithoutDS();
		this.callStopCallProtocol();
		if (viewId == R.id.UreaPump_Stop_State) {
			functionUnit = getFunctionUnitByStr(UREAPUMP_STOP_STATE);
		} else if (viewId == R.id.UreaPump_reverse_valve_test) {
			functionUnit = getFunctionUnitByStr(UREAPUMP_REVERSE_VALVE_TEST);
		} else if (viewId == R.id.UreaPump_air_valve_test) {
			functionUnit = getFunctionUnitByStr(UREAPUMP_AIR_VALVE_TEST);
		} else if (viewId == R.id.UreaPump_nozzle_test) {
			functionUnit = getFunctionUnitByStr(UREAPUMP_NOZZLE_TEST);
		} else if (viewId == R.id.UreaPump_heating_test) {
			functionUnit = getFunctionUnitByStr(UREAPUMP_HEATING_TEST);
		} else if (viewId == R.id.UreaPump_motor_test) {
			functionUnit = getFunctionUnitByStr(UREAPUMP_MOTOR_TEST);
		} else if (viewId == R.id.UreaPump_stop_spray_test) {
			// The checkbox picks the measuring variant of spray stop and spray start.
			if(!measure_checkbox.isChecked()){//普通喷射
				functionUnit = getFunctionUnitByStr(UREAPUMP_STOP_SPRAY_TEST);
			}else{//带实测喷射
				functionUnit = getFunctionUnitByStr(UREAPUMP_MEASURE_STOP_SPRAY_TEST);
			}
		} else if (viewId == R.id.UreaPump_spray_test) {
			if(!measure_checkbox.isChecked()){//普通喷射
				functionUnit = getFunctionUnitByStr(UREAPUMP_SPRAY_TEST);
			}else{//带实测喷射
				functionUnit = getFunctionUnitByStr(UREAPUMP_MEASURE_STAT_SPRAY_TEST);
			}
		} else if (viewId == R.id.UreaPump_auto_test) {
			functionUnit = getFunctionUnitByStr(UREAPUMP_AUTO_TEST);
		} else if (viewId == R.id.UreaPump_clear_pipe) {
			functionUnit = getFunctionUnitByStr(UREAPUMP_CLEAR_PIPE);
		} else if (viewId == R.id.UreaPump_build_pressure) {
			functionUnit = getFunctionUnitByStr(UREAPUMP_BUILD_PRESSURE);
		} else if (viewId == R.id.UreaPump_ShutDown_State) {
			functionUnit = getFunctionUnitByStr(UREAPUMP_SHUTDOWN_STATE);
		}
		// Nothing is enqueued when the button has no configured call function.
		if(functionUnit!=null){
			msgService.enqueueFunctionUnit(functionUnit);
		}
	}
	
	public FunctionUnit getFunctionUnitByStr(String str) {
		// Returns the parsed call function bound to a button key, or null when the key or its call
		// function is absent from buttonBindInfoMAP.
		return MainUiConfig.buttonBindInfoMAP.get(str) != null
				&& MainUiConfig.buttonBindInfoMAP.get(str).getCallFunction() != null ?
						ModelRegistry.parseFunctionCall(MainUiConfig.buttonBindInfoMAP
								.get(str).getCallFunction()) : null;
	}
	
	
	public void handlerDSMap(String keyID,View view){
		// Registers view under each comma-separated stream id bound to keyID, which makes
		// DSCtrlMap many-to-many: one view can serve several ids and one id several views. keyID
		// must have an entry in DSBindInfoMAP. Example: ds_id "101,102" adds the view to the lists
		// of both ids.
		String[] ids=MainUiConfig.DSBindInfoMAP.get(keyID).getDs_id().split(",");
		if(ids!=null&&ids.length>0){
			for(String id:ids){
				if(DSCtrlMap.containsKey(id)){
					DSCtrlMap.get(id).add(view);
				}else{
					ArrayList<View> array = new ArrayList<View>();
					array.add(view);
					DSCtrlMap.put(id, array);
				}
			}
		}
	}
	
}
