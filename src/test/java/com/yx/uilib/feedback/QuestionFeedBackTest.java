/*
 * Exercises the question feedback screen end to end. setUp runs Host's package signing and
 * services, then starts a StubServer whose feedback side listens on a port of its own. It
 * registers a user, makes that user current, and writes a screenshot, a log and a kept picture
 * where the screen looks for them. Each test opens the screen the way a diagnosis screen would,
 * and most add the kept picture through the popup menu and the image grid. From there they submit,
 * delete pictures in the photo viewer, or submit invalid input. Bimp's static picture list is
 * shared by the screen, the grid and the viewer, so setUp clears it before each test.
 */
package com.yx.uilib.feedback;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.yx.corelib.jsonbean.UserInfo;
import com.yx.corelib.model.FileBean;
import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.R;
import com.yx.uilib.feedback.engine.Bimp;
import com.yx.uilib.feedback.engine.FeedBackRunnable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

import start.Host;
import stubserver.FeedbackSide;
import stubserver.StubServer;

/** Question feedback with pictures, from its screen over the feedback protocol to the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class QuestionFeedBackTest {
	/**
	 * The same number prefixes the log file name, and the submit test expects the log to arrive
	 * under that name.
	 */
	private static final String PHONE = "13800000003";
	private StubServer server;
	private File screenshot;
	private File log;
	private File kept;

	@Before
	public void setUp() throws Exception {
		Host.signPackage();
		Host.runServices();
		server = new StubServer(0);
		server.start();
		StoragePaths.softwareVersion = "http://127.0.0.1:" + server.getPort() + "/service";
		// The feedback protocol uses its own host and port, separate from the HTTP service URL
		// above, so both are pointed at the StubServer.
		FeedBackRunnable.feedbackHost = "127.0.0.1";
		FeedBackRunnable.feedbackPort = server.feedback.getPort();
		UserInfo user = new UserInfo();
		// The user id the server hands back becomes the current user's id, and the submit test
		// expects it in the sent USERINFO.
		user.setUSERID(server.addUser(PHONE, "li@example.com", "abc123"));
		user.setTELPHONE(PHONE);
		user.setEMAIL("li@example.com");
		StoragePaths.currentUser = user;
		// What a diagnosis screen leaves when it opens the feedback: its screenshot and a copy of
		// the log; and a picture kept earlier, to choose from.
		File feedbackDir = new File(StoragePaths.getFeedbackLogPath());
		// The screenshot lives in the feedback log folder, next to the log copy.
		screenshot = picture(feedbackDir, "screen.png", 0xff2040c0);
		log = new File(feedbackDir, PHONE + "-run.log");
		Files.write(log.toPath(), "connect VDI\nread DTC P0300\n".getBytes(StandardCharsets.UTF_8));
		kept = picture(new File(StoragePaths.getHistoryDataPath(), "Picture"), "engine.png", 0xffc02020);
		// Bimp keeps the chosen pictures and a counter in static fields that outlive a test, so
		// they are reset before the screen adds the screenshot.
		Bimp.mDrrs.clear();
		Bimp.mMax = 0;
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void feedbackWithTwoPicturesReachesTheServer() throws Exception {
		QuestionFeedBackActivity screen = open();
		chooseKeptPicture(screen);
		// The two pictures are the screenshot passed in the intent and the kept one picked in the
		// grid.
		assertEquals(2, Bimp.mDrrs.size());

		ListView choices = (ListView) screen.findViewById(R.id.lv_feedback_checkbox);
		// Checks the first description box; the sent DESSELECT is that entry of the DTC string
		// array followed by '#'.
		choices.getAdapter().getView(0, null, choices).findViewById(R.id.cb_feedback_des).performClick();
		text(screen, R.id.et_feedback_question_des, "P0300 comes back after clearing");
		screen.findViewById(R.id.bt_feedback_commit).performClick();
		// Submitting finishes the screen once the send has gone through, so the server-side checks
		// below come after this wait.
		Host.waitFor(screen::isFinishing);

		assertEquals(screen.getString(R.string.feed_thanks), ShadowToast.getTextOfLatestToast());
		// A successful send empties the shared picture list.
		assertTrue(Bimp.mDrrs.isEmpty());
		FeedbackSide.Feedback received = server.feedback.received().get(0);
		JsonObject info = received.json.getAsJsonObject("FEEDBACKINFO");
		assertEquals("P0300 comes back after clearing", info.get("DESCRIPTION").getAsString());
		assertEquals(screen.getResources().getStringArray(R.array.DTC)[0] + "#", info.get("DESSELECT").getAsString());
		assertEquals(StoragePaths.currentUser.getUSERID(),
				received.json.getAsJsonObject("USERINFO").get("USERID").getAsString());
		// The log arrives first, then the pictures in the order they were added: the screenshot,
		// then the kept picture.
		assertEquals(Arrays.asList(PHONE + "-run.log", "screen.png", "engine.png"), Arrays.asList(received.files.keySet().toArray()));
		assertArrayEquals(Files.readAllBytes(log.toPath()), received.files.get(PHONE + "-run.log"));
		assertArrayEquals(Files.readAllBytes(screenshot.toPath()), received.files.get("screen.png"));
		assertArrayEquals(Files.readAllBytes(kept.toPath()), received.files.get("engine.png"));
	}

	@Test
	public void photoViewerDeletesAChosenPictureButNotTheScreenshot() throws Exception {
		QuestionFeedBackActivity screen = open();
		chooseKeptPicture(screen);
		// Item 1 is the kept picture, so the viewer opens on page 1.
		shadowOf((GridView) screen.findViewById(R.id.noscroll_feedback_pic)).performItemClick(1);
		PhotoActivity photo = (PhotoActivity) Host.screen(Host.nextScreen(screen)).setup().get();
		assertEquals(1, photo.mPager.getCurrentItem());

		// Deleting the kept picture leaves only the screenshot and moves the pager back to page 0.
		photo.findViewById(R.id.photo_bt_del).performClick();
		assertEquals(1, Bimp.mDrrs.size());
		assertEquals("screen.png", Bimp.mDrrs.get(0).getFileName());
		assertEquals(0, photo.mPager.getCurrentItem());
		// The screenshot from the intent cannot be deleted: the viewer shows the system_img toast,
		// and the list keeps its one entry.
		photo.findViewById(R.id.photo_bt_del).performClick();
		assertEquals(photo.getString(R.string.system_img), ShadowToast.getTextOfLatestToast());
		assertEquals(1, Bimp.mDrrs.size());
	}

	@Test
	public void wrongFeedbackGetsTheCodesOwnMessages() {
		QuestionFeedBackActivity screen = open();
		// An 81-character description is refused with question_des_feedback, before anything is
		// sent.
		char[] tooLong = new char[81];
		Arrays.fill(tooLong, 'x');
		text(screen, R.id.et_feedback_question_des, new String(tooLong));
		screen.findViewById(R.id.bt_feedback_commit).performClick();
		assertEquals(screen.getString(R.string.question_des_feedback), ShadowToast.getTextOfLatestToast());

		text(screen, R.id.et_feedback_question_des, "P0300 comes back");
		// A five-digit phone number is refused with mobile_nomatch.
		text(screen, R.id.et_feedback_tel, "12345");
		screen.findViewById(R.id.bt_feedback_commit).performClick();
		assertEquals(screen.getString(R.string.mobile_nomatch), ShadowToast.getTextOfLatestToast());

		// An empty feedback is sent, and the server refuses it.
		text(screen, R.id.et_feedback_question_des, "");
		text(screen, R.id.et_feedback_tel, "");
		screen.findViewById(R.id.bt_feedback_commit).performClick();
		// The server's refusal text becomes the toast; the screen stays open, the screenshot stays
		// in the list, and the server records nothing as received.
		Host.waitFor(() -> "jsondata数据解析异常!".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(screen.isFinishing());
		assertEquals(1, Bimp.mDrrs.size());
		assertTrue(server.feedback.received().isEmpty());
	}

	/** The feedback screen as a diagnosis screen opens it, on its fault codes. */
	private QuestionFeedBackActivity open() {
		// The screenshot goes in as a FileBean under the screenShot extra and the log path under
		// loggerpath; type DTC goes with the DTC string array that the description choices and
		// DESSELECT use.
		FileBean shot = new FileBean();
		shot.setFileName(screenshot.getName());
		shot.setFilePath(screenshot.getPath());
		Intent intent = new Intent().putExtra("screenShot", shot).putExtra("loggerpath", log.getPath())
				.putExtra("type", "DTC");
		return Robolectric.buildActivity(QuestionFeedBackActivity.class, intent).setup().get();
	}

	/** Adds the kept picture: the cell after the pictures, its menu, the picture grid. */
	private static void chooseKeptPicture(QuestionFeedBackActivity screen) throws Exception {
		// The cell at index size() is the one after the existing pictures; tapping it opens a
		// popup menu, and its second child leads to the grid of kept pictures.
		shadowOf((GridView) screen.findViewById(R.id.noscroll_feedback_pic)).performItemClick(Bimp.mDrrs.size());
		LinearLayout menu = (LinearLayout) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		menu.getChildAt(1).performClick();
		ImageGridActivity grid = (ImageGridActivity) Host.screen(Host.nextScreen(screen)).setup().get();
		// Selects the grid's first picture and confirms with the bt button, which finishes the
		// grid.
		grid.adapter.getView(0, null, grid.gridview).findViewById(R.id.iv_grid_select).performClick();
		grid.findViewById(R.id.bt).performClick();
		assertTrue(grid.isFinishing());
	}

	private static File picture(File dir, String name, int rgb) throws Exception {
		dir.mkdirs();
		// A 64 by 48 image with a white pixel wherever x+y is a multiple of 8 and the given colour
		// elsewhere; for example (0,0) and (3,5) are white, while (1,0) takes the given colour.
		BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 48; y++) {
			for (int x = 0; x < 64; x++) {
				image.setRGB(x, y, (x + y) % 8 == 0 ? 0xffffff : rgb);
			}
		}
		File file = new File(dir, name);
		// Written as a PNG so the app can decode it as a picture.
		ImageIO.write(image, "png", file);
		return file;
	}

	private static void text(Activity screen, int id, String value) {
		((EditText) screen.findViewById(id)).setText(value);
	}
}
