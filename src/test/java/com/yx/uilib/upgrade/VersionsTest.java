/*
 * Drives the upgrade screens against a stub server that each test starts on a free port, with the
 * software-version service pointed at it and a user logged in beforehand. Packages are added to
 * the server and then installed through the upgrade listing and its confirm dialog. The tests
 * check the all-versions listing and switching back to an older version, the update tip from
 * UpgradeTipService in its optional and must-update forms, a package pushed through
 * MyPushReceiver, and the upgrade notes screen. Each test waits on background work with
 * Host.waitFor instead of fixed delays.
 */
package com.yx.uilib.upgrade;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.yx.corelib.db.bean.VersionUsingBean;
import com.yx.corelib.model.DiagnosisBean;
import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.R;
import com.yx.uilib.diagnosis.Bench;
import com.yx.uilib.push.MyPushReceiver;

import cn.jpush.android.api.JPushInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import start.Host;
import stubserver.StubServer;

/** The upgrade menu's versions and notes, and the update tips the app shows after asking the server. */
@RunWith(RobolectricTestRunner.class)
public class VersionsTest {
	/**
	 * Gives the app context used to start services and read broadcasts, and sets up the login in
	 * setUp.
	 */
	@Rule
	public Bench bench = new Bench();
	/**
	 * Holds the package folders written by upgradeTo and takesPushedUpdate, fresh for each test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the server take any free port, so the service address below can only be
		// built from getPort after start.
		server = new StubServer(0);
		server.start();
		// Every upgrade query the app makes in these tests goes to this stub address.
		StoragePaths.softwareVersion = "http://127.0.0.1:" + server.getPort() + "/service";
		// Logs in before any screen is built, since each test opens upgrade screens right away.
		bench.loggedIn("u1", 0xFFL);
	}

	@After
	public void tearDown() {
		// Stopping the server frees its port before the next test starts another.
		server.stop();
	}

	/** The server's package of the sample vehicle at that version (its Version.txt, as packages carry it), upgraded to from the upgrade screen. */
	private void upgradeTo(String version) throws Exception {
		// The folder is named by the version, so two upgrades in one test get distinct folders;
		// newFolder refuses a name already made.
		File pack = folder.newFolder(version);
		Files.write(new File(pack, "Version.txt").toPath(), version.getBytes(StandardCharsets.US_ASCII));
		// Registers the package under the sample vehicle, which upgradeAll then expects as the
		// only newer package.
		server.upgrades.addDiagnosisPackage("501", "SAMPLE", "Sample vehicle", version, pack);
		upgradeAll();
	}

	/** Upgrades what the server holds newer from the upgrade screen, confirming the install. */
	static void upgradeAll() {
		Activity screen = Robolectric.buildActivity(UpgradeVehicleActivity.class).setup().get();
		ListView list = screen.findViewById(R.id.lv_upgrade);
		// The listing fills in only after the server answers, and exactly one row means the
		// package just added is the only one offered.
		Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		screen.findViewById(R.id.upgrade_all).performClick();
		// The confirm dialog shows only after the click is handled, so its yes button is waited
		// for before it is pressed.
		Host.waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		// Returns only once the screen has finished after the confirm.
		Host.waitFor(screen::isFinishing);
	}

	/** All versions lists the resource at its version; its version list installs an older one again. */
	@Test
	public void switchesVersions() throws Exception {
		// Two upgrades in turn leave 1000003 current, with 1000002 still listed as an older
		// version.
		upgradeTo("1000002");
		upgradeTo("1000003");
		Activity menu = Robolectric.buildActivity(UpgradeSoftwareActivity.class).setup().get();
		menu.findViewById(R.id.all_version_mng).performClick();
		Activity all = Host.awaitScreen(menu);
		ListView resources = all.findViewById(R.id.all_res_mng_list);
		// getView builds the row straight from the adapter, so its text can be read without laying
		// the list out.
		View row = resources.getAdapter().getView(0, null, resources);
		assertEquals("Sample vehicle", ((TextView) row.findViewById(R.id.allres_item_tv)).getText().toString());
		assertEquals("1000003", ((VersionUsingBean) resources.getAdapter().getItem(0)).getCurrVersion());

		// Tapping the resource row opens its version list as the next screen.
		Bench.click(all, R.id.all_res_mng_list, 0);
		Activity versions = Host.awaitScreen(all);
		ListView list = versions.findViewById(R.id.lv_upgrade);
		// Both versions installed so far are listed.
		assertEquals(2, list.getAdapter().getCount());
		for (int i = 0; i < 2; i++) {
			View version = list.getAdapter().getView(i, null, list);
			// Each row is classed by its version rather than its position: the older one must
			// offer install and the current one must show installed.
			boolean older = "1000002".equals(((DiagnosisBean) list.getAdapter().getItem(i)).getCurrentVerion());
			assertEquals(versions.getString(older ? R.string.install : R.string.installed),
					((TextView) version.findViewById(R.id.update_area_text)).getText().toString());
			if (older) {
				// Tapping install on the older row starts its reinstall, and the loop still checks
				// the other row.
				version.findViewById(R.id.update_area).performClick();
			}
		}
		File installed = new File(StoragePaths.getDiagnosticSysResPath(), "SAMPLE/Version.txt");
		// The reinstall runs in the background, so the installed Version.txt is polled until it
		// reads the older version.
		Host.waitFor(() -> "1000002".equals(read(installed)));
		// A freshly built all-versions screen must now report the older version as current.
		Activity again = Robolectric.buildActivity(AllRESVersionActivity.class).setup().get();
		ListView now = again.findViewById(R.id.all_res_mng_list);
		assertEquals("1000002", ((VersionUsingBean) now.getAdapter().getItem(0)).getCurrVersion());
	}

	/** Asked at start, the server has an update: the tip tells its size, and "update now" downloads it. */
	@Test
	public void tipsUpdate() throws Exception {
		// A client update of 2048 bytes flagged 0, the optional form; its size shows as 2048 /
		// 1024 = 2.0KB.
		server.upgrades.addClient("2000000", "0", new byte[2048]);
		Activity screen = Robolectric.buildActivity(UpgradeSoftwareActivity.class).setup().get();
		// The tip service is started by hand and Host.runServices runs it, so the server is asked
		// only at this point.
		bench.app.startService(new Intent(bench.app, UpgradeTipService.class));
		Host.runServices();
		Host.waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes) != null);
		// The message joins the must-upgrade text, the file-size label, the size and the wifi
		// note, in that order.
		assertEquals(screen.getString(R.string.must_upgrade) + screen.getString(R.string.file_size) + "2.0KB"
				+ screen.getString(R.string.wifi_download), message(ShadowDialog.getLatestDialog()));
		// Yes means update now: it opens UpgradeVehicleActivity and the download starts.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		Activity upgrade = Host.awaitScreen(screen);
		assertEquals(UpgradeVehicleActivity.class, upgrade.getClass());
		// The download is saved under the app data root's DownLoad folder, named by the version
		// followed by a fixed suffix.
		File apk = new File(StoragePaths.appDataRoot + "DownLoad/2000000_10001ATS.apk");
		Host.waitFor(apk::exists);
		// The download ends by asking for the unzip; after that its thread posts nothing more.
		Host.waitFor(() -> shadowOf((Application) bench.app).getBroadcastIntents().stream()
				.anyMatch(sent -> sent.getAction().contains("UNZIP_DIAGNOSIS")));
	}

	/** An update the server marks as a must gets a tip with OK alone, which opens the upgrade listing it. */
	@Test
	public void tipsMustUpdate() throws Exception {
		// Flagged 1, the update is a must, so the tip carries btn_ok instead of a yes button.
		server.upgrades.addClient("2000000", "1", new byte[2048]);
		Activity screen = Robolectric.buildActivity(UpgradeSoftwareActivity.class).setup().get();
		bench.app.startService(new Intent(bench.app, UpgradeTipService.class));
		Host.runServices();
		Host.waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		Activity upgrade = Host.awaitScreen(screen);
		ListView list = upgrade.findViewById(R.id.lv_upgrade);
		// The upgrade screen opened from the tip lists the client update as its single row.
		Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
	}

	/** A package pushed to the app is fetched, unzipped where diagnosis reads it and reported; the app tips that it updated. */
	@Test
	public void takesPushedUpdate() throws Exception {
		File pack = folder.newFolder();
		// The pushed package holds version 1000002, which is checked in the resources after
		// unzipping.
		Files.write(new File(pack, "Version.txt").toPath(), "1000002".getBytes(StandardCharsets.US_ASCII));
		// The server hands back the file's md5, and the push carries it as its title.
		String md5 = server.upgrades.addPushedFile("SAMPLE_V1000002_1.zip", pack);
		Activity screen = Robolectric.buildActivity(UpgradeSoftwareActivity.class).setup().get();
		// The extra JSON holds the message ID m1, type -3, the md5 as title, and the file's URL on
		// the stub server without a scheme.
		Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
				.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 1)
				.putExtra(JPushInterface.EXTRA_EXTRA, "{\"ID\":\"m1\",\"type\":-3,\"title\":\"" + md5
						+ "\",\"url\":\"127.0.0.1:" + server.getPort() + "/files/SAMPLE_V1000002_1.zip\"}");
		// The receiver is called directly with the intent instead of going through a broadcast.
		new MyPushReceiver().onReceive(bench.app, push);

		// The server's m1 UPDATEOK notice and the tip dialog are waited for together, as either
		// may arrive first.
		Host.waitFor(() -> server.upgrades.notices().contains("m1 UPDATEOK") && ShadowDialog.getLatestDialog() != null);
		assertEquals(screen.getString(R.string.updated_success), message(ShadowDialog.getLatestDialog()));
		// The unzipped package landed where diagnosis reads its resources.
		assertEquals("1000002", read(new File(StoragePaths.getDiagnosticSysResPath(), "SAMPLE/Version.txt")));
	}

	/** The upgrade notes show the notes file the resources hold; without one the screen says there are none. */
	@Test
	public void showsNotes() throws Exception {
		Activity menu = Robolectric.buildActivity(UpgradeSoftwareActivity.class).setup().get();
		menu.findViewById(R.id.upgrade_notes).performClick();
		// With no notes file, opening the notes screen shows a toast saying there are none.
		Host.awaitScreen(menu);
		assertEquals(menu.getString(R.string.no_upgrade_note), ShadowToast.getTextOfLatestToast());

		// The notes file is the big_version string's file in the version info folder under the app
		// data root.
		File notes = new File(StoragePaths.appDataRoot + StoragePaths.versionInfoDir + menu.getString(R.string.big_version));
		notes.getParentFile().mkdirs();
		// Written in GBK; the shown text is expected to gain a trailing newline after the last
		// line.
		Files.write(notes.toPath(), "1.0.3\nFaster live data.".getBytes("GBK"));
		menu.findViewById(R.id.upgrade_notes).performClick();
		assertEquals("1.0.3\nFaster live data.\n", text(Host.awaitScreen(menu), R.id.show_notes));
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Reads a whole file as ASCII and turns an IOException into an AssertionError, so it can be
	 * called inside waitFor lambdas.
	 */
	private static String read(File file) {
		try {
			return new String(Files.readAllBytes(file.toPath()), StandardCharsets.US_ASCII);
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * The tip dialogs carry their text in lab_message.
	 */
	private static String message(Dialog dialog) {
		return ((TextView) dialog.findViewById(R.id.lab_message)).getText().toString();
	}
}
