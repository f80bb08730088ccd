/*
 * Drives the VIN read, recent-systems, fault-code search and menu-row screens through Robolectric,
 * against a simulated vehicle scripted by the Bench rule. setUp scripts one EMS system with an
 * activation function, a fault-code reader and two codes, then logs in with a bound box, so every
 * test starts from the same vehicle. Tests move from screen to screen with Host, waiting for the
 * next activity, dialog or toast, and compare the text the views render.
 */
package com.yx.uilib.diagnosis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.xml.model.Menu;
import com.yx.uilib.DTCComplete.SearchCommDTCActivity;
import com.yx.uilib.R;
import com.yx.uilib.diagnosis.activity.DTCDlg;
import com.yx.uilib.customview.QuestionDlg;
import com.yx.uilib.customview.VINEditTextDialog;
import com.yx.uilib.diagnosis.activity.RecentDiaSystemActivity;
import com.yx.uilib.diagnosis.view.IndexMenuItem;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import start.Host;
import stubvdi.VdiBox;

/** The other diagnosis functions, from their screens, on the sample resources and a simulated vehicle. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VdiBox.Link.class)
public class FunctionsTest {
	@Rule
	public Bench bench = new Bench();

	@Before
	public void setUp() throws Exception {
		// the app's fast-click guard keeps the last click time across tests: start past it
		ShadowSystemClock.advanceBy(Duration.ofHours(1));
		// readVin expects the VIN given here to be offered in the confirm dialog, and searchDtc
		// expects P0300 and P0999 to be rows 0 and 1 of the fault-code list, in this order.
		bench.vehicle("vin LNBSCCAK3JW123456 LNBSCCAK3JW123456",
				"system EMS",
				"function EMS_Active count",
				"function Read_DTC dtc",
				"dtc P0300 current",
				"dtc P0999 history");
		// Every screen opened below needs a logged-in user with a bound box, set up once per test
		// after the vehicle is scripted.
		bench.loggedInWithBoundBox();
	}

	/**
	 * Builds a fresh row view from the adapter with no convertView, so the row reflects the
	 * adapter's current data even if the ListView has not laid it out.
	 */
	private static View row(Activity screen, int listId, int position) {
		ListView list = (ListView) screen.findViewById(listId);
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * Throws ClassCastException if the id names a view that is not a TextView, and
	 * NullPointerException if the id is not in the view.
	 */
	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void readVin() throws Exception {
		// read once the box is connected, which the first system's activation does
		Activity systems = bench.systemsScreen();
		Bench.click(systems, R.id.list, 0);
		Host.awaitScreen(systems);
		Host.screen(systems.getIntent()).setup();
		// The VIN dialog appears only after the box connects, so this polls until it is the latest
		// dialog instead of reading it at once.
		Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof VINEditTextDialog);
		Dialog confirm = ShadowDialog.getLatestDialog();
		EditText vin = (EditText) confirm.findViewById(R.id.edit_content);
		assertEquals("LNBSCCAK3JW123456", vin.getText().toString());

		// An 11-character value is refused: a tip dialog with vin_confirm_tip opens on top and the
		// confirm dialog stays open.
		vin.setText("LNBSCCAK3JW");
		confirm.findViewById(R.id.btn_yes).performClick();
		Dialog tip = ShadowDialog.getLatestDialog();
		assertEquals(confirm.getContext().getString(R.string.vin_confirm_tip),
				text(tip.getWindow().getDecorView(), R.id.lab_message));
		assertTrue(confirm.isShowing());

		// A full 17-character value is accepted, stored as StoragePaths.lastVin and closes the
		// dialog, so the typed value, not the one read, is what is kept.
		vin.setText("LNBSCCAK3JW654321");
		confirm.findViewById(R.id.btn_yes).performClick();
		assertEquals("LNBSCCAK3JW654321", StoragePaths.lastVin);
		assertTrue(!confirm.isShowing());
	}

	@Test
	public void recentSystems() throws Exception {
		Activity functions = bench.functionList();
		Activity recent = Robolectric.buildActivity(RecentDiaSystemActivity.class).setup().get();
		GridView grid = (GridView) recent.findViewById(R.id.grid_view_system);
		// Exactly one entry, because opening the function list above activated EMS and no other
		// system.
		assertEquals(1, grid.getAdapter().getCount());
		View system = grid.getAdapter().getView(0, null, grid);
		assertEquals("发动机管理系统", text(system, R.id.system_name));
		// the activated system again, from its row
		Bench.click(recent, R.id.grid_view_system, 0);
		// Only the classes are compared, since tapping the row starts a new function-list screen,
		// not the earlier instance.
		assertEquals(functions.getClass(), Host.awaitScreen(recent).getClass());

		recent.findViewById(R.id.button_clean).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask instanceof QuestionDlg);
		assertEquals(recent.getString(R.string.clear_recentdia_system),
				text(ask.getWindow().getDecorView(), R.id.lab_message));
		// Confirming empties the same grid's adapter in place, so the count drops to 0 without
		// rebuilding the screen.
		ask.findViewById(R.id.btn_yes).performClick();
		assertEquals(0, grid.getAdapter().getCount());
		// A new screen after clearing finds nothing stored, so its clean button shows the
		// no_recentdia_system toast instead of a question dialog.
		Activity reopened = Robolectric.buildActivity(RecentDiaSystemActivity.class).setup().get();
		reopened.findViewById(R.id.button_clean).performClick();
		assertEquals(recent.getString(R.string.no_recentdia_system), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void searchDtc() throws Exception {
		// Position 1 is Read_DTC, the second function in the vehicle script.
		Activity dtcs = Bench.runFunction(bench.functionList(), 1);
		assertEquals(DTCDlg.class, dtcs.getClass());
		// a code the system's own library leaves undefined offers the common library's search
		View undefined = row(dtcs, R.id.listview, 0);
		assertEquals(dtcs.getString(R.string.ecu_Dtc_srearch), text(undefined, R.id.text3));
		undefined.findViewById(R.id.ll_text3).performClick();
		Activity found = Host.awaitScreen(dtcs);
		assertEquals(SearchCommDTCActivity.class, found.getClass());
		assertEquals("P0300", text(found.getWindow().getDecorView(), R.id.title_text));
		ListView list = (ListView) found.findViewById(R.id.commdtc_lv);
		// The common library holds two entries for P0300; only the first row's fields are
		// compared.
		assertEquals(2, list.getAdapter().getCount());
		View first = row(found, R.id.commdtc_lv, 0);
		assertEquals("EDC17C53", text(first, R.id.tv_ecu_model));
		assertEquals("玉柴 YC6L", text(first, R.id.tv_ecu_engine));
		assertEquals("检测到随机/多缸失火", text(first, R.id.tv_ecu_DtcDescription));
		assertEquals("火花塞磨损\n喷油器堵塞", text(first, R.id.tv_ecu_DtcCauseError));
		assertEquals("检查火花塞和喷油器", text(first, R.id.tv_ecu_DtcSolution));

		// a code the common library does not hold either
		ShadowToast.reset();
		row(dtcs, R.id.listview, 1).findViewById(R.id.ll_text3).performClick();
		Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(dtcs.getString(R.string.Dtc_no_srearch), ShadowToast.getTextOfLatestToast());
		// A missing code only shows the toast; no search screen is started.
		assertNull(Host.nextScreen(dtcs));
	}

	/** A menu entry with the given icon path. */
	private static Menu menu(String icon) {
		// Every entry shares the caption EMS, so the two lists below differ only in their icons.
		Menu menu = new Menu();
		menu.setCaption("EMS");
		menu.setIcon(icon);
		return menu;
	}

	@Test
	public void reusedMenuRowShowsANewIcon() {
		// The row is first built with an empty second icon, then refreshed with b.png in that
		// place; icon2 must turn visible, so a reused row does not keep the state it took for the
		// empty icon.
		IndexMenuItem row = new IndexMenuItem(bench.app, Arrays.asList(menu("a.png"), menu(""), menu("c.png")), "E", "/");
		row.refreshItem(Arrays.asList(menu("a.png"), menu("b.png"), menu("c.png")), "E");
		assertEquals(View.VISIBLE, row.icon2.getVisibility());
	}
}
