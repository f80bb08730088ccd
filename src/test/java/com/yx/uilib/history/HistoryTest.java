/*
 * Checks the history data manager. The tests write saved files into the StoragePaths folders, with
 * HistoryXml or plain file writes, then open a DataManager section and work through its file list.
 * section builds a fresh DataManager and returns the list screen it starts; fileRow, names and
 * openFile find rows through the list's adapter by file name. The tests check that each kind of
 * file opens its viewer with the saved data, and that a rename or delete changes both the list and
 * the disk. They also check that pictures and recordings open in their viewers.
 */
package com.yx.uilib.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.VideoView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.yx.corelib.model.DataStreamInfo;
import com.yx.corelib.model.Dtc;
import com.yx.corelib.model.ECUInfo;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.xml.io.HistoryXml;
import com.yx.uilib.R;
import com.yx.uilib.diagnosis.Bench;
import com.yx.wevan.account.DataManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import start.Host;

/** The history data manager: the files the app saved, listed by kind and opened. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
	@Rule
	public Bench bench = new Bench();

	@Before
	public void setUp() {
		bench.loggedIn("u1", 0xFFL);
	}

	/** Opens the data manager's section and returns the list of its saved files. */
	private static Activity section(int id) throws Exception {
		// A new manager on each call, so each section starts from a fresh screen and list.
		Activity manager = Robolectric.buildActivity(DataManager.class).setup().get();
		manager.findViewById(id).performClick();
		return Host.awaitScreen(manager);
	}

	/** The row of the saved file of the given name, as the list shows it. */
	private static View fileRow(Activity list, String name) {
		ListView view = (ListView) list.findViewById(R.id.listview_datamanager_list);
		// The position comes from names(), so it follows the list's own order; getChildAt(0) is
		// the part of the row that takes the taps.
		return ((ViewGroup) view.getAdapter().getView(names(list).indexOf(name), null, view)).getChildAt(0);
	}

	/** Taps the saved file of the given name in the list and opens what it starts. */
	private static Activity openFile(Activity list, String name) throws Exception {
		fileRow(list, name).performClick();
		return Host.awaitScreen(list);
	}

	private static List<String> names(Activity list) {
		ListView view = (ListView) list.findViewById(R.id.listview_datamanager_list);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			// Each row's text2 shows the file name.
			names.add(((TextView) view.getAdapter().getView(i, null, view).findViewById(R.id.text2)).getText().toString());
		}
		return names;
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static Object row(Activity screen, int listId, int position) {
		// Returns the adapter's item rather than its view, so the tests cast it to the model the
		// viewer loaded.
		return ((ListView) screen.findViewById(listId)).getAdapter().getItem(position);
	}

	@Test
	public void eachHistoryItemOpensItsSavedData() throws Exception {
		Dtc dtc = new Dtc();
		dtc.setFaultCode("P0101");
		dtc.setDescription("空气流量传感器电路范围/性能");
		// The folders are created first, because the XML writers are given full paths inside them.
		new File(StoragePaths.getHistorySuffixPath()).mkdirs();
		HistoryXml.writeHistoryDtc(Arrays.<Object>asList(dtc),
				StoragePaths.getHistorySuffixPath() + "20240315_101500_DTC.xml", "SAMPLE>EMS", "EMS");
		ECUInfo part = new ECUInfo();
		part.setStrCaption("零件号");
		part.setStrInformation("1026120510");
		new File(StoragePaths.getEcuInfoPath()).mkdirs();
		HistoryXml.writeHistoryEcu(Arrays.<Object>asList(part), StoragePaths.getEcuInfoPath() + "engine.xml",
				"SAMPLE>EMS", "EMS");
		DataStreamInfo speed = new DataStreamInfo();
		speed.setStrID("1");
		speed.setStrCaption("发动机转速");
		speed.setStrValue("812");
		speed.setStrUnit("rpm");
		new File(StoragePaths.getFreezeFramePath()).mkdirs();
		HistoryXml.writeFreezeFrame(Arrays.<Object>asList(speed), StoragePaths.getFreezeFramePath() + "frame.xml",
				"SAMPLE>EMS", "EMS", "P0101");

		// Each section opens its own viewer class: section Q lists DTC files, R lists ECU info
		// files, and S lists freeze frames.
		Activity dtcs = openFile(section(R.id.rl_data_management_communication_Q), "20240315_101500_DTC.xml");
		assertEquals(DataManagerDTCItem.class, dtcs.getClass());
		assertEquals("P0101", ((Dtc) row(dtcs, R.id.listview_datamanager_item, 0)).getFaultCode());

		Activity info = openFile(section(R.id.rl_data_management_communication_R), "engine.xml");
		assertEquals(DataManagerEcuInfoItem.class, info.getClass());
		assertEquals("1026120510", ((ECUInfo) row(info, R.id.listview_datamanager_ecu_item, 0)).getStrInformation());

		Activity frame = openFile(section(R.id.rl_data_management_communication_S), "frame.xml");
		assertEquals(DataManagerShowDataItemFree.class, frame.getClass());
		// The fault code passed to writeFreezeFrame shows in the free_dtc text.
		assertEquals("P0101", text(frame, R.id.free_dtc));
		assertEquals("812", ((DataStreamInfo) row(frame, R.id.listview_data_stream, 0)).getStrValue());
	}

	private static void answer(String name) {
		// Acts on the latest dialog; after a refused name the rename dialog is still the latest,
		// so the next answer goes to it.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edit_content)).setText(name);
		dialog.findViewById(R.id.btn_yes).performClick();
	}

	@Test
	public void savedFilesAreRenamedAndDeleted() throws Exception {
		ECUInfo part = new ECUInfo();
		part.setStrCaption("零件号");
		part.setStrInformation("1026120510");
		new File(StoragePaths.getEcuInfoPath()).mkdirs();
		// An empty system path and system name are enough for the rename and delete checks.
		HistoryXml.writeHistoryEcu(Arrays.<Object>asList(part), StoragePaths.getEcuInfoPath() + "engine.xml", "", "");
		HistoryXml.writeHistoryEcu(Arrays.<Object>asList(part), StoragePaths.getEcuInfoPath() + "gearbox.xml", "", "");
		Activity list = section(R.id.rl_data_management_communication_R);
		assertEquals(list.getString(R.string.datamanager_information), text(list, R.id.title_text));

		fileRow(list, "engine.xml").performLongClick();
		// Lets the long click's dialog come up before it is read.
		Host.idle(Duration.ZERO);
		// The rename dialog offers the current name without the .xml extension.
		assertEquals("engine", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_content)).getText().toString());
		// A name already in use is refused with repeat_filename and an empty name with
		// save_filename; engine2 then renames the file both in the list and on disk.
		answer("gearbox");
		assertEquals(list.getString(R.string.repeat_filename), ShadowToast.getTextOfLatestToast());
		answer("");
		assertEquals(list.getString(R.string.save_filename), ShadowToast.getTextOfLatestToast());
		answer("engine2");
		assertTrue(names(list).contains("engine2.xml"));
		assertFalse(names(list).contains("engine.xml"));
		assertFalse(new File(StoragePaths.getEcuInfoPath() + "engine.xml").exists());
		Activity info = openFile(list, "engine2.xml");
		assertEquals("1026120510", ((ECUInfo) row(info, R.id.listview_datamanager_ecu_item, 0)).getStrInformation());

		// The first button turns on delete mode; deleting with nothing selected gives the
		// select_one_item toast.
		list.findViewById(R.id.titlebar_btn_delete).performClick();
		list.findViewById(R.id.titlebar_tv_delete).performClick();
		assertEquals(list.getString(R.string.select_one_item), ShadowToast.getTextOfLatestToast());
		// In delete mode a tap selects the row rather than opening it.
		fileRow(list, "gearbox.xml").performClick();
		list.findViewById(R.id.titlebar_tv_delete).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals(list.getString(R.string.sure_delete), ((TextView) ask.findViewById(R.id.lab_message)).getText().toString());
		// Confirming removes only the selected file, from the list and from disk.
		ask.findViewById(R.id.btn_yes).performClick();
		assertFalse(names(list).contains("gearbox.xml"));
		assertTrue(names(list).contains("engine2.xml"));
		assertFalse(new File(StoragePaths.getEcuInfoPath() + "gearbox.xml").exists());
	}

	/** Taps the first cell of the media grid and opens what it starts. */
	private static Activity openMedia(Activity media) throws Exception {
		// A short idle lets the grid lay out its cells before its first child is read.
		Host.idle(Duration.ofMillis(100));
		((ViewGroup) ((GridView) media.findViewById(R.id.photo_list)).getChildAt(0)).getChildAt(0).performClick();
		return Host.awaitScreen(media);
	}

	@Test
	public void savedPicturesAndRecordingsOpen() throws Exception {
		File picture = new File(StoragePaths.getPicturePath(), "shot1.png");
		picture.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(picture)) {
			// A real 64 by 48 PNG, so the viewer can decode it and the width check below holds.
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		File video = new File(StoragePaths.getRecordPath(), "screen1.mp4");
		video.getParentFile().mkdirs();
		// Sixteen zero bytes are enough, because the player is checked only for the path it was
		// given.
		Files.write(video.toPath(), new byte[16]);

		// Section U holds pictures and section V holds recordings.
		Activity pictures = openMedia(section(R.id.rl_data_management_media_U));
		assertEquals(DataManagerPictureShow.class, pictures.getClass());
		ViewPager pager = (ViewPager) pictures.findViewById(R.id.pager);
		assertEquals(1, pager.getAdapter().getCount());
		ImageView image = (ImageView) pager.findViewById(R.id.image);
		// The image is set after the screen opens; the wait ends once a bitmap drawable is in
		// place.
		Host.waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
		assertEquals(64, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

		Activity player = openMedia(section(R.id.rl_data_management_media_V));
		assertEquals(DataManagerHistoryVideo.class, player.getClass());
		assertEquals(video.getPath(), shadowOf((VideoView) player.findViewById(R.id.history_video)).getVideoPath());
	}
}
