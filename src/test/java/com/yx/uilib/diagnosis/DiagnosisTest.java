/*
 * Runs diagnosis jobs through their screens: choosing a vehicle and system, activating it, reading
 * and saving ECU info, and reading and clearing trouble codes. It also covers why activation is
 * refused, reconnecting the box automatically, and showing the box's own info. setUp gives every
 * test the same engine system with three ECU values and two trouble codes, and a test can replace
 * that vehicle before logging in. Screens are reached through Bench. Lists are checked through the
 * items their adapters hold. Screens that are only started are checked by the class name of their
 * intent.
 */
package com.yx.uilib.diagnosis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.yx.corelib.BaseApplication;
import com.yx.corelib.communication.DataService;
import com.yx.corelib.communication.bluetooth.BluetoothAutoConnectThread;
import com.yx.corelib.db.UserInfoImpl;
import com.yx.corelib.jsonbean.UserInfo;
import com.yx.corelib.model.Dtc;
import com.yx.corelib.model.ECUInfo;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.xml.model.Menu;
import com.yx.uilib.R;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.customview.QuestionDlg;
import com.yx.uilib.diagnosis.activity.DTCDlg;
import com.yx.uilib.diagnosis.activity.FunctionListActivity;
import com.yx.uilib.diagnosis.activity.VehicleInfoDlg;
import com.yx.uilib.db.dao.ActiveSysMethodDao;
import com.yx.uilib.systemsetting.MainSetVciInfoActivity;
import com.yx.wevan.account.BindVdiActivity;
import com.yx.wevan.account.LoginActivity;
import com.yx.wevan.account.MainSetActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import start.Host;
import stubvdi.VdiBox;

/** Diagnosis jobs from their screens, on the sample resources, a simulated vehicle and a VDI box. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VdiBox.Link.class)
public class DiagnosisTest {
	@Rule
	public Bench bench = new Bench();

	/**
	 * Copied from the Bench rule, whose before() has already run when setUp runs.
	 */
	private Context app;

	@Before
	public void setUp() throws Exception {
		app = bench.app;
		// Three ECU values (ids 1 to 3) and two trouble codes, one current and one history.
		bench.vehicle("system EMS",
				"function EMS_Active count",
				"function Read_DTC dtc",
				"function Clear_DTC clear",
				"function Read_ECU_Info ecu",
				"ecu 1 1026120510",
				"ecu 2 HW 02.01",
				"ecu 3 SW 05.17",
				"dtc P0101 current",
				"dtc P0420 history");
	}

	/** The row of the systems list that shows the given caption. */
	private static int row(Activity systems, String caption) {
		ListView list = (ListView) systems.findViewById(R.id.list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (caption.equals(((Menu) list.getAdapter().getItem(i)).getCaption())) {
				return i;
			}
		}
		// An AssertionError that names the caption is raised when no row shows it.
		throw new AssertionError("no system " + caption);
	}

	/** The class name of the next screen the given one opens (not created). */
	private static String nextScreenName(Activity from) {
		Intent[] next = new Intent[1];
		// Polls until the screen has started another one; the intent is read but the screen is
		// never created.
		Host.waitFor(() -> (next[0] = Host.nextScreen(from)) != null);
		return next[0].getComponent().getClassName();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void chooseVehicleAndSystem() throws Exception {
		// The user is logged in but no box is bound or paired; choosing a vehicle and a system
		// needs no box.
		bench.loggedIn("u1", 0xFFL);
		Activity systems = bench.systemsScreen();
		ListView list = (ListView) systems.findViewById(R.id.list);
		assertEquals("发动机管理系统", ((Menu) list.getAdapter().getItem(0)).getCaption());
		// The anti-lock braking system is listed but has no diagnosis resources, so it answers
		// with a toast.
		Bench.click(systems, R.id.list, row(systems, "防抱死制动系统"));
		assertEquals(systems.getString(R.string.no_diaresource), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void activateSystem() throws Exception {
		bench.loggedInWithBoundBox();
		Activity systems = bench.systemsScreen();
		// Activation of the first system goes through with the bound, paired box.
		Bench.click(systems, R.id.list, 0);
		assertEquals(FunctionListActivity.class.getName(), nextScreenName(systems));
		assertEquals(systems.getString(R.string.active_success), ShadowToast.getTextOfLatestToast());
		// the method that worked is tried first next time (the path of caption IDs MenuManager
		// builds; the vehicle grid, the first page, has no caption ID)
		assertEquals(Arrays.asList(0),
				new ActiveSysMethodDao(app).selectActiveValueInfo("null/STR_MENU_SAMPLE/STR_MENU_EMS"));
		// The title bar icon follows the box link: connected now, and disconnected once the box is
		// switched off.
		ImageView vdi = (ImageView) systems.findViewById(R.id.titlebar_vdi);
		assertEquals(R.drawable.stat_bt_connected, shadowOf(vdi.getDrawable()).getCreatedFromResId());
		bench.box.switchOff();
		Host.waitFor(() -> shadowOf(vdi.getDrawable()).getCreatedFromResId() == R.drawable.stat_discon);
		// Clearing the field keeps Bench.after from switching the box off a second time.
		bench.box = null;
	}

	/**
	 * Collects the adapter's items rather than views, so rows are compared as data.
	 */
	private static List<Object> items(Activity screen, int listId) {
		ListView list = (ListView) screen.findViewById(listId);
		List<Object> items = new ArrayList<Object>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			items.add(list.getAdapter().getItem(i));
		}
		return items;
	}

	@Test
	public void readEcuInfo() throws Exception {
		bench.loggedInWithBoundBox();
		// Row 0 of the function list opens the ECU info screen.
		Activity info = Bench.runFunction(bench.functionList(), 0);
		assertEquals(VehicleInfoDlg.class, info.getClass());
		List<Object> rows = items(info, R.id.listview_ecu_information);
		// One row for each ecu line of the vehicle, in the same order.
		assertEquals(3, rows.size());
		assertEquals("零件号", ((ECUInfo) rows.get(0)).getStrCaption());
		assertEquals("1026120510", ((ECUInfo) rows.get(0)).getStrInformation());
		assertEquals("SW 05.17", ((ECUInfo) rows.get(2)).getStrInformation());

		info.findViewById(R.id.btn_ecu_info_save).performClick();
		Dialog name = ShadowDialog.getLatestDialog();
		((EditText) name.findViewById(R.id.edit_content)).setText("engine");
		name.findViewById(R.id.btn_yes).performClick();
		// The name typed in becomes the file name, with .xml added in the ECU info folder.
		File saved = new File(StoragePaths.getEcuInfoPath() + "engine.xml");
		// the writer runs in the background: the file is whole once the success toast shows
		Host.waitFor(() -> info.getString(R.string.save_success).equals(ShadowToast.getTextOfLatestToast()));
		String xml = new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8);
		assertTrue(xml, xml.contains("1026120510") && xml.contains("零件号"));
	}

	@Test
	public void failedEcuInfoSaveSaysSo() throws Exception {
		bench.loggedInWithBoundBox();
		Activity info = Bench.runFunction(bench.functionList(), 0);
		info.findViewById(R.id.btn_ecu_info_save).performClick();
		Dialog name = ShadowDialog.getLatestDialog();
		// a folder that is not there: the writer cannot open the file
		((EditText) name.findViewById(R.id.edit_content)).setText("engine/1");
		name.findViewById(R.id.btn_yes).performClick();
		Host.waitFor(() -> info.getString(R.string.save_failed).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void readDtcs() throws Exception {
		bench.loggedInWithBoundBox();
		Activity dtcs = Bench.runFunction(bench.functionList(), 1);
		assertEquals(DTCDlg.class, dtcs.getClass());
		List<Object> rows = items(dtcs, R.id.listview);
		// Both codes are listed, the current one first.
		assertEquals(2, rows.size());
		Dtc current = (Dtc) rows.get(0);
		assertEquals("P0101", current.getFaultCode());
		assertEquals("空气流量传感器电路范围/性能", current.getDescription());
		assertEquals(dtcs.getString(R.string.dtc_now), current.getDtcTime());
		Dtc history = (Dtc) rows.get(1);
		assertEquals("催化器效率低于阈值", history.getDescription());
		assertEquals(dtcs.getString(R.string.dtc_histroy), history.getDtcTime());
	}

	@Test
	public void clearDtcs() throws Exception {
		// The replaced vehicle has no ECU info function, and its codes are both history codes, one
		// with an extra flag.
		bench.vehicle("system EMS",
				"function EMS_Active count",
				"function Read_DTC dtc",
				"function Clear_DTC clear",
				"dtc P0420 history",
				"dtc P0562 history DTC_BIT3_TRUE");
		bench.loggedInWithBoundBox();
		Activity functions = bench.functionList();
		// The codes are read first, so clearing has something to remove.
		assertEquals(2, items(Bench.runFunction(functions, 1), R.id.listview).size());
		Host.idle(Duration.ofSeconds(1));
		ListView list = (ListView) functions.findViewById(R.id.list);
		((ViewGroup) list.getAdapter().getView(2, null, list)).getChildAt(0).performClick();
		Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof QuestionDlg && ShadowDialog.getLatestDialog().isShowing());
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("确定要清除故障码吗？", text(ask.getWindow().getDecorView(), R.id.lab_message));
		// After agreeing, the codes are read again and the list comes back empty.
		ask.findViewById(R.id.btn_yes).performClick();
		Activity dtcs = Host.awaitScreen(functions);
		assertEquals(DTCDlg.class, dtcs.getClass());
		assertEquals(0, items(dtcs, R.id.listview).size());
	}

	@Test
	public void activationRefusals() throws Exception {
		// Permission 0x01 sets only bit 0.
		UserInfo user = bench.loggedIn("u1", 0x01L);
		Activity systems = bench.systemsScreen();
		// the engine system needs permission bit 1: it is listed after the permitted ones
		int engine = row(systems, "发动机管理系统");
		assertTrue(engine > 0);
		Bench.click(systems, R.id.list, engine);
		assertEquals(systems.getString(R.string.no_use_permission), ShadowToast.getTextOfLatestToast());

		// Each step below removes one cause of refusal so the next one is reached: missing
		// permission, no current user, no paired box, a box not bound to the account, a disabled
		// box, and a vehicle that lacks the system.
		user.setDIAGNOSISPERMISSION(0xFFL);
		new UserInfoImpl(app).update(user);
		// With full permission but no current user, the tap sends the user to log in.
		StoragePaths.currentUser = null;
		Host.idle(Duration.ofSeconds(1));
		Bench.click(systems, R.id.list, engine);
		assertEquals(LoginActivity.class.getName(), nextScreenName(systems));

		StoragePaths.currentUser = user;
		Host.idle(Duration.ofSeconds(1));
		Bench.click(systems, R.id.list, engine);
		// No box is paired yet, so the box does not match.
		assertEquals(systems.getString(R.string.vdi_no_match), dialogMessage());

		bench.pairBox();
		Host.idle(Duration.ofSeconds(1));
		Bench.click(systems, R.id.list, engine);
		// The paired box is not in the account's bound boxes yet, so the binding screen opens.
		assertEquals(BindVdiActivity.class.getName(), nextScreenName(systems));

		// State 0 binds the box as disabled.
		bench.bindBox(0);
		Host.idle(Duration.ofSeconds(1));
		Bench.click(systems, R.id.list, engine);
		Host.waitFor(() -> systems.getString(R.string.vdi_disable).equals(dialogMessage()));

		bench.bindBox(1);
		// The vehicle now has only an ABS system, so activating the engine system fails.
		bench.vehicle("system ABS", "function ABS_Active count");
		Host.idle(Duration.ofSeconds(1));
		Bench.click(systems, R.id.list, engine);
		Host.waitFor(() -> systems.getString(R.string.active_error).equals(dialogMessage()));
	}

	private static String dialogMessage() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Gives null when no dialog is showing, so the waits that compare strings keep polling
		// until the expected message appears.
		return dialog == null || !dialog.isShowing() ? null : text(dialog.getWindow().getDecorView(), R.id.lab_message);
	}

	/**
	 * Settings → VCI info, with the paired box connected as the app connects it on starting (the
	 * read of the box the service makes on connecting done): the screen once it shows the box.
	 */
	public static Activity vciInfoScreen() throws Exception {
		// Connects as the app does on starting, with no callback.
		YxApplication.getDataService().startBlueToothAutoConnect(null);
		Host.waitFor(() -> BaseApplication.isBluetoothConn);
		// Assumption: the pause gives the service time to finish reading the box after connecting.
		Host.idle(Duration.ofSeconds(2));
		Activity settings = Robolectric.buildActivity(MainSetActivity.class).setup().get();
		settings.findViewById(R.id.vci_info_layout).performClick();
		Activity info = Host.awaitScreen(settings);
		assertEquals(MainSetVciInfoActivity.class, info.getClass());
		ListView shown = (ListView) info.findViewById(R.id.listview_vdi_information);
		// The list gets its adapter only once the box info is ready.
		Host.waitFor(() -> shown.getAdapter() != null);
		return info;
	}

	@Test
	public void autoConnectTriesAFreshSocketAfterAFailedOne() throws Exception {
		bench.pairBox();
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		BluetoothSocket[] connected = new BluetoothSocket[1];
		// The thread is built directly, and its callback keeps the socket it succeeds with.
		BluetoothAutoConnectThread connect = new BluetoothAutoConnectThread(adapter.getRemoteDevice(Bench.BOX),
				new DataService.BtAutoConnectCallback() {
					public void onFailed() {
					}

					public void onSuccess(BluetoothSocket socket) {
						connected[0] = socket;
					}
				}, adapter);
		// the box is off when the first socket tries it, and back on for the next try
		bench.box.switchOff();
		bench.box.pair();
		// run() is called on the test thread, so the connection attempt has finished when it
		// returns.
		connect.run();
		// A socket handed to onSuccess shows that a later attempt connected after the first one
		// failed.
		assertNotNull(connected[0]);
	}

	@Test
	public void vciInfo() throws Exception {
		bench.loggedInWithBoundBox();
		Activity info = vciInfoScreen();
		List<Object> rows = items(info, R.id.listview_vdi_information);
		assertEquals("序列号", ((ECUInfo) rows.get(0)).getStrCaption());
		assertEquals("96A0157C3301", ((ECUInfo) rows.get(0)).getStrInformation());
		// The second row shows the first version given to the box when Bench paired it.
		assertEquals("V3.05", ((ECUInfo) rows.get(1)).getStrInformation());
		List<Object> more = items(info, R.id.listview_vdi_information2);
		// The second-to-last row of the second list shows when the box was bound, from the bind
		// date Bench stored.
		assertEquals(info.getString(R.string.register_time), ((ECUInfo) more.get(more.size() - 2)).getStrCaption());
		assertEquals("2024-05-01", ((ECUInfo) more.get(more.size() - 2)).getStrInformation());
		// The read-bind button is hidden while the box is bound to the account.
		assertEquals(View.GONE, info.findViewById(R.id.read_bind_vdi).getVisibility());
	}
}
