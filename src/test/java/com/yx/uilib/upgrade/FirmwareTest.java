package com.yx.uilib.upgrade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yx.corelib.model.ECUInfo;
import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.R;
import com.yx.uilib.customview.HorizontalUpdateProgressDlg;
import com.yx.uilib.diagnosis.Bench;
import com.yx.uilib.diagnosis.DiagnosisTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import start.Host;
import stubserver.StubServer;
import stubvdi.VdiBox;

/** The VDI firmware upgrade from its screen: the download from the server, then the engine's transfer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VdiBox.Link.class)
public class FirmwareTest {
	@Rule
	public Bench bench = new Bench();
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = new StubServer(0);
		server.start();
		StoragePaths.softwareVersion = "http://127.0.0.1:" + server.getPort() + "/service";
		bench.vehicle("system EMS", "function EMS_Active count");
		bench.loggedIn("u1", 0xFFL);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * The firmware downloads with its progress, the engine sends the file to the
	 * box, and the VCI info screen then shows the box's new version.
	 */
	@Test
	public void upgradesFirmware() throws Exception {
		bench.loggedInWithBoundBox();
		assertEquals("V3.05", vciVersion());
		byte[] firmware = "firmware 3.0.6".getBytes(StandardCharsets.US_ASCII);
		UpgradeVdiActivity screen = upgrade("3000006", server.upgrades.addFirmware("3000006", firmware));

		Host.waitFor(screen::isFinishing);
		assertEquals(100, ((ProgressBar) screen.findViewById(R.id.download_progress)).getProgress());
		assertEquals(firmware.length + "B/" + firmware.length + "B", text(screen, R.id.download_size));
		assertArrayEquals(firmware, Files.readAllBytes(new File(StoragePaths.appDataRoot + "DeviceUpdate/3000006_update.bin").toPath()));
		HorizontalUpdateProgressDlg transfer = (HorizontalUpdateProgressDlg) ShadowDialog.getLatestDialog();
		assertEquals(100, ((ProgressBar) transfer.findViewById(R.id.progress_horizontal)).getProgress());
		assertEquals("3000006", vciVersion());
	}

	/** The application version the VCI info screen shows for the connected box. */
	private static String vciVersion() throws Exception {
		ListView shown = (ListView) DiagnosisTest.vciInfoScreen().findViewById(R.id.listview_vdi_information);
		return ((ECUInfo) shown.getAdapter().getItem(1)).getStrInformation();
	}

	/** A firmware file that fails its check is not upgraded: the screen asks to load it again. */
	@Test
	public void badDownloadAsksAgain() throws Exception {
		server.upgrades.addFirmware("3000006", "firmware 3.0.6".getBytes(StandardCharsets.US_ASCII));
		UpgradeVdiActivity screen = upgrade("3000006", "0123456789abcdef0123456789abcdef");
		Host.waitFor(() -> shown(screen.getString(R.string.reload_vdi)) != null);
	}

	/** A download the server does not answer asks to load it again. */
	@Test
	public void failedDownloadAsksAgain() throws Exception {
		server.stop();
		UpgradeVdiActivity screen = upgrade("3000006", "0123456789abcdef0123456789abcdef");
		Host.waitFor(() -> shown(screen.getString(R.string.reload_vdi)) != null);
	}

	/** Without a logged-in user nothing is downloaded, and the screen says so. */
	@Test
	public void downloadWithoutUserSaysSo() throws Exception {
		StoragePaths.currentUser = null;
		UpgradeVdiActivity screen = upgrade("3000006", "0123456789abcdef0123456789abcdef");
		Host.waitFor(() -> screen.getString(R.string.user_no_load).equals(ShadowToast.getTextOfLatestToast()));
	}

	/** A VDI package the resource upgrade brought is offered when an older box connects, and the engine installs it. */
	@Test
	public void installsDownloadedVdiPackage() throws Exception {
		bench.loggedInWithBoundBox();
		File pack = folder.newFolder();
		Files.write(new File(pack, "libDeviceUpdate.so").toPath(), "library".getBytes(StandardCharsets.US_ASCII));
		Files.write(new File(pack, "V3.06_update.bin").toPath(), "firmware V3.06".getBytes(StandardCharsets.US_ASCII));
		server.upgrades.addVdiPackage("601", "V3.06", pack);
		VersionsTest.upgradeAll();

		Activity functions = bench.functionList();
		Dialog[] offer = new Dialog[1];
		Host.waitFor(() -> (offer[0] = shown(functions.getString(R.string.dlg_vdi_update_content))) != null);
		offer[0].findViewById(R.id.btn_yes).performClick();
		Intent open = Host.nextScreen(functions);
		// the screen is named by an action: resolved from the manifest as the system does
		ActivityInfo target = functions.getPackageManager().resolveActivity(open, 0).activityInfo;
		Activity screen = Host.screen(open.setClassName(target.packageName, target.name)).setup().get();
		assertEquals(UpgradeVdiActivity.class, screen.getClass());
		Host.waitFor(screen::isFinishing);
		assertTrue(new File(StoragePaths.appDataRoot + "DeviceUpdate/V3.06_update.bin").exists());
		HorizontalUpdateProgressDlg transfer = (HorizontalUpdateProgressDlg) ShadowDialog.getLatestDialog();
		assertEquals(100, ((ProgressBar) transfer.findViewById(R.id.progress_horizontal)).getProgress());
	}

	/** The screen opened on a firmware update of that version and MD5 sum (the extras it reads; no caller in the tree). */
	private UpgradeVdiActivity upgrade(String version, String md5) {
		Intent intent = new Intent().putExtra("isupdate", true).putExtra("version", version).putExtra("md5_code", md5);
		return Robolectric.buildActivity(UpgradeVdiActivity.class, intent).setup().get();
	}

	/** The dialog shown with that message, or null. */
	private static Dialog shown(String message) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			TextView text = dialog.findViewById(R.id.lab_message);
			if (dialog.isShowing() && text != null && message.equals(text.getText().toString())) {
				return dialog;
			}
		}
		return null;
	}

	private static String text(UpgradeVdiActivity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
