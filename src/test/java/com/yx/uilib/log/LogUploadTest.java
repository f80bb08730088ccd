/*
 * Drives every log upload path against a local stub server: the upload screen's pick-and-send flow
 * and its failure toasts, the name-listing and pushed-file services, the boot receivers, the
 * DataService timer that sends fault codes, and the handler messages that finish temporary log
 * files. setUp points the app's static server addresses at the stub's port, empties the log folder
 * and sets a current user, so each test starts from the same process-wide state. tearDown cancels
 * the timers and upload runnable a test may have started, then stops the server. Test logs are
 * written by the log helper straight into StoragePaths.logDir.
 */
package com.yx.uilib.log;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.yx.corelib.communication.DataService;
import com.yx.corelib.dao.SqliteDecodeUtils;
import com.yx.corelib.jsonbean.UserInfo;
import com.yx.corelib.log.SocketOption;
import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.R;
import com.yx.uilib.app.YxApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;

import start.Host;
import stubserver.StubServer;

/** The logs: their upload from the upload screen and by the services, and the log events DataService writes. */
@RunWith(RobolectricTestRunner.class)
public class LogUploadTest {
	/**
	 * The Robolectric application, used to start services and to reach the connectivity shadow.
	 */
	private Application app;
	/**
	 * A fresh stub server per test; its port feeds every address set in setUp.
	 */
	private StubServer server;
	/**
	 * The id the stub server gave the added user, used to find the log list the server received
	 * for that user.
	 */
	private String userId;

	@Before
	public void setUp() throws IOException {
		Host.signPackage();
		Host.runServices();
		app = RuntimeEnvironment.getApplication();
		// Port 0 lets the server take any free port, which getPort then reads back for the URLs
		// below.
		server = new StubServer(0);
		server.start();
		StoragePaths.softwareVersion = "http://127.0.0.1:" + server.getPort() + "/service";
		SocketOption.logServerPort = server.logs.logPort();
		SqliteDecodeUtils.dtcServer = "http://127.0.0.1:" + server.getPort() + "/DtcCmp/Complete/";
		// The log upload's state, its log thread and the log folder (the storage root is fixed on first
		// use) are the process's: each test starts as a new process would.
		SocketOption.getInstances().setIsAutoUploadLog(true);
		// Cleared so logEventsCloseAndRollTheLogFiles waits for the handler that initTimer sets up
		// in that test, not one left by an earlier test.
		DataService.diagnosisLogHandler = null;
		// listFiles gives null when the folder does not exist yet, which the loop guard allows;
		// leftover logs would change the row counts the tests assert.
		File[] left = new File(StoragePaths.logDir).listFiles();
		for (int i = 0; left != null && i < left.length; i++) {
			left[i].delete();
		}
		// The returned id becomes the current user's, so uploads and listings are filed under it.
		userId = server.addUser("13800000000", null, "abc123");
		UserInfo user = new UserInfo();
		user.setUSERID(userId);
		StoragePaths.currentUser = user;
	}

	@After
	public void tearDown() {
		// The process ends: its timer and its upload stop with it.
		Timer timer = YxApplication.getDataService().dtcCmpTimer;
		// Null when the test never called initTimer.
		if (timer != null) {
			timer.cancel();
		}
		Host.runServices();
		// Only started UploadLogService instances have their upload timer cancelled; other started
		// services are skipped.
		for (Intent started : shadowOf(app).getAllStartedServices()) {
			if (UploadLogService.class.getName().equals(started.getComponent().getClassName())) {
				((UploadLogService) Host.service(started.getComponent())).uplaodLogTimer.cancel();
			}
		}
		// Stops the upload runnable so it does not outlive the server stopped next.
		SocketOption.getInstances().cancleUploadRunnable();
		server.stop();
	}

	/**
	 * With two logs listed, OK with nothing ticked asks for a choice; after ticking only the
	 * first, its bytes reach the server, its file is removed, the second stays and the list drops
	 * to one row.
	 */
	@Test
	public void uploadScreenSendsTheCheckedLogs() throws IOException {
		File first = log("10001--20240101090000.log", "first log");
		File second = log("10001--20240102090000.log", "second log");
		LogUploadActivity screen = Robolectric.buildActivity(LogUploadActivity.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.uplaod_listview);
		// Creates the list's row views, which the count check and the row clicks in check need.
		shadowOf(list).populateItems();
		assertEquals(2, list.getAdapter().getCount());

		screen.findViewById(R.id.upload_update_ok).performClick();
		assertEquals(screen.getString(R.string.choose_upload_iog), ShadowToast.getTextOfLatestToast());
		check(screen, first.getName());
		screen.findViewById(R.id.upload_update_ok).performClick();
		// The upload finishes off the click, so the test waits for the success toast before
		// reading the server.
		Host.waitFor(() -> screen.getString(R.string.upload_log_success).equals(ShadowToast.getTextOfLatestToast()));

		assertArrayEquals("first log".getBytes(StandardCharsets.UTF_8),
				server.logs.uploadedLog(StoragePaths.searchPath, first.getName()));
		assertNull(server.logs.uploadedLog(StoragePaths.searchPath, second.getName()));
		assertFalse("an uploaded log is removed", first.exists());
		assertTrue(second.exists());
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void uploadScreenTellsWhyNothingWasSent() throws IOException {
		LogUploadActivity screen = Robolectric.buildActivity(LogUploadActivity.class).setup().get();
		screen.findViewById(R.id.upload_update_ok).performClick();
		assertEquals(screen.getString(R.string.no_upload_log), ShadowToast.getTextOfLatestToast());

		// The server has this log already: it refuses it and the device drops its copy.
		File kept = log("10001--20240101090000.log", "kept log");
		// Pressed after each new file is written so the list picks it up before rows are ticked.
		screen.findViewById(R.id.upload_update).performClick();
		uploadAll(screen);
		Host.waitFor(() -> screen.getString(R.string.upload_log_success).equals(ShadowToast.getTextOfLatestToast()));
		File again = log(kept.getName(), "kept log, changed");
		screen.findViewById(R.id.upload_update).performClick();
		// Without the reset the wait below would be met at once by the earlier success toast.
		ShadowToast.reset();
		uploadAll(screen);
		Host.waitFor(() -> screen.getString(R.string.upload_log_success).equals(ShadowToast.getTextOfLatestToast()));
		// The changed copy is dropped on the device while the server keeps the first upload's
		// bytes.
		assertFalse(again.exists());
		assertArrayEquals("kept log".getBytes(StandardCharsets.UTF_8),
				server.logs.uploadedLog(StoragePaths.searchPath, kept.getName()));

		File unsent = log("10001--20240103090000.log", "unsent log");
		screen.findViewById(R.id.upload_update).performClick();
		// Binding a free port and closing it leaves a port nothing listens on, so the connection
		// to the log server fails.
		ServerSocket gone = new ServerSocket(0);
		gone.close();
		SocketOption.logServerPort = gone.getLocalPort();
		ShadowToast.reset();
		uploadAll(screen);
		Host.waitFor(() -> screen.getString(R.string.upload_log_excepiton).equals(ShadowToast.getTextOfLatestToast()));
		// A failed upload leaves the local file in place.
		assertTrue(unsent.exists());

		// No active network info means no connection, so OK is refused before any upload starts.
		network(null);
		screen.findViewById(R.id.upload_update_ok).performClick();
		assertEquals(screen.getString(R.string.network_no_connected), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void logListAndPushedFilesReachTheServer() throws IOException {
		File first = log("10001--20240101090000.log", "first log");
		File second = log("10001--20240102090000.log", "second log, longer");
		// A connected Wi-Fi network is set before the service starts.
		wifi();
		app.startService(new Intent(app, UploadLogFileNameService.class));
		Host.runServices();
		Host.waitFor(() -> server.logs.logList(userId) != null);
		Map<String, Long> listed = new LinkedHashMap<String, Long>();
		// Sizes are byte lengths: "first log" is 9 UTF-8 bytes, so the first entry is its name
		// mapped to 9.
		listed.put(first.getName(), first.length());
		listed.put(second.getName(), second.length());
		assertEquals(listed, new LinkedHashMap<String, Long>(server.logs.logList(userId)));

		// The server then asks for one of them by a push, which hands its name to the upload service.
		app.startService(new Intent(app, UploadLogService.class).putExtra("FILESURL", second.getName()));
		Host.runServices();
		// The file's removal marks that its upload has completed.
		Host.waitFor(() -> !second.exists());
		assertArrayEquals("second log, longer".getBytes(StandardCharsets.UTF_8),
				server.logs.uploadedLog(StoragePaths.searchPath, second.getName()));
		assertTrue(first.exists());
	}

	@Test
	public void bootStartsTheLogUploadService() {
		ComponentName upload = new ComponentName(app, UploadLogService.class);
		new BootBroadcastReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertEquals(upload, shadowOf(app).getNextStartedService().getComponent());
		new com.yx.wevan.d60.BroadcastReceiver.BootBroadcastReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertEquals(upload, shadowOf(app).getNextStartedService().getComponent());
	}

	@Test
	public void dataServiceTimerUploadsFaultCodes() {
		SqliteDecodeUtils dtcs = new SqliteDecodeUtils();
		dtcs.updateDTCCmp(Arrays.asList("P0101", "P0102"), "Engine");
		dtcs.updateDTCGOOD("P0300", "Engine");
		wifi();
		// As the splash's connection to DataService does.
		YxApplication.getDataService().initTimer();

		Host.waitFor(() -> server.logs.dtcs("YX_SM_UPLOAD_DTC").size() == 1 && server.logs.dtcs("YX_SM_GOOD_DTC").size() == 1);
		JsonObject correction = server.logs.dtcs("YX_SM_UPLOAD_DTC").get(0);
		assertEquals("[\"P0101\",\"P0102\"]", correction.getAsJsonObject("DTCINFOS").get("DtcId").toString());
		assertEquals("P0300", server.logs.dtcs("YX_SM_GOOD_DTC").get(0).getAsJsonObject("DTCGOOD").get("DtcPsition").getAsString());
	}

	@Test
	public void logEventsCloseAndRollTheLogFiles() throws IOException {
		File diagnosis = log("10001--20240101090000.tmp", "");
		File actions = log("10001-20240101090000.imp", "");
		YxApplication.getDataService().initTimer();
		Host.waitFor(() -> DataService.diagnosisLogHandler != null);
		DataService.diagnosisLogHandler.sendMessage(android.os.Message.obtain(null, 24));
		DataService.diagnosisLogHandler.sendMessage(android.os.Message.obtain(null, 51));
		Host.waitFor(() -> !diagnosis.exists() && !actions.exists());
		assertTrue(new File(StoragePaths.logDir, "10001--20240101090000.log").exists());
		assertTrue(new File(StoragePaths.logDir, "10001-20240101090000.op").exists());
	}

	// ---- helpers

	private static File log(String name, String text) throws IOException {
		// Writes text as UTF-8 into the log folder; an empty text gives a zero-length file.
		File file = new File(StoragePaths.logDir, name);
		// The folder may not exist yet, since setUp only empties it.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(text.getBytes(StandardCharsets.UTF_8));
		}
		return file;
	}

	/**
	 * Ticks every listed row, idles briefly so the ticks are applied, then presses OK.
	 */
	private static void uploadAll(LogUploadActivity screen) {
		ListView list = (ListView) screen.findViewById(R.id.uplaod_listview);
		shadowOf(list).populateItems();
		for (int i = 0; i < list.getChildCount(); i++) {
			list.getChildAt(i).findViewById(R.id.rl_upload_log_item).performClick();
		}
		Host.idle(Duration.ofMillis(10));
		screen.findViewById(R.id.upload_update_ok).performClick();
	}

	/** Ticks the log of this name in the list. */
	private static void check(LogUploadActivity screen, String name) {
		// Rows are matched on the text of their upload_name view.
		ListView list = (ListView) screen.findViewById(R.id.uplaod_listview);
		shadowOf(list).populateItems();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (name.equals(((TextView) row.findViewById(R.id.upload_name)).getText().toString())) {
				row.findViewById(R.id.rl_upload_log_item).performClick();
			}
		}
		Host.idle(Duration.ofMillis(10));
	}

	/**
	 * Sets an active Wi-Fi network in the connected state.
	 */
	private void wifi() {
		network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
				true, NetworkInfo.State.CONNECTED));
	}

	/**
	 * A null info clears the active network.
	 */
	private void network(NetworkInfo info) {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
	}
}
