/*
 * Checks the immobiliser authorization screen and the anti-theft password function of the engine
 * system. setUp gives the vehicle a VIN and both functions and logs in with a bound box. It then
 * starts a local server on a free port and points DataService.antiTheftUrl at it. Each test stops
 * the server in tearDown. confirm() and password() tap a screen, read the message it ends with and
 * close that message, so several checks can run one after another on one screen.
 */
package com.yx.uilib.diagnosis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.EditText;

import com.yx.corelib.communication.DataService;
import com.yx.corelib.db.AuthorizeDao;
import com.yx.corelib.db.bean.AuthorizeBean;
import com.yx.corelib.xml.model.MDSMenu;
import com.yx.uilib.R;
import com.yx.uilib.customview.InformationDlg;
import com.yx.uilib.diagnosis.activity.AuthorizeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import start.Host;
import stubserver.AntiTheftServices;
import stubserver.StubServer;

import stubvdi.VdiBox;

/** The immobiliser authorization of the sample engine system, from its function. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VdiBox.Link.class)
public class AuthorizeTest {
	/**
	 * A 17-character VIN; the tests shorten it to 15 characters to get the mismatch message.
	 */
	private static final String VIN = "LSVAB4180E2123456";
	/**
	 * 34 characters long; dropping the first one gives 33, which the screen refuses.
	 */
	private static final String ESK = "0123456789ABCDEF0123456789ABCDEF01";

	@Rule
	public Bench bench = new Bench();

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		bench.vehicle("vin " + VIN,
				"system EMS",
				"function EMS_Active count",
				"function Immo_Password antitheft STR_IMMO_PASSWORD");
		bench.loggedInWithBoundBox();
		// Port 0 lets the server take any free port; getPort() then gives the one it took.
		server = new StubServer(0);
		server.start();
		// antiTheftUrl is static, so it is set again before every test to the port of that test's
		// server.
		DataService.antiTheftUrl = "http://127.0.0.1:" + server.getPort() + AntiTheftServices.PATH;
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private Activity authorize() throws Exception {
		Activity screen = Bench.runFunction(bench.functionList(), "防盗匹配");
		assertEquals(AuthorizeActivity.class, screen.getClass());
		return screen;
	}

	private static void set(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** Taps confirm and gives the message the screen shows. */
	private static String confirm(Activity screen) {
		screen.findViewById(R.id.btn_confirm).performClick();
		// The tap must open an alert dialog, or getMessage fails on a null dialog.
		AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
		String message = shadowOf(tip).getMessage().toString();
		// Dismissing the tip keeps it from being mistaken for the next confirm's dialog.
		tip.dismiss();
		return message;
	}

	@Test
	public void authorizationCodeIsRefused() throws Exception {
		Activity screen = authorize();
		// the VIN the vehicle reports is offered
		assertEquals(VIN, ((EditText) screen.findViewById(R.id.vin_code)).getText().toString());
		set(screen, R.id.et_authorize, "7K3M9P2Q5R8T1V4W");
		set(screen, R.id.et_esk, ESK);
		// Inputs of the right form reach the authentication step; it fails, and nothing is stored
		// for the VIN.
		assertEquals(screen.getString(R.string.authentication_failed_input), confirm(screen));
		assertTrue(new AuthorizeDao(screen).getAuthorizeInfoByVIN(VIN) == null);

		screen.findViewById(R.id.btn_cancel).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void wrongInputsAndExpiredAuthorization() throws Exception {
		// Each input is fixed in turn so the next check is reached: empty VIN, 15-character VIN,
		// empty code, 15-character code, empty ESK, 33-character ESK.
		Activity screen = authorize();
		set(screen, R.id.vin_code, "");
		assertEquals(screen.getString(R.string.input_vin), confirm(screen));
		set(screen, R.id.vin_code, "LSVAB4180E21234");
		assertEquals(screen.getString(R.string.vin_no_match), confirm(screen));
		set(screen, R.id.vin_code, VIN);
		assertEquals(screen.getString(R.string.input_authorization_code), confirm(screen));
		set(screen, R.id.et_authorize, "7K3M9P2Q5R8T1V4");
		assertEquals(screen.getString(R.string.authorization_code_no_match), confirm(screen));
		set(screen, R.id.et_authorize, "7K3M9P2Q5R8T1V4W");
		assertEquals(screen.getString(R.string.input_esk_code), confirm(screen));
		set(screen, R.id.et_esk, ESK.substring(1));
		assertEquals(screen.getString(R.string.check_esk_code), confirm(screen));

		// an authorization stored more than an hour ago is not offered again
		AuthorizeBean old = new AuthorizeBean();
		old.setVIN(VIN);
		old.setAuthorizationcode("7K3M9P2Q5R8T1V4W");
		// Two hours ago in milliseconds: 2 × 60 × 60 × 1000 = 7,200,000 before now.
		old.setTickTime(String.valueOf(System.currentTimeMillis() - 2 * 60 * 60 * 1000L));
		new AuthorizeDao(screen).bindAuthorizeInfo(old);
		set(screen, R.id.vin_code, VIN);
		// Entering the VIN again looks up the stored authorization, and the button stays disabled
		// because the authorization is older than an hour.
		assertFalse(screen.findViewById(R.id.get_authrio_code).isEnabled());
	}

	/** Runs the anti-theft password function and gives the message it ends with, closing it. */
	private static String password(Activity functions) throws Exception {
		ListView list = (ListView) functions.findViewById(R.id.list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if ("读取防盗密码".equals(((MDSMenu) list.getAdapter().getItem(i)).getCaption())) {
				((ViewGroup) list.getAdapter().getView(i, null, list)).getChildAt(0).performClick();
			}
		}
		// The function ends in an InformationDlg; waiting until it is showing gives its final
		// message.
		Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof InformationDlg
				&& ShadowDialog.getLatestDialog().isShowing());
		Dialog tip = ShadowDialog.getLatestDialog();
		String message = ((TextView) tip.findViewById(R.id.lab_message)).getText().toString();
		tip.findViewById(R.id.btn_ok).performClick();
		// The pause lets the function finish after OK before the next run starts.
		Host.idle(Duration.ofSeconds(1));
		return message;
	}

	@Test
	public void antiTheftPasswordFromTheServer() throws Exception {
		server.antiTheft.password(VIN, "836215");
		// The message joins the caption and the password the server holds for this VIN with " : ".
		assertEquals("防盗密码 : 836215", password(bench.functionList()));
	}

	@Test
	public void antiTheftPasswordRefusals() throws Exception {
		Activity functions = bench.functionList();
		// the server holds no password for this vehicle
		assertEquals("YX_RP_REQ_PARAM_ERROR", password(functions));
		// With the server down, the request fails and gives the server error code.
		server.stop();
		assertEquals("YX_REQUEST_SERVER_ERROR", password(functions));
		// With no active network, the function stops before making a request.
		shadowOf((ConnectivityManager) functions.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		assertEquals("YX_NO_NETWORK", password(functions));
		// Starting the server again gives tearDown a running server to stop.
		server.start();
	}
}
