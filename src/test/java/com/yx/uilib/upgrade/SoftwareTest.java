/*
 * Runs the app's self-upgrade screens under Robolectric against a local stub server. setUp starts
 * the server on a free port, points StoragePaths.softwareVersion at it and logs in user u1 through
 * the Bench rule; tearDown stops the server after each test. The first test follows one-click
 * update from the menu through the listing, the download on "upgrade all" and the confirmation to
 * the install intent; the second covers the offline toast and a download that a stopped server can
 * no longer serve.
 */
package com.yx.uilib.upgrade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.yx.corelib.model.DiagnosisBean;
import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.R;
import com.yx.uilib.diagnosis.Bench;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import start.Host;
import stubserver.StubServer;

/** The app's own upgrade from the upgrade menu: the server's newer package is downloaded and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class SoftwareTest {
	@Rule
	public Bench bench = new Bench();
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = new StubServer(0);
		server.start();
		// The screens build their request URLs from this static, so it is set only after start has
		// fixed the port.
		StoragePaths.softwareVersion = "http://127.0.0.1:" + server.getPort() + "/service";
		bench.loggedIn("u1", 0xFFL);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** One-click update lists the newer app, downloads it on "upgrade all" and, confirmed, starts its install. */
	@Test
	public void upgradesSoftware() throws Exception {
		byte[] apk = "package 2000000".getBytes(StandardCharsets.US_ASCII);
		// The server offers client version 2000000, which the listing below must show as the new
		// version.
		server.upgrades.addClient("2000000", "0", apk);
		Activity menu = Robolectric.buildActivity(UpgradeSoftwareActivity.class).setup().get();
		menu.findViewById(R.id.one_update).performClick();
		// One-click update opens a second screen, which the listing and the download happen on.
		Activity upgrade = Host.awaitScreen(menu);
		ListView list = upgrade.findViewById(R.id.lv_upgrade);
		// The list fills only once the server answers, so the test polls for an adapter with
		// exactly one row.
		Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		assertEquals("2000000", ((DiagnosisBean) list.getAdapter().getItem(0)).getNewVerion());

		upgrade.findViewById(R.id.upgrade_all).performClick();
		// After the download a confirmation dialog with a yes button appears; the install starts
		// only on yes.
		Host.waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		Host.waitFor(upgrade::isFinishing);
		// The install intent is read from the application's shadow, not the upgrade screen's.
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The intent's data path points at the downloaded file, whose bytes must equal the package
		// served.
		assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}

	/** Offline, the upgrade menu says so; a download the server no longer answers ends in the network failure message. */
	@Test
	public void failuresSaySo() throws Exception {
		Activity menu = Robolectric.buildActivity(UpgradeSoftwareActivity.class).setup().get();
		ConnectivityManager network = (ConnectivityManager) bench.app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = network.getActiveNetworkInfo();
		// The active network is kept in online so it can be restored; with null the manager
		// reports no network.
		shadowOf(network).setActiveNetworkInfo(null);
		menu.findViewById(R.id.one_update).performClick();
		assertEquals(menu.getString(R.string.network_no_connected), ShadowToast.getTextOfLatestToast());
		// Offline, the menu opens no screen and only shows a toast.
		assertNull(shadowOf(menu).getNextStartedActivity());

		shadowOf(network).setActiveNetworkInfo(online);
		server.upgrades.addClient("2000000", "0", new byte[2048]);
		Activity upgrade = Robolectric.buildActivity(UpgradeVehicleActivity.class).setup().get();
		ListView list = upgrade.findViewById(R.id.lv_upgrade);
		Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		// The server stops after the listing but before "upgrade all", so the listing works and
		// the download fails.
		server.stop();
		upgrade.findViewById(R.id.upgrade_all).performClick();
		Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && upgrade.getString(R.string.network_fail)
				.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.lab_message)).getText().toString()));
	}
}
