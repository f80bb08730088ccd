/*
 * Drives the NOx sensor test screen. onCreate lays out views from the MainUiConfig bindings,
 * registering each data-stream view in DSCtrlMap and each button in buttonCtrlMap, then disables
 * them and binds AnalyseService, which queues the configured init call once connected. Updates
 * arrive on two paths: UIShowData messages through updateUIListener into UpdateUI, and tagged byte
 * buffers through updateRealTimeInfo, which parses them and posts the view work with
 * AppContextHolder.runOnUiThread. State toggling goes only through the two maps, so a view missing
 * from them never changes state. On destroy the protocol call is stopped and the optional quit
 * call is queued before unbinding.
 */
package com.yx.uilib.ureapump;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yx.corelib.callback.UpdateRealTimeListener;
import com.yx.corelib.core.AnalyseBinder;
import com.yx.corelib.core.AnalyseService;
import com.yx.corelib.core.ProtocolJNI;
import com.yx.corelib.core.UIUpdateListener;
import com.yx.corelib.decode.IdValueDecoder;
import com.yx.corelib.model.ByteArray;
import com.yx.corelib.model.DataStreamInfo;
import com.yx.corelib.model.IDAndValue;
import com.yx.corelib.model.ProtocolData;
import com.yx.corelib.model.ProtocolDataIDAndValue;
import com.yx.corelib.model.UIShowData;
import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.Logger;
import com.yx.corelib.util.MessageCodes;
import com.yx.corelib.xml.function.FunctionUnit;
import com.yx.corelib.xml.model.ModelRegistry;
import com.yx.uilib.R;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.datastream.view.ChartManager;
import com.yx.uilib.ecudownload.customview.BaseListView;
import com.yx.uilib.ureapump.adapter.NOXDSGroupAdapter;
import com.yx.uilib.ureapump.adapter.RealTimeStateCtrlAdapter;
import com.yx.uilib.ureapump.adapter.UreaPumpDSGroupInfo;
import com.yx.uilib.ureapump.view.RealTimeStateView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NOXActivity extends BaseActivity implements UpdateRealTimeListener {

	public RealTimeStateView UreaPump_real_time;
	/**
	 * Tags matched in updateRealTimeInfo; any other tag is ignored.
	 */
	public static final int UPDATE_DS_WAVE = 2;
	public static final int UPDATE_REALTIME_STATE = 3;
	public static final int UPDATE_CONTROL_STATE = 4;
	public TextView Nox_DownTime_ID;
	public TextView Oxygen_Concentration_ID;
	public TextView NOxPPM_ID;
	public Button nos_start_test;
	public Button nos_stop_test;
	public RealTimeStateCtrlAdapter realTimeStateCtrlAdapter;
	public AnalyseService msgService;
	/**
	 * Keys into the MainUiConfig maps; the two button keys are also the keys of buttonCtrlMap and
	 * the ids accepted by updateCtrlState.
	 */
	public static String NOX_DOWNTIME_ID = "Nox_DownTime_ID";
	public static String OXYGEN_CONCENTRATION_ID = "Oxygen_Concentration_ID";
	public static String NOXPPM_ID = "NOxPPM_ID";
	public static String NOS_START_TEST = "nos_start_test";
	public static String NOS_STOP_TEST = "nos_stop_test";
	public static String NOX_DS_GROUP_ID = "NOX_ds_group_ID";
	public String currentSystem;

	public BaseListView NOX_ds_group_ID;

	public ArrayList<UreaPumpDSGroupInfo> datas;

	public NOXDSGroupAdapter adapter;
	/**
	 * Button key to button, insertion-ordered, filled in findViewById() and read by
	 * updateCtrlState.
	 */
	public Map<String, View> buttonCtrlMap = new LinkedHashMap<String, View>();
	/**
	 * Data-stream id to every view showing it; one id may list several views, and the group list
	 * appears under each of its ids.
	 */
	public Map<String, ArrayList<View>> DSCtrlMap = new LinkedHashMap<String, ArrayList<View>>();
	public ChartManager chartManager;

	ServiceConnection conn = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {

		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// msgService stays null until this runs, so the init call is queued only after the
			// analyse thread is started and the UI listener is attached.
			msgService = ((AnalyseBinder) service).getService();
			msgService.setContext(NOXActivity.this);
			msgService.startAnalyseThread();
			msgService.setJListener(updateUIListener);

			if (MainUiConfig.initFucntion != null) {
				FunctionUnit functionUnit = ModelRegistry
						.parseFunctionCall(MainUiConfig.initFucntion);
				if (functionUnit != null) {
					msgService.enqueueFunctionUnit(functionUnit);
				}
			}

		}
	};
	/**
	 * Chart sample for one update, refilled by UpdateDSCtrl in the order the matching ids arrive.
	 */
	public ArrayList<Double> waveDataList = new ArrayList<Double>();
	private String quitFunction;
	UIUpdateListener updateUIListener = new UIUpdateListener() {

		@Override
		public void onUpdateUI(UIShowData data) {
			UpdateUI(data);
		}

	};


	/**
	 * Shows the system path with '>' turned into '/', e.g. "Engine>NOx" becomes "Engine/NOx", and
	 * swaps the generic title layout for the urea pump title.
	 */
	private void initTitleBar() {
		initTitleBarLeftButton();
		initTitleBarRightButton();
		TextView title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText(currentSystem.replace(">", "/"));
		findViewById(R.id.layout_title).setVisibility(View.INVISIBLE);
		findViewById(R.id.ureapump_title).setVisibility(View.VISIBLE);
	}

	/**
	 * Expects bindings for both OXYGEN_CONCENTRATION_ID and NOXPPM_ID, since their ds ids are read
	 * without a null check for every incoming entry.
	 */
	public void UpdateDSCtrl(List<IDAndValue> datas) {
		waveDataList.clear();
		for (IDAndValue iDAndValue : datas) {
			String id = iDAndValue.getStrID();
			String value = iDAndValue.getStrValue();
			Logger.error("ddddd", id + "--|--" + value);
			// Only these two streams feed the chart, and their values must parse as doubles; e.g.
			// "20.5" appends 20.5.
			if (id.equals(MainUiConfig.DSBindInfoMAP.get(OXYGEN_CONCENTRATION_ID).getDs_id())) {
				waveDataList.add(Double.parseDouble(value));
			}
			if (id.equals(MainUiConfig.DSBindInfoMAP.get(NOXPPM_ID).getDs_id())) {
				waveDataList.add(Double.parseDouble(value));
			}
			ArrayList<View> list = DSCtrlMap.get(id);
			if (list != null && list.size() > 0) {
				for (View v : list) {
					if (v instanceof TextView) {
						((TextView) v).setText(value);
					}
					// A group list shows many streams, so only rows whose ID equals this id take
					// the value before the whole list is redrawn.
					if (v instanceof BaseListView) {
						for (UreaPumpDSGroupInfo ureaPumpDSGroupInfo : this.datas) {
							String ID = ureaPumpDSGroupInfo.getID();
							if (id.equals(ID)) {
								Logger.error("ddddd", "dsid ==== " + "value"
										+ value);
								ureaPumpDSGroupInfo.setValue(value);
							}
						}
						adapter.notifyDataSetChanged();
					}
				}
			}
		}
		// Series 0 receives whatever this batch collected, which is an empty list when neither
		// chart stream was present.
		chartManager.updateChart(0, waveDataList);

	}

	public void UpdateUI(UIShowData data) {
		if (data != null) {
			if (data.getType() == MessageCodes.REALTIME_STATE_INFO) {
				String Caption = data.getVectorValue().get(0);
				// The third entry is the flag: "TRUE" maps to state 0 and anything else to 1. For
				// example, ["Heating","40","TRUE"] yields caption Heating, progress 40 and state
				// 0.
				int State = "TRUE".equals(data.getVectorValue().get(2)) ? 0 : 1;
				int ProgressValue = Integer.parseInt(data
						.getVectorValue().get(1));
				RealTimeStateInfo info = new RealTimeStateInfo(State,
						ProgressValue, Caption);
				realTimeStateCtrlAdapter.updateStateInfo(info);
			} else if (data.getType() == MessageCodes.REALTIME_STATE_CLEAR) {
				realTimeStateCtrlAdapter.clear();
			} else if (data.getType() == MessageCodes.DS_STATE) {
				List<String> vectorValue = data.getVectorValue();
				// The two entries are enable ids then disable ids; a message of any other size is
				// dropped.
				if (vectorValue.size() == 2) {
					updateDSstate(vectorValue.get(0), true);
					updateDSstate(vectorValue.get(1), false);
				}
			} else if (data.getType() == MessageCodes.CTRL_STATE) {
				List<String> vectorValue = data.getVectorValue();
				// Same enable-then-disable pair, applied to buttons instead of data-stream views.
				if (vectorValue.size() == 2) {
					updateCtrlState(vectorValue.get(0), true);
					updateCtrlState(vectorValue.get(1), false);
				}
			}
		}
	}

	public void bindAnalyseService() {
		Intent intent = new Intent(this, com.yx.corelib.core.AnalyseService.class);
		// BIND_AUTO_CREATE starts the service if needed; the service reference arrives later in
		// conn.onServiceConnected.
		bindService(intent, conn, android.content.Context.BIND_AUTO_CREATE);
	}

	public void callStopCallProtocol() {
		// The native call gets four zero bytes as its parameter, and the returned ByteArray is not
		// read.
		byte[] param = new byte[4];
		ByteArray arrayRet = new ByteArray();
		ProtocolJNI.callInterface("stopCallProtocol", param, arrayRet);
	}

	/**
	 * Overloads the framework findViewById(int), which it uses, to build the whole screen. It must
	 * run before any update because it creates chartManager, both adapters and both control maps.
	 */
	public void findViewById() {
		LinearLayout fl_wave = (LinearLayout) findViewById(R.id.fl_wave);

		List<String> xString_list = new ArrayList<String>();

		// Legend captions come from the stream registry, with fixed labels when the id is unknown.
		// A binding with a null ds_id adds no caption, and a non-numeric ds_id makes parseInt
		// throw.
		if (MainUiConfig.DSBindInfoMAP.get(OXYGEN_CONCENTRATION_ID) != null) {
			String ds_id = MainUiConfig.DSBindInfoMAP
					.get(OXYGEN_CONCENTRATION_ID).getDs_id();

			if (ds_id != null) {
				DataStreamInfo dataStreamInfo = ModelRegistry
						.getStreamInfos().get(Integer.parseInt(ds_id));
				if (dataStreamInfo != null) {
					xString_list.add(dataStreamInfo.getStrCaption());
				} else {
					xString_list.add("氧浓度");
				}
			}
		}

		if (MainUiConfig.DSBindInfoMAP.get(NOXPPM_ID) != null) {
			String ds_id = MainUiConfig.DSBindInfoMAP.get(NOXPPM_ID).getDs_id();
			if (ds_id != null) {
				DataStreamInfo dataStreamInfo = ModelRegistry
						.getStreamInfos().get(Integer.parseInt(ds_id));
				if (dataStreamInfo != null && xString_list != null) {
					xString_list.add(dataStreamInfo.getStrCaption());
				} else {
					xString_list.add("NOxPPM");
				}

			}
		}

		chartManager = new ChartManager(this, xString_list);
		chartManager.setMaxXX(300);
		chartManager.setmIsShowLegand(true);
		chartManager.init();
		// Chart height comes from the nox_wave_size dimension run through dip2px; width fills the
		// parent.
		fl_wave.addView(chartManager.getChart(), new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				AppContextHolder.dip2px(AppContextHolder.getContext(),
						AppContextHolder.getResources().getDimension(R.dimen.nox_wave_size))));
		UreaPump_real_time = (RealTimeStateView) findViewById(R.id.UreaPump_real_time);
		realTimeStateCtrlAdapter = new RealTimeStateCtrlAdapter(this,
				UreaPump_real_time);
		UreaPump_real_time.setAdapter(realTimeStateCtrlAdapter);

		Nox_DownTime_ID = (TextView) findViewById(R.id.Nox_DownTime_ID);
		TextView Nox_DownTime_ID_caption = (TextView) findViewById(R.id.Nox_DownTime_ID_caption);
		TextView Nox_DownTime_ID_unit = (TextView) findViewById(R.id.Nox_DownTime_ID_unit);

		// The caption and unit labels keep their layout text when the binding, ds id or stream
		// info is missing.
		if (MainUiConfig.DSBindInfoMAP.get(NOX_DOWNTIME_ID) != null) {
			String ds_id = MainUiConfig.DSBindInfoMAP.get(NOX_DOWNTIME_ID)
					.getDs_id();
			if (ds_id != null) {
				DataStreamInfo dataStreamInfo = ModelRegistry
						.getStreamInfos().get(Integer.parseInt(ds_id));
				if (dataStreamInfo != null) {
					Nox_DownTime_ID_caption.setText(dataStreamInfo
							.getStrCaption());
					Nox_DownTime_ID_unit.setText(dataStreamInfo.getStrUnit());
				}
			}
		}

		// handlerDSMap reads the binding without a null check, so NOX_DOWNTIME_ID must be
		// configured even when the caption block above was skipped.
		handlerDSMap(NOX_DOWNTIME_ID, Nox_DownTime_ID);

		Oxygen_Concentration_ID = (TextView) findViewById(R.id.Oxygen_Concentration_ID);
		TextView Oxygen_Concentration_ID_caption = (TextView) findViewById(R.id.Oxygen_Concentration_ID_caption);
		TextView Oxygen_Concentration_ID_unit = (TextView) findViewById(R.id.Oxygen_Concentration_ID_unit);

		if (MainUiConfig.DSBindInfoMAP.get(OXYGEN_CONCENTRATION_ID) != null) {
			String ds_id = MainUiConfig.DSBindInfoMAP
					.get(OXYGEN_CONCENTRATION_ID).getDs_id();
			if (ds_id != null) {
				DataStreamInfo dataStreamInfo = ModelRegistry
						.getStreamInfos().get(Integer.parseInt(ds_id));
				if (dataStreamInfo != null) {
					Oxygen_Concentration_ID_caption.setText(dataStreamInfo
							.getStrCaption());
					Oxygen_Concentration_ID_unit.setText(dataStreamInfo
							.getStrUnit());
				}
			}
		}

		handlerDSMap(OXYGEN_CONCENTRATION_ID, Oxygen_Concentration_ID);

		NOxPPM_ID = (TextView) findViewById(R.id.NOxPPM_ID);
		TextView NOxPPM_ID_caption = (TextView) findViewById(R.id.NOxPPM_ID_caption);
		TextView NOxPPM_ID_unit = (TextView) findViewById(R.id.NOxPPM_ID_unit);

		if (MainUiConfig.DSBindInfoMAP.get(NOXPPM_ID) != null) {
			String ds_id = MainUiConfig.DSBindInfoMAP.get(NOXPPM_ID).getDs_id();
			if (ds_id != null) {
				DataStreamInfo dataStreamInfo = ModelRegistry
						.getStreamInfos().get(Integer.parseInt(ds_id));
				if (dataStreamInfo != null) {
					NOxPPM_ID_caption.setText(dataStreamInfo.getStrCaption());
					NOxPPM_ID_unit.setText(dataStreamInfo.getStrUnit());
				}
			}
		}

		handlerDSMap(NOXPPM_ID, NOxPPM_ID);

		NOX_ds_group_ID = (BaseListView) findViewById(R.id.NOX_ds_group_ID);

		// The group binding is a comma-separated id list, e.g. "12,15". Each id must be numeric,
		// and the binding itself must be present.
		String div_ds_id = MainUiConfig.DSBindInfoMAP.get(NOX_DS_GROUP_ID)
				.getDs_id();
		String[] ids = div_ds_id.split(",");

		datas = new ArrayList<UreaPumpDSGroupInfo>();

		for (int j = 0; j < ids.length; j++) {
			DataStreamInfo dataStreamInfo = ModelRegistry
					.getStreamInfos().get(Integer.parseInt(ids[j]));
			// Ids without stream info get no row, yet handlerDSMap still registers the list under
			// them, so updates for those ids redraw the list without changing a row.
			if (dataStreamInfo != null) {
				UreaPumpDSGroupInfo ureaPumpDSGroupInfo = new UreaPumpDSGroupInfo();
				ureaPumpDSGroupInfo.setCaption(dataStreamInfo.getStrCaption());
				// Rows show OFF until a data-stream value arrives.
				ureaPumpDSGroupInfo.setValue("OFF");

				ureaPumpDSGroupInfo.setID(dataStreamInfo.getStrID());

				datas.add(ureaPumpDSGroupInfo);
			}
		}

		adapter = new NOXDSGroupAdapter(datas);

		NOX_ds_group_ID.setAdapter(adapter);

		handlerDSMap(NOX_DS_GROUP_ID, NOX_ds_group_ID);

		nos_start_test = (Button) findViewById(R.id.nos_start_test);
		if (MainUiConfig.buttonBindInfoMAP.get(NOS_START_TEST) != null) {
			if (MainUiConfig.buttonBindInfoMAP.get(NOS_START_TEST).getCaption() != null) {
				nos_start_test.setText(MainUiConfig.buttonBindInfoMAP.get(
						NOS_START_TEST).getCaption());
			}
		}
		// Registering the button lets updateCtrlState enable or disable it by key.
		buttonCtrlMap.put(NOS_START_TEST, nos_start_test);
		nos_start_test.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both buttons are disabled and the running protocol call is stopped before the
				// new call is queued. The buttons come back only through a later control-state
				// update.
				setAllControlDisableWithoutDS();
				callStopCallProtocol();
				FunctionUnit functionUnit = getFunctionUnitByStr(NOS_START_TEST);
				if (functionUnit != null) {
					msgService.enqueueFunctionUnit(functionUnit);
				}
			}
		});

		nos_stop_test = (Button) findViewById(R.id.nos_stop_test);
		if (MainUiConfig.buttonBindInfoMAP.get(NOS_STOP_TEST) != null) {
			if (MainUiConfig.buttonBindInfoMAP.get(NOS_STOP_TEST).getCaption() != null) {
				nos_stop_test.setText(MainUiConfig.buttonBindInfoMAP.get(
						NOS_STOP_TEST).getCaption());
			}
		}
		buttonCtrlMap.put(NOS_STOP_TEST, nos_stop_test);
		nos_stop_test.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setAllControlDisableWithoutDS();
				callStopCallProtocol();
				FunctionUnit functionUnit = getFunctionUnitByStr(NOS_STOP_TEST);
				if (functionUnit != null) {
					msgService.enqueueFunctionUnit(functionUnit);
				}

			}
		});

	}

	/**
	 * Returns null when the key has no binding, the binding has no call, or parsing yields null;
	 * callers then skip the enqueue.
	 */
	public FunctionUnit getFunctionUnitByStr(String key) {
		FunctionUnit functionUnit = null;
		if (MainUiConfig.buttonBindInfoMAP.get(key) != null) {
			if (MainUiConfig.buttonBindInfoMAP.get(key).getCallFunction() != null) {
				functionUnit = ModelRegistry.parseFunctionCall(MainUiConfig.buttonBindInfoMAP
						.get(key).getCallFunction());
			}
		}
		return functionUnit;
	}

	/**
	 * Splits the binding's ds id on commas and adds the view to each id's list, e.g. "3,7" puts v
	 * under both 3 and 7. Calling twice for the same view lists it twice.
	 */
	public void handlerDSMap(String mapKey, View v) {
		String ds_id = MainUiConfig.DSBindInfoMAP.get(mapKey).getDs_id();
		String[] ids = ds_id.split(",");
		if (ids != null && ids.length > 0) {
			for (String id : ids) {
				if (DSCtrlMap.containsKey(id)) {
					DSCtrlMap.get(id).add(v);
				} else {
					ArrayList<View> list = new ArrayList<View>();
					list.add(v);
					DSCtrlMap.put(id, list);
				}
			}
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must exist before findViewById(), which must fill the maps before
		// setAllControlDisable walks them.
		setContentView(R.layout.noxactivity_layout);
		
		// Either extra may be absent; a null quit call skips the enqueue on destroy.
		quitFunction = getIntent().getStringExtra("QuitFuntion");
		currentSystem = getIntent().getStringExtra("SystemCaption");
		initTitleBar();
		findViewById();
		setAllControlDisable();
		YxApplication.getDataService().registerUpdateRealTimeListener(this);
		bindAnalyseService();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		callStopCallProtocol();
		YxApplication.getDataService().unregisterUpdateRealTimeListener();
		// The quit call is queued only if the service ever connected, and before unbindService so
		// the bound service still receives it.
		if(quitFunction!=null && msgService!=null){
			FunctionUnit functionUnit = ModelRegistry.parseFunctionCall(quitFunction);
			if(functionUnit!=null){
				msgService.enqueueFunctionUnit(functionUnit);
			}
		}
		
		unbindService(conn);
	}

	/**
	 * Disables both buttons, then blanks every registered data-stream view to "--" and marks every
	 * matching group row disabled.
	 */
	public void setAllControlDisable() {
		setAllControlDisableWithoutDS();
		Set<String> DSid = DSCtrlMap.keySet();

		for (String id : DSid) {
			updateDSstate(id, false);
		}
	}

	public void setAllControlDisableWithoutDS() {

		// Builds "nos_start_test,nos_stop_test" so the shared comma-splitting path disables both
		// buttons.
		String enableIds = NOS_START_TEST + "," + NOS_STOP_TEST;
		updateCtrlState(enableIds, false);

	}

	public void updateCtrlState(String enableIds, boolean enableState) {
		// An empty string returns at once, and keys with no registered button are ignored.
		if (!enableIds.isEmpty()) {
			Set<String> set = buttonCtrlMap.keySet();
			String[] idArray = enableIds.split(",");
			if (idArray != null && idArray.length > 0) {
				for (String id : idArray) {
					if (buttonCtrlMap.get(id) != null) {
						buttonCtrlMap.get(id).setEnabled(enableState);
					}
				}
			}

		}
	}

	public void updateDSstate(String modeID, boolean isEnable) {
		if (TextUtils.isEmpty(modeID)) {
			return;
		}
		String[] ids = modeID.split(",");
		if (ids != null && ids.length > 0) {
			for (String id : ids) {
				ArrayList<View> list = DSCtrlMap.get(id);
				if (list != null && list.size() > 0) {
					for (View v : list) {
						if (v instanceof TextView) {
							TextView tt = (TextView) v;
							// Only disabling rewrites the text; enabling keeps whatever value was
							// last shown.
							if (!isEnable) {
								tt.setText("--");
							}

							tt.setEnabled(isEnable);
						}
						if (v instanceof BaseListView) {
							for (UreaPumpDSGroupInfo ureaPumpDSGroupInfo : datas) {
								String ID = ureaPumpDSGroupInfo.getID();
								if (id.equals(ID)) {
									ureaPumpDSGroupInfo.setEnable(isEnable);
								}
							}
							adapter.notifyDataSetChanged();
						}
					}
				}
			}
		}
	}

	@Override
	public void updateRealTimeInfo(int Tag, byte[] buffer, int buffer_len) {

		switch (Tag) {
		case UPDATE_DS_WAVE: {
			// Parsing runs on the calling thread; only the view update is posted to the UI thread,
			// with the decoded list captured as final.
			ProtocolData protocolData = new ProtocolData(buffer);
			ProtocolDataIDAndValue protocolDataIDAndValue = new ProtocolDataIDAndValue();
			IdValueDecoder.fillIdValues(protocolData.getBody(),
					protocolDataIDAndValue);
			final List<IDAndValue> datas = protocolDataIDAndValue.GetDatas();

			AppContextHolder.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					UpdateDSCtrl(datas);
				}
			});

		}
			break;
		case UPDATE_REALTIME_STATE: {
			ProtocolData protocolData = new ProtocolData(buffer);
			final ArrayList<RealTimeStateInfo> datas = new ArrayList<RealTimeStateInfo>();
			// The parsed states go to the state adapter as one list.
			ParseProtocolDataToRealTimeState.Format(
					protocolData.getBody(), datas,
					AppContextHolder.getContext());
			AppContextHolder.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					realTimeStateCtrlAdapter.updateSateInfos(datas);
				}
			});
		}
			break;
		case UPDATE_CONTROL_STATE: {
			ProtocolData protocolData = new ProtocolData(buffer);
			List<String> list = new ArrayList<String>();
			FormatProtocolDataToCtrlState.Format(protocolData.getBody(), list,
					AppContextHolder.getContext());
			// Format adds two strings per record pair, so entries 0 and 1 are the first pair's
			// enable and disable ids; any later pairs are not applied.
			final String EnableIDS = list.get(0);
			final String DisableIDS = list.get(1);
			AppContextHolder.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					updateCtrlState(EnableIDS, true);
					updateCtrlState(DisableIDS, false);
				}
			});
		}
			break;
		}
	}
}
