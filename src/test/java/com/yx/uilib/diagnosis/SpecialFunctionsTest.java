package com.yx.uilib.diagnosis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.R;
import com.yx.uilib.customview.EditTextDialog;
import com.yx.uilib.customview.InformationDlg;
import com.yx.uilib.customview.ListControlView;
import com.yx.uilib.customview.QuestionDlg;
import com.yx.uilib.customview.materialspinner.MaterialSpinner;
import com.yx.uilib.diagnosis.activity.FunctionListActivity;
import com.yx.uilib.diagnosis.activity.LoadSaveConfigActivity;
import com.yx.uilib.diagnosis.activity.BaicMDSListDlg;
import com.yx.uilib.diagnosis.activity.ECUSelectDlg;
import com.yx.uilib.diagnosis.activity.FreezeFrameDTCDlg;
import com.yx.uilib.diagnosis.activity.FreezeFrameDataStreamDataDlg;
import com.yx.uilib.diagnosis.activity.SearchFreezeFrameDTC;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import start.Host;
import stubvdi.VdiBox;

/** Freeze frames, special functions, ECU files and configurations, from their screens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VdiBox.Link.class)
public class SpecialFunctionsTest {
	@Rule
	public Bench bench = new Bench();

	@Before
	public void setUp() throws Exception {
		// the app's fast-click guard keeps the last click time across tests: start past it
		ShadowSystemClock.advanceBy(Duration.ofHours(1));
		bench.vehicle("system EMS",
				"function EMS_Active count",
				"function Read_DTC dtc",
				"function Read_Freeze_Frame freeze",
				"dtc P0101 current",
				"dtc P0420 history",
				"dtc P0999 history",
				"freeze P0101 1 2400",
				"freeze P0101 2 95",
				"freeze P0420 1 800",
				"function Fan_Run echo fan_log",
				"function Fan_Check tip STR_FAN_CHECK",
				"function Fan_Stop ok",
				"function Cfg_Ac ok");
		bench.loggedInWithBoundBox();
	}

	private static View row(Activity screen, int listId, int position) {
		ListView list = (ListView) screen.findViewById(listId);
		return list.getAdapter().getView(position, null, list);
	}

	private static int count(Activity screen, int listId) {
		return ((ListView) screen.findViewById(listId)).getAdapter().getCount();
	}

	/** Taps the function of the given caption and creates what it starts, handing back its controller. */
	private static ActivityController<? extends Activity> start(Activity functions, String caption) throws Exception {
		// a moment after the tap that opened the list, past the app's fast-click guard
		ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
		ListView list = (ListView) functions.findViewById(R.id.list);
		((ViewGroup) list.getAdapter().getView(Bench.row(functions, caption), null, list)).getChildAt(0).performClick();
		return next(functions);
	}

	/** Creates the next screen the given one opens, handing back its controller. */
	private static ActivityController<? extends Activity> next(Activity from) throws Exception {
		Intent[] next = new Intent[1];
		Host.waitFor(() -> (next[0] = Host.nextScreen(from)) != null);
		return Host.screen(next[0]).setup();
	}

	/** The first view of the screen of the given type that shows the given text (any text: null). */
	private static <T extends View> T find(View root, Class<T> type, String text) {
		if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
			return type.cast(root);
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			T found = find(((ViewGroup) root).getChildAt(i), type, text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Waits for the app's dialog of the given type, checks its message and taps the given button. */
	private static void answer(Class<? extends Dialog> type, String message, int button) {
		Host.waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(message, text(dialog.getWindow().getDecorView(), R.id.lab_message));
		dialog.findViewById(button).performClick();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void freezeFrame() throws Exception {
		Activity dtcs = Bench.runFunction(bench.functionList(), "读取冻结帧");
		assertEquals(FreezeFrameDTCDlg.class, dtcs.getClass());
		assertEquals(3, count(dtcs, R.id.listview));
		assertEquals("P0420", text(row(dtcs, R.id.listview, 1), R.id.text2));
		assertEquals("催化器效率低于阈值", text(row(dtcs, R.id.listview, 1), R.id.text3));

		// the first code's frame, as the vehicle stored it
		row(dtcs, R.id.listview, 0).findViewById(R.id.img_arrow).performClick();
		Activity frame = Host.awaitScreen(dtcs);
		assertEquals(FreezeFrameDataStreamDataDlg.class, frame.getClass());
		assertEquals(2, count(frame, R.id.listview_data_stream));
		View rpm = row(frame, R.id.listview_data_stream, 0);
		assertEquals("发动机转速", text(rpm, R.id.text1));
		assertEquals("2400", text(rpm, R.id.text3));
		assertEquals("95", text(row(frame, R.id.listview_data_stream, 1), R.id.text3));

		// the second code's frame
		row(dtcs, R.id.listview, 1).findViewById(R.id.img_arrow).performClick();
		frame = Host.awaitScreen(dtcs);
		assertEquals(1, count(frame, R.id.listview_data_stream));
		assertEquals("800", text(row(frame, R.id.listview_data_stream, 0), R.id.text3));

		// a web search for a code, in the app's web view
		SearchFreezeFrameDTC.searchUrl = "http://127.0.0.1/search?wd=";
		row(dtcs, R.id.listview, 1).findViewById(R.id.guide_search).performClick();
		Activity search = Host.awaitScreen(dtcs);
		WebView web = (WebView) search.findViewById(R.id.freezeframe_search);
		assertEquals("http://127.0.0.1/search?wd=故障码P0420", shadowOf(web).getLastLoadedUrl());

		// a code that neither the system's library nor the common library defines
		ShadowToast.reset();
		row(dtcs, R.id.listview, 2).findViewById(R.id.ll_text3).performClick();
		Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(dtcs.getString(R.string.Dtc_no_srearch), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void specialFunctions() throws Exception {
		Activity menu = Bench.runFunction(bench.functionList(), "特殊功能");
		assertEquals(FunctionListActivity.class, menu.getClass());
		Activity fan = start(menu, "冷却风扇测试").get();
		assertEquals(BaicMDSListDlg.class, fan.getClass());
		View screen = fan.getWindow().getDecorView();
		TextView state = find(screen, TextView.class, "风扇已停止");
		Button start = find(screen, Button.class, "启动");
		Button stop = find(screen, Button.class, "停止");
		assertFalse(stop.isEnabled());
		MaterialSpinner speed = find(screen, MaterialSpinner.class, null);
		// the function sets the speed once the list is up
		Host.waitFor(() -> "低速".equals(speed.getSelectedItem()));
		speed.setSelectedIndex(2);

		// the test runs at the chosen speed once the prompt is confirmed and the fan is seen turning
		start.performClick();
		answer(QuestionDlg.class, "风扇将转动，确定吗？", R.id.btn_yes);
		answer(InformationDlg.class, "请确认风扇在转动", R.id.btn_ok);
		Host.waitFor(() -> "风扇运转中".equals(state.getText().toString()));
		assertFalse(start.isEnabled());
		assertTrue(stop.isEnabled());
		ListControlView log = find(screen, ListControlView.class, null);
		assertEquals("3000", ((TextView) ((ViewGroup) log.getChildAt(1)).getChildAt(0)).getText().toString());

		// stopping sets the controls back, then the function's close step closes the list
		stop.performClick();
		Host.waitFor(() -> "风扇已停止".equals(state.getText().toString()));
		assertTrue(start.isEnabled());
		assertFalse(stop.isEnabled());
		Host.waitFor(fan::isFinishing);
	}

	@Test
	public void ecuFileAndConfiguration() throws Exception {
		File folder = new File(StoragePaths.diagnosticsRoot + "ECUFlash");
		folder.mkdirs();
		File image = new File(folder, "EMS_V2.bin");
		Files.write(image.toPath(), new byte[] { 1 });
		Activity menu = Bench.runFunction(bench.functionList(), "特殊功能");
		ActivityController<? extends Activity> config = start(menu, "ECU刷写与配置");
		View screen = config.get().getWindow().getDecorView();

		// the flash file, chosen from the flashing folder
		find(screen, Button.class, "选择文件").performClick();
		ActivityController<? extends Activity> files = next(config.get());
		assertEquals(ECUSelectDlg.class, files.get().getClass());
		config.pause();
		Bench.click(files.get(), R.id.ecu_select_lv, 0);
		files.get().findViewById(R.id.ecu_select_ok).performClick();
		assertTrue(files.get().isFinishing());
		files.pause().stop().destroy();
		config.resume();
		assertEquals(image.getPath(), find(screen, EditText.class, null).getText().toString());

		// the configuration saved under the name the app suggests, changed, and loaded again
		EditText code = find(screen, EditText.class, "0000");
		CheckBox ac = find(screen, CheckBox.class, "装有空调");
		code.setText("A1B2");
		ac.setChecked(true);
		find(screen, Button.class, "保存配置").performClick();
		Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof EditTextDialog && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		String saved = config.get().getString(R.string.save_config_success);
		Host.waitFor(() -> saved.equals(ShadowToast.getTextOfLatestToast()));
		code.setText("9999");
		ac.setChecked(false);
		find(screen, Button.class, "载入配置").performClick();
		ActivityController<? extends Activity> load = next(config.get());
		assertEquals(LoadSaveConfigActivity.class, load.get().getClass());
		config.pause();
		assertEquals(1, count(load.get(), R.id.load_saveconfig_lv));
		Bench.click(load.get(), R.id.load_saveconfig_lv, 0);
		assertTrue(load.get().isFinishing());
		config.resume();
		assertEquals("A1B2", code.getText().toString());
		assertTrue(ac.isChecked());
	}

	@Test
	public void refusals() throws Exception {
		Activity menu = Bench.runFunction(bench.functionList(), "特殊功能");

		// the fan test declined at its prompt: nothing runs
		Activity fan = start(menu, "冷却风扇测试").get();
		View screen = fan.getWindow().getDecorView();
		Button start = find(screen, Button.class, "启动");
		start.performClick();
		answer(QuestionDlg.class, "风扇将转动，确定吗？", R.id.btn_no);
		Host.idle(Duration.ofSeconds(1));
		assertNotNull(find(screen, TextView.class, "风扇已停止"));
		assertTrue(start.isEnabled());
		assertEquals(1, find(screen, ListControlView.class, null).getChildCount());

		// no flash file chosen: the choice stays open until cancelled, and no path is set
		ActivityController<? extends Activity> config = start(menu, "ECU刷写与配置");
		screen = config.get().getWindow().getDecorView();
		find(screen, Button.class, "选择文件").performClick();
		ActivityController<? extends Activity> files = next(config.get());
		config.pause();
		files.get().findViewById(R.id.ecu_select_ok).performClick();
		assertFalse(files.get().isFinishing());
		files.get().findViewById(R.id.ecu_select_cancle).performClick();
		assertTrue(files.get().isFinishing());
		files.pause().stop().destroy();
		config.resume();
		assertEquals("", find(screen, EditText.class, null).getText().toString());

		// nothing saved yet to load
		find(screen, Button.class, "载入配置").performClick();
		Activity load = next(config.get()).get();
		assertEquals(0, count(load, R.id.load_saveconfig_lv));
		TextView empty = (TextView) load.findViewById(R.id.load_saveconfig_empty);
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals(load.getString(R.string.no_saved_config), empty.getText().toString());
	}
}
