/*
 * Runs the side of a remote diagnosis where the friend asks to control this device, through the
 * Friend helper. Each test starts the stub server, points the software version address at it and
 * stops it afterwards. The friend's commands go out over chat, and this device's answers land in
 * the friend's received list, where the test reads the latest one. Host.idle runs queued work
 * before each effect is checked.
 */
package com.yx.uilib.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.TextView;

import com.yx.corelib.remote.RemoteConstant;
import com.yx.corelib.remote.RemoteMessage;
import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.R;
import com.yx.wevan.account.ATSMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import start.Host;
import stubserver.StubServer;

/** Remote diagnosis over chat commands: a friend asks, and this device's user controls the friend's. */
@RunWith(RobolectricTestRunner.class)
public class RemoteControlTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		Host.signPackage();
		Host.runServices();
		// The port is read back from the server after it starts, so the address below uses
		// whatever port the server bound.
		server = new StubServer(0);
		server.start();
		StoragePaths.softwareVersion = "http://127.0.0.1:" + server.getPort() + "/service";
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void aFriendsRequestIsAgreedAndTheFriendsScreenMovesWithThisOne() throws Exception {
		// The constructor adds both users and logs this device's user in, so it has to run before
		// the home screen is built.
		Friend friend = new Friend(server);
		ActivityController<ATSMainActivity> home = Friend.home();
		friend.chat(home);
		// An old version string, so this device answers with VERSION_NO_MATCH instead of asking
		// its user.
		friend.sends(RemoteConstant.REQ_CONTORL_REMOTE, "0.9");
		Host.idle(Duration.ZERO);
		assertEquals(RemoteConstant.VERSION_NO_MATCH, friend.last().getCommand());
		// With the app's own version, the request reaches the user as a question dialog.
		friend.sends(RemoteConstant.REQ_CONTORL_REMOTE, Friend.version());
		Host.idle(Duration.ZERO);
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals(home.get().getString(R.string.str_chat_dlg_control_question),
				((TextView) ask.findViewById(R.id.lab_message)).getText().toString());
		ask.findViewById(R.id.btn_no).performClick();
		assertEquals(RemoteConstant.CONTORL_REFUSE_SYN, friend.last().getCommand());

		friend.sends(RemoteConstant.REQ_CONTORL_REMOTE, Friend.version());
		Host.idle(Duration.ZERO);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		assertEquals(RemoteConstant.CONTORL_AGREE_SYN, friend.last().getCommand());
		assertTrue(RemoteMessage.isControl());
		// The friend acknowledges the agreement; after that, the test follows the screen home
		// started.
		friend.sends(RemoteConstant.REQUEST_AGREE_SYN_CMP, null);
		Host.idle(Duration.ZERO);
		// Friend.next opens the screen home started and stops home, as the host would.
		Activity vehicles = Friend.next(home).get();
		// leaving this screen takes the friend's back first; the friend's confirmation closes it here
		vehicles.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle(Duration.ZERO);
		// The back press reports the screen's class name to the friend, and the screen stays open
		// until the friend answers.
		assertEquals(RemoteConstant.CONTROL_EXECUTIVE_RETURN, friend.last().getCommand());
		assertEquals(vehicles.getClass().getName(), friend.last().getArg1());
		assertFalse(vehicles.isFinishing());
		// The friend's answer finishes the screen at once; no idle runs before the check.
		friend.sends(RemoteConstant.REQUEST_EXECUTIVE_RETURN_CMP, null);
		assertTrue(vehicles.isFinishing());
	}
}
