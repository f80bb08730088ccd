/*
 * Lists the FTDI USB serial devices found by the D2xx manager and connects the chosen one through
 * DataService, then closes. onCreate gets the manager, registers a VID/PID pair, binds
 * DataService, builds the list and logs an action entry. When the bound service reports a USB
 * device inserted while the application has no USB connection, device 0 is connected and the
 * screen closes without user input. Otherwise tapping a row connects that position and closes.
 */
package com.yx.uilib.systemsetting;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.yx.corelib.communication.DataService;
import com.yx.corelib.communication.DataService.LocalBinder;
import com.yx.corelib.ftdi.D2xxManager;
import com.yx.corelib.ftdi.D2xxManager.D2xxException;
import com.yx.corelib.ftdi.FT_Device;
import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.model.UsbDeviceModel;
import com.yx.corelib.util.Logger;
import com.yx.uilib.R;
import com.yx.uilib.adapter.UsbViewAdapter;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.utils.CreateActLogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * USB串口选择界面
 *
 */
public class MainSetUsbActivity extends BaseActivity {

	YxApplication baseApplication;
	/**
	 * Index of the row treated as connected; createDeviceList sets it to -1 when no device is
	 * found.
	 */
	int nCurrentUsb = 0;

	private ListView usbListView;
	List<UsbDeviceModel> usbDeviceModelList;
	UsbViewAdapter usbViewAdapter;
	/**
	 * Static, so it is shared by every instance; set by createDeviceList and passed to each
	 * connectFtdiUsb call.
	 */
	static Context parentContext;
	D2xxManager ftdid2xx;
	/**
	 * Last device count seen; -1 after a scan that found none.
	 */
	private int DevCount;
	private FT_Device ftDev = null;

	private TextView titleTextView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Taken before super.onCreate so it is ready for anything that runs during setup.
		baseApplication = (YxApplication) getApplicationContext();
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.main_set_usb);
		// If getInstance throws, ftdid2xx stays null and later code treats that as zero devices.
		try {
			ftdid2xx = D2xxManager.getInstance(this);
		} catch (D2xxException e) {
			e.printStackTrace();
		}
		// The VID/PID pair is registered before initView enumerates devices.
		SetupD2xxLibrary();
		// Binding completes asynchronously; the callback may connect device 0 and close this
		// screen after the list is already shown.
		bindService(new Intent(MainSetUsbActivity.this, DataService.class),
				conn, BIND_AUTO_CREATE);
		
		initView();
		initTitleView();
		
		if (YxApplication.getDataService().diagnosisLogHandler != null) {
			YxApplication.getDataService().diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(
					50, 
					CreateActLogUtils.createActLog("1053", getResources().getString(R.string.set_serialport))));
		}
	}

	private void SetupD2xxLibrary() {
		if (ftdid2xx != null && !ftdid2xx.setVIDPID(0x0403, 0xada1))
			Logger.info("ftd2xx-java", "setVIDPID Error");
	}

	ServiceConnection conn = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {

		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
		

			try {
				// Any exception from the binder or the connect call is swallowed, leaving the
				// screen open for manual choice.
				if (((LocalBinder) service).getService().getmIsUsbInserted()
						&& !baseApplication.isUsbConn()) {
					((LocalBinder) service).getService().connectFtdiUsb(
							ftdid2xx, parentContext, 0);
					finish();
				}
			} catch (Exception e) {
			}

		}
	};

	private void initTitleView() {
		initTitleBarLeftButton();
		titleTextView = (TextView) findViewById(R.id.title_text);
		titleTextView.setText(getResources().getString(R.string.set_serialport));
		((LinearLayout) findViewById(R.id.layout_title)).setVisibility(View.INVISIBLE);
	}

	public void createDeviceList() {
		int tempDevCount = ftdid2xx == null ? 0 : ftdid2xx.createDeviceInfoList(getApplicationContext());

		if (tempDevCount > 0) {
			// parentContext is refreshed only when the count changes, e.g. a first scan finding 2
			// devices moves DevCount from 0 to 2 and sets it.
			if (DevCount != tempDevCount) {
				DevCount = tempDevCount;
				parentContext = getApplicationContext();
			}
		} else {
			DevCount = -1;
			nCurrentUsb = -1;
		}
	}

	public void initView() {
		usbListView = (ListView) findViewById(R.id.list_usb);
		usbDeviceModelList = new ArrayList<UsbDeviceModel>();
		createDeviceList();
		if (ftdid2xx != null && DevCount > 0) {

			// The array is sized to DevCount and filled by getDeviceInfoList; each node's
			// description becomes one row, all starting unconnected and unselected.
			D2xxManager.FtDeviceInfoListNode[] deviceList = new D2xxManager.FtDeviceInfoListNode[DevCount];
			ftdid2xx.getDeviceInfoList(DevCount, deviceList);
			for (int i = 0; i < deviceList.length; i++) {
				UsbDeviceModel usbDeviceModel = new UsbDeviceModel();
				usbDeviceModel.setDesription(deviceList[i].description);
				usbDeviceModel.setbConnect(false);
				usbDeviceModel.setbSelect(false);
				usbDeviceModelList.add(usbDeviceModel);
			}
		}

		usbViewAdapter = new UsbViewAdapter(this, usbDeviceModelList);
		usbListView.setAdapter(usbViewAdapter);
		usbListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Connects the tapped position first, then moves the connected marker from the old
				// row to it before closing.
				baseApplication.getDataService().connectFtdiUsb(ftdid2xx, parentContext, position);
				if (nCurrentUsb != position) {
					usbDeviceModelList.get(nCurrentUsb).setbConnect(false);
					usbViewAdapter.notifyDataSetChanged();
					nCurrentUsb = position;
				}
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the bindService call in onCreate.
		unbindService(conn);
	}
}
