package com.yx.uilib.diagnosis;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.yx.corelib.xml.model.Menu;
import com.yx.uilib.R;
import com.yx.uilib.diagnosis.activity.SelfDiagnosisActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import start.Host;
import stubvdi.VdiBox;

/** The system scan (self diagnosis) of the sample vehicle, from its menu entry. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VdiBox.Link.class)
public class ScanTest {
	@Rule
	public Bench bench = new Bench();

	/** The scan of the sample vehicle's systems, run to its end. */
	private Activity scan(String... vehicle) throws Exception {
		bench.vehicle(vehicle);
		bench.loggedInWithBoundBox();
		Activity scans = open(bench.systemsScreen(), "整车系统扫描");
		Host.idle(Duration.ofSeconds(1)); // a second tap at once is taken for a double tap
		Activity scan = open(scans, "系统扫描");
		assertEquals(SelfDiagnosisActivity.class, scan.getClass());
		TextView back = (TextView) scan.findViewById(R.id.selfdia_back);
		Host.waitFor(() -> scan.getString(R.string.back).equals(back.getText().toString()));
		return scan;
	}

	/** Taps the row of the menu list that shows the given caption, and opens what it starts. */
	private static Activity open(Activity menu, String caption) throws Exception {
		ListView list = (ListView) menu.findViewById(R.id.list);
		int row = 0;
		while (!caption.equals(((Menu) list.getAdapter().getItem(row)).getCaption())) {
			row++;
		}
		Bench.click(menu, R.id.list, row);
		return Host.awaitScreen(menu);
	}

	/** The rows as the list shows them: caption and state. */
	private static String rows(Activity scan) {
		ListView list = (ListView) scan.findViewById(R.id.list);
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.append(((TextView) row.findViewById(R.id.self_diagonsis_caption)).getText()).append(": ")
					.append(((TextView) row.findViewById(R.id.self_diagnosis_state_text)).getText()).append('\n');
		}
		return rows.toString();
	}

	@Test
	public void scanListsTheFaultCodesOfEachSystem() throws Exception {
		Activity scan = scan("vin LSVAB4180E2123456",
				"system TCU",
				"function TCU_Scan count",
				"dtc P0700 current",
				"dtc P0715 history",
				"system BCM",
				"function BCM_Scan count");
		assertEquals("LSVAB4180E2123456", ((TextView) scan.findViewById(R.id.tv_vin)).getText().toString());
		assertEquals("自动变速器: Fault codes: 2\n车身控制系统: Normal\n", rows(scan));
		assertEquals(View.VISIBLE, scan.findViewById(R.id.selfdia_clear).getVisibility());
	}

	@Test
	public void unreachedSystemAndFaultsLeftAfterClearing() throws Exception {
		Activity scan = scan("vin LSVAB4180E2123456",
				"system TCU",
				"function TCU_Scan count",
				"dtc P0700 current",
				"dtc P0715 history",
				"system BCM");
		// the body control system does not answer its scan
		assertEquals("自动变速器: Fault codes: 2\n车身控制系统: Not installed\n", rows(scan));
		Host.idle(Duration.ofSeconds(1));
		Bench.click(scan, R.id.list, 1);
		assertEquals(scan.getString(R.string.no_this_sys), ShadowToast.getTextOfLatestToast());

		// clearing leaves the current fault of the transmission
		scan.findViewById(R.id.selfdia_clear).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals(scan.getString(R.string.clear_faultcode_tip), message(ask));
		ask.findViewById(R.id.btn_yes).performClick();
		Host.waitFor(() -> ShadowDialog.getLatestDialog() != ask && ShadowDialog.getLatestDialog().isShowing()
				&& message(ShadowDialog.getLatestDialog()).endsWith(scan.getString(R.string.hand_clear)));
		assertEquals("自动变速器,1" + scan.getString(R.string.hand_clear), message(ShadowDialog.getLatestDialog()));
	}

	private static String message(Dialog dialog) {
		return ((TextView) dialog.findViewById(R.id.lab_message)).getText().toString();
	}
}
