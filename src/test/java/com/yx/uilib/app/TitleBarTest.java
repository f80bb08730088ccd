/*
 * Tests the title bar's buttons: from the home screen, and from the engine system's function list
 * that functions() reaches through the Bench rule. Each test presses one button and checks the
 * screen, dialog or toast that follows, with Host running the main looper and the app's services.
 * Host.nextScreen reads a screen that is started at once, and Host.awaitScreen polls for one that
 * comes later. The feedback test also starts a StubServer and points the app's server and feedback
 * addresses at it.
 */
package com.yx.uilib.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.yx.corelib.BaseApplication;
import com.yx.corelib.core.ActivityStackManager;
import com.yx.corelib.model.FileBean;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.xml.model.Menu;
import com.yx.uilib.R;
import com.yx.uilib.diagnosis.Bench;
import com.yx.uilib.diagnosis.activity.DTCDlg;
import com.yx.uilib.feedback.QuestionFeedBackActivity;
import com.yx.uilib.feedback.engine.FeedBackRunnable;
import com.yx.uilib.log.LogUploadActivity;
import com.yx.uilib.systemsetting.HelpActivity;
import com.yx.uilib.systemsetting.MainSetBluetoothActivity;
import com.yx.uilib.systemsetting.SetLightActivity;
import com.yx.wevan.account.ATSMainActivity;
import com.yx.wevan.account.DataManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import start.Host;
import stubserver.FeedbackSide;
import stubserver.StubServer;
import stubvdi.VdiBox;

/** The title bar's buttons, from home and from the diagnosis screens that show them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VdiBox.Link.class)
public class TitleBarTest {
	/**
	 * JUnit makes a new test instance for each test, so each test gets its own bench. JUnit
	 * requires rule fields to be public.
	 */
	@Rule
	public Bench bench = new Bench();

	/** The engine system's function list, on a vehicle with fault codes. */
	private Activity functions() throws Exception {
		// One engine system with two functions and fault code P0101 current. The feedback test
		// runs function 1 of this list and expects DTCDlg from it.
		bench.vehicle("system EMS", "function EMS_Active count", "function Read_DTC dtc", "dtc P0101 current");
		bench.loggedInWithBoundBox();
		return bench.functionList();
	}

	/**
	 * Wraps ClassNotFoundException in an AssertionError so callers need no throws clause. A null
	 * intent fails here with a NullPointerException.
	 */
	private static Class<?> classOf(Intent intent) {
		try {
			return Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void homeVdiIconConnectsThePairedBox() {
		bench.loggedInWithBoundBox();
		ATSMainActivity home = Robolectric.buildActivity(ATSMainActivity.class).setup().get();
		ImageView vdi = (ImageView) home.findViewById(R.id.titlebar_vdi);
		// Before the click the icon shows the disconnected drawable, read back through the
		// resource id it was created from.
		assertEquals(R.drawable.stat_discon, shadowOf(vdi.getDrawable()).getCreatedFromResId());
		vdi.performClick();
		// The flag and the icon are polled in one condition because the icon may change on a later
		// looper pass than the flag. Host.waitFor gives up after 300 rounds.
		Host.waitFor(() -> BaseApplication.isBluetoothConn
				&& shadowOf(vdi.getDrawable()).getCreatedFromResId() == R.drawable.stat_bt_connected);
		Host.idle(Duration.ofSeconds(2)); // the read of the box the service makes on connecting

		vdi.performLongClick();
		Intent settings = Host.nextScreen(home);
		assertEquals(MainSetBluetoothActivity.class.getName(), settings.getComponent().getClassName());
		assertEquals(10003, settings.getIntExtra("main_type", 0));
	}

	@Test
	public void feedbackOutsideDiagnosisOpensTheLogUpload() {
		// There is no bench setup, so the home screen stands alone outside any diagnosis, and the
		// same feedback button leads to the log upload rather than the question form.
		ATSMainActivity home = Robolectric.buildActivity(ATSMainActivity.class).setup().get();
		home.findViewById(R.id.titlebar_feedback).performClick();
		assertEquals(LogUploadActivity.class, classOf(Host.nextScreen(home)));
	}

	@Test
	public void feedbackInDiagnosisReachesTheServer() throws Exception {
		// The port in use is read back with getPort. The service URL and the feedback listener's
		// separate host and port must point here before the function list is built.
		StubServer server = new StubServer(0);
		server.start();
		try {
			StoragePaths.softwareVersion = "http://127.0.0.1:" + server.getPort() + "/service";
			FeedBackRunnable.feedbackHost = "127.0.0.1";
			FeedBackRunnable.feedbackPort = server.feedback.getPort();
			Activity dtcs = Bench.runFunction(functions(), 1);
			assertEquals(DTCDlg.class, dtcs.getClass());
			dtcs.findViewById(R.id.titlebar_feedback).performClick();
			// Polls, because the feedback screen may be started only after the looper has run.
			Activity feedback = Host.awaitScreen(dtcs);
			assertEquals(QuestionFeedBackActivity.class, feedback.getClass());
			((EditText) feedback.findViewById(R.id.et_feedback_question_des)).setText("P0101 stays after clearing");
			feedback.findViewById(R.id.bt_feedback_commit).performClick();
			// The upload reaches the server from another thread, so the looper and the app's
			// threads keep running until the server has recorded one feedback.
			Host.waitFor(() -> !server.feedback.received().isEmpty());

			FeedbackSide.Feedback received = server.feedback.received().get(0);
			assertEquals("P0101 stays after clearing",
					received.json.getAsJsonObject("FEEDBACKINFO").get("DESCRIPTION").getAsString());
			// If the first file name lacks the prefix, the last check's message prints all the
			// file names.
			assertEquals(2, received.files.size());
			assertTrue(received.files.keySet().toString(), received.files.keySet().iterator().next().startsWith("u1-"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void setLightOpensTheBrightnessScreen() throws Exception {
		Activity functions = functions();
		functions.findViewById(R.id.titlebar_set_light).performClick();
		assertEquals(SetLightActivity.class, Host.awaitScreen(functions).getClass());
	}

	@Test
	public void cameraPictureIsListedInTheHistory() throws Exception {
		Activity functions = functions();
		functions.findViewById(R.id.titlebar_camera).performClick();
		// The camera button starts the capture for a result with request code 1. EXTRA_OUTPUT
		// names the file the app expects in its picture folder.
		ShadowActivity.IntentForResult camera = shadowOf(functions).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		assertEquals(1, camera.requestCode);
		File picture = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		assertEquals(new File(StoragePaths.getPicturePath()), picture.getParentFile());
		// the camera writes the picture there
		Files.write(picture.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
		// Gives the activity the camera's OK result with no data, so the app has only the file it
		// named. It answers with the photo_is_ok toast.
		shadowOf(functions).receiveResult(camera.intent, Activity.RESULT_OK, null);
		assertEquals(functions.getString(R.string.photo_is_ok), ShadowToast.getTextOfLatestToast());

		Activity manager = Robolectric.buildActivity(DataManager.class).setup().get();
		manager.findViewById(R.id.rl_data_management_media_U).performClick();
		// The data manager's media button opens the picture grid. Its FileBean items are compared
		// as Files with the picture taken.
		GridView pictures = (GridView) Host.awaitScreen(manager).findViewById(R.id.photo_list);
		List<File> listed = new ArrayList<File>();
		for (int i = 0; i < pictures.getAdapter().getCount(); i++) {
			listed.add(new File(((FileBean) pictures.getAdapter().getItem(i)).getFilePath()));
		}
		assertTrue(listed.toString(), listed.contains(picture));
	}

	@Test
	public void noVdiPromptOpensTheBluetoothSettings() throws Exception {
		Activity functions = functions();
		// The box goes away while the function list is shown. The app must first notice the lost
		// link and then raise its prompt, hence the two waits in that order.
		bench.box.switchOff();
		bench.box = null;
		Host.waitFor(() -> !BaseApplication.isBluetoothConn);
		Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertEquals(functions.getString(R.string.no_vdi_tip),
				((TextView) prompt.findViewById(R.id.lab_message)).getText().toString());
		// Yes ends the function screen and opens the Bluetooth settings with the same main_type as
		// the home icon's long click.
		prompt.findViewById(R.id.btn_yes).performClick();
		assertTrue(functions.isFinishing());
		Intent settings = Host.nextScreen(functions);
		assertEquals(MainSetBluetoothActivity.class.getName(), settings.getComponent().getClassName());
		assertEquals(10003, settings.getIntExtra("main_type", 0));
	}

	@Test
	public void homeButtonAsksBeforeLeavingTheDiagnosis() throws Exception {
		Activity functions = functions();
		View home = functions.findViewById(R.id.title_home_page);
		int[] at = new int[2];
		// The home button must be shown, have a height and end inside the window. With at[1] = 40
		// and a height of 48, the decor view must be at least 88 pixels high.
		home.getLocationInWindow(at);
		assertTrue(home.isShown() && home.getHeight() > 0
				&& at[1] + home.getHeight() <= functions.getWindow().getDecorView().getHeight());
		home.performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals(functions.getString(R.string.is_exit_diaSys),
				((TextView) ask.findViewById(R.id.lab_message)).getText().toString());
		// Confirming ends the diagnosis screen and leaves the home screen at the top of the app's
		// own activity stack.
		ask.findViewById(R.id.btn_yes).performClick();
		assertTrue(functions.isFinishing());
		assertEquals(ATSMainActivity.class, ActivityStackManager.getInstance().getTopActivity().getClass());
	}

	@Test
	public void ureaPumpHelpOpensTheHelp() throws Exception {
		bench.vehicle("system UREA",
				"function UREA_Active ok",
				"function Urea_Init push UreaPump_build_pressure,UreaPump_ShutDown_State - 0 0 STR_STATE_READY",
				"live 1 650");
		bench.loggedInWithBoundBox();
		Activity systems = bench.systemsScreen();
		ListView list = (ListView) systems.findViewById(R.id.list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// The pump's entry is found by its caption rather than by a fixed position in the
			// list.
			if ("尿素泵".equals(((Menu) list.getAdapter().getItem(i)).getCaption())) {
				Bench.click(systems, R.id.list, i);
			}
		}
		// The list click starts the pump screen, which is waited for. Its own title bar's help
		// button then opens HelpActivity.
		Activity pump = Host.awaitScreen(systems);
		pump.findViewById(R.id.urea_titlebar_help).performClick();
		assertEquals(HelpActivity.class, classOf(Host.nextScreen(pump)));
	}
}
