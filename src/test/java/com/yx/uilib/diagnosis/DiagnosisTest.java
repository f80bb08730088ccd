package com.yx.uilib.diagnosis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.AdapterView;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.yx.corelib.BaseApplication;
import com.yx.corelib.db.UserInfoImpl;
import com.yx.corelib.db.VDIDaoImpl;
import com.yx.corelib.jsonbean.BindVDIInfo;
import com.yx.corelib.jsonbean.UserInfo;
import com.yx.corelib.model.Dtc;
import com.yx.corelib.model.ECUInfo;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.xml.model.Menu;
import com.yx.uilib.R;
import com.yx.uilib.customview.QuestionDlg;
import com.yx.uilib.diagnosis.activity.ChangHeVehicleDiaActivity;
import com.yx.uilib.diagnosis.activity.DTCDlg;
import com.yx.uilib.diagnosis.activity.FunctionListActivity;
import com.yx.uilib.diagnosis.activity.ListMenuActivity;
import com.yx.uilib.diagnosis.activity.VehicleInfoDlg;
import com.yx.uilib.db.dao.ActiveSysMethodDao;
import com.yx.uilib.systemsetting.MainSetVciInfoActivity;
import com.yx.wevan.account.BindVdiActivity;
import com.yx.wevan.account.LoginActivity;
import com.yx.wevan.account.ATSMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import start.Host;
import start.Resources;
import stubvdi.VdiBox;

/** Diagnosis jobs from their screens, on the sample resources, a simulated vehicle and a VDI box. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VdiBox.Link.class)
public class DiagnosisTest {
	private static final String BOX = "00:11:22:33:44:55";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Context app;
	private VdiBox box;

	@Before
	public void setUp() throws Exception {
		Host.signPackage();
		Host.runServices();
		app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Resources.install();
		vehicle("device ProductName VDI-60",
				"device ProductSN 96A0157C3301",
				"device HardVersion V2.10",
				"device BootVersion B1.02",
				"device ProductionDate 2019-03-12",
				"device AppVersion V3.05",
				"device ChipNum 0x3F00A17B",
				"system EMS",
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

	private void vehicle(String... lines) throws Exception {
		File file = folder.newFile();
		Files.write(file.toPath(), String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
		System.setProperty("vehicle.file", file.getPath());
	}

	/** A user who logged in earlier, as the app keeps one: its row and the current user. */
	private UserInfo loggedIn(long permissions) {
		UserInfo user = new UserInfo();
		user.setUSERID("u1");
		user.setTELPHONE("13800000000");
		user.setDIAGNOSISPERMISSION(permissions);
		new UserInfoImpl(app).insert(user);
		StoragePaths.currentUser = user;
		return user;
	}

	/** The box bound to the account (state 1 enabled, 0 disabled), as log-in stores the account's boxes. */
	private void bindBox(int state) {
		BindVDIInfo bound = new BindVDIInfo();
		bound.setVDISN("96A0157C3301");
		bound.setHARDWAREID("0x3F00A17B");
		bound.setBINDDate("2024-05-01");
		bound.setSTATE(state);
		VDIDaoImpl vdis = new VDIDaoImpl(app);
		vdis.deleteAllInfo();
		vdis.insert(bound);
	}

	private void loggedInWithBoundBox(int state) {
		loggedIn(0xFFL);
		bindBox(state);
	}

	@After
	public void tearDown() throws Exception {
		if (box != null) {
			box.switchOff();
			await(() -> !BaseApplication.isBluetoothConn);
		}
	}

	/** The box paired with the host and remembered by the app as the last one it connected to. */
	private void pairBox() {
		box = new VdiBox(BOX, "96A0157C3301", "0x3F00A17B", "V3.05", "B1.02", "V2.10");
		box.pair();
		app.getSharedPreferences("btaddress", Context.MODE_PRIVATE).edit().putString("address", BOX).commit();
	}

	/** Lets the app's threads and the main looper run until the condition holds (at most 10 s). */
	private static void await(BooleanSupplier done) throws InterruptedException {
		boolean held = done.getAsBoolean();
		for (int i = 0; i < 100 && !held; i++) {
			Host.idle(Duration.ofMillis(100));
			Thread.sleep(50);
			held = done.getAsBoolean();
		}
		assertTrue(held);
	}

	private static Activity open(Intent intent) throws Exception {
		assertNotNull(intent);
		return Host.screen(intent).setup().get();
	}

	private static void click(Activity screen, int listId, int position) {
		AdapterView<?> list = (AdapterView<?>) screen.findViewById(listId);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** Home → the vehicles (grid) → the sample vehicle's systems (list). */
	private Activity systemsScreen() throws Exception {
		Activity home = Robolectric.buildActivity(ATSMainActivity.class).setup().get();
		home.findViewById(R.id.first_menu_layout).performClick();
		Activity vehicles = open(Host.nextScreen(home));
		assertEquals(ChangHeVehicleDiaActivity.class, vehicles.getClass());
		click(vehicles, R.id.baic_gridview, 0);
		Activity systems = open(Host.nextScreen(vehicles));
		assertEquals(ListMenuActivity.class, systems.getClass());
		return systems;
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void chooseVehicleAndSystem() throws Exception {
		loggedIn(0xFFL);
		Activity systems = systemsScreen();
		ListView list = (ListView) systems.findViewById(R.id.list);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("发动机管理系统", ((Menu) list.getAdapter().getItem(0)).getCaption());
		click(systems, R.id.list, 1);
		assertEquals(systems.getString(R.string.no_diaresource), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void activateSystem() throws Exception {
		loggedInWithBoundBox(1);
		pairBox();
		Activity systems = systemsScreen();
		click(systems, R.id.list, 0);
		assertEquals(FunctionListActivity.class.getName(), awaitScreen(systems).getComponent().getClassName());
		assertEquals(systems.getString(R.string.active_success), ShadowToast.getTextOfLatestToast());
		// the method that worked is tried first next time (the path of caption IDs MenuManager
		// builds; the vehicle grid, the first page, has no caption ID)
		assertEquals(Arrays.asList(0),
				new ActiveSysMethodDao(app).selectActiveValueInfo("null/STR_MENU_SAMPLE/STR_MENU_EMS"));
		ImageView vdi = (ImageView) systems.findViewById(R.id.titlebar_vdi);
		assertEquals(R.drawable.stat_bt_connected, shadowOf(vdi.getDrawable()).getCreatedFromResId());
		box.switchOff();
		await(() -> shadowOf(vdi.getDrawable()).getCreatedFromResId() == R.drawable.stat_discon);
		box = null;
	}

	/** Activates the engine system from its menu entry and opens its function list. */
	private Activity functionList() throws Exception {
		loggedInWithBoundBox(1);
		pairBox();
		Activity systems = systemsScreen();
		click(systems, R.id.list, 0);
		return open(awaitScreen(systems));
	}

	private static Intent awaitScreen(Activity from) throws InterruptedException {
		Intent[] next = new Intent[1];
		await(() -> (next[0] = Host.nextScreen(from)) != null);
		return next[0];
	}

	/** Taps a row of the function list, as MainMenuItem takes the tap. */
	private static Activity runFunction(Activity functions, int position) throws Exception {
		ListView list = (ListView) functions.findViewById(R.id.list);
		((ViewGroup) list.getAdapter().getView(position, null, list)).getChildAt(0).performClick();
		return open(awaitScreen(functions));
	}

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
		Activity info = runFunction(functionList(), 0);
		assertEquals(VehicleInfoDlg.class, info.getClass());
		List<Object> rows = items(info, R.id.listview_ecu_information);
		assertEquals(3, rows.size());
		assertEquals("零件号", ((ECUInfo) rows.get(0)).getStrCaption());
		assertEquals("1026120510", ((ECUInfo) rows.get(0)).getStrInformation());
		assertEquals("SW 05.17", ((ECUInfo) rows.get(2)).getStrInformation());

		info.findViewById(R.id.btn_ecu_info_save).performClick();
		Dialog name = ShadowDialog.getLatestDialog();
		((EditText) name.findViewById(R.id.edit_content)).setText("engine");
		name.findViewById(R.id.btn_yes).performClick();
		File saved = new File(StoragePaths.getEcuInfoPath() + "engine.xml");
		await(saved::exists);
		String xml = new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8);
		assertTrue(xml, xml.contains("1026120510") && xml.contains("零件号"));
	}

	@Test
	public void readDtcs() throws Exception {
		Activity dtcs = runFunction(functionList(), 1);
		assertEquals(DTCDlg.class, dtcs.getClass());
		List<Object> rows = items(dtcs, R.id.listview);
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
		vehicle("system EMS",
				"function EMS_Active count",
				"function Read_DTC dtc",
				"function Clear_DTC clear",
				"dtc P0420 history",
				"dtc P0562 history DTC_BIT3_TRUE");
		Activity functions = functionList();
		assertEquals(2, items(runFunction(functions, 1), R.id.listview).size());
		Host.idle(Duration.ofSeconds(1));
		ListView list = (ListView) functions.findViewById(R.id.list);
		((ViewGroup) list.getAdapter().getView(2, null, list)).getChildAt(0).performClick();
		await(() -> ShadowDialog.getLatestDialog() instanceof QuestionDlg && ShadowDialog.getLatestDialog().isShowing());
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("确定要清除故障码吗？", text(ask.getWindow().getDecorView(), R.id.lab_message));
		ask.findViewById(R.id.btn_yes).performClick();
		Activity dtcs = open(awaitScreen(functions));
		assertEquals(DTCDlg.class, dtcs.getClass());
		assertEquals(0, items(dtcs, R.id.listview).size());
	}

	@Test
	public void activationRefusals() throws Exception {
		UserInfo user = loggedIn(0x01L);
		Activity systems = systemsScreen();
		// the engine system needs permission bit 1: it is listed after the permitted ones
		click(systems, R.id.list, 1);
		assertEquals(systems.getString(R.string.no_use_permission), ShadowToast.getTextOfLatestToast());

		user.setDIAGNOSISPERMISSION(0xFFL);
		new UserInfoImpl(app).update(user);
		StoragePaths.currentUser = null;
		Host.idle(Duration.ofSeconds(1));
		click(systems, R.id.list, 1);
		assertEquals(LoginActivity.class.getName(), awaitScreen(systems).getComponent().getClassName());

		StoragePaths.currentUser = user;
		Host.idle(Duration.ofSeconds(1));
		click(systems, R.id.list, 1);
		assertEquals(systems.getString(R.string.vdi_no_match), dialogMessage());

		pairBox();
		Host.idle(Duration.ofSeconds(1));
		click(systems, R.id.list, 1);
		assertEquals(BindVdiActivity.class.getName(), awaitScreen(systems).getComponent().getClassName());

		bindBox(0);
		Host.idle(Duration.ofSeconds(1));
		click(systems, R.id.list, 1);
		await(() -> systems.getString(R.string.vdi_disable).equals(dialogMessage()));

		bindBox(1);
		vehicle("system ABS", "function ABS_Active count");
		Host.idle(Duration.ofSeconds(1));
		click(systems, R.id.list, 1);
		await(() -> systems.getString(R.string.active_error).equals(dialogMessage()));
	}

	private static String dialogMessage() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog == null || !dialog.isShowing() ? null : text(dialog.getWindow().getDecorView(), R.id.lab_message);
	}

	@Test
	public void vciInfo() throws Exception {
		loggedInWithBoundBox(1);
		Activity info = Robolectric.buildActivity(MainSetVciInfoActivity.class).setup().get();
		ListView shown = (ListView) info.findViewById(R.id.listview_vdi_information);
		await(() -> shown.getAdapter() != null);
		List<Object> rows = items(info, R.id.listview_vdi_information);
		assertEquals("序列号", ((ECUInfo) rows.get(0)).getStrCaption());
		assertEquals("96A0157C3301", ((ECUInfo) rows.get(0)).getStrInformation());
		assertEquals("V3.05", ((ECUInfo) rows.get(1)).getStrInformation());
		List<Object> more = items(info, R.id.listview_vdi_information2);
		assertEquals(info.getString(R.string.register_time), ((ECUInfo) more.get(more.size() - 2)).getStrCaption());
		assertEquals("2024-05-01", ((ECUInfo) more.get(more.size() - 2)).getStrInformation());
		assertEquals(View.GONE, info.findViewById(R.id.read_bind_vdi).getVisibility());
	}
}
