package com.yx.uilib.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.yx.corelib.db.UserInfoImpl;
import com.yx.corelib.db.VersionManagerHelper;
import com.yx.corelib.jsonbean.UserInfo;
import com.yx.corelib.model.DiagnosisBean;
import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import start.Host;
import stubserver.StubServer;

/** Upgrade jobs from their screens, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
	private static final File SAMPLE = new File("stubs/resources/Diagnostics/DiagnosticSysRes/SAMPLE");

	private Context app;
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		Host.signPackage();
		Host.runServices();
		app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		server = new StubServer(0);
		server.start();
		StoragePaths.softwareVersion = "http://127.0.0.1:" + server.getPort() + "/service";
		UserInfo user = new UserInfo();
		user.setUSERID("u1");
		user.setTELPHONE("13800000000");
		new UserInfoImpl(app).insert(user);
		StoragePaths.currentUser = user;
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Lets the app's looper and its background work run until the condition holds, at most 10 s. */
	private static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Host.idle(Duration.ofMillis(100));
			Thread.sleep(100);
		}
		assertTrue(condition.getAsBoolean());
	}

	/** The server's newer package of the sample system is listed, downloaded and unzipped where diagnosis reads it. */
	@Test
	public void upgradesVehicleResources() throws Exception {
		server.upgrades.addDiagnosisPackage("501", "SAMPLE", "Sample vehicle", "V1.00.002", SAMPLE);
		UpgradeVehicleActivity screen = Robolectric.buildActivity(UpgradeVehicleActivity.class).setup().get();
		ListView list = screen.findViewById(R.id.lv_upgrade);
		await(() -> list.getAdapter().getCount() == 1);
		assertEquals("Sample vehicle", ((DiagnosisBean) list.getAdapter().getItem(0)).getCaption());

		screen.findViewById(R.id.upgrade_all).performClick();
		VersionManagerHelper versions = VersionManagerHelper.getVersionManagerHelper(app);
		await(() -> versions.getHistoryDiagnosisBean("501", UpgradeVehicleService.DIAGNOSISTYPE) != null);
		assertEquals("V1.00.002", versions.getHistoryDiagnosisBean("501", UpgradeVehicleService.DIAGNOSISTYPE).getCurrVersion());
		assertTrue(new File(StoragePaths.getDiagnosticSysResPath(), "SAMPLE/EMS").isDirectory());
	}

	/** Without the server the screen says the network failed. */
	@Test
	public void noNetworkSaysSo() throws Exception {
		server.stop();
		Robolectric.buildActivity(UpgradeVehicleActivity.class).setup();
		await(() -> message(ShadowDialog.getLatestDialog()) != null
				&& message(ShadowDialog.getLatestDialog()).equals(app.getString(R.string.network_fail)));
	}

	private static String message(Dialog dialog) {
		TextView text = dialog == null ? null : dialog.findViewById(R.id.lab_message);
		return text == null ? null : text.getText().toString();
	}
}
