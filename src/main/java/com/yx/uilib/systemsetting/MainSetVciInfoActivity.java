/*
 * Shows information read from the VDI device and lets the user start binding it. onCreate starts
 * and binds AnalyseService; when it connects, the activity registers itself, starts the analyse
 * thread and posts message 272, whose handler loads a string table and native library and then
 * queues a five-step read of all device info. Results come back through the UIUpdateListener: a
 * "DeviceInfo" label fills two lists and the registration date, a "SnInfo" label goes to getSN.
 * StoragePaths.isLogEnabled is set for the read and cleared when the result arrives. onResume
 * repeats the binding lookup so the bind button matches the current state.
 */
package com.yx.uilib.systemsetting;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.yx.corelib.communication.DataService;
import com.yx.corelib.core.AnalyseBinder;
import com.yx.corelib.core.AnalyseService;
import com.yx.corelib.core.UIUpdateListener;
import com.yx.corelib.db.VDIDaoImpl;
import com.yx.corelib.decode.EcuInfoBuilder;
import com.yx.corelib.jsonbean.BindVDIInfo;
import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.model.ECUInfo;
import com.yx.corelib.model.UIShowData;
import com.yx.corelib.util.Logger;
import com.yx.corelib.util.MessageCodes;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.xml.function.CloseStep;
import com.yx.corelib.xml.function.DlgStep;
import com.yx.corelib.xml.function.FunctionStep;
import com.yx.corelib.xml.function.FunctionUnit;
import com.yx.corelib.xml.function.JudgeTipJumpStep;
import com.yx.corelib.xml.function.ReadVDIInfoStep;
import com.yx.corelib.xml.function.UpdateUIStep;
import com.yx.corelib.xml.io.StringTableLoader;
import com.yx.corelib.xml.model.ModelRegistry;
import com.yx.uilib.R;
import com.yx.uilib.adapter.VDIInfoAdapter;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.utils.CreateActLogUtils;
import com.yx.uilib.utils.LoadSoFileUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * VCI配置信息页面
 *
 */
public class MainSetVciInfoActivity extends BaseActivity implements View.OnClickListener
{
	private ListView listVDIInfo;
	private ListView listVDIInfo2;
	/**
	 * All rows of the last read, plus the registration and warranty rows appended after it.
	 */
	private List<Object> listItems;
	/**
	 * Detail rows, shown only after the details button is pressed.
	 */
	private List<ECUInfo> showItems2;
	private Button read_bind_vdi;// 绑定VDI按钮
	private TextView button_vdi_detail;// 查看详细vdi信息
	private TextView titleTextView;
	private View under_lv_view;

	/**
	 * Serial number from the last read; null before the first result, which isBindVdi handles
	 * without a database query.
	 */
	private String sn; // vdi硬件序列号

	private YxApplication appContext;
	/**
	 * Result of bindService, so unbinding is attempted only after a successful bind.
	 */
	private boolean isAnalyseBind = false;

	// 解析服务
	AnalyseService msgService;
	private Intent intentService;

	Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				// The read is queued only if the library loads; on failure nothing is read and the
				// lists stay empty.
				case 272:
				{
					boolean res = LoadVDISO();
					if (res)
					{
						StoragePaths.isLogEnabled = true;
						ReadVDIInfo();
					}
					break;
				}
				default:
					break;
			}
		}
	};

	/**
	 * 加载VDI信息操作库
	 */
	final boolean LoadVDISO()
	{
		// The string table is registered in ModelRegistry before the native library is loaded.
		String dir = StoragePaths.appDataRoot + "DeviceInformation/";

		ModelRegistry.setStrTables(StringTableLoader.loadStringTable(dir + "/StrTable.txt"));

		String dstFileName = "libDeviceInformation.so";
		// Source folder, the app's files folder and the library name go to LoadSoFileUtil; its
		// loadVdi result decides whether reading starts.
		LoadSoFileUtil loadFunc = new LoadSoFileUtil(this, dir, getFilesDir().getAbsolutePath(), dstFileName);
		return loadFunc.loadVdi();
	}

	ServiceConnection conn = new ServiceConnection()
	{

		@Override
		public void onServiceDisconnected(ComponentName name)
		{
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service)
		{
			// ReadVDIInfo uses msgService, so the read must not start before this assignment.
			msgService = ((AnalyseBinder) service).getService();

			msgService.setContext(MainSetVciInfoActivity.this);
			msgService.startAnalyseThread();

			// Posting the message lets the read run on the main thread after this callback
			// returns, by which time the listener below is set.
			handler.sendEmptyMessageDelayed(272, 1);
			msgService.setJListener(new UIUpdateListener()
			{
				@Override
				public void onUpdateUI(UIShowData sdata)
				{
					if (sdata != null)
					{
						// Labels are matched ignoring case; any other label is ignored.
						if ((sdata.getLabel() != null) && (sdata.getLabel().equalsIgnoreCase("DeviceInfo")))
						{
							updateVDIInfo(sdata);
							StoragePaths.isLogEnabled = false;
						}
						else if (sdata.getLabel() != null && sdata.getLabel().equalsIgnoreCase("SnInfo"))
						{
							// The returned serial number is discarded here; updateVDIInfo stores
							// it in sn.
							getSN(sdata);
						}
					}
				}
			});

		}
	};

	/**
	 * 读取VDI信息
	 */
	final void ReadVDIInfo()
	{
		// Steps are stored under keys 0 to 4: wait dialog "WaitDlg", read of all info under
		// "DeviceInfo", close of the dialog, a judge step on "DeviceInfo", and a UI update with
		// UPDATE_VDI_INFO.
		FunctionUnit rdVdiFunc = new FunctionUnit();
		Map<Integer, FunctionStep> mapSteps = new HashMap<Integer, FunctionStep>();
		rdVdiFunc.setMapSteps(mapSteps);

		DlgStep dlgStep = new DlgStep();
		dlgStep.setDlgType(0);
		dlgStep.setNote(getResources().getString(R.string.is_reading_deviceinfo));
		dlgStep.setStepType(0);
		dlgStep.setStepLabel("WaitDlg");
		mapSteps.put(0, dlgStep);

		ReadVDIInfoStep rdVdiInfo = new ReadVDIInfoStep();
		rdVdiInfo.setStepType(11);
		rdVdiInfo.setStepLabel("DeviceInfo");
		rdVdiInfo.setType(0);
		rdVdiInfo.setFunction("GetInfo_ALL");
		mapSteps.put(1, rdVdiInfo);

		CloseStep closeStep = new CloseStep();
		closeStep.setStepType(2);
		closeStep.setUseLabel("WaitDlg");
		mapSteps.put(2, closeStep);

		JudgeTipJumpStep jadgeStep = new JudgeTipJumpStep();
		jadgeStep.setStepType(3);
		jadgeStep.setUseLabel("DeviceInfo");
		mapSteps.put(3, jadgeStep);

		UpdateUIStep upStep = new UpdateUIStep();
		upStep.setStepType(8);
		upStep.setUseLabel("DeviceInfo");
		upStep.setStepLabel("DeviceInfo");
		upStep.setUpdateType(MessageCodes.UPDATE_VDI_INFO);
		mapSteps.put(4, upStep);

		// Only queues the unit; its data returns later through the listener set in
		// onServiceConnected.
		msgService.enqueueFunctionUnit(rdVdiFunc);
	}

	/**
	 * 获取VDI序列号
	 */
	final String getSN(UIShowData sdata)
	{
		// Stays empty when sdata is null or produces no rows.
		String serialNumber = "";
		if (sdata != null)
		{
			List<Object> listItems = new ArrayList<Object>();
			EcuInfoBuilder.fillEcuInfos(sdata, listItems, this);

			if (listItems.size() > 0)
			{
				// Index 1 is taken as the serial number, the same index handleVdiConfig stores as
				// selectedEcuName.
				serialNumber = ((ECUInfo) listItems.get(1)).getStrInformation();
			}
		}

		return serialNumber;
	}

	/**
	 * VDI信息中提取需要的三个配置参数：ECU和sn和功能码
	 */
	private void handleVdiConfig(List<Object> retInfo)
	{
		// With fewer than seven rows the StoragePaths values keep their old contents; only indices
		// 1, 5 and 6 are read.
		if (retInfo.size() >= 7)
		{
			ECUInfo ecu = (ECUInfo) retInfo.get(1);
			if (ecu != null)
			{
				StoragePaths.selectedEcuName = ecu.getStrInformation();
			}

			ECUInfo sn = (ECUInfo) retInfo.get(5);
			if (sn != null)
			{
				StoragePaths.selectedEcuId = sn.getStrInformation();
			}

			ECUInfo code = (ECUInfo) retInfo.get(6);
			if (code != null)
			{
				StoragePaths.selectedEcuCode = code.getStrInformation();
			}
		}
	}

	private void initTitleView()
	{
		// 初始化标题栏返回按钮
		initTitleBarLeftButton();

		((LinearLayout) findViewById(R.id.layout_title)).setVisibility(View.GONE);
		((LinearLayout) findViewById(R.id.titlebar_recent)).setVisibility(View.VISIBLE);

		tipScreenRecorder();

		titleTextView = (TextView) findViewById(R.id.title_text);
		titleTextView.setText(getResources().getString(R.string.vdi_info));

		// 配置详细
		button_vdi_detail = (TextView) findViewById(R.id.button_clean);
		button_vdi_detail.setText(getResources().getString(R.string.detailed_version));
		button_vdi_detail.setOnClickListener(this);
	}

	/**
	 * 从后台分析服务中解绑
	 */
	private void unbindService()
	{
		if (isAnalyseBind)
		{
			unbindService(conn);
		}
	}

	/**
	 * 从数据读取结果中获取VDI信息列表
	 * 
	 * @param sdata
	 *            需要显示的数据（包括标题和效果数值）
	 */
	final void updateVDIInfo(UIShowData sdata)
	{
		if (sdata != null)
		{
			listItems = new ArrayList<Object>();
			List<ECUInfo> showItems1 = new ArrayList<ECUInfo>();// 设备信息
			showItems2 = new ArrayList<ECUInfo>();// 备注信息，售后等信息
			// i follows the position in listItems: rows 1 and 5 go to the main list, every other
			// row to the details list, so seven rows give 2 and 5.
			int i = 0;
			try
			{
				// Any exception while filling, logging or casting is swallowed, and the adapters
				// still get whatever rows were collected.
				EcuInfoBuilder.fillEcuInfos(sdata, listItems, this);
				// Runs before isBindVdi so the lookup below uses this read's selectedEcuCode.
				handleVdiConfig(listItems);
				// 显示在vdi详细信息列表里的信息
				if (listItems.size() > 0)
				{
					for (Object ecuInfo : listItems)
					{
						Logger.info("image", "获取VDI信息---" + ((ECUInfo) ecuInfo).getStrCaption() + "--" + ((ECUInfo) ecuInfo).getStrInformation());
						if ((i == 1) || (i == 5))
						{
							ECUInfo vdiInfo = new ECUInfo();
							vdiInfo.setStrCaption(((ECUInfo) ecuInfo).getStrCaption());
							vdiInfo.setStrInformation(((ECUInfo) ecuInfo).getStrInformation());
							showItems1.add(vdiInfo);

						}
						else
						{
							ECUInfo vdiInfo = new ECUInfo();
							vdiInfo.setStrCaption(((ECUInfo) ecuInfo).getStrCaption());
							vdiInfo.setStrInformation(((ECUInfo) ecuInfo).getStrInformation());
							showItems2.add(vdiInfo);
						}
						i++;
					}

				}
			}
			catch (Exception e)
			{

			}

			// The adapters wrap the same list objects that the registration and warranty rows are
			// appended to afterwards.
			VDIInfoAdapter showAdapter = new VDIInfoAdapter(this, showItems1);
			listVDIInfo.setAdapter(showAdapter);

			VDIInfoAdapter showAdapter2 = new VDIInfoAdapter(this, showItems2);
			listVDIInfo2.setAdapter(showAdapter2);

			// Kept in the field so onResume can repeat the lookup.
			sn = getSN(sdata);
			String registrationDate = isBindVdi(sn);
			ECUInfo registration = new ECUInfo();
			registration.setStrCaption(getResources().getString(R.string.register_time));
			registration.setStrInformation(registrationDate);
			listItems.add(registration);
			showItems2.add(registration);

			// The bind button is offered only when the lookup returned the no-binding text.
			if (getResources().getString(R.string.no_binding).equals(registrationDate))
			{
				read_bind_vdi.setEnabled(true);
				read_bind_vdi.setVisibility(View.VISIBLE);
			}
			else
			{
				read_bind_vdi.setEnabled(false);
				read_bind_vdi.setVisibility(View.GONE);
			}
			ECUInfo contractInfo = new ECUInfo();
			contractInfo.setStrCaption(getResources().getString(R.string.warranty));
			contractInfo.setStrInformation(getResources().getString(R.string.que_year));
			listItems.add(contractInfo);
			showItems2.add(contractInfo);
		}
	}

	/**
	 * 查询VDI绑定日期，未绑定时返回未绑定提示
	 */
	public String isBindVdi(String param)
	{
		String result = "";

		if (param != null)
		{
			VDIDaoImpl daoImpl = new VDIDaoImpl(this);

			// Lookup uses the serial number together with the code taken by handleVdiConfig; no
			// record means the device is not bound.
			BindVDIInfo bindVDIInfo = daoImpl.searchVdiIsBindInfo2(param, StoragePaths.selectedEcuCode);

			if (bindVDIInfo == null)
			{
				result = getResources().getString(R.string.no_binding);
			}
			else
			{
				result = bindVDIInfo.getBINDDate();
			}
		}
		return result;
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if (id == R.id.read_bind_vdi) // 立即绑定
		{
			// Checks run in order: library installed, user logged in, then a Bluetooth, USB or
			// control type 2 connection; lacking a connection, the Bluetooth setup screen opens
			// instead.
			if (!StoragePaths.isDeviceInfoLibInstalled())
			{
				Toast.makeText(this, getResources().getString(R.string.download_resoure), Toast.LENGTH_SHORT).show();
			}
			else
			{
				if (StoragePaths.currentUser == null)
				{
					Intent intent = new Intent();
					YxApplication.getACInstance().startLoginActivity(this, intent);
				}
				else
				{
					if (appContext.isBluetoothConn() || YxApplication.isUsbConn || appContext.getControlType() == 2)
					{
						Intent intent = new Intent();
						YxApplication.getACInstance().startBindVdiActivity(this, intent);
					}
					else
					{
						Intent intent = new Intent();
						YxApplication.getACInstance().startMainSetBluetoothActivity(this, intent);
					}
				}
			}
		}
		else if (id == R.id.button_clean) // 配置详细
		{
			// Reveals the detail list and its divider and hides the button, so this happens once
			// per screen.
			listVDIInfo2.setVisibility(View.VISIBLE);
			under_lv_view.setVisibility(View.VISIBLE);
			button_vdi_detail.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		appContext = (YxApplication) getApplicationContext();
		// Supplies a DataService intent to the application if none exists yet, before
		// super.onCreate runs.
		if (appContext.getDataServiceIntent() == null)
		{
			Intent intent = new Intent(this, DataService.class);
			appContext.setDataServiceIntent(intent);
		}

		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_set_vciinfo);

		listVDIInfo = (ListView) findViewById(R.id.listview_vdi_information);
		listVDIInfo2 = (ListView) findViewById(R.id.listview_vdi_information2);
		under_lv_view = findViewById(R.id.under_lv_view);
		read_bind_vdi = (Button) findViewById(R.id.read_bind_vdi);
		read_bind_vdi.setOnClickListener(this);
		initTitleView();

		intentService = new Intent(this, AnalyseService.class);
		// Started as well as bound, so the service keeps running under startService rules after
		// unbinding.
		startService(intentService);
		isAnalyseBind = bindService(intentService, conn, Context.BIND_AUTO_CREATE);
		if (YxApplication.getDataService().diagnosisLogHandler != null) {
			YxApplication.getDataService().diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(
					50, 
					CreateActLogUtils.createActLog("1052", getResources().getString(R.string.vdi_info))));
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		unbindService();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e)
	{
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				// Finishes the screen, then still passes the key to the base handler.
				this.finish();
				break;
		}
		return super.onKeyDown(keyCode, e);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Repeats the binding lookup on every resume, so returning from the bind screen updates
		// the button without a new read.
		String registrationDate = isBindVdi(sn);

		if (getResources().getString(R.string.no_binding).equals(registrationDate))
		{
			read_bind_vdi.setEnabled(true);
			read_bind_vdi.setVisibility(View.VISIBLE);
		}
		else
		{
			read_bind_vdi.setEnabled(false);
			read_bind_vdi.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

}
