package com.yx.uilib.datastream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.yx.corelib.BaseApplication;
import com.yx.corelib.db.UserInfoImpl;
import com.yx.corelib.db.VDIDaoImpl;
import com.yx.corelib.jsonbean.BindVDIInfo;
import com.yx.corelib.jsonbean.UserInfo;
import com.yx.corelib.model.DataStreamInfo;
import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.R;
import com.yx.uilib.diagnosis.activity.ChangHeVehicleDiaActivity;
import com.yx.uilib.diagnosis.activity.ListMenuActivity;
import com.yx.wevan.account.ATSMainActivity;
import com.yx.wevan.account.ShowDataStreamDataDlg;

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
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import start.Host;
import start.Resources;
import stubvdi.VdiBox;

/** Live data jobs from the engine system's function list, on the sample resources and a simulated vehicle. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VdiBox.Link.class)
public class LiveDataTest {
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
		File file = folder.newFile();
		Files.write(file.toPath(), String.join("\n",
				"system EMS",
				"function EMS_Active count",
				"function Read_DataStream live",
				"live 1 812",
				"live 2 88",
				"live 3 13.9",
				"live 4 ON").getBytes(StandardCharsets.UTF_8));
		System.setProperty("vehicle.file", file.getPath());
	}

	@After
	public void tearDown() throws Exception {
		if (box != null) {
			box.switchOff();
			await(() -> !BaseApplication.isBluetoothConn);
		}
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

	private static Intent awaitScreen(Activity from) throws InterruptedException {
		Intent[] next = new Intent[1];
		await(() -> (next[0] = Host.nextScreen(from)) != null);
		return next[0];
	}

	private static void click(Activity screen, int listId, int position) {
		AdapterView<?> list = (AdapterView<?>) screen.findViewById(listId);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** A logged-in user with the paired box bound, the engine system activated: its function list. */
	private Activity functionList() throws Exception {
		UserInfo user = new UserInfo();
		user.setUSERID("u1");
		user.setTELPHONE("13800000000");
		user.setDIAGNOSISPERMISSION(0xFFL);
		new UserInfoImpl(app).insert(user);
		StoragePaths.currentUser = user;
		BindVDIInfo bound = new BindVDIInfo();
		bound.setVDISN("96A0157C3301");
		bound.setHARDWAREID("0x3F00A17B");
		bound.setBINDDate("2024-05-01");
		bound.setSTATE(1);
		new VDIDaoImpl(app).insert(bound);
		box = new VdiBox(BOX, "96A0157C3301", "0x3F00A17B", "V3.05", "B1.02", "V2.10");
		box.pair();
		app.getSharedPreferences("btaddress", Context.MODE_PRIVATE).edit().putString("address", BOX).commit();

		Activity home = Robolectric.buildActivity(ATSMainActivity.class).setup().get();
		home.findViewById(R.id.first_menu_layout).performClick();
		Activity vehicles = open(Host.nextScreen(home));
		assertEquals(ChangHeVehicleDiaActivity.class, vehicles.getClass());
		click(vehicles, R.id.baic_gridview, 0);
		Activity systems = open(Host.nextScreen(vehicles));
		assertEquals(ListMenuActivity.class, systems.getClass());
		click(systems, R.id.list, 0);
		return open(awaitScreen(systems));
	}

	/** Taps a row of the function list, as MainMenuItem takes the tap. */
	private static Activity runFunction(Activity functions, int position) throws Exception {
		ListView list = (ListView) functions.findViewById(R.id.list);
		((ViewGroup) list.getAdapter().getView(position, null, list)).getChildAt(0).performClick();
		return open(awaitScreen(functions));
	}

	@Test
	public void chooseLiveData() throws Exception {
		Activity select = runFunction(functionList(), 3);
		assertEquals(NewDataStreamSelectDlg.class, select.getClass());
		ListView tree = (ListView) select.findViewById(R.id.ds_select_lv);
		View group = tree.getAdapter().getView(0, null, tree);
		((CheckBox) group.findViewById(R.id.id_treeNode_check)).setChecked(true);
		select.findViewById(R.id.btn_datastream_data).performClick();
		Activity shown = open(awaitScreen(select));
		assertEquals(ShowDataStreamDataDlg.class, shown.getClass());
		ListView list = (ListView) shown.findViewById(R.id.dsListView);
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("发动机转速", ((DataStreamInfo) list.getAdapter().getItem(0)).getStrCaption());
		DataStreamInfo voltage = (DataStreamInfo) list.getAdapter().getItem(2);
		assertEquals("蓄电池电压", voltage.getStrCaption());
		assertEquals("V", voltage.getStrUnit());
	}
}
