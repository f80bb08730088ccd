/*
 * Drives one Bluetooth settings screen: onCreate registers a receiver and fills deviceList from
 * the paired devices, a search adds found ones through the same addDevice, and a row tap starts a
 * DataService connection whose callback ends in onConnectResult. deviceList is shared by the
 * receiver, the adapter and the click handlers, all running on the main thread; the connect
 * callback is moved onto it with runOnUiThread. onResume and onPause tell DataService whether this
 * screen is in front.
 */
package com.yx.uilib.systemsetting;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.yx.corelib.callback.ConnectBluetoothCallback;
import com.yx.corelib.communication.DataService;
import com.yx.corelib.model.BlueDeviceModel;
import com.yx.uilib.R;
import com.yx.uilib.adapter.BluetoothViewAdapter;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.customview.WaitDlg;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙设置界面: lists the paired Bluetooth devices and the ones a search finds, and connects the
 * VDI to the tapped one through DataService. Opened with main_type 10003 (from a prompt that the
 * VDI is not connected), the screen closes once the VDI is connected.
 */
public class MainSetBluetoothActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Value of the main_type extra that makes a successful connection close the screen; any other
	 * value, including the default 0, keeps it open and refreshes the marks.
	 */
	private static final int MAIN_TYPE_CONNECT_VDI = 10003;

	private int mainType;
	private BluetoothAdapter bluetoothAdapter;
	private List<BlueDeviceModel> deviceList = new ArrayList<BlueDeviceModel>();
	private BluetoothViewAdapter deviceAdapter;
	private Button searchButton;
	private ProgressBar searchProgressBar;
	/**
	 * Wait dialog of the connection in progress; null when none is shown, which is how
	 * onConnectResult and the cancel listener tell it is gone.
	 */
	private Dialog connectDlg;

	/**
	 * Registered in onCreate only when the device has Bluetooth; it runs on the main thread, so it
	 * can touch the list and views directly.
	 */
	private BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				addDevice((BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE));
			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
				// Also arrives after cancelDiscovery in onClick or onItemClick, so the button
				// comes back however the search ended.
				searchProgressBar.setVisibility(View.GONE);
				searchButton.setEnabled(true);
			} else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)
					&& bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
				// The paired devices can be read only once Bluetooth is on.
				loadPairedDevices();
			}
		}
	};

	// DataService calls back from its own threads.
	private ConnectBluetoothCallback connectCallback = new ConnectBluetoothCallback() {
		@Override
		public void onsuccess() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					onConnectResult(true);
				}
			});
		}

		@Override
		public void onfailed() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					onConnectResult(false);
				}
			});
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_set_bluetooth);
		// A missing extra reads as 0.
		mainType = getIntent().getIntExtra("main_type", 0);
		initTitleView();
		initView();

		bluetoothAdapter = getBluetoothAdapter();
		// Without Bluetooth the list stays empty and search stays off; the receiver is never
		// registered, which is why onDestroy checks the adapter before unregistering.
		if (bluetoothAdapter == null) {
			searchButton.setEnabled(false);
			return;
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		registerReceiver(bluetoothReceiver, filter);
		if (bluetoothAdapter.isEnabled()) {
			loadPairedDevices();
		} else {
			// enable works asynchronously; the paired devices are loaded when the receiver sees
			// STATE_ON.
			bluetoothAdapter.enable();
		}
	}

	private void initTitleView() {
		initTitleBarLeftButton();
		TextView titleTextView = (TextView) findViewById(R.id.title_text);
		titleTextView.setText(getResources().getString(R.string.blue_tooth_set));
		((LinearLayout) findViewById(R.id.layout_title)).setVisibility(View.INVISIBLE);
	}

	private void initView() {
		searchButton = (Button) findViewById(R.id.btn_search_device);
		searchButton.setOnClickListener(this);
		searchProgressBar = (ProgressBar) findViewById(R.id.search_progress_bar);
		searchProgressBar.setVisibility(View.GONE);
		ListView listView = (ListView) findViewById(R.id.list_bluetooth);
		deviceAdapter = new BluetoothViewAdapter(this, deviceList);
		listView.setAdapter(deviceAdapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Keeps DataService from connecting a saved device on its own while the user chooses.
		YxApplication.getDataService().setmIsInMainSetBtActivity(true);
	}

	@Override
	protected void onPause() {
		// Clears the flag set in onResume before handing on to super.
		YxApplication.getDataService().setmIsInMainSetBtActivity(false);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (bluetoothAdapter != null) {
			// A running search would outlive the screen, so it is stopped before the receiver is
			// removed.
			bluetoothAdapter.cancelDiscovery();
			unregisterReceiver(bluetoothReceiver);
		}
		super.onDestroy();
	}

	/** The list starts again from the paired devices; found ones are added as the search reports them. */
	final void loadPairedDevices() {
		// Clearing first also drops devices found by an earlier search.
		deviceList.clear();
		for (BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
			addDevice(device);
		}
		deviceAdapter.notifyDataSetChanged();
	}

	final void addDevice(BluetoothDevice device) {
		for (BlueDeviceModel model : deviceList) {
			// Addresses identify devices, so one reported both as paired and by the search, or
			// found twice, is listed once.
			if (model.getBluetoothDevice().getAddress().equals(device.getAddress())) {
				return;
			}
		}
		BlueDeviceModel model = new BlueDeviceModel();
		model.setBluetoothDevice(device);
		// Pair and connection marks are read once, when the row is added; onConnectResult
		// refreshes the connection marks later.
		model.setbPair(device.getBondState() == BluetoothDevice.BOND_BONDED);
		model.setbConnect(isConnectedDevice(device));
		deviceList.add(model);
		deviceAdapter.notifyDataSetChanged();
	}

	private boolean isConnectedDevice(BluetoothDevice device) {
		// A device counts as connected only when the app reports a Bluetooth link and its address
		// equals the stored current device.
		return appContext.isBluetoothConn() && device.getAddress().equals(appContext.getCurrentDevie());
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_search_device) {
			// With Bluetooth off the tap only turns it on; the list reloads on STATE_ON and the
			// user taps again to search.
			if (!bluetoothAdapter.isEnabled()) {
				bluetoothAdapter.enable();
				return;
			}
			// Any search in progress is cancelled and the list reset, so the new search starts
			// from the paired devices.
			bluetoothAdapter.cancelDiscovery();
			loadPairedDevices();
			// Spinner and disabled button are shown only when the search actually started;
			// DISCOVERY_FINISHED undoes both.
			if (bluetoothAdapter.startDiscovery()) {
				searchProgressBar.setVisibility(View.VISIBLE);
				searchButton.setEnabled(false);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BlueDeviceModel model = deviceList.get(position);
		// Tapping the row already marked connected does nothing.
		if (model.isbConnect()) {
			return;
		}
		// Search is stopped first, since a running discovery slows a connection attempt.
		bluetoothAdapter.cancelDiscovery();
		final DataService dataService = YxApplication.getDataService();
		// A VDI connected or being connected on another device is let go first.
		dataService.disconnBlueConnection();
		// Status 1 is sent when an attempt starts; the cancel listener sends 0.
		dataService.notifyConnectStausChange(1);

		WaitDlg.Builder builder = new WaitDlg.Builder(this);
		builder.setTitle(R.string.connecting).setMessage(R.string.connect_device);
		connectDlg = builder.create();
		builder.showProgressbar();
		connectDlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// Cancelling drops the dialog reference and tears the attempt down through
				// DataService.
				connectDlg = null;
				dataService.disconnBlueConnection();
				dataService.notifyConnectStausChange(0);
			}
		});
		connectDlg.show();
		// The result comes back through connectCallback, which moves it to the UI thread before
		// onConnectResult runs.
		dataService.connectBluetooth(model.getBluetoothDevice(), connectCallback);
	}

	final void onConnectResult(boolean success) {
		// A result arriving after the screen began closing is ignored.
		if (isFinishing()) {
			return;
		}
		if (connectDlg != null) {
			connectDlg.dismiss();
			connectDlg = null;
		}
		if (!success) {
			Toast.makeText(this, getResources().getString(R.string.connect_failuer_toast),
					Toast.LENGTH_SHORT).show();
			return;
		}
		// The screen was opened only to get the VDI connected, so it closes.
		if (mainType == MAIN_TYPE_CONNECT_VDI) {
			finish();
			return;
		}
		// Every row is recomputed because a previously connected device in the list must lose its
		// mark.
		for (BlueDeviceModel model : deviceList) {
			model.setbConnect(isConnectedDevice(model.getBluetoothDevice()));
		}
		deviceAdapter.notifyDataSetChanged();
	}
}
