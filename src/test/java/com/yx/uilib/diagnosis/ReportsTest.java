package com.yx.uilib.diagnosis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.yx.corelib.BaseApplication;
import com.yx.corelib.db.UserInfoImpl;
import com.yx.corelib.db.VDIDaoImpl;
import com.yx.corelib.jsonbean.BindVDIInfo;
import com.yx.corelib.jsonbean.UserInfo;
import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.R;
import com.yx.uilib.diagnosis.activity.DTCDlg;
import com.yx.uilib.diagnosis.activity.DiagnosisReportActivity;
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
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import start.Host;
import start.Resources;
import stubserver.StubServer;
import stubvdi.VdiBox;

/** Diagnosis reports made from the simulated vehicle's results, and their share. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VdiBox.Link.class)
public class ReportsTest {
	private static final String BOX = "00:11:22:33:44:55";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Context app;
	private VdiBox box;
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		Host.signPackage();
		Host.runServices();
		app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Resources.install();
		server = new StubServer(0);
		server.start();
		File file = folder.newFile();
		Files.write(file.toPath(), String.join("\n", "device ProductName VDI-60",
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
				"dtc P0101 current",
				"dtc P0420 history").getBytes(StandardCharsets.UTF_8));
		System.setProperty("vehicle.file", file.getPath());
		UserInfo user = new UserInfo();
		user.setUSERID(server.addUser("13800000000", null, "abc123"));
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
	}

	@After
	public void tearDown() throws Exception {
		box.switchOff();
		await(() -> !BaseApplication.isBluetoothConn);
		server.stop();
	}

	private static void await(BooleanSupplier done) throws InterruptedException {
		boolean held = done.getAsBoolean();
		for (int i = 0; i < 100 && !held; i++) {
			Host.idle(Duration.ofMillis(100));
			Thread.sleep(50);
			held = done.getAsBoolean();
		}
		assertTrue(held);
	}

	private static Activity next(Activity from) throws Exception {
		Intent[] next = new Intent[1];
		await(() -> (next[0] = Host.nextScreen(from)) != null);
		return Host.screen(next[0]).setup().get();
	}

	private static void click(Activity screen, int listId, int position) {
		AdapterView<?> list = (AdapterView<?>) screen.findViewById(listId);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** Home → vehicles → systems → the engine's functions → read fault codes. */
	private Activity dtcScreen() throws Exception {
		Activity home = Robolectric.buildActivity(ATSMainActivity.class).setup().get();
		home.findViewById(R.id.first_menu_layout).performClick();
		Activity vehicles = next(home);
		click(vehicles, R.id.baic_gridview, 0);
		Activity systems = next(vehicles);
		click(systems, R.id.list, 0);
		Activity functions = next(systems);
		ListView list = (ListView) functions.findViewById(R.id.list);
		((ViewGroup) list.getAdapter().getView(1, null, list)).getChildAt(0).performClick();
		Activity dtcs = next(functions);
		assertEquals(DTCDlg.class, dtcs.getClass());
		return dtcs;
	}

	@Test
	public void dtcReportIsSharedWithTheServersLink() throws Exception {
		Activity dtcs = dtcScreen();
		// the app reaches the server from here on (before, it would take the server's permissions,
		// none, for the user's own and stop the diagnosis)
		StoragePaths.softwareVersion = "http://127.0.0.1:" + server.getPort() + "/service";
		dtcs.findViewById(R.id.btn_dtc_share_file).performClick();
		Activity report = next(dtcs);
		assertEquals(DiagnosisReportActivity.class, report.getClass());
		String url = report.getIntent().getStringExtra("url");
		String page = new String(Files.readAllBytes(new File(url).toPath()), Charset.forName("GB2312"));
		assertTrue(page, page.contains("P0101") && page.contains("空气流量传感器电路范围/性能") && page.contains("P0420"));

		report.findViewById(R.id.ll_header_share).performClick();
		Intent[] shared = new Intent[1];
		await(() -> (shared[0] = Host.nextScreen(report)) != null);
		Intent send = shared[0].getParcelableExtra(Intent.EXTRA_INTENT);
		assertNotNull(send);
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		String link = text.substring(text.indexOf("http://"));
		JsonObject kept = server.reports.report(link);
		assertNotNull(text, kept);
		assertEquals("YX_SM_DTC_SHARE", kept.get("SERVICE").getAsString());
		assertEquals("P0101", kept.getAsJsonArray("DTCINFOS").get(0).getAsJsonObject().get("DTC_NAME").getAsString());
	}
}
