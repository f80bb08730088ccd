/*
 * Drives the account screens under Robolectric against a StubServer: registration with an SMS
 * code, log-in, both password-recovery screens, binding a VDI box, and the home screen's
 * permission poll and licence clock. setUp starts a fresh server on a free port, points
 * StoragePaths.softwareVersion at it and clears the static user, debug and selected-box fields.
 * tearDown puts searchPath back and stops the server. Each test fills fields with text, clicks,
 * and waits on Host.waitFor. It then checks toasts, the InformationDlg message from dialogMessage,
 * the local tables read through users() and the DAO classes, and UserPrefs. Several tests first
 * log in through logIn, which uses the real log-in screen, so they rely on that flow working.
 */
package com.yx.wevan.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.yx.corelib.db.DianoVersonDao;
import com.yx.corelib.db.MenuResinfoImpl;
import com.yx.corelib.db.UserInfoImpl;
import com.yx.corelib.db.VDIDaoImpl;
import com.yx.corelib.jsonbean.UserInfo;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.util.UserPrefs;
import com.yx.uilib.customview.InformationDlg;
import com.yx.uilib.systemsetting.MainSetAccountActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import start.Host;
import stubserver.StubServer;

/** The account jobs of this build's own screens, each from its screen through the engines to the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	/**
	 * The account number most tests use. It has eleven digits;
	 * registerChecksItsFieldsAndTheServersAnswers shows a ten-digit number refused with the
	 * phonenumber toast.
	 */
	private static final String PHONE = "13800000001";
	/**
	 * Created in each setUp and stopped in tearDown, so no registered user or sent code carries
	 * over to the next test.
	 */
	private StubServer server;
	/**
	 * The build name StoragePaths.searchPath held before the test, kept because some tests switch
	 * it to reach another screen or message.
	 */
	private String searchPath;

	@Before
	public void setUp() throws Exception {
		Host.signPackage();
		Host.runServices();
		// Port 0 lets the server pick a free port. getPort reads the real one back for the base
		// URL below.
		server = new StubServer(0);
		server.start();
		// The screens build their service calls from StoragePaths.softwareVersion, so this sends
		// their requests of this test to the stub.
		StoragePaths.softwareVersion = "http://127.0.0.1:" + server.getPort() + "/service";
		// These statics are shared by every screen. Clearing them starts each test logged out,
		// with debug off and no box selected, whatever an earlier test left.
		StoragePaths.currentUser = null;
		StoragePaths.debugMode = false;
		StoragePaths.selectedEcuName = null;
		StoragePaths.selectedEcuCode = null;
		// Saved here so tearDown can restore it after tests that assign another build name.
		searchPath = StoragePaths.searchPath;
	}

	@After
	public void tearDown() {
		StoragePaths.searchPath = searchPath;
		server.stop();
	}

	@Test
	public void registerWithSmsCodeLogsInAndReturns300() {
		// setup() runs the create, start and resume steps, so the views looked up below exist.
		Activity screen = Robolectric.buildActivity(RegisterNewActivity.class).setup().get();
		text(screen, R.id.user_name, "Li Wei");
		text(screen, R.id.email_prefix, "li");
		text(screen, R.id.email_domain, "example.com");
		text(screen, R.id.user_phone, PHONE);
		text(screen, R.id.password, "abc_123");
		text(screen, R.id.conform_password, "abc_123");
		Button getCode = (Button) screen.findViewById(R.id.get_code_register);
		getCode.performClick();
		// The button going disabled is the sign that the code request came back and the countdown
		// began.
		Host.waitFor(() -> !getCode.isEnabled());
		assertEquals(screen.getString(R.string.registerToastMsgSuccessTxt), ShadowToast.getTextOfLatestToast());
		// The countdown starts at 180 seconds and shows as the again-get-code text followed by
		// "(180)". The next wait sees "(179)", which shows the timer ticks.
		assertEquals(screen.getString(R.string.registerAgainGetCodeTxt) + "(180)", getCode.getText().toString());
		Host.waitFor(() -> getCode.getText().toString().endsWith("(179)"));

		// lastSent returns the code the stub sent to this number, typed in as the user would.
		text(screen, R.id.get_phone_code, server.lastSent(PHONE));
		screen.findViewById(R.id.submit_register).performClick();
		Host.waitFor(screen::isFinishing);
		// 300 is the result code the register screen hands back after a successful registration
		// and log-in.
		assertEquals(300, shadowOf(screen).getResultCode());
		assertEquals(PHONE, StoragePaths.currentUser.getTELPHONE());
		assertEquals("li@example.com", users().get(0).getEMAIL());
		assertEquals(PHONE, UserPrefs.getUserString(screen, UserPrefs.KEY_USER_NAME, ""));
		((RegisterNewActivity) screen).remainingSeconds = 0;
		Host.waitFor(getCode::isEnabled);
	}

	@Test
	public void loginStoresTheAccountAndOpensTheScreenOfItsType() {
		server.addUser(PHONE, "li@example.com", "abc123");
		// The stub is seeded with permissions, a menu, a diagnosis resource and a VDI binding, so
		// log-in has something to copy into each local table checked below.
		server.grant(PHONE, 0x1FL, "V1", "V2");
		server.addMenu(PHONE, "M1", "menu/m1");
		server.addDiagnosisRes(PHONE, "D1", "Engine", "diag/d1");
		server.bindVdi(PHONE, "VDI-0001", "HW-0001");
		Activity screen = Robolectric.buildActivity(LoginActivity.class,
				new Intent().putExtra("type", 3)).setup().get();
		text(screen, R.id.et_login_account, PHONE);
		text(screen, R.id.et_login_password, "abc123");
		screen.findViewById(R.id.btn_login).performClick();
		Host.waitFor(screen::isFinishing);

		assertEquals(MainSetAccountActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		UserInfo user = users().get(0);
		assertEquals(PHONE, user.getTELPHONE());
		assertEquals(0x1FL, (long) user.getDIAGNOSISPERMISSION());
		// The vehicle permissions come back joined with commas: "V1" and "V2" are stored as
		// "V1,V2".
		assertEquals("V1,V2", user.getVEHICLEPERMISSON());
		assertEquals(user.getUSERID(), StoragePaths.currentUser.getUSERID());
		assertEquals("menu/m1", new MenuResinfoImpl(screen).findAll().get(0).getMENUPATH());
		assertEquals("Engine", new DianoVersonDao(screen).findAll().get(0).getDIAGNOSISRESNAME());
		assertEquals("HW-0001", new VDIDaoImpl(screen).searchVdiIsBindInfo("VDI-0001").getHARDWAREID());
		// setUp set debugMode to false, so true here can only come from this log-in.
		assertTrue(StoragePaths.debugMode);
		assertEquals(PHONE, UserPrefs.getUserString(screen, UserPrefs.KEY_USER_NAME, ""));
		// The permission time written at log-in is the clock that
		// licenceClockDisablesTheAppPastItsDays moves back.
		assertFalse(UserPrefs.readUserString(screen, UserPrefs.KEY_PERMISSION_TIME, "").isEmpty());
	}

	@Test
	public void loginRefusesAWrongPassword() {
		server.addUser(PHONE, null, "abc123");
		Activity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
		text(screen, R.id.et_login_account, PHONE);
		// The toast is checked with no wait, so the empty-password check happens on the click
		// itself.
		screen.findViewById(R.id.btn_login).performClick();
		assertEquals(screen.getString(R.string.prompt_password), ShadowToast.getTextOfLatestToast());
		text(screen, R.id.et_login_password, "wrong1");
		screen.findViewById(R.id.btn_login).performClick();
		Host.waitFor(() -> dialogMessage() != null);
		assertEquals(screen.getString(R.string.YX_RP_PASSWORD_ERROR), dialogMessage());
		assertFalse(screen.isFinishing());
		// findAll gives null for an empty user table, so null means the refused log-in stored
		// nothing.
		assertEquals(null, users());
	}

	@Test
	public void registerChecksItsFieldsAndTheServersAnswers() {
		// A second number is registered first, so asking a code for it draws the phone-exists
		// answer.
		server.addUser("13800000002", null, "abc123");
		Activity screen = Robolectric.buildActivity(RegisterNewActivity.class).setup().get();
		Button getCode = (Button) screen.findViewById(R.id.get_code_register);
		// With every field empty, the real-name check is the one that answers first.
		getCode.performClick();
		assertEquals(screen.getString(R.string.pls_input_real_name), ShadowToast.getTextOfLatestToast());
		text(screen, R.id.user_name, "Li Wei");
		text(screen, R.id.email_prefix, "li");
		text(screen, R.id.email_domain, "example.com");
		// Ten digits, one short, are refused by the phone-number check before any request is made.
		text(screen, R.id.user_phone, "1380000000");
		getCode.performClick();
		assertEquals(screen.getString(R.string.phonenumber), ShadowToast.getTextOfLatestToast());
		text(screen, R.id.user_phone, "13800000002");
		text(screen, R.id.password, "abc_123");
		text(screen, R.id.conform_password, "abc_123");
		getCode.performClick();
		Host.waitFor(() -> dialogMessage() != null);
		assertEquals(screen.getString(R.string.YX_RP_TELPHONE_EXIST), dialogMessage());

		text(screen, R.id.user_phone, PHONE);
		getCode.performClick();
		Host.waitFor(() -> !getCode.isEnabled());
		// The passwords differ and the code is wrong. The toast shows the mismatch is caught on
		// the click, before the code goes to the server.
		text(screen, R.id.conform_password, "abc_124");
		text(screen, R.id.get_phone_code, "wrong");
		screen.findViewById(R.id.submit_register).performClick();
		assertEquals(screen.getString(R.string.pwd_diff_error), ShadowToast.getTextOfLatestToast());
		text(screen, R.id.conform_password, "abc_123");
		screen.findViewById(R.id.submit_register).performClick();
		// Once the passwords match, the wrong code reaches the stub and comes back as the
		// verification-code error dialog.
		Host.waitFor(() -> screen.getString(R.string.YX_RP_VERIFICATION_CODE_ERROR).equals(dialogMessage()));
		assertFalse(screen.isFinishing());
		assertEquals(null, users());
		((RegisterNewActivity) screen).remainingSeconds = 0;
		Host.waitFor(getCode::isEnabled);
	}

	@Test
	public void forgottenPasswordIsResetWithAnSmsCode() throws Exception {
		server.addUser(PHONE, null, "abc123");
		// Under this build name the forgotten-password link opens NewFindPasswordActivity, as the
		// instanceof check asserts. tearDown restores the name.
		StoragePaths.searchPath = "D60-XIN-FENG-Android";
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.tv_forget_password).performClick();
		// Host.nextScreen takes the intent the log-in screen started, and Host.screen builds that
		// activity.
		Activity screen = Host.screen(Host.nextScreen(login)).setup().get();
		assertTrue(screen instanceof NewFindPasswordActivity);
		text(screen, R.id.find_pd_phone, PHONE);
		Button getCode = (Button) screen.findViewById(R.id.find_pd_get_sms);
		getCode.performClick();
		Host.waitFor(() -> !getCode.isEnabled());
		assertEquals(screen.getString(R.string.send_msg_prompt), ShadowToast.getTextOfLatestToast());
		text(screen, R.id.find_pd_account, server.lastSent(PHONE));
		text(screen, R.id.find_pd_password, "new_pw1");
		text(screen, R.id.find_pd_confirm, "new_pw2");
		screen.findViewById(R.id.find_pswd_btn).performClick();
		// Confirmation "new_pw2" differs from "new_pw1", so the toast comes on the click and
		// nothing is sent.
		assertEquals(screen.getString(R.string.pswd_verify_error), ShadowToast.getTextOfLatestToast());
		text(screen, R.id.find_pd_confirm, "new_pw1");
		screen.findViewById(R.id.find_pswd_btn).performClick();
		Host.waitFor(screen::isFinishing);
		assertEquals(screen.getString(R.string.changepassword_success), ShadowToast.getTextOfLatestToast());
		// Logging in with the new password proves the stub stored the reset.
		logIn(PHONE, "new_pw1");
		((NewFindPasswordActivity) screen).countdown = 0;
		Host.waitFor(getCode::isEnabled);
	}

	@Test
	public void passwordResetRefusesAnUnknownPhoneAndAWrongCode() {
		server.addUser(PHONE, null, "abc123");
		Activity screen = Robolectric.buildActivity(NewFindPasswordActivity.class).setup().get();
		// A number the stub never registered draws the not-registered dialog instead of a code.
		text(screen, R.id.find_pd_phone, "13900000009");
		screen.findViewById(R.id.find_pd_get_sms).performClick();
		Host.waitFor(() -> dialogMessage() != null);
		assertEquals(screen.getString(R.string.YX_RP_TELPHONE_NOT_REGISTER), dialogMessage());
		text(screen, R.id.find_pd_phone, PHONE);
		text(screen, R.id.find_pd_account, "wrong");
		text(screen, R.id.find_pd_password, "new_pw1");
		text(screen, R.id.find_pd_confirm, "new_pw1");
		// The code is asked for the known number so the button disables, then the reset is
		// submitted with the code "wrong".
		screen.findViewById(R.id.find_pd_get_sms).performClick();
		Host.waitFor(() -> !screen.findViewById(R.id.find_pd_get_sms).isEnabled());
		screen.findViewById(R.id.find_pswd_btn).performClick();
		Host.waitFor(() -> screen.getString(R.string.YX_RP_VERIFICATION_CODE_ERROR).equals(dialogMessage()));
		assertFalse(screen.isFinishing());
		((NewFindPasswordActivity) screen).countdown = 0;
		Host.waitFor(screen.findViewById(R.id.find_pd_get_sms)::isEnabled);
	}

	@Test
	public void forgottenPasswordIsMailedOrSentToThePhone() {
		server.addUser(PHONE, "li@example.com", "abc123");
		FindPasswordActivity screen = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
		screen.findViewById(R.id.btn_find_account).performClick();
		// An empty account field is refused with a toast on the click.
		assertEquals(screen.getString(R.string.toast_account_is_null), ShadowToast.getTextOfLatestToast());
		text(screen, R.id.et_find_account, "nobody@example.com");
		screen.findViewById(R.id.btn_find_account).performClick();
		Host.waitFor(() -> screen.getString(R.string.YX_RP_EMAIL_NOT_EXIST).equals(dialogMessage()));
		text(screen, R.id.et_find_account, "li@example.com");
		screen.findViewById(R.id.btn_find_account).performClick();
		// The success message is the two strings joined. The wait needs both the stub's record of
		// a send and the dialog showing that text.
		String sent = screen.getString(R.string.activity_email) + screen.getString(R.string.forget_password_prompt);
		Host.waitFor(() -> server.lastSent("li@example.com") != null && sent.equals(dialogMessage()));
		// Logging in with what the stub sent to the address shows the mail carries a working
		// password.
		logIn(PHONE, server.lastSent("li@example.com"));

		// Under this build name the field also takes a phone number: an unknown one draws
		// BAIC_TELENUM_NOT_EXIT, and the known one gets the same sent message.
		StoragePaths.searchPath = "D60-BAIC-Android";
		text(screen, R.id.et_find_account, "13900000009");
		screen.findViewById(R.id.btn_find_account).performClick();
		Host.waitFor(() -> screen.getString(R.string.BAIC_TELENUM_NOT_EXIT).equals(dialogMessage()));
		text(screen, R.id.et_find_account, PHONE);
		screen.findViewById(R.id.btn_find_account).performClick();
		Host.waitFor(() -> server.lastSent(PHONE) != null && sent.equals(dialogMessage()));
	}

	@Test
	public void bindingTheVdiAfterTheGuideStoresItAndTellsTheSplash() {
		server.addUser(PHONE, null, "abc123");
		logIn(PHONE, "abc123");
		// The selected name and code are the box the screen binds. VDIDaoImpl reads the same pair
		// back below.
		StoragePaths.selectedEcuName = "VDI-0001";
		StoragePaths.selectedEcuCode = "HW-0001";
		RegBINDVDIActivity screen = Robolectric.buildActivity(RegBINDVDIActivity.class,
				new Intent().putExtra("userGuide", true)).setup().get();
		// Runs the pending main-looper work so the first overlay is on screen before it is
		// searched for.
		Host.idle(Duration.ZERO);
		// The three hints are tapped in this order; each tap brings up the next overlay. After the
		// last one, KEY_BIND_VDI is true.
		for (int guide : new int[] {R.string.component_choose_linkvdi, R.string.component_link_vdi,
				R.string.component_bind_vdi}) {
			tapGuide(screen, screen.getString(guide));
		}
		assertTrue(UserPrefs.readUserBoolean(screen, UserPrefs.KEY_BIND_VDI, false));

		text(screen, R.id.user_company, "Shop");
		screen.findViewById(R.id.bind_vdi_button).performClick();
		Host.waitFor(screen::isFinishing);
		assertEquals(screen.getString(R.string.bind_success), ShadowToast.getTextOfLatestToast());
		assertEquals("HW-0001", new VDIDaoImpl(screen).searchVdiIsBindInfo("VDI-0001").getHARDWAREID());
		assertEquals("Shop", users().get(0).getCOMPANY());
		assertTrue(StoragePaths.debugMode);
		// Passes when any broadcast the application sent has the action "com.jpt.binding".
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "com.jpt.binding".equals(i.getAction())));
	}

	@Test
	public void bindVdiScreenRefusesAMissingBoxAndASecondBinding() {
		server.addUser(PHONE, null, "abc123");
		logIn(PHONE, "abc123");
		BindVdiActivity screen = Robolectric.buildActivity(BindVdiActivity.class).setup().get();
		// No box has been selected yet, so the click is refused with toast_not_vci.
		screen.findViewById(R.id.btn_bind_vdi_set_bind_btn).performClick();
		assertEquals(screen.getString(R.string.toast_not_vci), ShadowToast.getTextOfLatestToast());

		StoragePaths.selectedEcuName = "VDI-0001";
		StoragePaths.selectedEcuCode = "HW-0001";
		// A new screen is built after the selection, and the bind goes through with the company
		// filled in.
		BindVdiActivity again = Robolectric.buildActivity(BindVdiActivity.class).setup().get();
		text(again, R.id.et_bindvdi_company, "Shop");
		again.findViewById(R.id.btn_bind_vdi_set_bind_btn).performClick();
		Host.waitFor(again::isFinishing);
		assertEquals(again.getString(R.string.bind_device_success), ShadowToast.getTextOfLatestToast());
		assertTrue(UserPrefs.readUserBoolean(again, UserPrefs.KEY_BIND_VDI, false));

		BindVdiActivity third = Robolectric.buildActivity(BindVdiActivity.class).setup().get();
		// The same box for the same user again: the stub answers that this user has already bound
		// it.
		third.findViewById(R.id.btn_bind_vdi_set_bind_btn).performClick();
		Host.waitFor(() -> third.getString(R.string.YX_RP_USER_HAVE_BIND_THIS_VDI).equals(dialogMessage()));
	}

	@Test
	public void homeScreenPollsThePermissionsAndStoresThem() {
		server.addUser(PHONE, null, "abc123");
		logIn(PHONE, "abc123");
		// The grants and the binding change after log-in, so only the home screen's poll can bring
		// "V9", 0x3 and HW-0002 into the local tables.
		server.grant(PHONE, 0x3L, "V9");
		server.bindVdi(PHONE, "VDI-0002", "HW-0002");
		Robolectric.buildActivity(ATSMainActivity.class).setup();
		Host.waitFor(() -> "V9".equals(users().get(0).getVEHICLEPERMISSON()));
		assertEquals(0x3L, (long) users().get(0).getDIAGNOSISPERMISSION());
		assertEquals("HW-0002", new VDIDaoImpl(RuntimeEnvironment.getApplication())
				.searchVdiIsBindInfo("VDI-0002").getHARDWAREID());
	}

	@Test
	public void licenceClockDisablesTheAppPastItsDays() {
		server.addUser(PHONE, null, "abc123");
		logIn(PHONE, "abc123");
		// 31 days since the last permission: the next poll disables the app.
		setClock(-31 * 24, 0);
		ATSMainActivity home = Robolectric.buildActivity(ATSMainActivity.class).setup().get();
		// Sixteen minutes of simulated time let the home screen's poll come due.
		Host.idle(Duration.ofMinutes(16));
		assertEquals(home.getString(R.string.app_disable_tip), dialogMessage());

		// The clock turned back more than 12 hours behind the last run: disabled too.
		setClock(0, 24);
		ATSMainActivity turnedBack = Robolectric.buildActivity(ATSMainActivity.class).setup().get();
		Host.idle(Duration.ofMinutes(16));
		assertEquals(turnedBack.getString(R.string.app_disable_tip), dialogMessage());

		// Offline after 27 days: the tip tells the days left (31 - 27).
		setClock(-27 * 24, 0);
		shadowOf((ConnectivityManager) turnedBack.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		ATSMainActivity offline = Robolectric.buildActivity(ATSMainActivity.class).setup().get();
		Host.idle(Duration.ZERO);
		assertEquals(offline.getString(R.string.your_device) + 4 + offline.getString(R.string.enableuse_tip),
				dialogMessage());
	}

	/** Sets the permission time and the last run time this many hours from now. */
	private static void setClock(int permissionHours, int lastRunHours) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long now = System.currentTimeMillis();
		UserPrefs.writeUserString(RuntimeEnvironment.getApplication(), UserPrefs.KEY_PERMISSION_TIME,
				df.format(new Date(now + permissionHours * 3600000L)));
		UserPrefs.writeUserString(RuntimeEnvironment.getApplication(), UserPrefs.KEY_LAST_RUN_TIME,
				df.format(new Date(now + lastRunHours * 3600000L)));
	}

	/** Logs in from the log-in screen, as the user does before the other jobs. */
	private static void logIn(String account, String password) {
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		text(login, R.id.et_login_account, account);
		text(login, R.id.et_login_password, password);
		login.findViewById(R.id.btn_login).performClick();
		Host.waitFor(login::isFinishing);
	}

	/** Taps the guide overlay that shows this hint. */
	private static void tapGuide(Activity screen, String hint) {
		View mask = find(screen.getWindow().getDecorView(), hint);
		assertNotNull("guide not shown: " + hint, mask);
		while (!(mask.getParent() instanceof ViewGroup) || ((View) mask.getParent()) != screen.getWindow().getDecorView()) {
			mask = (View) mask.getParent();
		}
		long t = SystemClock.uptimeMillis();
		mask.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		mask.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
		Host.idle(Duration.ZERO);
	}

	/**
	 * Depth-first search in child order. It returns the first TextView whose text equals the hint
	 * exactly, or null when none matches.
	 */
	private static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Reads the whole user table, which is null when empty. Tests take index 0 as the one account
	 * stored.
	 */
	private static List<UserInfo> users() {
		return new UserInfoImpl(RuntimeEnvironment.getApplication()).findAll();
	}

	/**
	 * The view must be an EditText, or the cast throws ClassCastException.
	 */
	private static void text(Activity screen, int id, String value) {
		((EditText) screen.findViewById(id)).setText(value);
	}

	/** The message of the information dialog showing last, or null. */
	private static String dialogMessage() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (!(dialog instanceof InformationDlg) || !dialog.isShowing()) {
			return null;
		}
		return ((TextView) dialog.findViewById(R.id.lab_message)).getText().toString();
	}
}
