/*
 * Tests drive records whose recording starts on a condition: a data stream value reaching a set
 * bound, or a trouble code appearing. The Bench rule supplies the simulated vehicle and a
 * logged-in user with a bound box. Tests rewrite the vehicle's live values or codes mid-run to
 * fire the trigger. triggerScreen walks from the live data choice through the recorder's popup to
 * a trigger screen, tap and atLeast fill that screen in, and Host.waitFor polls for state set by
 * the reading. Each screen is reached with Host.awaitScreen from the one that started it.
 */
package com.yx.uilib.datastream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.R;
import com.yx.uilib.customview.ConditionDialog;
import com.yx.uilib.diagnosis.Bench;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import start.Host;
import stubvdi.VdiBox;

/**
 * Drive records triggered by a data stream condition, from the live data choice of the engine
 * system. The record screens' package is instrumented, so the 20 s a record runs on after its
 * trigger pass on the looper's clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VdiBox.Link.class, instrumentedPackages = "com.yx.uilib.datastream")
public class DriveRecordTest {
	@Rule
	public Bench bench = new Bench();

	@Before
	public void setUp() throws Exception {
		// Stream 1 holds 812, which is the value the engine speed row shows below; stream 4 is the
		// non-numeric ON.
		bench.vehicle(
				"system EMS",
				"function EMS_Active count",
				"function Read_DataStream live",
				"function Read_DTC dtc",
				"live 1 812",
				"live 2 88",
				"live 3 13.9",
				"live 4 ON");
		bench.loggedInWithBoundBox();
	}

	/** The live data choice → drive record → the trigger of the given menu entry: its screen. */
	private Activity triggerScreen(int entry) throws Exception {
		Activity select = Bench.runFunction(bench.functionList(), "读数据流");
		select.findViewById(R.id.datastream_recorder).performClick();
		// The recorder button opens a popup, and the given entry in it picks the trigger kind.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(entry).performClick();
		return Host.awaitScreen(select);
	}

	/** The condition screen: the trigger on a data stream condition. */
	private Activity conditionScreen() throws Exception {
		Activity strike = triggerScreen(R.id.datastream_strike);
		assertEquals(DSselectStrikeDlg.class, strike.getClass());
		return strike;
	}

	/** Taps the row of the list or grid whose text view shows the caption, on the view it listens on. */
	private static void tap(Activity screen, int listId, int textId, String caption, int targetId) {
		// Rows come fresh from the adapter with no recycled view, so rows that aren't laid out can
		// be tapped too. The click goes to targetId because that view, not the whole row, carries
		// the listener. If no caption matches, the call fails with the caption in the message.
		AbsListView list = (AbsListView) screen.findViewById(listId);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (caption.equals(((TextView) row.findViewById(textId)).getText().toString())) {
				row.findViewById(targetId).performClick();
				return;
			}
		}
		throw new AssertionError("no row " + caption);
	}

	/** Opens the condition of the first chosen stream and sets "at least" to the value. */
	private static void atLeast(Activity strike, String value) throws Exception {
		ListView chosen = (ListView) strike.findViewById(R.id.left_dtcCodes);
		// The chosen list fills in after the tap, so wait until it holds the one stream before
		// opening its condition.
		Host.waitFor(() -> chosen.getAdapter().getCount() == 1);
		chosen.getAdapter().getView(0, null, chosen).findViewById(R.id.dtc_condition).performClick();
		Activity condition = Host.awaitScreen(strike);
		assertEquals(ConditionDialog.class, condition.getClass());
		((CheckBox) condition.findViewById(R.id.condition_checkbox3)).setChecked(true);
		((TextView) condition.findViewById(R.id.ed_min)).setText(value);
		// A valid condition closes the dialog; the checks in conditionsAreChecked show what keeps
		// it open.
		condition.findViewById(R.id.dialog_yes).performClick();
		assertTrue(condition.isFinishing());
	}

	@Test
	public void streamConditionTriggersARecord() throws Exception {
		Activity strike = conditionScreen();
		tap(strike, R.id.right_dtcCodes, R.id.ds_content, "发动机转速", R.id.ds_list_id);
		// The bound of 1000 is above the live 812, so the record stays untriggered until the
		// vehicle changes.
		atLeast(strike, "1000");
		strike.findViewById(R.id.next_step).performClick();
		Activity streams = Host.awaitScreen(strike);
		assertEquals(DriveRecordDatastreamSelectDlg.class, streams.getClass());
		streams.findViewById(R.id.show_datastream).performClick();
		Activity record = Host.awaitScreen(streams);
		assertEquals(ShowDSWithFilterDlg.class, record.getClass());

		ListView list = (ListView) record.findViewById(R.id.listview_data_stream);
		Button button = (Button) record.findViewById(R.id.btn_data_stream_record);
		// Waits until the one row has drawn with the live value, since the list fills from the
		// reading.
		Host.waitFor(() -> list.getChildCount() == 1 && "812".equals(text(list, R.id.datastream_value)));
		// Before the trigger, the compare column shows the bound itself.
		assertEquals("≥1000", text(list, R.id.datastream_compare_value));
		assertEquals(record.getString(R.string.ds_filter_record_now), button.getText().toString());

		// Engine speed rises to 1500, which is at least 1000: the button turns to triggered and
		// the compare column switches to the value that fired it.
		bench.vehicle("system EMS", "function Read_DataStream live", "live 1 1500");
		Host.waitFor(() -> record.getString(R.string.ds_filter_triggered).equals(button.getText().toString()));
		assertEquals("1500", text(list, R.id.datastream_compare_value));
		// Advances the looper clock by the 20 s run-on, so the record can finish and be saved.
		Host.idle(Duration.ofSeconds(20));
		Host.waitFor(() -> record.getString(R.string.ds_filter_saved).equals(button.getText().toString()));
		File folder = new File(StoragePaths.getHistoryRootSuffixPath());
		// The saved record appears in the history folder as one file ending in _DriverREC.dat.
		Host.waitFor(() -> folder.list((dir, name) -> name.endsWith("_DriverREC.dat")).length == 1);
	}

	private static String text(ListView list, int id) {
		// Reads the first laid-out row only, which is enough while the list has one stream.
		return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
	}

	@Test
	public void troubleCodeTriggersARecord() throws Exception {
		Activity strike = triggerScreen(R.id.dtc_strike);
		assertEquals(DTCSelectStrikeDlg.class, strike.getClass());
		// P0420 becomes the one trouble code watched for; the next screen then picks the streams
		// to record.
		tap(strike, R.id.right_dtcCodes, R.id.dtc_code, "P0420", R.id.dtc_list_id);
		ListView chosen = (ListView) strike.findViewById(R.id.left_dtcCodes);
		Host.waitFor(() -> chosen.getAdapter().getCount() == 1);
		strike.findViewById(R.id.next_step).performClick();
		Activity streams = Host.awaitScreen(strike);
		tap(streams, R.id.gridview_ds, R.id.text_ds, "发动机转速", R.id.ds_list_id);
		streams.findViewById(R.id.show_datastream).performClick();
		Activity record = Host.awaitScreen(streams);
		assertEquals(ShowDSWithFilterDlg.class, record.getClass());
		ListView list = (ListView) record.findViewById(R.id.listview_data_stream);
		Host.waitFor(() -> list.getChildCount() == 1 && "812".equals(text(list, R.id.datastream_value)));

		// The vehicle now reports P0420 as current while keeping 812, so the code trigger fires
		// and a toast names the code.
		bench.vehicle("system EMS", "function Read_DataStream live", "function Read_DTC dtc", "live 1 812",
				"dtc P0420 current");
		Button button = (Button) record.findViewById(R.id.btn_data_stream_record);
		Host.waitFor(() -> record.getString(R.string.ds_filter_triggered).equals(button.getText().toString()));
		assertEquals(record.getString(R.string.ds_filter_dtc_found, "P0420"), ShadowToast.getTextOfLatestToast());
		// Leaving the screen stops its reading, which would go on into the next test.
		ShadowInstrumentation.getInstrumentation().callActivityOnStop(record);
	}

	/** The message of the information dialog showing last. */
	private static String dialogMessage() {
		// Reads the last dialog shown, so each check must come right after the action that raises
		// its dialog.
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.lab_message)).getText().toString();
	}

	@Test
	public void conditionsAreChecked() throws Exception {
		Activity strike = conditionScreen();
		tap(strike, R.id.right_dtcCodes, R.id.ds_content, "发动机转速", R.id.ds_list_id);
		ListView chosen = (ListView) strike.findViewById(R.id.left_dtcCodes);
		Host.waitFor(() -> chosen.getAdapter().getCount() == 1);
		strike.findViewById(R.id.next_step).performClick();
		// The next step is refused while a chosen stream has no condition set.
		assertEquals(strike.getString(R.string.set_all_conditions), dialogMessage());

		chosen.getAdapter().getView(0, null, chosen).findViewById(R.id.dtc_condition).performClick();
		Activity condition = Host.awaitScreen(strike);
		condition.findViewById(R.id.dialog_yes).performClick();
		// Confirming with no condition box checked is refused.
		assertEquals(condition.getString(R.string.select_null), dialogMessage());
		((CheckBox) condition.findViewById(R.id.condition_checkbox1)).setChecked(true);
		((TextView) condition.findViewById(R.id.ed_first)).setText("900");
		((TextView) condition.findViewById(R.id.ed_last)).setText("700");
		// A first value of 900 above a last value of 700 is refused, and the dialog stays open.
		condition.findViewById(R.id.dialog_yes).performClick();
		assertEquals(condition.getString(R.string.set_correct_conditions), dialogMessage());
		assertFalse(condition.isFinishing());
	}
}
