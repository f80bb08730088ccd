/*
 * Opens the urea pump and NOx sensor screens from the sample vehicle's systems list after a
 * bound-box login, with a scripted vehicle given to bench.vehicle for each test. Each script names
 * the system, its activation, the function run by each action and fixed live readings. In each
 * push line the first list names controls that end enabled and the second names controls that end
 * disabled, with "-" for none, and the last word is a state text. The tests then check captions,
 * readings, enabled states and the state log as buttons are pressed. Native graphics mode lets the
 * urea dial be drawn into a bitmap so its pointer pixel can be read.
 */
package com.yx.uilib.ureapump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.yx.corelib.xml.model.Menu;
import com.yx.uilib.R;
import com.yx.uilib.diagnosis.Bench;
import com.yx.uilib.ureapump.view.InstrumentView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import start.Host;
import stubvdi.VdiBox;

/** The urea pump and NOx sensor tests, opened from the sample vehicle's systems list. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VdiBox.Link.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the dials drawn as on a device
public class UreaPumpTest {
	@Rule
	public Bench bench = new Bench();

	@Before
	public void setUp() {
		// Each test needs the box bound as well as the login before the systems list is opened.
		bench.loggedInWithBoundBox();
	}

	/** The screen the system of the given caption opens once activated. */
	private Activity open(String caption) throws Exception {
		// Walks the systems list by caption rather than position, and fails with the caption named
		// if no row has it.
		Activity systems = bench.systemsScreen();
		ListView list = (ListView) systems.findViewById(R.id.list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (caption.equals(((Menu) list.getAdapter().getItem(i)).getCaption())) {
				// Tapping the row activates the system, and the screen it opens is returned.
				Bench.click(systems, R.id.list, i);
				return Host.awaitScreen(systems);
			}
		}
		throw new AssertionError("no system " + caption);
	}

	/** The text of a row's view of the given id, as the list's adapter draws it. */
	private static String row(View list, int position, int id) {
		// Builds the row through the adapter, so it reads lists and grids alike without any
		// layout.
		Adapter adapter = ((AdapterView<?>) list).getAdapter();
		View row = adapter.getView(position, null, (AdapterView<?>) list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void ureaPumpTest() throws Exception {
		// Init enables build pressure and shutdown and disables stop; building pressure then
		// enables stop and disables build. Live reading 1 feeds the dial, 3 the temperature and 5
		// the first data-group row.
		bench.vehicle("system UREA",
				"function UREA_Active ok",
				"function Urea_Init push UreaPump_build_pressure,UreaPump_ShutDown_State - 0 0 STR_STATE_READY",
				"function Urea_BuildPressure push UreaPump_Stop_State UreaPump_build_pressure 2 1 STR_STATE_PRESSURE_BUILT",
				"live 1 650",
				"live 2 480",
				"live 3 25",
				"live 4 0",
				"live 5 1500",
				"live 6 ON");
		Activity pump = open("尿素泵");
		assertEquals(UreaPumpActivity.class, pump.getClass());
		Button build = (Button) pump.findViewById(R.id.UreaPump_build_pressure);
		assertEquals("建压", build.getText().toString());
		// The buttons are enabled only once the Init frame has been handled, so this waits for
		// that first.
		Host.waitFor(build::isEnabled);

		InstrumentView urea = (InstrumentView) pump.findViewById(R.id.UreaPressure_ID);
		assertEquals("尿素压力", urea.getCaption());
		// Live reading 1 appears on the dial with one decimal.
		assertEquals("650.0", urea.getValue());
		// the red pointer stands at 650 of the dial's 1200, over its 240 degrees from 150, halfway along its length
		Bitmap dial = Bitmap.createBitmap(urea.getWidth(), urea.getHeight(), Bitmap.Config.ARGB_8888);
		urea.draw(new Canvas(dial));
		// 650 of 1200 is 130 of the dial's 240 degrees, so the angle is 150 + 130 = 280 degrees;
		// screen y grows downward, so it turns clockwise.
		double angle = Math.toRadians(150 + 240 * 650 / 1200.0);
		// Half the smaller side is taken in integer division, then scaled by 0.65 to the pointer
		// length and halved again to its midpoint; a 400-pixel side gives 200 * 0.65 / 2 = 65.
		float half = Math.min(urea.getWidth(), urea.getHeight()) / 2 * 0.65f / 2;
		// Masking off the alpha byte compares only the RGB, so pure red is 0xFF0000.
		assertEquals(0xFF0000, dial.getPixel((int) (urea.getWidth() / 2 + half * Math.cos(angle)),
				(int) (urea.getHeight() / 2 + half * Math.sin(angle))) & 0xFFFFFF);
		assertEquals("25", text(pump, R.id.tv_tmp));
		assertEquals("°C", text(pump, R.id.tv_tmp_unit));
		View group = pump.findViewById(R.id.Ureapump_ds_group_ID);
		assertEquals("泵电机转速", row(group, 0, R.id.tv_caption));
		assertEquals("1500", row(group, 0, R.id.tv_value));
		View state = pump.findViewById(R.id.UreaPump_real_time);
		// The state log's first row holds the state text of the Init frame.
		assertEquals("尿素泵已就绪，可以建压", row(state, 0, R.id.tv_real_time));
		assertTrue(pump.findViewById(R.id.UreaPump_ShutDown_State).isEnabled());
		// Stop is on Init's disable list.
		assertFalse(pump.findViewById(R.id.UreaPump_Stop_State).isEnabled());

		build.performClick();
		Button stop = (Button) pump.findViewById(R.id.UreaPump_Stop_State);
		Host.waitFor(stop::isEnabled);
		assertFalse(build.isEnabled());
		assertFalse(pump.findViewById(R.id.UreaPump_ShutDown_State).isEnabled());
		// The press adds a second row to the state log rather than replacing the first.
		assertEquals("建压完成，压力稳定", row(state, 1, R.id.tv_real_time));
	}

	@Test
	public void ureaPumpControlRules() throws Exception {
		// Init both enables and disables motor test; measured spray enables stop-spray and
		// shutdown.
		bench.vehicle("system UREA",
				"function UREA_Active ok",
				"function Urea_Init push UreaPump_spray_test,UreaPump_Checkbox,UreaPump_motor_test UreaPump_motor_test",
				"function Urea_MeasuredSpray push UreaPump_stop_spray_test,UreaPump_ShutDown_State - 2 0 STR_STATE_MEASURED_SPRAY",
				"function Urea_ShutDown ok",
				"live 1 650",
				"live 3 25",
				"live 5 1500");
		Activity pump = open("尿素泵");
		CheckBox measured = (CheckBox) pump.findViewById(R.id.measure_checkbox);
		// The checkbox is on Init's enable list, so its being enabled shows that Init has been
		// handled.
		Host.waitFor(measured::isEnabled);
		// a control both enabled and disabled by the same frame ends disabled
		assertFalse(pump.findViewById(R.id.UreaPump_motor_test).isEnabled());

		// with the measured-spray box checked the spray button runs the measured spray instead,
		// whose call takes the pickers' setting from the screen
		measured.performClick();
		// With the box ticked this press runs Urea_MeasuredSpray, whose state text becomes the
		// first row of the log.
		pump.findViewById(R.id.UreaPump_spray_test).performClick();
		View stopSpray = pump.findViewById(R.id.UreaPump_stop_spray_test);
		Host.waitFor(stopSpray::isEnabled);
		View state = pump.findViewById(R.id.UreaPump_real_time);
		assertEquals("正在按设定喷射，请读取量杯中的喷射量", row(state, 0, R.id.tv_real_time));

		// shutting down takes the live data out of use: the readings show "--"
		pump.findViewById(R.id.UreaPump_ShutDown_State).performClick();
		View build = pump.findViewById(R.id.UreaPump_build_pressure);
		// Build pressure turning enabled shows that the shutdown has been handled.
		Host.waitFor(build::isEnabled);
		assertFalse(stopSpray.isEnabled());
		assertEquals("--", ((InstrumentView) pump.findViewById(R.id.UreaPressure_ID)).getValue());
		assertEquals("--", text(pump, R.id.tv_tmp));
		assertEquals("--", row(pump.findViewById(R.id.Ureapump_ds_group_ID), 0, R.id.tv_value));
	}

	@Test
	public void noxSensorTest() throws Exception {
		// Init enables start and disables stop, and the start test swaps them. Live 1 feeds the
		// countdown, 2 the oxygen figure, 3 the NOx ppm, and 4 and 5 the two data-group rows.
		bench.vehicle("system NOX",
				"function NOX_Active ok",
				"function Nox_Init push nos_start_test nos_stop_test 0 0 STR_STATE_READY",
				"function Nox_StartTest push nos_stop_test nos_start_test 2 0 STR_STATE_TESTING",
				"live 1 120",
				"live 2 20.95",
				"live 3 35",
				"live 4 ON",
				"live 5 OFF");
		Activity nox = open("氮氧传感器");
		assertEquals(NOXActivity.class, nox.getClass());
		Button start = (Button) nox.findViewById(R.id.nos_start_test);
		assertEquals("开始测试", start.getText().toString());
		// Start is enabled only once the Init frame has been handled.
		Host.waitFor(start::isEnabled);

		assertEquals("测试倒计时", text(nox, R.id.Nox_DownTime_ID_caption));
		assertEquals("120", text(nox, R.id.Nox_DownTime_ID));
		assertEquals("20.95", text(nox, R.id.Oxygen_Concentration_ID));
		assertEquals("ppm", text(nox, R.id.NOxPPM_ID_unit));
		assertEquals("35", text(nox, R.id.NOxPPM_ID));
		View group = nox.findViewById(R.id.NOX_ds_group_ID);
		assertEquals("传感器加热", row(group, 0, R.id.tv_caption));
		assertEquals("ON", row(group, 0, R.id.tv_value));
		assertEquals("OFF", row(group, 1, R.id.tv_value));
		View state = nox.findViewById(R.id.UreaPump_real_time);
		assertEquals("传感器已就绪，请开始测试", row(state, 0, R.id.tv_real_time));
		Button stop = (Button) nox.findViewById(R.id.nos_stop_test);
		// Stop stays disabled until the start-test frame enables it.
		assertFalse(stop.isEnabled());

		start.performClick();
		Host.waitFor(stop::isEnabled);
		assertFalse(start.isEnabled());
		// Starting the test adds a second row to the state log.
		assertEquals("正在测试，请保持传感器置于空气中", row(state, 1, R.id.tv_real_time));
	}
}
