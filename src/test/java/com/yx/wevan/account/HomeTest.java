/*
 * Builds the home screen and the settings, help, guide, sales and feedback screens under
 * Robolectric, and checks what each tap leads to. Checks go mostly through the intents
 * Host.nextScreen pulls from a screen, plus toasts, dialog messages, files under StoragePaths and
 * system settings. Only the two feedback tests start a StubServer through startServer, stopping it
 * in finally. State is shared through StoragePaths statics and the application: logIn only sets
 * currentUser, and setUp clears it. tearDown releases the exit trap and cancels the log upload
 * timer of every UploadLogService started.
 */
package com.yx.wevan.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbManager;
import android.media.MediaRecorder;
import android.media.projection.MediaProjectionManager;
import android.net.ConnectivityManager;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.yx.corelib.communication.DataService;
import com.yx.corelib.jsonbean.UserInfo;
import com.yx.corelib.model.BlueDeviceModel;
import com.yx.corelib.units.UnitConfig;
import com.yx.corelib.units.UnitConverter;
import com.yx.corelib.units.UnitValue;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.util.UserPrefs;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.diagnosis.activity.ChangHeVehicleDiaActivity;
import com.yx.uilib.log.LogUploadActivity;
import com.yx.uilib.log.UploadLogService;
import com.yx.uilib.onlinesearch.OnlineInquiryActivity;
import com.yx.uilib.screenrecorder.RecordService;
import com.yx.uilib.systemsetting.AboutActivity;
import com.yx.uilib.systemsetting.CommonQuestionActivity;
import com.yx.uilib.systemsetting.FeedBackActivity;
import com.yx.uilib.systemsetting.GuideActivity;
import com.yx.uilib.systemsetting.HelpActivity;
import com.yx.uilib.systemsetting.MainSetBluetoothActivity;
import com.yx.uilib.systemsetting.MainSetLanguageActivity;
import com.yx.uilib.systemsetting.MainSetUsbActivity;
import com.yx.uilib.systemsetting.SellActivity;
import com.yx.uilib.systemsetting.SetLightActivity;
import com.yx.uilib.systemsetting.TwoDimensioncodeActivity;
import com.yx.uilib.systemsetting.UsbSetReceiver;
import com.yx.uilib.systemsetting.UserInfoNewActivity;
import com.yx.uilib.upgrade.UpgradeSoftwareActivity;
import com.yx.uilib.upgrade.UpgradeVehicleService;
import com.yx.uilib.wxapi.WXPayTipActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import start.Host;
import stubvdi.VdiBox;

import stubserver.StubServer;

/** The home screen, its settings and help screens, each job from its screen behind the licence check. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	/**
	 * The Robolectric application, used for started services, system services, permissions and
	 * shared preferences.
	 */
	private Application app;

	@Before
	public void setUp() {
		Host.signPackage();
		Host.runServices();
		app = RuntimeEnvironment.getApplication();
		// Tests that do not call logIn run with no user; the chat tile depends on that.
		StoragePaths.currentUser = null;
	}

	@After
	public void tearDown() {
		// Releases the trap even when a test stopped between trapExit and releaseExit.
		Host.releaseExit();
		// The process ends: the log upload timers of the services it started stop with it.
		Host.runServices();
		// For each UploadLogService intent started, Host.service gives the running instance and
		// its timer is cancelled.
		for (Intent started : shadowOf(app).getAllStartedServices()) {
			if (UploadLogService.class.getName().equals(started.getComponent().getClassName())) {
				((UploadLogService) Host.service(started.getComponent())).uplaodLogTimer.cancel();
			}
		}
	}

	@Test
	public void homeTilesOpenTheirScreensThroughTheRouter() throws IOException {
		ATSMainActivity home = Robolectric.buildActivity(ATSMainActivity.class).setup().get();
		// Discards the intents home started while opening, so the checks below see only what each
		// tap starts.
		drainScreens(home);

		// With Menu.xml gone, the first tile only toasts inner_hint_nomenu and opens nothing.
		new File(StoragePaths.getMenuResPath() + "Menu.xml").delete();
		home.findViewById(R.id.first_menu_layout).performClick();
		assertEquals(home.getString(R.string.inner_hint_nomenu), ShadowToast.getTextOfLatestToast());
		assertNull(Host.nextScreen(home));
		// An empty string table and a grid-type root with no items are enough for the tile to open
		// ChangHeVehicleDiaActivity and set menuPath to the tile's title.
		write(StoragePaths.getMenuResPath() + "StrTable.txt", "");
		write(StoragePaths.getMenuResPath() + "Menu.xml", "<root style=\"grid_type\"></root>");
		assertOpens(home, R.id.first_menu_layout, ChangHeVehicleDiaActivity.class);
		assertEquals(home.getString(R.string.first_menu_title), StoragePaths.menuPath);

		assertOpens(home, R.id.settings_layout, MainSetActivity.class);
		assertOpens(home, R.id.datamanager_layout, DataManager.class);
		assertOpens(home, R.id.online_inquiry_layout, OnlineInquiryActivity.class);
		assertOpens(home, R.id.upgrade_layout, UpgradeSoftwareActivity.class);
		assertOpens(home, R.id.user_info_layout, UserInfoNewActivity.class);
		assertOpens(home, R.id.help_layout, HelpActivity.class);
		// Chat needs a user: without one the log-in screen opens for it (type 1).
		assertEquals(1, assertOpens(home, R.id.chat_layout, LoginActivity.class).getIntExtra("type", 0));

		// With no active network, the chat tile toasts net_error and opens nothing, even though
		// log-in is still needed.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		home.findViewById(R.id.chat_layout).performClick();
		assertEquals(home.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
		assertNull(Host.nextScreen(home));
	}

	@Test
	public void homeStartsItsServicesAndLogsTheVisit() {
		// User id 10001 is what the first event must carry as "user":10001.
		logIn("10001");
		// Set before home is built, so the events of its start are caught.
		List<String> events = recordLogEvents();
		ATSMainActivity home = Robolectric.buildActivity(ATSMainActivity.class).setup().get();

		List<String> started = new ArrayList<String>();
		for (Intent intent : shadowOf(app).getAllStartedServices()) {
			started.add(intent.getComponent().getClassName());
		}
		assertTrue(started.toString(), started.contains(UpgradeVehicleService.class.getName()));
		assertTrue(started.toString(), started.contains(UploadLogService.class.getName()));
		assertTrue(started.toString(), started.contains(RecordService.class.getName()));
		// Runs the started services, after which home's upgradeService field holds the bound
		// service.
		Host.runServices();
		assertNotNull("the upgrade service is bound", home.upgradeService);

		// A short idle lets the handler deliver the events. The first carries its code as the
		// quoted string "1000"; the second carries 1003 as a bare number.
		Host.idle(Duration.ofMillis(100));
		assertEquals(events.toString(), 2, events.size());
		assertTrue(events.get(0), events.get(0).contains("\"event\":\"1000\"") && events.get(0).contains("\"user\":10001"));
		assertTrue(events.get(1), events.get(1).contains("\"event\":1003"));
	}

	@Test
	public void payTipShowsOnceExceptOnThisBuild() {
		// This build (R.string.searchPath) never schedules the tip.
		ATSMainActivity home = Robolectric.buildActivity(ATSMainActivity.class).setup().get();
		Host.idle(Duration.ofSeconds(4));
		assertNoScreen(home, WXPayTipActivity.class);

		// The build name is saved and restored in finally, since this class has no tearDown step
		// for it.
		String build = StoragePaths.searchPath;
		StoragePaths.searchPath = "D60-BAIC-Android";
		try {
			home = Robolectric.buildActivity(ATSMainActivity.class).setup().get();
			// Four seconds of simulated time let the delayed tip start.
			Host.idle(Duration.ofSeconds(4));
			assertTrue(screens(home).contains(WXPayTipActivity.class.getName()));
			// A second home screen under the same build name must not start the tip again.
			home = Robolectric.buildActivity(ATSMainActivity.class).setup().get();
			Host.idle(Duration.ofSeconds(4));
			assertNoScreen(home, WXPayTipActivity.class);
		} finally {
			StoragePaths.searchPath = build;
		}
	}

	@Test
	public void exitLogsTheEventClosesTheLogAndEndsTheApp() throws IOException {
		logIn("10001");
		List<String> events = recordLogEvents();
		ATSMainActivity home = Robolectric.buildActivity(ATSMainActivity.class).setup().get();
		Host.runServices();
		// The action log file for user 10001 is written empty, and its .op counterpart is deleted,
		// so the .op existing afterwards can only come from the exit.
		File actions = new File(StoragePaths.logDir, "10001-20240101000000.imp");
		File closed = new File(StoragePaths.logDir, "10001-20240101000000.op");
		closed.delete();
		write(actions.getPath(), "");

		// Back shows exitDialog with exit_tip instead of leaving.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(home.getString(R.string.exit_tip), message(home.exitDialog));
		// With the trap set, the exit surfaces as Host.ExitCalled carrying its status. fail runs
		// only if the click returns normally.
		Host.trapExit();
		try {
			home.exitDialog.findViewById(R.id.btn_yes).performClick();
			fail("the app went on after exit");
		} catch (Host.ExitCalled e) {
			assertEquals(0, e.status);
		}
		Host.releaseExit();
		// After releasing the trap, the idle lets the exit event reach the handler; it must be the
		// last one recorded, with "1001".
		Host.idle(Duration.ofMillis(100));
		assertTrue(events.toString(), events.get(events.size() - 1).contains("\"event\":\"1001\""));
		assertTrue("the action log is closed", closed.exists());
	}

	@Test
	public void languageChoiceChangesTheAppTexts() throws ClassNotFoundException {
		ATSMainActivity home = Robolectric.buildActivity(ATSMainActivity.class).setup().get();
		// The tile label starts as "设置" before a language is chosen.
		assertEquals("设置", tileText(home, R.id.settings_layout));

		MainSetLanguageActivity language = Robolectric.buildActivity(MainSetLanguageActivity.class).setup().get();
		language.findViewById(R.id.set_language_english).performClick();
		// English restarts home with FLAG_ACTIVITY_CLEAR_TASK. The home built from that intent
		// shows "Settings", as does a new settings screen.
		Intent restart = Host.nextScreen(language);
		assertEquals(ATSMainActivity.class.getName(), restart.getComponent().getClassName());
		assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
		home = (ATSMainActivity) Host.screen(restart).setup().get();
		assertEquals("Settings", tileText(home, R.id.settings_layout));
		MainSetActivity settings = Robolectric.buildActivity(MainSetActivity.class).setup().get();
		assertEquals("Settings", ((TextView) settings.findViewById(R.id.title_name)).getText().toString());
		assertEquals("English", ((TextView) settings.findViewById(R.id.mainset_language_now)).getText().toString());

		language = Robolectric.buildActivity(MainSetLanguageActivity.class).setup().get();
		// Choosing simplified Chinese restarts home the same way, and the tile reads "设置" again.
		language.findViewById(R.id.set_language_samplechs).performClick();
		home = (ATSMainActivity) Host.screen(Host.nextScreen(language)).setup().get();
		assertEquals("设置", tileText(home, R.id.settings_layout));
	}

	@Test
	public void unitChoiceChangesTheDataStreamValues() throws IOException {
		// Two unit groups: speed, km/h metric with multiple 1.609 and mph imperial with 0.6214,
		// both with 2 decimals; and temperature, ℃ and ℉ with multiple 1 and 1 decimal.
		write(UnitConfig.FILE_PATH, "<config>"
				+ "<unit><item caption=\"km/h\" type=\"metric\" multiple=\"1.609\" decimal=\"2\"/>"
				+ "<item caption=\"mph\" type=\"imperial\" multiple=\"0.6214\" decimal=\"2\"/></unit>"
				+ "<unit><item caption=\"℃\" type=\"metric\" multiple=\"1\" decimal=\"1\"/>"
				+ "<item caption=\"℉\" type=\"imperial\" multiple=\"1\" decimal=\"1\"/></unit></config>");
		MainSetActivity settings = Robolectric.buildActivity(MainSetActivity.class).setup().get();
		String[] units = settings.getResources().getStringArray(R.array.unit_array);
		TextView unit = (TextView) settings.findViewById(R.id.mianset_unit_text);
		// Index 2 is the starting choice, and under it "100 km/h" is shown unchanged.
		assertEquals(units[2], unit.getText().toString());
		assertEquals("100 km/h", shown(settings, "100", "km/h"));

		settings.findViewById(R.id.mainset_unit).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals(units[1], unit.getText().toString());
		// Item 1, imperial: 100 × 0.6214 = 62.14, shown as "62.14 mph".
		assertEquals("62.14 mph", shown(settings, "100", "km/h"));

		settings.findViewById(R.id.mainset_unit).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals(units[0], unit.getText().toString());
		// Item 0, metric: "212 ℉" comes out as "100 ℃". A new settings screen afterwards still
		// shows units[0], so the choice is kept.
		assertEquals("100 ℃", shown(settings, "212", "℉"));
		assertEquals(units[0], ((TextView) Robolectric.buildActivity(MainSetActivity.class).setup().get()
				.findViewById(R.id.mianset_unit_text)).getText().toString());
	}

	@Test
	public void orientationRowSwitchesTheOrientationAndRestarts() {
		// The row clicked is mainset_logout, and its question is mainset_exit_account_tip.
		MainSetActivity settings = Robolectric.buildActivity(MainSetActivity.class).setup().get();
		settings.findViewById(R.id.mainset_logout).performClick();
		assertEquals(settings.getString(R.string.mainset_exit_account_tip), message(settings.questionDialog));
		Host.trapExit();
		try {
			// Yes sets KEY_SCREEN_ORIENTATION, exits with status 0 and starts NewSplashActivity.
			// The trap stays set here until tearDown releases it.
			settings.questionDialog.findViewById(R.id.btn_yes).performClick();
			fail("the app went on instead of restarting");
		} catch (Host.ExitCalled e) {
			assertEquals(0, e.status);
		}
		assertTrue(UserPrefs.getUserFlagValue(settings, UserPrefs.KEY_SCREEN_ORIENTATION, false));
		assertEquals(NewSplashActivity.class.getName(), Host.nextScreen(settings).getComponent().getClassName());
	}

	@Test
	@Config(shadows = VdiBox.Link.class)
	public void bluetoothSettingsConnectThePairedBox() throws Exception {
		// The Bluetooth row checks for this library file. With it absent, the row toasts equip_tip
		// and opens nothing; an empty file is enough to open the screen.
		String library = StoragePaths.appDataRoot + "/DeviceInformation/libDeviceInformation.so";
		new File(library).delete();
		MainSetActivity settings = Robolectric.buildActivity(MainSetActivity.class).setup().get();
		settings.findViewById(R.id.mainset_bluetooth).performClick();
		assertEquals(settings.getString(R.string.equip_tip), ShadowToast.getTextOfLatestToast());
		assertNull(Host.nextScreen(settings));

		write(library, "");
		Intent open = assertOpens(settings, R.id.mainset_bluetooth, MainSetBluetoothActivity.class);
		// The paired box gives the list exactly one entry to tap.
		VdiBox box = new VdiBox("00:11:22:33:44:55", "96A0157C3301", "0x3F00A17B", "V3.05", "B1.02", "V2.10");
		box.pair();
		MainSetBluetoothActivity bluetooth = (MainSetBluetoothActivity) Host.screen(open).setup().get();
		ListView list = (ListView) bluetooth.findViewById(R.id.list_bluetooth);
		shadowOf(list).populateItems();
		assertEquals(1, list.getAdapter().getCount());
		shadowOf(list).performItemClick(0);
		// Connect status is 1 while the progress dialog shows and 2 once it closes. The box
		// address is then saved under "address" in the "btaddress" preferences.
		assertEquals(1, ((YxApplication) app).getmConnectStatus());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(2, ((YxApplication) app).getmConnectStatus());
		assertTrue(((BlueDeviceModel) list.getAdapter().getItem(0)).isbConnect());
		assertEquals("00:11:22:33:44:55", app.getSharedPreferences("btaddress", Context.MODE_PRIVATE).getString("address", null));
		// Switching the box off brings the status back to 0.
		box.switchOff();
		Host.waitFor(() -> ((YxApplication) app).getmConnectStatus() == 0);
	}

	@Test
	public void usbAttachReachesDataServiceAndTheUsbScreenTakesIt() {
		// The receiver is called directly with the attach action, then the services run so
		// DataService takes the device.
		new UsbSetReceiver().onReceive(app, new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED));
		Host.runServices();
		assertTrue(YxApplication.getDataService().getmIsUsbInserted());
		MainSetUsbActivity usb = Robolectric.buildActivity(MainSetUsbActivity.class).setup().get();
		Host.idle(Duration.ofMillis(100));
		// The USB list is empty and the screen finishes, since the service already holds the
		// device.
		assertEquals(0, ((ListView) usb.findViewById(R.id.list_usb)).getAdapter().getCount());
		assertTrue("the USB screen closes once the service has the device", usb.isFinishing());

		// After detach the flag clears and a new USB screen stays open.
		new UsbSetReceiver().onReceive(app, new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED));
		Host.runServices();
		assertTrue(!YxApplication.getDataService().getmIsUsbInserted());
		usb = Robolectric.buildActivity(MainSetUsbActivity.class).setup().get();
		Host.idle(Duration.ofMillis(100));
		assertTrue("with no device the USB screen stays open", !usb.isFinishing());
	}

	@Test
	public void brightnessSliderLightsTheScreenAndIsKept() {
		SetLightActivity light = Robolectric.buildActivity(SetLightActivity.class).setup().get();
		SeekBar slider = (SeekBar) light.findViewById(R.id.seekbar_btn_light);
		slider.setProgress(128);
		// The listener acts on stopTrackingTouch, so it is called after setProgress. 128 gives a
		// window brightness of 128 / 255 ≈ 0.502 and system brightness 128.
		shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
		assertEquals(128 / 255f, light.getWindow().getAttributes().screenBrightness, 0.001f);
		assertEquals(128, Settings.System.getInt(light.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
		// A new screen reads 128 back into the slider, so the value is kept.
		light = Robolectric.buildActivity(SetLightActivity.class).setup().get();
		assertEquals(128, ((SeekBar) light.findViewById(R.id.seekbar_btn_light)).getProgress());

		// Automatic brightness disables the slider and sets the automatic mode; a second tap sets
		// manual mode again.
		light.findViewById(R.id.auto_set_light).performClick();
		assertTrue(!((SeekBar) light.findViewById(R.id.seekbar_btn_light)).isEnabled());
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC,
				Settings.System.getInt(light.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
		light.findViewById(R.id.auto_set_light).performClick();
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL,
				Settings.System.getInt(light.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
	}

	@Test
	public void guidePagesEndWithStartingTheApp() {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		ViewPager pages = (ViewPager) guide.findViewById(R.id.guide_vp_step);
		View start = guide.findViewById(R.id.guide_bt_skip_gudie);
		// Three pages, indexes 0 to 2. The start button is invisible on index 1 and visible on
		// index 2, the last page.
		assertEquals(3, pages.getAdapter().getCount());
		assertEquals(View.GONE, guide.findViewById(R.id.layout_title_top1).getVisibility());
		pages.setCurrentItem(1);
		assertEquals(View.INVISIBLE, start.getVisibility());
		pages.setCurrentItem(2);
		assertEquals(View.VISIBLE, start.getVisibility());
		// Start opens home and finishes the guide.
		assertOpens(guide, R.id.guide_bt_skip_gudie, ATSMainActivity.class);
		assertTrue(guide.isFinishing());

		// A second guide screen built afterwards shows the use_direction title.
		guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		assertEquals(guide.getString(R.string.use_direction),
				((TextView) guide.findViewById(R.id.title_guide)).getText().toString());
	}

	@Test
	public void salesScreenCallsTheSalesLine() {
		SellActivity sell = Robolectric.buildActivity(SellActivity.class).setup().get();
		assertEquals(View.GONE, sell.findViewById(R.id.set_net).getVisibility());
		sell.findViewById(R.id.set_tel).performClick();
		// Without the permission granted at run time the call is not placed: it is asked for.
		assertEquals(Manifest.permission.CALL_PHONE, shadowOf(sell).getLastRequestedPermission().requestedPermissions[0]);
		assertNotEquals(Intent.ACTION_CALL, Host.nextScreen(sell).getAction());
		shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
		sell.onRequestPermissionsResult(0, new String[] {Manifest.permission.CALL_PHONE},
				new int[] {PackageManager.PERMISSION_GRANTED});
		Intent call = Host.nextScreen(sell);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals(sell.getString(R.string.sell_tels), call.getDataString());
	}

	@Test
	public void helpOpensAboutQuestionsLogsManualAndCode() throws Exception {
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		assertOpens(help, R.id.button_about, AboutActivity.class);
		assertOpens(help, R.id.log_uploadlog, LogUploadActivity.class);
		assertOpens(help, R.id.qrcode, TwoDimensioncodeActivity.class);

		// Both files are deleted first, so each button is seen toasting while its file is missing
		// and opening once it is written.
		String questions = StoragePaths.getSystemResourcePath() + help.getString(R.string.app_commquestions);
		String manual = StoragePaths.getHelpPath() + help.getString(R.string.app_instructions);
		new File(questions).delete();
		new File(manual).delete();
		help.findViewById(R.id.button_question).performClick();
		assertEquals(help.getString(R.string.down_comm_question), ShadowToast.getTextOfLatestToast());
		write(questions, "<html><body>FAQ</body></html>");
		Intent faq = assertOpens(help, R.id.button_question, CommonQuestionActivity.class);
		CommonQuestionActivity faqScreen = (CommonQuestionActivity) Host.screen(faq).setup().get();
		assertEquals("file://" + questions,
				shadowOf((WebView) faqScreen.findViewById(R.id.common_question)).getLastLoadedUrl());

		help.findViewById(R.id.button_book).performClick();
		assertEquals(help.getString(R.string.down_app_instructions), ShadowToast.getTextOfLatestToast());
		write(manual, "%PDF-1.4");
		help.findViewById(R.id.button_book).performClick();
		Intent view = Host.nextScreen(help);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("file://" + manual, view.getDataString());
	}

	@Test
	public void feedbackReachesTheServer() throws Exception {
		StubServer server = startServer();
		try {
			// addUser returns the new user's id, which logIn sets as currentUser.
			logIn(server.addUser("13800000000", null, "abc123"));
			FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
			// An empty feedback is refused with feed_no_empty before anything is sent.
			feedback.findViewById(R.id.commit).performClick();
			assertEquals(feedback.getString(R.string.feed_no_empty), ShadowToast.getTextOfLatestToast());

			((EditText) feedback.findViewById(R.id.content)).setText("The VIN is not read on my van");
			((EditText) feedback.findViewById(R.id.phone)).setText("13800000000");
			feedback.findViewById(R.id.commit).performClick();
			Host.waitFor(() -> feedback.getString(R.string.feed_thanks).equals(ShadowToast.getTextOfLatestToast()));
			assertTrue(feedback.isFinishing());
			// The stub records each feedback as user id, phone and content, in that order.
			String[] sent = server.logs.feedbacks().get(0);
			assertEquals(Arrays.asList(StoragePaths.currentUser.getUSERID(), "13800000000", "The VIN is not read on my van"),
					Arrays.asList(sent));

			// Offline, the commit toasts no_network and the stub's count stays at 1.
			shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
			FeedBackActivity offline = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
			((EditText) offline.findViewById(R.id.content)).setText("again");
			offline.findViewById(R.id.commit).performClick();
			assertEquals(offline.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
			assertEquals(1, server.logs.feedbacks().size());
		} finally {
			server.stop();
		}
	}

	@Test
	public void feedbackTheServerRefusesIsNotThanked() throws Exception {
		StubServer server = startServer();
		try {
			// An id the stub never registered makes it refuse the feedback. The screen then toasts
			// feed_re_commit, stays open and nothing is recorded.
			logIn("no-such-user");
			FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
			((EditText) feedback.findViewById(R.id.content)).setText("The VIN is not read on my van");
			feedback.findViewById(R.id.commit).performClick();
			Host.waitFor(() -> feedback.getString(R.string.feed_re_commit).equals(ShadowToast.getTextOfLatestToast()));
			assertFalse(feedback.isFinishing());
			assertEquals(0, server.logs.feedbacks().size());
		} finally {
			server.stop();
		}
	}

	@Test
	public void titleBarRecordsTheScreenAndTakesScreenshots() {
		ATSMainActivity home = Robolectric.buildActivity(ATSMainActivity.class).setup().get();
		Host.runServices();
		// The video button asks for screen capture through startActivityForResult. Its target is
		// compared with the system's own capture intent.
		home.findViewById(R.id.titlebar_video).performClick();
		ShadowActivity.IntentForResult ask = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(((MediaProjectionManager) app.getSystemService(Context.MEDIA_PROJECTION_SERVICE))
				.createScreenCaptureIntent().getComponent(), ask.intent.getComponent());
		Intent grant = new Intent();
		grant.putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", projection());
		// The result carries the projection() binder under the extra key the projection manager
		// reads, so recording can start.
		shadowOf(home).receiveResult(ask.intent, Activity.RESULT_OK, grant);
		assertEquals(home.getString(R.string.start_screen_recorder), ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, home.findViewById(R.id.rl_screenrecoder).getVisibility());
		MediaRecorder recorder = ReflectionHelpers.getField(
				Host.service(new ComponentName(app, RecordService.class)), "mediaRecorder");
		// The recorder is read from RecordService's field: recording, with output under the screen
		// record path.
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());
		assertTrue(shadowOf(recorder).getOutputPath().startsWith(StoragePaths.getScreenRecordPath()));

		// While recording, back asks to stop it.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(home.getString(R.string.stop_service_tip), message(home.backDialog));
		home.backDialog.findViewById(R.id.btn_yes).performClick();
		assertEquals(home.getString(R.string.reored_is_ok), ShadowToast.getTextOfLatestToast());
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
		assertEquals(View.GONE, home.findViewById(R.id.rl_screenrecoder).getVisibility());

		LogUploadActivity logs = Robolectric.buildActivity(LogUploadActivity.class).setup().get();
		File shots = new File(StoragePaths.getFeedbackLogPath());
		// The screenshot folder may not exist yet, so the count starts at 0; one tap must add
		// exactly one file.
		int before = shots.exists() ? shots.list().length : 0;
		logs.findViewById(R.id.titlebar_screen).performClick();
		assertEquals(logs.getString(R.string.alarm_message), ShadowToast.getTextOfLatestToast());
		assertEquals(before + 1, shots.list().length);
	}

	// ---- helpers

	/** The device's screen capture grant, as the system hands it to the app. */
	static android.os.IBinder projection() {
		final Object impl = java.lang.reflect.Proxy.newProxyInstance(HomeTest.class.getClassLoader(),
				new Class<?>[] {android.media.projection.IMediaProjection.class}, (proxy, method, args) -> {
					Class<?> type = method.getReturnType();
					return type == boolean.class ? Boolean.TRUE : type == int.class ? 0 : null;
				});
		return new android.os.Binder() {
			@Override
			public android.os.IInterface queryLocalInterface(String descriptor) {
				return (android.os.IInterface) impl;
			}
		};
	}

	/**
	 * Starts a stub on a free port and points the service base URL at it; the caller must stop it.
	 */
	static StubServer startServer() throws IOException {
		StubServer server = new StubServer(0);
		server.start();
		StoragePaths.softwareVersion = "http://127.0.0.1:" + server.getPort() + "/service";
		return server;
	}

	/**
	 * The tile's label is its child at index 1.
	 */
	static String tileText(ATSMainActivity home, int tile) {
		return ((TextView) ((ViewGroup) home.findViewById(tile)).getChildAt(1)).getText().toString();
	}

	static String message(android.app.Dialog dialog) {
		return ((TextView) dialog.findViewById(R.id.lab_message)).getText().toString();
	}

	/** A data stream value as the data screens show it, after UnitConverter. */
	static String shown(Context screen, String value, String unit) {
		UnitValue shown = new UnitValue();
		shown.setValue(value);
		shown.setUnitName(unit);
		new UnitConverter(screen).convert(shown);
		return shown.getValue() + " " + shown.getUnitName();
	}

	/**
	 * Sets only currentUser with this id; no log-in request is made.
	 */
	static void logIn(String userId) {
		UserInfo user = new UserInfo();
		user.setUSERID(userId);
		StoragePaths.currentUser = user;
	}

	/** The texts of the log events the app hands to DataService's log handler, in order. */
	static List<String> recordLogEvents() {
		final List<String> events = new ArrayList<String>();
		DataService.diagnosisLogHandler = new DataService.DiagnosisLogHandler(null) {
			@Override
			public void handleMessage(Message msg) {
				events.add(msg.what + " " + msg.obj);
			}
		};
		return events;
	}

	/**
	 * Creates missing parent folders and overwrites any existing file with the text as UTF-8.
	 */
	static void write(String path, String text) throws IOException {
		File file = new File(path);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(text.getBytes(StandardCharsets.UTF_8));
		}
	}

	/**
	 * A short idle lets posted starts run. The intent is returned so callers can read extras or
	 * build the screen.
	 */
	static Intent assertOpens(Activity from, int view, Class<? extends Activity> screen) {
		from.findViewById(view).performClick();
		Host.idle(Duration.ofMillis(10));
		Intent next = Host.nextScreen(from);
		assertNotNull("nothing opened for " + screen.getSimpleName(), next);
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	/**
	 * Pops every started intent in order until none is left, so it also empties the queue.
	 */
	static List<String> screens(Activity from) {
		List<String> names = new ArrayList<String>();
		Intent next;
		while ((next = Host.nextScreen(from)) != null) {
			names.add(next.getComponent().getClassName());
		}
		return names;
	}

	static void drainScreens(Activity from) {
		screens(from);
	}

	/**
	 * Drains every started intent, so later checks on this screen start from an empty queue.
	 */
	static void assertNoScreen(Activity from, Class<? extends Activity> screen) {
		List<String> names = screens(from);
		assertTrue(names.toString(), !names.contains(screen.getName()));
	}
}
