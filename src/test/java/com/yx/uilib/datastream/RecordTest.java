/*
 * Drives the live data screen of the engine system and checks recording, naming, replaying and
 * refusing data stream files. liveData() sets up the vehicle with four live values, logs in with a
 * bound box, and ticks the first stream. It then opens the live screen and waits until the first
 * value has arrived, so every test starts from a screen that is already polling. The first test
 * records into a file named by its start time, saves it over an existing run1.dat and reopens it
 * from the data manager. The other tests feed a stream choice back into the live screen and check
 * that RecordDataStreamUtils rejects duplicate, cut and foreign files.
 */
package com.yx.uilib.datastream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.yx.corelib.model.DataStreamInfo;
import com.yx.corelib.model.FileBean;
import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.R;
import com.yx.uilib.datastream.engine.RecordDataStreamUtils;
import com.yx.uilib.diagnosis.Bench;
import com.yx.uilib.exception.DsFileDamageException;
import com.yx.uilib.exception.RecordDsFileException;
import com.yx.wevan.account.DataManager;
import com.yx.wevan.account.ShowDataStreamDataDlg;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import start.Host;
import stubvdi.VdiBox;

/** Recording live data into a file and replaying it from the data manager. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VdiBox.Link.class)
public class RecordTest {
	/**
	 * Gives each test the host, the sample resources and its own vehicle file, and switches the
	 * paired box off afterwards.
	 */
	@Rule
	public Bench bench = new Bench();

	/**
	 * Reads the DataStreamInfo the adapter holds rather than a drawn row, so values can be checked
	 * without the list laying out its children.
	 */
	private static DataStreamInfo row(Activity screen, int position) {
		return (DataStreamInfo) ((ListView) screen.findViewById(R.id.dsListView)).getAdapter().getItem(position);
	}

	/** The recordings the screen writes (named by their start time) in the history folder. */
	private static List<File> recordings(File folder) {
		// Only names ending in _DS.dat count, so run1.dat or cut.dat never show up here; the
		// folder must exist, because listFiles gives null otherwise. The copy into an ArrayList is
		// needed because the caller runs removeAll on it, which the fixed-size Arrays.asList list
		// does not allow.
		return new ArrayList<File>(Arrays.asList(folder.listFiles((dir, file) -> file.endsWith("_DS.dat"))));
	}

	/** The engine group's live data shown, with the first value read from the simulated vehicle. */
	private ActivityController<? extends Activity> liveData() throws Exception {
		// One system with an activation function, a live data function and four streams with ids 1
		// to 4; their values are what the screens are later checked against.
		bench.vehicle("system EMS",
				"function EMS_Active count",
				"function Read_DataStream live",
				"live 1 812",
				"live 2 88",
				"live 3 13.9",
				"live 4 ON");
		// Activation needs a logged-in user and a paired, enabled box, so this comes before any
		// screen opens.
		bench.loggedInWithBoundBox();
		Activity select = Bench.runFunction(bench.functionList(), "读数据流");
		ListView tree = (ListView) select.findViewById(R.id.ds_select_lv);
		((CheckBox) tree.getAdapter().getView(0, null, tree).findViewById(R.id.id_treeNode_check)).setChecked(true);
		select.findViewById(R.id.btn_datastream_data).performClick();
		// A one-element array lets the lambda store the intent, since a local captured by a lambda
		// must be effectively final.
		Intent[] next = new Intent[1];
		Host.waitFor(() -> (next[0] = Host.nextScreen(select)) != null);
		// setup() takes the new screen through create, start and resume, as a started activity
		// would be.
		ActivityController<? extends Activity> live = Host.screen(next[0]).setup();
		assertEquals(ShowDataStreamDataDlg.class, live.get().getClass());
		// Waiting for the first value means the screen's polling has begun before the test taps
		// anything.
		Host.waitFor(() -> "812".equals(row(live.get(), 0).getStrValue()));
		return live;
	}

	@Test
	public void recordingReplaysTheRecordedValues() throws Exception {
		// The controller is kept so the live screen can be torn down before the data manager
		// opens.
		ActivityController<? extends Activity> live = liveData();
		Activity shown = live.get();
		File folder = new File(StoragePaths.getHistoryRootSuffixPath());
		// An existing run1.dat makes the later save under that name ask before replacing it.
		Files.write(new File(folder, "run1.dat").toPath(), "an earlier file".getBytes(StandardCharsets.UTF_8));
		// The files present before recording are noted so the one recording creates can be told
		// apart.
		List<File> before = recordings(folder);
		Button record = (Button) shown.findViewById(R.id.btnRecord);
		// The first tap starts recording, and the label switches to the add_recording text.
		record.performClick();
		assertEquals(shown.getString(R.string.add_recording), record.getText().toString());
		List<File> now = recordings(folder);
		now.removeAll(before);
		// get(0) throws if starting the recording made no new file.
		File recording = now.get(0);
		long started = recording.length();
		// Stopping only after the file has grown by more than 200 bytes ensures several polls are
		// in it, so the replay has values to show.
		Host.waitFor(() -> recording.length() > started + 200);
		// The second tap stops recording and asks for a name.
		record.performClick();
		// The wait also checks for the edit field, so it passes only when the naming dialog is the
		// latest one, not another dialog.
		Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.edit_content) != null);
		Dialog name = ShadowDialog.getLatestDialog();
		((EditText) name.findViewById(R.id.edit_content)).setText("run1");
		name.findViewById(R.id.btn_yes).performClick();
		// an earlier file of that name is replaced only when the user agrees
		AlertDialog cover = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(shown.getString(R.string.cover_filename), shadowOf(cover).getMessage().toString());
		// Agreeing to the question lets the save go on over run1.dat.
		cover.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle(Duration.ZERO);
		assertTrue(ShadowToast.showedToast(shown.getString(R.string.save_success)));
		// The file named by its start time is gone once the recording has been saved under the
		// chosen name.
		assertFalse(recording.exists());
		// Ending the live screen here stops it before the data manager is opened.
		live.pause().stop().destroy();

		Activity manager = Robolectric.buildActivity(DataManager.class).setup().get();
		manager.findViewById(R.id.rl_data_management_communication_T).performClick();
		Activity list = Host.awaitScreen(manager);
		ListView files = (ListView) list.findViewById(R.id.listview_datamanager_list);
		// If no row shows run1.dat, nothing is tapped and no replay screen follows.
		for (int i = 0; i < files.getAdapter().getCount(); i++) {
			if ("run1.dat".equals(((FileBean) files.getAdapter().getItem(i)).getFileName())) {
				((ViewGroup) files.getAdapter().getView(i, null, files)).getChildAt(0).performClick();
			}
		}
		Activity replay = Host.awaitScreen(list);
		assertEquals(ShowDataStreamDataDlg.class, replay.getClass());
		// The first replayed row keeps the caption of stream 1.
		assertEquals("发动机转速", row(replay, 0).getStrCaption());
		// a recorded screen holds the rows read in that poll, so the values come in over the replay
		Host.waitFor(() -> "812".equals(row(replay, 0).getStrValue()) && "13.9".equals(row(replay, 2).getStrValue())
				&& "ON".equals(row(replay, 3).getStrValue()));
	}

	/**
	 * The choice of streams to record, which the screen opens for more than 20 streams, opened as
	 * it does; its answer restarts the recording with the streams chosen.
	 */
	@Test
	public void recordingChosenStreams() throws Exception {
		// The live screen's intent carries the ids of the streams being shown.
		Activity shown = liveData().get();
		ArrayList<String> ids = shown.getIntent().getStringArrayListExtra("DataStream");
		// Built with the same extras the live screen passes: the stream ids and a title made of
		// the report path, a '>' and the data stream menu caption.
		Intent intent = new Intent().putExtra("DSandWave", "DataStream").putStringArrayListExtra("dataIdlist", ids)
				.putExtra("datatitle", StoragePaths.reportPath + ">" + shown.getString(R.string.diagnose_menu_dataStream));
		Activity choose = Robolectric.buildActivity(DSSelectForRecordDlg.class, intent).setup().get();
		// The prompt shows the too-many-streams text whenever the dialog is opened this way.
		assertEquals(choose.getString(R.string.datastream_toomuch), ((TextView) choose.findViewById(R.id.datastream_prompt)).getText().toString());
		GridView streams = (GridView) choose.findViewById(R.id.gridview_datastream);
		// Tapping positions 0 and 2 chooses the first and third streams.
		for (int position : new int[] { 0, 2 }) {
			streams.getAdapter().getView(position, null, streams).findViewById(R.id.stream_list_id).performClick();
		}
		Host.idle(Duration.ZERO);
		// The counter shows how many streams are chosen.
		assertEquals("2", ((TextView) choose.findViewById(R.id.datastream_counts)).getText().toString());
		choose.findViewById(R.id.datastream_sure).performClick();
		assertTrue(choose.isFinishing());
		// The result lists the chosen ids in the order they were tapped.
		assertEquals(Arrays.asList(ids.get(0), ids.get(2)), shadowOf(choose).getResultIntent().getStringArrayListExtra("datalist"));

		// The result is handed to the live screen by hand, as the system would deliver it; the
		// request code is 0.
		shadowOf(shown).callOnActivityResult(0, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
		// The label shows recording has restarted with only the chosen streams.
		assertEquals(shown.getString(R.string.add_recording), ((Button) shown.findViewById(R.id.btnRecord)).getText().toString());
		ListView rows = (ListView) shown.findViewById(R.id.dsListView);
		assertEquals(2, rows.getAdapter().getCount());
		// With only the first and third streams kept, the second row now holds the third stream.
		assertEquals("蓄电池电压", row(shown, 1).getStrCaption());
	}

	@Test
	public void damagedOrUnfinishedRecordingsAreRefused() throws Exception {
		// a recording stopped before any value came is not kept
		Activity shown = liveData().get();
		File folder = new File(StoragePaths.getHistoryRootSuffixPath());
		List<File> before = recordings(folder);
		shown.findViewById(R.id.btnRecord).performClick();
		shown.findViewById(R.id.btnRecord).performClick();
		Host.waitFor(() -> ShadowToast.showedToast(shown.getString(R.string.writeFiledFailed)));
		assertEquals(before, recordings(folder));

		// The name has the _DS.dat ending that recordings use.
		String path = new File(folder, "20240315_101500_DS.dat").getPath();
		RecordDataStreamUtils recorder = new RecordDataStreamUtils();
		recorder.init(path, "{}");
		try {
			// A second init on a path that already has a file must throw instead of overwriting
			// it.
			new RecordDataStreamUtils().init(path, "{}");
			fail();
		} catch (RecordDsFileException e) {
			assertEquals("该录制文件已经存在！", e.getMessage());
		}

		// One poll with stream 1's value is written, and closeWrite finishes the file.
		recorder.addRecoedDs("[{\"dsid\":1,\"dsva\":\"812\"}]");
		recorder.closeWrite();
		byte[] whole = Files.readAllBytes(Paths.get(path));
		File cut = new File(folder, "cut.dat");
		// The cut copy drops the last 4 bytes of a valid recording.
		Files.write(cut.toPath(), Arrays.copyOf(whole, whole.length - 4));
		File other = new File(folder, "other.dat");
		// Arrays.copyOf pads the short text with zero bytes up to the recording's length, so
		// length alone cannot tell the two files apart.
		Files.write(other.toPath(), Arrays.copyOf("<DTC/>".getBytes(StandardCharsets.UTF_8), whole.length));
		for (File damaged : new File[] { cut, other }) {
			try {
				// replayInit must reject both files with DsFileDamageException and its
				// unrecognised-file message.
				new RecordDataStreamUtils().replayInit(damaged.getPath());
				fail(damaged.getName());
			} catch (DsFileDamageException e) {
				assertEquals("文件无法识别！", e.getMessage());
			}
		}
	}
}
