/*
 * Tests the live data screens reached from the engine system: the choice tree, the value list,
 * single and group waves, learning and loading reference values, and two screens built directly.
 * The Bench rule gives a vehicle with four EMS live streams and a logged-in user with a bound box.
 * Tests change live values mid-run with bench.vehicle and poll with Host.waitFor until the screen
 * shows them. chooseEngineGroup opens the value list, and check, wave and compare work its rows,
 * buttons and popup menus from there.
 */
package com.yx.uilib.datastream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.yx.corelib.model.DataStreamInfo;
import com.yx.corelib.model.datastream.DataStreamGroupBean;
import com.yx.corelib.units.UnitPreferences;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.xml.model.ItemGroup;
import com.yx.corelib.xml.model.ModelRegistry;
import com.yx.uilib.R;
import com.yx.uilib.datastream.tree.MyTreeListViewAdapter;
import com.yx.uilib.diagnosis.Bench;
import com.yx.wevan.account.ShowDataStreamDataDlg;

import org.achartengine.model.XYSeries;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import start.Host;
import stubvdi.VdiBox;

/** Live data jobs from the engine system's function list, on the sample resources and a simulated vehicle. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VdiBox.Link.class)
public class LiveDataTest {
	@Rule
	public Bench bench = new Bench();

	@Before
	public void setUp() throws Exception {
		// Stream 1 is engine speed at 812 rpm, stream 2 is 88 in the base unit of the temperature
		// checks below, stream 3 is 13.9 V and stream 4 is the non-numeric ON.
		bench.vehicle(
				"system EMS",
				"function EMS_Active count",
				"function Read_DataStream live",
				"live 1 812",
				"live 2 88",
				"live 3 13.9",
				"live 4 ON");
		bench.loggedInWithBoundBox();
	}

	/** The engine group checked in the choice screen, then shown. */
	private Activity chooseEngineGroup() throws Exception {
		return chooseEngineGroup(Bench.runFunction(bench.functionList(), "读数据流"));
	}

	/**
	 * The tree's first row is the engine group. Its check box is set on a view fresh from the
	 * adapter, and then the data button opens the value list.
	 */
	private static Activity chooseEngineGroup(Activity select) throws Exception {
		assertEquals(NewDataStreamSelectDlg.class, select.getClass());
		ListView tree = (ListView) select.findViewById(R.id.ds_select_lv);
		View group = tree.getAdapter().getView(0, null, tree);
		((CheckBox) group.findViewById(R.id.id_treeNode_check)).setChecked(true);
		select.findViewById(R.id.btn_datastream_data).performClick();
		return Host.awaitScreen(select);
	}

	@Test
	public void chooseLiveData() throws Exception {
		Activity shown = chooseEngineGroup();
		assertEquals(ShowDataStreamDataDlg.class, shown.getClass());
		ListView list = (ListView) shown.findViewById(R.id.dsListView);
		// One row for each of the four streams, in stream order.
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("发动机转速", ((DataStreamInfo) list.getAdapter().getItem(0)).getStrCaption());
		DataStreamInfo voltage = (DataStreamInfo) list.getAdapter().getItem(2);
		assertEquals("蓄电池电压", voltage.getStrCaption());
		assertEquals("V", voltage.getStrUnit());
	}

	/** The value and unit a row of the list shows. */
	private static String shown(ListView list, int position) {
		// getChildAt counts only laid-out rows, so the list position is shifted by the first
		// visible one.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		return ((TextView) row.findViewById(R.id.datastream_value)).getText() + " "
				+ ((TextView) row.findViewById(R.id.datastream_unit)).getText();
	}

	@Test
	public void liveDataOpensWithoutALoggedInUser() throws Exception {
		Activity select = Bench.runFunction(bench.functionList(), "读数据流");
		// The user is cleared after the choice screen has opened but before the list opens, so the
		// list has to open without one.
		StoragePaths.currentUser = null;
		Activity shown = chooseEngineGroup(select);
		assertEquals(4, ((ListView) shown.findViewById(R.id.dsListView)).getAdapter().getCount());
		compare(shown, R.id.ll_isShowRef);
		// With no user, both learning (popmenun) and loading (popmenuo) lead to the login screen
		// instead.
		compare(shown, R.id.popmenun);
		assertTrue(Host.nextScreen(shown).getComponent().getClassName().endsWith(".LoginActivity"));
		compare(shown, R.id.popmenuo);
		assertTrue(Host.nextScreen(shown).getComponent().getClassName().endsWith(".LoginActivity"));
	}

	@Test
	public void viewLiveData() throws Exception {
		// Unit setting 1 shows the temperature in Fahrenheit: 88 becomes 88 × 1.8 + 32 = 190.4,
		// and 90 later becomes 194.
		new UnitPreferences(bench.app).setUnit(1);
		ListView list = (ListView) chooseEngineGroup().findViewById(R.id.dsListView);
		// The ON row is the last to fill, and it has no unit, so it shows a trailing space.
		Host.waitFor(() -> shown(list, 3).equals("ON "));
		assertEquals("812 rpm", shown(list, 0));
		assertEquals("190.4 ℉", shown(list, 1));
		assertEquals("13.9 V", shown(list, 2));

		bench.vehicle("system EMS", "function Read_DataStream live", "live 1 1500", "live 2 90");
		Host.waitFor(() -> shown(list, 0).equals("1500 rpm") && shown(list, 1).equals("194 ℉"));
	}

	@Test
	public void waveOfLiveData() throws Exception {
		Activity shown = chooseEngineGroup();
		wave(shown, R.id.popmenum);
		Activity wave = Host.awaitScreen(shown);
		assertEquals(ShowDataStreamWaveDlg.class, wave.getClass());
		ListView list = (ListView) wave.findViewById(R.id.listview_data_stream);
		// The wave list has three rows where the value list has four.
		assertEquals(3, list.getAdapter().getCount());
		XYSeries rpm = ((DataStreamInfo) list.getAdapter().getItem(0)).getmDataset().getSeries()[0];
		// Waits for a second point, so the first point is fixed when it is checked against 812.
		Host.waitFor(() -> rpm.getItemCount() > 1);
		assertEquals(812, rpm.getY(0), 0);

		bench.vehicle("system EMS", "function Read_DataStream live", "live 1 1500", "live 2 90", "live 3 14.1");
		// New points keep being added, so the last one reaches 1500 after the vehicle changes.
		Host.waitFor(() -> rpm.getY(rpm.getItemCount() - 1) == 1500);
	}

	/** The shown screen's list once laid out, with the rows at the given positions checked. */
	private static void check(Activity shown, int... positions) {
		// Waits until all four rows are laid out, so child index equals list position, and then
		// clicks each row's stream area to check it.
		ListView list = (ListView) shown.findViewById(R.id.dsListView);
		Host.waitFor(() -> list.getChildCount() == 4);
		for (int position : positions) {
			list.getChildAt(position).findViewById(R.id.stream_layout).performClick();
		}
	}

	/** Taps the wave button and the entry of its menu. */
	private static void wave(Activity shown, int entry) {
		shown.findViewById(R.id.btnWave).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry)
				.performClick();
	}

	@Test
	public void groupWaveOfLiveData() throws Exception {
		Activity shown = chooseEngineGroup();
		// Checks engine speed and stream 2, so the group wave's first and second titles show 812.0
		// and 88.0.
		check(shown, 0, 1);
		wave(shown, R.id.popmenul);
		Activity group = Host.awaitScreen(shown);
		assertEquals(ShowDataStreamGroupWaveDlg.class, group.getClass());
		TextView rpm = (TextView) group.findViewById(R.id.first_title_value);
		Host.waitFor(() -> "812.0".equals(rpm.getText().toString()));
		assertEquals("88.0", ((TextView) group.findViewById(R.id.second_title_value)).getText().toString());

		group.findViewById(R.id.btn_change_color).performClick();
		Activity colors = Host.awaitScreen(group);
		assertEquals(ColorSetActivity.class, colors.getClass());
		colors.findViewById(R.id.second_title).performClick();
		colors.findViewById(R.id.checkbox5).performClick();
		// Going back only finishes the colour screen, so the group screen is resumed by hand
		// before its new colour is read.
		colors.findViewById(R.id.titlebar_back).performClick();
		assertTrue(colors.isFinishing());
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(group);
		// After picking the fifth colour for the second title, the group screen's checkbox2
		// background carries color_five.
		assertEquals(group.getColor(R.color.color_five),
				((ColorDrawable) group.findViewById(R.id.checkbox2).getBackground()).getColor());
	}

	@Test
	public void waveNeedsNumericStreams() throws Exception {
		Activity shown = chooseEngineGroup();
		// Only the ON stream is checked, so the single wave and the group wave are both refused
		// with toasts and no screen starts.
		check(shown, 3);
		wave(shown, R.id.popmenum);
		assertEquals(shown.getString(R.string.alert_cannotSelectedWave), ShadowToast.getTextOfLatestToast());
		wave(shown, R.id.popmenul);
		assertEquals(shown.getString(R.string.dataStream_error_wave), ShadowToast.getTextOfLatestToast());
		assertNull(Host.nextScreen(shown));
	}

	/** Taps the compare button and the entry of its menu. */
	private static void compare(Activity shown, int entry) {
		shown.findViewById(R.id.btnCompare).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry)
				.performClick();
	}

	@Test
	public void learnAndLoadReferenceValues() throws Exception {
		Activity shown = chooseEngineGroup();
		ListView list = (ListView) shown.findViewById(R.id.dsListView);
		Host.waitFor(() -> shown(list, 0).equals("812 rpm"));
		// Turns reference values on and starts learning; each stream's range then starts at its
		// current value.
		compare(shown, R.id.ll_isShowRef);
		compare(shown, R.id.popmenun);
		assertEquals(shown.getString(R.string.dialog_compare_hint), ShadowToast.getTextOfLatestToast());
		TextView range = (TextView) list.getChildAt(0).findViewById(R.id.datastream_compare_value);
		Host.waitFor(() -> range.getText().toString().equals("812 - 812"));
		bench.vehicle("system EMS", "function Read_DataStream live", "live 1 1500");
		// The learned range widens as values come in: 812 - 812 becomes 812 - 1500 once engine
		// speed rises.
		Host.waitFor(() -> range.getText().toString().equals("812 - 1500"));
		// Back during learning ends it with the finish_study toast and doesn't leave the screen.
		shown.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(shown.getString(R.string.finish_study), ShadowToast.getTextOfLatestToast());
		shown.findViewById(R.id.btnCompare).performClick();

		compare(shown, R.id.popmenuo);
		Activity files = Host.awaitScreen(shown);
		assertEquals(LearnReferenValueChooose.class, files.getClass());
		ListView saved = (ListView) files.findViewById(R.id.selflearnc_lv);
		// Learning saved one file, and the load screen lists it.
		assertEquals(1, saved.getAdapter().getCount());
		Bench.click(files, R.id.selflearnc_lv, 0);
		assertTrue(files.isFinishing());
		File loaded = new File(StoragePaths.getUserDataPath() + StoragePaths.currentUser.getUSERID() + "/"
				+ StoragePaths.emptyPathP + "/DSCompareValue/DefaultLoad/DSCompareValue.txt");
		// Loading copies the chosen file into the user's DefaultLoad folder unchanged.
		assertEquals(new String(Files.readAllBytes(((File) saved.getAdapter().getItem(0)).toPath())),
				new String(Files.readAllBytes(loaded.toPath())));
	}

	@Test
	public void learnedLimitsKeepTheirDigitsInACommaLocale() throws Exception {
		Locale locale = Locale.getDefault();
		// Germany's locale writes decimals with a comma, and the learned limits must still show
		// 13.9 and 14.0625 with points.
		Locale.setDefault(Locale.GERMANY);
		try {
			Activity shown = chooseEngineGroup();
			ListView list = (ListView) shown.findViewById(R.id.dsListView);
			Host.waitFor(() -> shown(list, 2).equals("13.9 V"));
			compare(shown, R.id.ll_isShowRef);
			compare(shown, R.id.popmenun);
			TextView range = (TextView) list.getChildAt(2).findViewById(R.id.datastream_compare_value);
			Host.waitFor(() -> range.getText().toString().equals("13.9 - 13.9"));
			bench.vehicle("system EMS", "function Read_DataStream live", "live 3 14.0625");
			Host.waitFor(() -> range.getText().toString().equals("13.9 - 14.0625"));
		} finally {
			// The default locale is process-wide, so it is restored even when the test fails,
			// leaving later tests unaffected.
			Locale.setDefault(locale);
		}
	}

	@Test
	public void olderSelectScreenDrawsTheGroups() {
		// The registry is reset and given one group, and the older select screen then draws one
		// child for it.
		ModelRegistry.initialize();
		DataStreamGroupBean engine = new DataStreamGroupBean();
		engine.setId("1");
		engine.setCaption("EMS");
		ModelRegistry.getStreamGroupsByKey().put("1", engine);
		Activity old = Robolectric.buildActivity(NewDataStreamSelectDlgold.class).setup().get();
		assertEquals(1, ((LinearLayout) old.findViewById(R.id.ds_key_groups)).getChildCount());
	}

	@Test
	public void twoGroupTreesKeepTheirOwnRows() throws Exception {
		ListView one = new ListView(bench.app);
		MyTreeListViewAdapter<ItemGroup> first = new MyTreeListViewAdapter<>(one, bench.app,
				new ArrayList<>(Arrays.asList(new ItemGroup(1, 0, "EMS"))), 10, false);
		// A second adapter built after the first must leave the first's rows alone: it still has
		// only EMS.
		new MyTreeListViewAdapter<>(new ListView(bench.app), bench.app,
				new ArrayList<>(Arrays.asList(new ItemGroup(1, 0, "ABS"), new ItemGroup(2, 0, "TCU"))), 10, false);
		assertEquals(1, first.getCount());
		assertEquals("EMS", first.getmAllNodes().get(0).getName());
	}
}
