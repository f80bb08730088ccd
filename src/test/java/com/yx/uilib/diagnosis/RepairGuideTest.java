/*
 * Opens the sample resources' repair guide menu, circuit diagrams and fault-code guides on a
 * simulated EMS system with codes P0101 and P0420, and checks what each screen loads: WebView
 * URLs, list contents, the preselected live-data items and the toasts for missing files. Helpers
 * find a list row by its displayed text and build the sample guide directory under
 * StoragePaths.diagnosticsRoot, which tests use both to assert paths and to delete files. The last
 * test deletes a picture and an index page, so it needs those files present when it starts.
 */
package com.yx.uilib.diagnosis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.R;
import com.yx.uilib.diagnosis.activity.DTCDlg;
import com.yx.uilib.diagnosis.activity.DTCRepairGuide;
import com.yx.uilib.diagnosis.activity.ListMenuActivity;
import com.yx.uilib.diagnosis.activity.ShowCircuitList;
import com.yx.uilib.diagnosis.activity.ShowCircuitPicture;
import com.yx.uilib.diagnosis.picture.PictureViewerActivity;
import com.yx.uilib.repairguide.RepairGuideActivity;
import com.yx.uilib.repairguide.RepairGuideBean;
import com.yx.uilib.repairguide.RepairGuideStreamActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import start.Host;
import stubvdi.VdiBox;

/** Repair guides, circuit diagrams and the fault codes' repair guides of the sample resources. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VdiBox.Link.class)
public class RepairGuideTest {
	@Rule
	public Bench bench = new Bench();

	@Before
	public void setUp() throws Exception {
		// P0101 is scripted first: faultCodeRepairGuide expects it at row 0 and P0420 at row 1.
		bench.vehicle("system EMS",
				"function EMS_Active count",
				"function Read_DTC dtc",
				"dtc P0101 current",
				"dtc P0420 history");
		bench.loggedInWithBoundBox();
	}

	/** The row of a list that shows the given text in the given view. */
	private static int row(ListView list, int textId, String text) {
		// Builds every row's view fresh from the adapter and returns the first match, so with
		// repeated texts the lowest position wins.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (text.equals(((TextView) row.findViewById(textId)).getText().toString())) {
				return i;
			}
		}
		// Throwing instead of returning -1 keeps a missing text from turning into a click on an
		// invalid position.
		throw new AssertionError("no row " + text);
	}

	private static String guides() {
		// Ends with a slash so a guide name can be appended directly; assertions compare full file
		// URLs built from it.
		return StoragePaths.diagnosticsRoot + "RepairGuide/SAMPLE/";
	}

	@Test
	public void repairGuideWithItsLiveData() throws Exception {
		// The function is picked by its caption rather than a position, so the menu order does not
		// matter.
		Activity guides = Bench.runFunction(bench.functionList(), "维修指导");
		assertEquals(ListMenuActivity.class, guides.getClass());
		Host.idle(Duration.ofSeconds(1)); // a second tap at once is taken for a double tap
		// The row is found by its text, since the guide list's order is taken from the sample
		// resources.
		Bench.click(guides, R.id.list, row((ListView) guides.findViewById(R.id.list), R.id.item_content, "怠速不稳"));
		Activity guide = Host.awaitScreen(guides);
		assertEquals(RepairGuideActivity.class, guide.getClass());
		assertEquals("file://" + guides() + "怠速不稳/chinese/index.html",
				shadowOf((WebView) guide.findViewById(R.id.repair_guide)).getLastLoadedUrl());

		// the live data the guide recommends (engine speed and coolant) are chosen for reading
		assertEquals(View.VISIBLE, guide.findViewById(R.id.read_datastream).getVisibility());
		guide.findViewById(R.id.read_datastream).performClick();
		Activity streams = Host.awaitScreen(guide);
		assertEquals(RepairGuideStreamActivity.class, streams.getClass());
		ListView chosen = (ListView) streams.findViewById(R.id.right_stream);
		// Collects the captions of the items that arrive already checked, in list order, so the
		// comparison also fixes engine speed before coolant.
		List<String> checked = new ArrayList<String>();
		for (int i = 0; i < chosen.getAdapter().getCount(); i++) {
			RepairGuideBean stream = (RepairGuideBean) chosen.getAdapter().getItem(i);
			if (stream.isIscheck()) {
				checked.add(stream.getCaption());
			}
		}
		assertEquals(Arrays.asList("发动机转速", "冷却液温度"), checked);
		streams.findViewById(R.id.read_select).performClick();
		Intent read = Host.nextScreen(streams);
		// The read intent carries the two checked items' ids as strings in the DataStream list
		// extra, in the same order as the checked captions.
		assertEquals(Arrays.asList("1", "2"), read.getStringArrayListExtra("DataStream"));
	}

	@Test
	public void circuitDiagramsAndGuidePicture() throws Exception {
		Activity guides = Bench.runFunction(bench.functionList(), "维修指导");
		ListView list = (ListView) guides.findViewById(R.id.list);
		// Waits out the double-tap window again before the next tap on a list.
		Host.idle(Duration.ofSeconds(1));
		Bench.click(guides, R.id.list, row(list, R.id.item_content, "发动机电路图"));
		Activity circuits = Host.awaitScreen(guides);
		assertEquals(ShowCircuitList.class, circuits.getClass());
		ListView files = (ListView) circuits.findViewById(R.id.activity_showdirlist);
		// The engine circuit directory of the sample resources holds two files.
		assertEquals(2, files.getAdapter().getCount());
		Host.idle(Duration.ofSeconds(1));
		Bench.click(circuits, R.id.activity_showdirlist, row(files, R.id.text, "ems_sensors.png"));
		Activity viewer = Host.awaitScreen(circuits);
		assertEquals(PictureViewerActivity.class, viewer.getClass());

		// the guide's own picture, from its row
		Host.idle(Duration.ofSeconds(1));
		// The guide list is used again after returning from the viewer, and the idle row's view is
		// rebuilt from its adapter.
		View idle = list.getAdapter().getView(row(list, R.id.item_content, "怠速不稳"), null, list);
		idle.findViewById(R.id.ll_item_guide).performClick();
		Activity picture = Host.awaitScreen(guides);
		assertEquals(ShowCircuitPicture.class, picture.getClass());
		ImageView shown = (ImageView) picture.findViewById(R.id.zoom_image_view);
		// A width of 40 shows the bitmap was decoded from the sample picture file itself.
		assertEquals(40, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void faultCodeRepairGuide() throws Exception {
		Activity dtcs = Bench.runFunction(bench.functionList(), "读取故障码");
		assertEquals(DTCDlg.class, dtcs.getClass());
		ListView list = (ListView) dtcs.findViewById(R.id.listview);
		// only P0101 has a guide among the sample resources
		assertEquals(View.INVISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.guide_info).getVisibility());
		View p0101 = list.getAdapter().getView(0, null, list);
		assertEquals(View.VISIBLE, p0101.findViewById(R.id.guide_info).getVisibility());
		p0101.findViewById(R.id.guide_info).performClick();
		Activity guide = Host.awaitScreen(dtcs);
		assertEquals(DTCRepairGuide.class, guide.getClass());
		// The URL is compared as a literal string, with the single-colon prefix and the doubled
		// slash, so any change in how the path is joined fails this test.
		assertEquals("file:" + StoragePaths.diagnosticsRoot + "DTCRepairGuide/chinese//P0101.html",
				shadowOf((WebView) guide.findViewById(R.id.ems_webview)).getLastLoadedUrl());
	}

	@Test
	public void missingGuideFilesAndNothingChosen() throws Exception {
		Activity guides = Bench.runFunction(bench.functionList(), "维修指导");
		ListView list = (ListView) guides.findViewById(R.id.list);
		View idle = list.getAdapter().getView(row(list, R.id.item_content, "怠速不稳"), null, list);
		// With the picture the idle guide's button shows now deleted, the click below only raises
		// no_guide_picture and opens no screen.
		new File(StoragePaths.diagnosticsRoot + "SystemPic/chinese/idle_sensors.png").delete();
		idle.findViewById(R.id.ll_item_guide).performClick();
		assertEquals(guides.getString(R.string.no_guide_picture), ShadowToast.getTextOfLatestToast());

		// Without index.html the guide screen loads inline HTML through loadDataWithBaseURL, so
		// the page data is checked for the no-data text instead of a URL.
		new File(guides() + "怠速不稳/chinese/index.html").delete();
		Host.idle(Duration.ofSeconds(1));
		Bench.click(guides, R.id.list, row(list, R.id.item_content, "怠速不稳"));
		Activity guide = Host.awaitScreen(guides);
		String page = shadowOf((WebView) guide.findViewById(R.id.repair_guide)).getLastLoadDataWithBaseURL().data;
		assertTrue(page, page.contains("暂无维修数据!"));

		guide.findViewById(R.id.read_datastream).performClick();
		Activity streams = Host.awaitScreen(guide);
		ListView chosen = (ListView) streams.findViewById(R.id.right_stream);
		// Clicks each preselected item's row to uncheck it; isIscheck is read from the adapter
		// before each click, so all items end up unchecked.
		for (int i = 0; i < chosen.getAdapter().getCount(); i++) {
			if (((RepairGuideBean) chosen.getAdapter().getItem(i)).isIscheck()) {
				chosen.getAdapter().getView(i, null, chosen).findViewById(R.id.stream_list_id).performClick();
			}
		}
		streams.findViewById(R.id.read_select).performClick();
		// Reading with nothing chosen gives the no_select_datastream toast instead of a read
		// request.
		assertEquals(streams.getString(R.string.no_select_datastream), ShadowToast.getTextOfLatestToast());
	}
}
