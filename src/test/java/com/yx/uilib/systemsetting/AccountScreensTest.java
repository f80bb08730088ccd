/*
 * Drives the library's account activities under Robolectric against a local stub server, then
 * checks the toasts, dialogs, started intents and result codes they produce and what lands in the
 * local user, VDI and version tables. Before every test, setUp starts a fresh server on a free
 * port, points StoragePaths.softwareVersion at it and clears the static user, debug flag and
 * selected-box fields that the screens and tests share. Tests that need a signed-in user call
 * logIn, which signs in through the log-in screen rather than writing a user record directly. The
 * helpers text, users and dialogMessage fill fields, read the stored users and read the showing
 * information dialog.
 */
package com.yx.uilib.systemsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.yx.corelib.BaseApplication;
import com.yx.corelib.communication.DataService;
import com.yx.corelib.db.DianoVersonDao;
import com.yx.corelib.db.UserInfoImpl;
import com.yx.corelib.db.VDIDaoImpl;
import com.yx.corelib.jsonbean.UserInfo;
import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.R;
import com.yx.uilib.customview.InformationDlg;
import com.yx.uilib.customview.QuestionDlg;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import start.Host;
import stubserver.StubServer;

/** The library's account screens: log-in, registration, password, VDI binding, account and user centre. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
	/**
	 * Most tests create this account on the server and sign in with it; the registration tests use
	 * it as the number no user holds yet.
	 */
	private static final String PHONE = "13800000001";
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		Host.signPackage();
		Host.runServices();
		// Port 0 leaves the choice of port free, and getPort reads it back, so the URL below can
		// only be built after start.
		server = new StubServer(0);
		server.start();
		// The screens build their request URLs from this static, so every request in the test goes
		// to this server.
		StoragePaths.softwareVersion = "http://127.0.0.1:" + server.getPort() + "/service";
		// These StoragePaths fields are static and outlive a test, so a log-in, debug flag or
		// selected box from one test would otherwise carry into the next.
		StoragePaths.currentUser = null;
		StoragePaths.debugMode = false;
		StoragePaths.selectedEcuName = null;
		StoragePaths.selectedEcuCode = null;
	}

	@After
	public void tearDown() {
		// Each test has its own server, so it is stopped after every test.
		server.stop();
	}

	@Test
	public void loginStoresTheUserAndOpensTheAccountScreen() {
		server.addUser(PHONE, "li@example.com", "abc123");
		// Type 3 is the same extra the user centre sends when it opens a log-in screen for a
		// visitor, as the last test checks.
		Activity screen = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("type", 3)).setup().get();
		text(screen, R.id.username_edit, PHONE);
		// An empty password is rejected on the spot with a toast, which is read without waiting.
		screen.findViewById(R.id.signin_button).performClick();
		assertEquals(screen.getString(R.string.passwordNOtNull), ShadowToast.getTextOfLatestToast());
		text(screen, R.id.password_edit, "wrong1");
		screen.findViewById(R.id.signin_button).performClick();
		// A wrong password is only rejected once the server answers, so the test polls for the
		// information dialog instead of asserting at once.
		Host.waitFor(() -> screen.getString(R.string.YX_RP_PASSWORD_ERROR).equals(dialogMessage()));

		text(screen, R.id.password_edit, "abc123");
		screen.findViewById(R.id.signin_button).performClick();
		// A successful log-in finishes the screen, starts the account screen, stores the server's
		// e-mail for the user and sets the push alias to the phone number.
		Host.waitFor(screen::isFinishing);
		assertEquals(MainSetAccountActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertEquals("li@example.com", users().get(0).getEMAIL());
		assertEquals(PHONE, JPushInterface.getAlias());
	}

	@Test
	public void registerWithTheTermsLogsIntoChatAndReturns300() {
		// This number is taken, so the first complete attempt below ends in the tel_exits dialog,
		// and the second, with PHONE, succeeds.
		server.addUser("13800000002", null, "abc123");
		Activity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		Button register = (Button) screen.findViewById(R.id.reg_register_button);
		// The register button stays disabled until the terms row is tapped.
		assertFalse(register.isEnabled());
		screen.findViewById(R.id.layout_agree).performClick();
		assertTrue(register.isEnabled());
		text(screen, R.id.reg_tel_edit, "13800000002");
		text(screen, R.id.reg_email_edit, "li@example.com");
		text(screen, R.id.reg_password_edit, "abc_123");
		// The confirmation differs from the password by one character, which the screen catches
		// locally before any request.
		text(screen, R.id.reg_password_double_edit, "abc_124");
		register.performClick();
		assertEquals(screen.getString(R.string.confirmPasswordError), ShadowToast.getTextOfLatestToast());
		text(screen, R.id.reg_password_double_edit, "abc_123");
		register.performClick();
		Host.waitFor(() -> screen.getString(R.string.tel_exits).equals(dialogMessage()));

		text(screen, R.id.reg_tel_edit, PHONE);
		register.performClick();
		Host.waitFor(screen::isFinishing);
		// The register screen reports success to its caller with result code 300 and sets
		// StoragePaths.currentUser itself.
		assertEquals(300, shadowOf(screen).getResultCode());
		assertEquals(PHONE, StoragePaths.currentUser.getTELPHONE());
		assertEquals(screen.getString(R.string.regidter_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void registerScreenShowsTheBoxLinkAsItChanges() {
		Activity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		TextView bluetooth = (TextView) screen.findViewById(R.id.bind_vdi_blue_state);
		assertEquals(screen.getString(R.string.set_usb_no_connect), bluetooth.getText().toString());
		try {
			((BaseApplication) screen.getApplication()).updateConnectState(DataService.CONNECT_TYPE_BLUETOOTH, 1);
			// The label reads "not connected" until the Bluetooth state reported through the
			// application is processed here.
			Host.idle(Duration.ZERO);
			assertEquals(screen.getString(R.string.set_usb_connect), bluetooth.getText().toString());
		} finally {
			// The update above leaves BaseApplication.isBluetoothConn set; resetting it in finally
			// keeps later tests from seeing a connected box even when the assertion fails.
			BaseApplication.isBluetoothConn = false;
		}
	}

	@Test
	public void registerWithAnSmsCodeLogsInAndReturns300() {
		Activity screen = Robolectric.buildActivity(RegisterNewActivity.class).setup().get();
		screen.findViewById(R.id.layout_agree).performClick();
		text(screen, R.id.reg_tel_edit, PHONE);
		text(screen, R.id.reg_email_edit, "li@example.com");
		text(screen, R.id.reg_password_edit, "abc_123");
		text(screen, R.id.reg_password_double_edit, "abc_123");
		text(screen, R.id.reg_vin_edit, "LSV123");
		screen.findViewById(R.id.reg_register_button).performClick();
		// The VIN "LSV123" fails the screen's own check; clearing the field lets registration go
		// on without one.
		assertEquals(screen.getString(R.string.vin_nomatch), ShadowToast.getTextOfLatestToast());
		text(screen, R.id.reg_vin_edit, "");
		Button getCode = (Button) screen.findViewById(R.id.get_msg);
		getCode.performClick();
		// The get-code button disables itself once the code is sent; waiting for that means the
		// server holds a code for PHONE before lastSent reads it.
		Host.waitFor(() -> !getCode.isEnabled());
		text(screen, R.id.mess_edit, server.lastSent(PHONE));
		screen.findViewById(R.id.reg_register_button).performClick();
		Host.waitFor(screen::isFinishing);
		assertEquals(300, shadowOf(screen).getResultCode());
		assertEquals(PHONE, users().get(0).getTELPHONE());
		((RegisterNewActivity) screen).countdown = 0;
		Host.waitFor(getCode::isEnabled);
	}

	@Test
	public void passwordIsResetWithAnSmsCodeOrMailed() {
		server.addUser(PHONE, "li@example.com", "abc123");
		Activity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
		text(reset, R.id.reset_pd_tel_edit, PHONE);
		reset.findViewById(R.id.reset_pd_get_msg).performClick();
		Host.waitFor(() -> !reset.findViewById(R.id.reset_pd_get_msg).isEnabled());
		text(reset, R.id.reset_password_edit, "new_pw1");
		// The server rejects this code and the screen shows the verification-error dialog.
		text(reset, R.id.reset_pd_mess_edit, "wrong");
		reset.findViewById(R.id.reset_pd_button).performClick();
		Host.waitFor(() -> reset.getString(R.string.YX_RP_VERIFICATION_CODE_ERROR).equals(dialogMessage()));
		text(reset, R.id.reset_pd_mess_edit, server.lastSent(PHONE));
		reset.findViewById(R.id.reset_pd_button).performClick();
		Host.waitFor(reset::isFinishing);
		// A log-in with the new password proves the server stored it.
		logIn(PHONE, "new_pw1");
		((ResetPasswordActivity) reset).smsCountdown = 0;
		Host.waitFor(reset.findViewById(R.id.reset_pd_get_msg)::isEnabled);

		Activity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
		// This address has no domain suffix and is rejected locally with the email_type_error
		// toast.
		text(find, R.id.find_email_edit, "li@example");
		find.findViewById(R.id.find_confirm_button).performClick();
		assertEquals(find.getString(R.string.email_type_error), ShadowToast.getTextOfLatestToast());
		text(find, R.id.find_email_edit, "li@example.com");
		find.findViewById(R.id.find_confirm_button).performClick();
		Host.waitFor(find::isFinishing);
		// For a valid address the server mails a password, which lastSent returns and this log-in
		// uses.
		logIn(PHONE, server.lastSent("li@example.com"));
	}

	@Test
	public void bindingScreensStoreTheVdi() {
		server.addUser(PHONE, null, "abc123");
		logIn(PHONE, "abc123");
		Activity first = Robolectric.buildActivity(RegBINDVDIActivity.class).setup().get();
		first.findViewById(R.id.bind_vdi_ok).performClick();
		// setUp cleared the selected box, so binding has no serial and stops with a toast.
		assertEquals(first.getString(R.string.no_get_vdi_sn), ShadowToast.getTextOfLatestToast());

		// These fields stand for the connected box's serial and hardware id; a fresh screen is
		// built after they are set.
		StoragePaths.selectedEcuName = "VDI-0001";
		StoragePaths.selectedEcuCode = "HW-0001";
		Activity reg = Robolectric.buildActivity(RegBINDVDIActivity.class).setup().get();
		text(reg, R.id.reg_company_edit, "Shop");
		reg.findViewById(R.id.bind_vdi_ok).performClick();
		Host.waitFor(reg::isFinishing);
		// The binding is stored locally under the serial, with the hardware id read back here.
		assertEquals("HW-0001", new VDIDaoImpl(reg).searchVdiIsBindInfo("VDI-0001").getHARDWAREID());

		StoragePaths.selectedEcuName = "VDI-0002";
		StoragePaths.selectedEcuCode = "HW-0002";
		Activity bind = Robolectric.buildActivity(BindVdiActivity.class).setup().get();
		bind.findViewById(R.id.bind_vdi_ok).performClick();
		Host.waitFor(bind::isFinishing);
		assertEquals(bind.getString(R.string.bind_vdi_success), ShadowToast.getTextOfLatestToast());
		assertEquals("HW-0002", new VDIDaoImpl(bind).searchVdiIsBindInfo("VDI-0002").getHARDWAREID());
		// Binding through BindVdiActivity also turns on StoragePaths.debugMode, which setUp resets
		// to false.
		assertTrue(StoragePaths.debugMode);
	}

	@Test
	public void accountIsEditedOnTheServerAndStored() {
		server.addUser(PHONE, null, "abc123");
		logIn(PHONE, "abc123");
		Activity screen = Robolectric.buildActivity(MainSetAccountActivity.class).setup().get();
		screen.findViewById(R.id.titlebar_tv_updata).performClick();
		// The nickname contains a space and fails the nickname_no_match check when saved.
		text(screen, R.id.tvUserName, "li wei");
		screen.findViewById(R.id.titlebar_tv_save).performClick();
		assertEquals(screen.getString(R.string.nickname_no_match), ShadowToast.getTextOfLatestToast());
		text(screen, R.id.tvUserName, "liwei");
		text(screen, R.id.tvCompany, "Shop");
		screen.findViewById(R.id.titlebar_tv_save).performClick();
		Host.waitFor(screen::isFinishing);
		assertEquals(screen.getString(R.string.userinfo_change_success), ShadowToast.getTextOfLatestToast());
		assertEquals("liwei", users().get(0).getNICKNAME());
		// A new log-in reads the user back from the server, so the company here shows the server
		// kept the edit.
		logIn(PHONE, "abc123");
		assertEquals("Shop", users().get(0).getCOMPANY());
	}

	@Test
	public void passwordIsChangedWithTheOldOne() {
		server.addUser(PHONE, null, "abc123");
		logIn(PHONE, "abc123");
		Activity screen = Robolectric.buildActivity(EditPasswordActivity.class).setup().get();
		text(screen, R.id.ep_old_password, "wrong1");
		text(screen, R.id.ep_new_password, "new_pw1");
		text(screen, R.id.ep_confirm_password, "new_pw1");
		screen.findViewById(R.id.ep_btn_confirm).performClick();
		// A wrong old password is rejected by the server with its own error dialog.
		Host.waitFor(() -> screen.getString(R.string.YX_RP_MODIFY_PASSWORD_ERROR).equals(dialogMessage()));
		text(screen, R.id.ep_old_password, "abc123");
		screen.findViewById(R.id.ep_btn_confirm).performClick();
		Host.waitFor(screen::isFinishing);
		assertEquals(screen.getString(R.string.change_password_success), ShadowToast.getTextOfLatestToast());
		logIn(PHONE, "new_pw1");
	}

	@Test
	public void logOutWipesTheAccountAndOpensTheLogin() {
		server.addUser(PHONE, null, "abc123");
		// A diagnosis resource and a bound box give the log-in account data that the log-out must
		// then remove.
		server.addDiagnosisRes(PHONE, "D1", "Engine", "diag/d1");
		server.bindVdi(PHONE, "VDI-0001", "HW-0001");
		logIn(PHONE, "abc123");
		Activity screen = Robolectric.buildActivity(MainSetAccountActivity.class).setup().get();
		screen.findViewById(R.id.btn_quit).performClick();
		// Quitting first asks with a QuestionDlg, and the wipe only happens on its yes button.
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask instanceof QuestionDlg);
		ask.findViewById(R.id.btn_yes).performClick();
		Intent login = Host.nextScreen(screen);
		// Log-out opens the log-in screen of another package, com.yx.wevan.account, with type 6.
		assertEquals(com.yx.wevan.account.LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(6, login.getIntExtra("type", 0));
		// After the wipe, the user and version tables give null from findAll, while the VDI table
		// gives an empty list.
		assertNull(users());
		assertTrue(new VDIDaoImpl(screen).findAll().isEmpty());
		assertNull(new DianoVersonDao(screen).findAll());
		assertNull(StoragePaths.currentUser);
		assertEquals("", JPushInterface.getAlias());
	}

	@Test
	public void userCentreOpensTheAccountScreensOrTheLogin() {
		Activity centre = Robolectric.buildActivity(UserInfoNewActivity.class).setup().get();
		centre.findViewById(R.id.set_account).performClick();
		Intent next = shadowOf(centre).getNextStartedActivity();
		// Matched by name suffix, so either log-in screen class passes.
		assertTrue(next.getComponent().getClassName().endsWith(".LoginActivity"));
		assertEquals(3, next.getIntExtra("type", 0));

		server.addUser(PHONE, null, "abc123");
		logIn(PHONE, "abc123");
		centre.findViewById(R.id.set_modifypwd).performClick();
		assertEquals(EditPasswordActivity.class.getName(),
				shadowOf(centre).getNextStartedActivity().getComponent().getClassName());

		Activity info = Robolectric.buildActivity(UserInformationActivity.class).setup().get();
		info.findViewById(R.id.set_account).performClick();
		assertEquals(MainSetAccountActivity.class.getName(),
				shadowOf(info).getNextStartedActivity().getComponent().getClassName());
		info.findViewById(R.id.set_vdiinfo).performClick();
		// With no resources downloaded, the VDI info entry only shows a toast.
		assertEquals(info.getString(R.string.download_resoure), ShadowToast.getTextOfLatestToast());
		info.findViewById(R.id.set_sell).performClick();
		// Calling the seller asks for CALL_PHONE first; nothing is dialled before the answer.
		assertEquals(Manifest.permission.CALL_PHONE, shadowOf(info).getLastRequestedPermission().requestedPermissions[0]);

		Activity sell = Robolectric.buildActivity(isSellVDIActivity.class).setup().get();
		sell.findViewById(R.id.set_tel).performClick();
		assertEquals(Manifest.permission.CALL_PHONE, shadowOf(sell).getLastRequestedPermission().requestedPermissions[0]);
		// The test grants the permission and delivers the request result itself; the call intent
		// starts only after that.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		sell.onRequestPermissionsResult(0, new String[] {Manifest.permission.CALL_PHONE},
				new int[] {PackageManager.PERMISSION_GRANTED});
		Intent call = shadowOf(sell).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The number dialled is the sell_tels string itself.
		assertEquals(sell.getString(R.string.sell_tels), call.getDataString());
		sell.findViewById(R.id.link_vdi).performClick();
		// The link entry opens a screen with main_type 10003 and finishes the seller screen.
		assertEquals(10003, shadowOf(sell).getNextStartedActivity().getIntExtra("main_type", 0));
		assertTrue(sell.isFinishing());
	}

	/** Logs in from the library's log-in screen. */
	private static void logIn(String account, String password) {
		// No type extra is passed, unlike the first test.
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		text(login, R.id.username_edit, account);
		text(login, R.id.password_edit, password);
		login.findViewById(R.id.signin_button).performClick();
		// Success is shown by the screen finishing; a rejected log-in shows a dialog instead and
		// leaves it open.
		Host.waitFor(login::isFinishing);
	}

	private static List<UserInfo> users() {
		// Reads the application's database, so it sees what any screen stored.
		return new UserInfoImpl(RuntimeEnvironment.getApplication()).findAll();
	}

	private static void text(Activity screen, int id, String value) {
		((EditText) screen.findViewById(id)).setText(value);
	}

	/** The message of the information dialog showing last, or null. */
	private static String dialogMessage() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Anything but a showing InformationDlg counts as no message, so a question dialog or one
		// dismissed in an earlier step never matches.
		if (!(dialog instanceof InformationDlg) || !dialog.isShowing()) {
			return null;
		}
		return ((TextView) dialog.findViewById(R.id.lab_message)).getText().toString();
	}
}
