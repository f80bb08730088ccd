package com.yx.uilib.upgrade;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.yx.corelib.db.VersionManagerHelper;
import com.yx.corelib.model.DiagnosisBean;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.xml.model.MDSMenu;
import com.yx.uilib.R;
import com.yx.uilib.diagnosis.Bench;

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
import java.nio.file.Files;
import java.util.Comparator;
import java.util.stream.Stream;

import start.Host;
import stubserver.StubServer;
import stubvdi.VdiBox;

/** Upgrade jobs from their screens, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VdiBox.Link.class)
public class UpgradeTest {
	private static final File SAMPLE = new File("stubs/resources/Diagnostics/DiagnosticSysRes/SAMPLE");

	@Rule
	public Bench bench = new Bench();
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = new StubServer(0);
		server.start();
		StoragePaths.softwareVersion = "http://127.0.0.1:" + server.getPort() + "/service";
		bench.vehicle("system EMS", "function EMS_Active count");
		bench.loggedInWithBoundBox();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * The sample vehicle's resources are not on the device yet; the server's package of them is
	 * listed, downloaded, unzipped and recorded, and the engine system then opens on them.
	 */
	@Test
	public void upgradesVehicleResources() throws Exception {
		try (Stream<File> files = Files.walk(new File(StoragePaths.getDiagnosticSysResPath(), "SAMPLE").toPath())
				.sorted(Comparator.reverseOrder()).map(p -> p.toFile())) {
			files.forEach(File::delete);
		}
		server.upgrades.addDiagnosisPackage("501", "SAMPLE", "Sample vehicle", "V1.00.002", SAMPLE);
		UpgradeVehicleActivity screen = Robolectric.buildActivity(UpgradeVehicleActivity.class).setup().get();
		ListView list = screen.findViewById(R.id.lv_upgrade);
		Host.waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("Sample vehicle", ((DiagnosisBean) list.getAdapter().getItem(0)).getCaption());

		screen.findViewById(R.id.upgrade_all).performClick();
		// downloaded: the screen asks whether to install it now
		Host.waitFor(() -> screen.getString(R.string.is_setup_newversion).equals(message(ShadowDialog.getLatestDialog())));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		VersionManagerHelper versions = VersionManagerHelper.getVersionManagerHelper(bench.app);
		Host.waitFor(() -> versions.getHistoryDiagnosisBean("501", UpgradeVehicleService.DIAGNOSISTYPE) != null);
		assertEquals("V1.00.002", versions.getHistoryDiagnosisBean("501", UpgradeVehicleService.DIAGNOSISTYPE).getCurrVersion());
		Activity functions = bench.functionList();
		ListView menu = functions.findViewById(R.id.list);
		assertEquals("读取ECU信息", ((MDSMenu) menu.getAdapter().getItem(0)).getCaption());
	}

	/** A download the server breaks off, and a screen opened without the server: both say the network failed. */
	@Test
	public void failedDownloadAndNoNetwork() throws Exception {
		// another package than the other test's, whose download the app's storage (kept in statics) may still hold
		server.upgrades.addDiagnosisPackage("502", "SAMPLE", "Sample vehicle", "V1.00.003", SAMPLE);
		UpgradeVehicleActivity screen = Robolectric.buildActivity(UpgradeVehicleActivity.class).setup().get();
		ListView list = screen.findViewById(R.id.lv_upgrade);
		Host.waitFor(() -> list.getAdapter().getCount() == 1);
		server.stop();
		screen.findViewById(R.id.upgrade_all).performClick();
		String networkFail = screen.getString(R.string.network_fail);
		Host.waitFor(() -> networkFail.equals(message(ShadowDialog.getLatestDialog())));
		Dialog failed = ShadowDialog.getLatestDialog();

		Robolectric.buildActivity(UpgradeVehicleActivity.class).setup();
		Host.waitFor(() -> ShadowDialog.getLatestDialog() != failed && networkFail.equals(message(ShadowDialog.getLatestDialog())));
	}

	private static String message(Dialog dialog) {
		TextView text = dialog == null ? null : dialog.findViewById(R.id.lab_message);
		return text == null ? null : text.getText().toString();
	}
}
