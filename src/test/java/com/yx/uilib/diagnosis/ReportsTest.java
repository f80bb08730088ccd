/*
 * Checks the reports built from a simulated vehicle: the diagnosis report scan and its printed
 * page, printing, VIN refusal, and the live-data, ECU and fault-code reports shared through a
 * local stub server. setUp starts the StubServer, scripts an EMS system with a VIN, an ECU part
 * number, two codes and four live values, logs a user in with a station code, then binds and pairs
 * the box; tearDown stops the server. Share tests point StoragePaths.softwareVersion, and for
 * printed reports PrintDiaReportActivity.reportNoticeUrl, at the server, press share, then look up
 * the stored report by the link the share sheet carries. printScreen builds the printed report
 * from a hand-made DiaReportMessage, and pageReturns calls the page's JavaScript bridge as the
 * page would.
 */
package com.yx.uilib.diagnosis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.yx.corelib.db.UserInfoImpl;
import com.yx.corelib.jsonbean.UserInfo;
import com.yx.corelib.jsonbean.diagnosisreport.DTCINFO;
import com.yx.corelib.model.SysDtc;
import com.yx.corelib.util.PrefsStore;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.xml.model.DiaReportMessage;
import com.yx.corelib.xml.model.SysTestResult;
import com.yx.corelib.xml.model.Menu;
import com.yx.uilib.R;
import com.yx.wevan.account.ShowDataStreamDataDlg;
import com.yx.uilib.diagnosis.activity.DTCDlg;
import com.yx.uilib.diagnosis.activity.DiaReportActivity;
import com.yx.uilib.diagnosis.activity.DiagnosisReportActivity;
import com.yx.uilib.diagnosis.activity.PrintDiaReportActivity;
import com.yx.uilib.diagnosis.engine.PrintReportEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import start.Host;
import stubserver.StubServer;
import stubvdi.VdiBox;

/** Diagnosis reports made from the simulated vehicle's results, and their share. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VdiBox.Link.class)
public class ReportsTest {
	@Rule
	public Bench bench = new Bench();

	/**
	 * Created in setUp and stopped in tearDown, so each test gets its own server.
	 */
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		// Port 0 is passed, and the real port is read back with getPort wherever a URL is built.
		server = new StubServer(0);
		server.start();
		// The live values come back formatted in the printed page: "live 2 88" shows as 88.0 while
		// 812 and 13.9 stay as written.
		bench.vehicle("system EMS",
				"function EMS_Active count",
				"function Read_DTC dtc",
				"function Clear_DTC clear",
				"function Read_ECU_Info ecu",
				"function Read_DataStream live",
				"vin LNBSCB3F5JD123456 -",
				"ecu 1 1026120510",
				"dtc P0101 current",
				"dtc P0420 history",
				"live 1 812",
				"live 2 88",
				"live 3 13.9",
				"live 4 ON");
		// a service station's user: the printed report names its station
		UserInfo user = bench.loggedIn(server.addUser("13800000000", null, "abc123"), 0xFFL);
		// The station code is set after login and written back through updatePermission, so the
		// shared printed report's AGENTCODE reads S0101.
		user.setREPAIRCODE("S0101");
		new UserInfoImpl(bench.app).updatePermission(user);
		// The box is bound before it is paired, the same order as in the other test classes'
		// setup.
		bench.bindBox(1);
		bench.pairBox();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The row of a menu list that shows the given caption. */
	private static int row(Activity screen, String caption) {
		// Matches on the Menu items' captions, not on rendered text, so no row views are built; an
		// unknown caption fails the test.
		ListView list = (ListView) screen.findViewById(R.id.list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (caption.equals(((Menu) list.getAdapter().getItem(i)).getCaption())) {
				return i;
			}
		}
		throw new AssertionError("no menu " + caption);
	}

	/** The sample vehicle's diagnosis report, started from its menu: the scan of the systems it lists. */
	private Activity reportScan() throws Exception {
		Activity systems = bench.systemsScreen();
		Bench.click(systems, R.id.list, row(systems, "诊断报告"));
		Activity reports = Host.awaitScreen(systems);
		Host.idle(Duration.ofSeconds(1)); // a second tap at once is taken for a double tap
		Bench.click(reports, R.id.list, row(reports, "发动机管理系统诊断报告"));
		Activity scan = Host.awaitScreen(reports);
		assertEquals(DiaReportActivity.class, scan.getClass());
		return scan;
	}

	/** The page of the printed report the scan ends with. */
	private static String reportPage(Activity scan) throws Exception {
		// The scan opens the printed report by itself; its page is the file named by the url
		// extra, read as UTF-8, unlike the shared reports below, which are read as GB2312.
		Activity report = Host.awaitScreen(scan);
		assertEquals(PrintDiaReportActivity.class, report.getClass());
		return new String(Files.readAllBytes(new File(report.getIntent().getStringExtra("url")).toPath()),
				StandardCharsets.UTF_8);
	}

	@Test
	public void diagnosisReportShowsTheVehiclesResults() throws Exception {
		Activity scan = reportScan();
		// the report reads the live data for ten seconds
		String reading = scan.getString(R.string.is_reading_ds);
		// Waits until the latest dialog is showing the is_reading_ds message, which marks the
		// start of the live-data read.
		Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& reading.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.lab_message)).getText().toString()));
		ListView systems = (ListView) scan.findViewById(R.id.list);
		View row = systems.getAdapter().getView(0, null, systems);
		assertEquals("发动机管理系统", ((TextView) row.findViewById(R.id.self_diagonsis_caption)).getText().toString());
		// The state text is the fault_code label followed by the count, 2 for P0101 and P0420.
		assertEquals(scan.getString(R.string.fault_code) + "2",
				((TextView) row.findViewById(R.id.self_diagnosis_state_text)).getText().toString());
		// Ten seconds covers the live-data read, after which the scan moves on to the printed
		// report.
		Host.idle(Duration.ofSeconds(10));
		String page = reportPage(scan);
		assertTrue(page, page.contains("LNBSCB3F5JD123456") && page.contains("发动机管理系统")
				&& page.contains("P0101 空气流量传感器电路范围/性能") && page.contains("P0420")
				&& page.contains("<span>812</span>") && page.contains("<span>88.0</span>") && page.contains("<span>13.9</span>"));
	}

	@Test
	public void aSystemTheVehicleLacksIsShownNotInstalled() throws Exception {
		// Rescripts the vehicle after setUp so EMS is marked absent; the scan then shows
		// not_installed for it.
		bench.vehicle("vin LNBSCB3F5JD123456 -", "absent EMS", "system EMS",
				"function EMS_Active count");
		Activity scan = reportScan();
		ListView systems = (ListView) scan.findViewById(R.id.list);
		String notInstalled = scan.getString(R.string.not_installed);
		Host.waitFor(() -> systems.getAdapter().getCount() > 0
				&& notInstalled.equals(((TextView) systems.getAdapter().getView(0, null, systems)
				.findViewById(R.id.self_diagnosis_state_text)).getText().toString()));
		Host.idle(Duration.ofSeconds(1));
		// With the only system absent, no printed report is opened, even a second after the scan.
		assertNull(Host.nextScreen(scan));
	}

	/** The printed diagnosis report's screen, as the scan opens it, for an engine with one fault code. */
	private PrintDiaReportActivity printScreen() throws Exception {
		DTCINFO dtc = new DTCINFO();
		dtc.setDTC_NAME("P0101");
		dtc.setDTC_DESCRIPTION("空气流量传感器电路范围/性能");
		// An empty time keeps the fault code's line limited to its name and description.
		dtc.setDTC_TIME("");
		SysDtc faults = new SysDtc();
		faults.setSYSNAME("发动机管理系统");
		faults.setDtcList(new ArrayList<>(Collections.singletonList(dtc)));
		SysTestResult result = new SysTestResult();
		result.setSysName("发动机管理系统");
		result.setTestResult("×");
		DiaReportMessage message = new DiaReportMessage();
		message.setVIN("LNBSCB3F5JD123456");
		message.setSysDtcList(new ArrayList<>(Collections.singletonList(faults)));
		message.setSysTestResultList(new ArrayList<>(Collections.singletonList(result)));
		PrefsStore.init(bench.app); // as every screen of the app does first
		// The three returned strings are handed on as the parseJson, url and time extras, in that
		// order, as the scan itself passes them.
		List<String> made = new PrintReportEngine(bench.app).createPrintDisReport(bench.app, message);
		Intent intent = new Intent().putExtra("parseJson", made.get(0)).putExtra("url", made.get(1))
				.putExtra("time", made.get(2)).putExtra("diaReportMessage", message);
		return Robolectric.buildActivity(PrintDiaReportActivity.class, intent).setup().get();
	}

	/** Does what the report page's returnDataToJava does with what the user filled in. */
	private static void pageReturns(Activity report, String name, String vin, String systemResults) throws Exception {
		WebView page = (WebView) report.findViewById(R.id.dia_report_webview);
		// Pressing print or share must first ask the page for its data; the last loaded URL shows
		// that call was made.
		assertEquals("javascript:returnDataToJava()", shadowOf(page).getLastLoadedUrl());
		// The bridge's class is not referenced here, so getResult is found by reflection and
		// called with six strings: name, VIN, system results, two empty values and the symptom
		// text.
		Object bridge = shadowOf(page).getJavascriptInterface("AndroidFunction");
		bridge.getClass().getMethod("getResult", String.class, String.class, String.class, String.class, String.class,
				String.class).invoke(bridge, name, vin, systemResults, "", "", "怠速抖动");
	}

	@Test
	public void printingHandsTheReportToThePrintApp() throws Exception {
		// Installing a package with the print app's name lets the screen find it; the print intent
		// below names a component in that package.
		PackageInfo printApp = new PackageInfo();
		printApp.packageName = "com.torrofen.printershare";
		shadowOf(bench.app.getPackageManager()).installPackage(printApp);
		PrintDiaReportActivity report = printScreen();
		report.findViewById(R.id.ll_header_print).performClick();
		String repair = report.getString(R.string.option2);
		pageReturns(report, "张工", "LNBSCB3F5JD123456", repair);
		Intent print = shadowOf(report).getNextStartedActivity();
		assertEquals(new ComponentName("com.torrofen.printershare", "com.torrofen.printershare.ActivityWeb"),
				print.getComponent());
		// The intent's data path is the printed file, read as UTF-8 and checked for each value the
		// page returned.
		String printed = new String(Files.readAllBytes(new File(print.getData().getPath()).toPath()), StandardCharsets.UTF_8);
		assertTrue(printed, printed.contains("张工") && printed.contains("LNBSCB3F5JD123456")
				&& printed.contains("P0101 空气流量传感器电路范围/性能") && printed.contains(repair) && printed.contains("怠速抖动"));
	}

	@Test
	public void aVinOtherThanTheMakersIsRefused() throws Exception {
		PrintDiaReportActivity report = printScreen();
		// Both values are refused: the first has a different prefix, the second has 16 characters
		// instead of 17.
		for (String vin : new String[] {"LSVAB4180E2123456", "LNBSCB3F5JD12345"}) {
			report.findViewById(R.id.ll_header_print).performClick();
			pageReturns(report, "张工", vin, report.getString(R.string.option2));
			Dialog refused = ShadowDialog.getLatestDialog();
			assertEquals(report.getString(R.string.vin_error_tip),
					((TextView) refused.findViewById(R.id.lab_message)).getText().toString());
			// Dismissed so the next pass reads its own refusal dialog as the latest one.
			refused.dismiss();
			assertNull(shadowOf(report).getNextStartedActivity());
		}
	}

	/** The live data report holds the rows the screen shows. */
	@Test
	public void liveDataReportIsKeptUnderTheServersLink() throws Exception {
		Activity select = Bench.runFunction(bench.functionList(), "读数据流");
		ListView tree = (ListView) select.findViewById(R.id.ds_select_lv);
		((CheckBox) tree.getAdapter().getView(0, null, tree).findViewById(R.id.id_treeNode_check)).setChecked(true);
		select.findViewById(R.id.btn_datastream_data).performClick();
		Activity shown = Host.awaitScreen(select);
		assertEquals(ShowDataStreamDataDlg.class, shown.getClass());
		ListView list = (ListView) shown.findViewById(R.id.dsListView);
		// the rows on screen go into the report (their values may still be on the way)
		Host.waitFor(() -> list.getChildCount() == 4);
		// Set only now, so the earlier steps do not reach the server, as the comment in
		// dtcReportIsSharedWithTheServersLink explains.
		StoragePaths.softwareVersion = "http://127.0.0.1:" + server.getPort() + "/service";
		shown.findViewById(R.id.btnRe).performClick();
		Activity page = Host.awaitScreen(shown);
		String html = new String(Files.readAllBytes(new File(page.getIntent().getStringExtra("url")).toPath()),
				Charset.forName("GB2312"));
		assertTrue(html, html.contains("发动机转速") && html.contains("rpm") && html.contains("蓄电池电压"));
		page.findViewById(R.id.ll_header_share).performClick();
		JsonObject ds = server.reports.report(sharedLink(page));
		assertEquals("YX_SM_DATASTREAM_SHARE", ds.get("SERVICE").getAsString());
		// Position 2 is the third live value, the battery voltage.
		assertEquals("蓄电池电压", ds.getAsJsonArray("DSINFOS").get(2).getAsJsonObject().get("DS_NAME").getAsString());
	}

	/** The link the share sheet that the screen opens carries. */
	private static String sharedLink(Activity screen) {
		// A one-element array lets the lambda store the intent it polls for.
		Intent[] shared = new Intent[1];
		Host.waitFor(() -> (shared[0] = Host.nextScreen(screen)) != null);
		// The screen starts a chooser, which wraps the actual send intent in EXTRA_INTENT.
		Intent send = shared[0].getParcelableExtra(Intent.EXTRA_INTENT);
		assertNotNull(send);
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		return text.substring(text.indexOf("http://"));
	}

	@Test
	public void ecuAndPrintedReportsAreKeptUnderTheServersLink() throws Exception {
		// ECU information
		Activity info = Bench.runFunction(bench.functionList(), "读取ECU信息");
		StoragePaths.softwareVersion = "http://127.0.0.1:" + server.getPort() + "/service";
		info.findViewById(R.id.btn_ecu_share_file).performClick();
		Activity page = Host.awaitScreen(info);
		assertEquals(DiagnosisReportActivity.class, page.getClass());
		String html = new String(Files.readAllBytes(new File(page.getIntent().getStringExtra("url")).toPath()),
				Charset.forName("GB2312"));
		assertTrue(html, html.contains("发动机管理系统") && html.contains("零件号") && html.contains("1026120510"));
		page.findViewById(R.id.ll_header_share).performClick();
		JsonObject ecu = server.reports.report(sharedLink(page));
		assertEquals("YX_SM_ECU_INFOMATION_SHARE", ecu.get("SERVICE").getAsString());
		// Trimmed because the stored system name can carry surrounding whitespace.
		assertEquals("发动机管理系统", ecu.getAsJsonObject("REPORTINFO").get("VEHICLE_SYSTEM").getAsString().trim());
		assertEquals("1026120510", ecu.getAsJsonArray("ECUINFOS").get(0).getAsJsonObject().get("ECU_INFO_CONTENT").getAsString());

		// the printed report names the service station, and its link is announced to the maker's partner
		PrintDiaReportActivity.reportNoticeUrl = "http://127.0.0.1:" + server.getPort() + "/xs-wechat-web/report/testing";
		PrintDiaReportActivity report = printScreen();
		report.findViewById(R.id.ll_header_share).performClick();
		pageReturns(report, "张工", "LNBSCB3F5JD123456", report.getString(R.string.option2));
		String link = sharedLink(report);
		JsonObject printed = server.reports.report(link);
		assertEquals("YX_SM_DIAREPORT_SHARE", printed.get("SERVICE").getAsString());
		assertEquals("S0101", printed.getAsJsonObject("AGENTINFO").get("AGENTCODE").getAsString());
		assertEquals("P0101", printed.getAsJsonArray("SYSDTCLIST").get(0).getAsJsonObject().getAsJsonArray("DTCLIST")
				.get(0).getAsJsonObject().get("DTC_NAME").getAsString());
		// The first notice carries the same link the share sheet offered.
		assertEquals(link, server.reports.notices.get(0).get("reporturl").getAsString());
	}

	@Test
	public void dtcReportIsSharedWithTheServersLink() throws Exception {
		Activity dtcs = Bench.runFunction(bench.functionList(), "读取故障码");
		assertEquals(DTCDlg.class, dtcs.getClass());
		// the app reaches the server from here on (before, it would take the server's permissions,
		// none, for the user's own and stop the diagnosis)
		StoragePaths.softwareVersion = "http://127.0.0.1:" + server.getPort() + "/service";
		dtcs.findViewById(R.id.btn_dtc_share_file).performClick();
		Activity report = Host.awaitScreen(dtcs);
		assertEquals(DiagnosisReportActivity.class, report.getClass());
		String url = report.getIntent().getStringExtra("url");
		String page = new String(Files.readAllBytes(new File(url).toPath()), Charset.forName("GB2312"));
		// The page must list both scripted codes, with P0101's description.
		assertTrue(page, page.contains("P0101") && page.contains("空气流量传感器电路范围/性能") && page.contains("P0420"));

		report.findViewById(R.id.ll_header_share).performClick();
		JsonObject kept = server.reports.report(sharedLink(report));
		assertEquals("YX_SM_DTC_SHARE", kept.get("SERVICE").getAsString());
		// The stored report lists P0101 first, the same order as the vehicle script.
		assertEquals("P0101", kept.getAsJsonArray("DTCINFOS").get(0).getAsJsonObject().get("DTC_NAME").getAsString());
	}
}
