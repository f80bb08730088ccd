/*
 * Drives the ECU file download screen against a local StubServer. setUp starts the server on a
 * free port, points the app's service URLs at it, registers one engine flash file and logs a user
 * in. One test reaches the screen from the systems list, downloads the file, then checks the bytes
 * written under the diagnostics root and the version stored in the ECU file database. The other
 * stops the server after the list has loaded, to see a row's error state, and then opens a second
 * screen to see the loading pager's error view. tearDown stops the server after each test.
 */
package com.yx.uilib.ecudownload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.xml.model.Menu;
import com.yx.uilib.R;
import com.yx.uilib.diagnosis.Bench;
import com.yx.uilib.ecudownload.db.ECUFileDAO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import start.Host;
import stubserver.StubServer;
import stubvdi.VdiBox;

/** ECU file download, from the engine system's row of the systems list, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VdiBox.Link.class)
public class EcuDownloadTest {
	/**
	 * The content the server hands out for the registered file; the download test compares the
	 * written file against it byte for byte.
	 */
	private static final byte[] FLASH = "EMS flash image 2.0.1".getBytes(StandardCharsets.UTF_8);

	@Rule
	public Bench bench = new Bench();
	private StubServer server;
	private int ecuId;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the server take any free port; the URLs below are then built from getPort().
		server = new StubServer(0);
		server.start();
		StoragePaths.softwareVersion = "http://127.0.0.1:" + server.getPort() + "/service";
		// The software-version URL and the server URL are set to the same service path, so the
		// screen's requests reach this server.
		StoragePaths.serverUrl = StoragePaths.softwareVersion;
		// Registers the file under the system path SAMPLE/EMS, the same path the second test
		// passes in the screen's intent; the returned id is what the database lookup uses after
		// the download.
		ecuId = server.ecus.addEcuFile("SAMPLE/EMS", null, "EMS_201.hex", "2.0.1", "Engine controller", FLASH);
		bench.loggedIn("u1", 0xFFL);
	}

	@After
	public void tearDown() {
		// Frees the server's port after each test.
		server.stop();
	}

	/** The first row of the file list, as the list shows it. */
	private static View firstRow(Activity screen) {
		// The one file registered in setUp is expected at position 0.
		ListView list = screen.findViewById(R.id.lv_ecu_download);
		return list.getAdapter().getView(0, null, list);
	}

	/**
	 * A row's size text also shows its download state, so the tests compare it with the app's
	 * state strings.
	 */
	private static String state(View row) {
		return ((TextView) row.findViewById(R.id.tv_ecufile_down_size)).getText().toString();
	}

	/** From the download button of the engine's ECU files row in the systems list. */
	@Test
	public void downloadsEcuFile() throws Exception {
		Activity systems = bench.systemsScreen();
		ListView list = systems.findViewById(R.id.list);
		// Taps the download area of each row that has this caption.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if ("发动机ECU文件".equals(((Menu) list.getAdapter().getItem(i)).getCaption())) {
				list.getAdapter().getView(i, null, list).findViewById(R.id.ll_ecu_down).performClick();
			}
		}
		ECUDownLoadActivity screen = (ECUDownLoadActivity) Host.awaitScreen(systems);
		// The list view field being set is taken as the sign that the file list has loaded, so the
		// row is read only after that.
		Host.waitFor(() -> screen.ecuListView != null);
		View row = firstRow(screen);
		assertEquals("EMS_201.hex", ((TextView) row.findViewById(R.id.tv_ecufile_name)).getText().toString());
		assertEquals(screen.getString(R.string.app_state_download), state(row));
		row.findViewById(R.id.rl_ecufile_action).performClick();
		// The download completes after the click returns; the wait ends when the row shows the
		// downloaded state.
		Host.waitFor(() -> screen.getString(R.string.app_state_downloaded).equals(state(row)));
		// The file is written under ECUFile, then the system path, then the file name.
		assertArrayEquals(FLASH, Files.readAllBytes(new File(StoragePaths.diagnosticsRoot, "ECUFile/SAMPLE/EMS/EMS_201.hex").toPath()));
		assertEquals("2.0.1", new ECUFileDAO(screen).searchECUFILE(ecuId).get(0).getVERSION());
	}

	/** A download the server does not answer shows the row's failure; without the server the list does not load. */
	@Test
	public void failedDownloadAndNoNetwork() throws Exception {
		Intent intent = new Intent().putExtra(ECUDownLoadActivity.ACTIVESYSTEMPATH, "SAMPLE/EMS");
		ECUDownLoadActivity screen = Robolectric.buildActivity(ECUDownLoadActivity.class, intent).setup().get();
		Host.waitFor(() -> screen.ecuListView != null);
		View row = firstRow(screen);
		// Stopping the server after the list has loaded makes only the download request fail.
		server.stop();
		row.findViewById(R.id.rl_ecufile_action).performClick();
		Host.waitFor(() -> screen.getString(R.string.app_state_error).equals(state(row)));
		// A failed download leaves no file at the target path.
		assertFalse(new File(StoragePaths.diagnosticsRoot, "ECUFile/SAMPLE/EMS/EMS_201.hex").exists());

		// A fresh screen built while the server is stopped cannot load its list, so its loading
		// pager shows the error view.
		ECUDownLoadActivity again = Robolectric.buildActivity(ECUDownLoadActivity.class, intent).setup().get();
		Host.waitFor(() -> again.loadingPager.errorView.getVisibility() == View.VISIBLE);
	}
}
