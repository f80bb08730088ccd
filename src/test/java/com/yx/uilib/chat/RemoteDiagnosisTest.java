/*
 * Runs the side of a remote diagnosis where this device asks the friend for help and then follows
 * the friend's commands. The server setup matches the other chat test. Friend holds the friend's
 * chat login and the commands this device sends. A request starts from a tap on the friend's row
 * in the chat contact list. Refusal and the session's end show as toasts, and
 * RemoteMessage.isRequest tracks whether a request is active.
 */
package com.yx.uilib.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.yx.corelib.remote.RemoteConstant;
import com.yx.corelib.remote.RemoteMessage;
import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.R;
import com.yx.uilib.diagnosis.Bench;
import com.yx.uilib.diagnosis.activity.ListMenuActivity;
import com.yx.wevan.account.ATSMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import start.Host;
import stubserver.StubServer;

/** Remote diagnosis over chat commands: this device asks a friend, who controls it until the session ends. */
@RunWith(RobolectricTestRunner.class)
public class RemoteDiagnosisTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		Host.signPackage();
		Host.runServices();
		server = new StubServer(0);
		server.start();
		StoragePaths.softwareVersion = "http://127.0.0.1:" + server.getPort() + "/service";
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void askedFromChatTheFriendControlsThisDeviceUntilTheSessionEnds() throws Exception {
		Friend friend = new Friend(server);
		ActivityController<ATSMainActivity> home = Friend.home();
		Activity chat = friend.chat(home);
		// The row is found by the friend's chat account name among the entries shown, so its
		// position doesn't depend on list order.
		int row = ChatTest.shown(chat).indexOf(server.chatAccount(Friend.FRIEND)[0]);
		ListView contacts = ChatTest.findList(chat.getWindow().getDecorView());
		// The tap sends a request whose arg1 is this app's version, which the friend checks
		// against its own.
		contacts.performItemClick(null, row, row);
		assertEquals(RemoteConstant.REQ_CONTORL_REMOTE, friend.last().getCommand());
		assertEquals(Friend.version(), friend.last().getArg1());
		friend.sends(RemoteConstant.CONTORL_REFUSE_SYN, null);
		Host.idle(Duration.ZERO);
		assertEquals(chat.getString(R.string.The_other_party_refused_to_accept), ShadowToast.getTextOfLatestToast());

		contacts.performItemClick(null, row, row);
		friend.sends(RemoteConstant.CONTORL_AGREE_SYN, null);
		// These are checked right after the friend's agreement with no idle in between, so the
		// reply is sent while the command is handled.
		assertTrue(RemoteMessage.isRequest());
		assertEquals(RemoteConstant.REQUEST_AGREE_SYN_CMP, friend.last().getCommand());
		// this device opens its first menu as the friend's does, and the friend moves it from there
		ActivityController<? extends Activity> vehicles = Friend.next(home);
		Bench.click(vehicles.get(), R.id.baic_gridview, 0);
		ActivityController<? extends Activity> systems = Friend.next(vehicles);
		// The friend goes back to its list menu, so this device finishes its systems screen and
		// confirms.
		friend.sends(RemoteConstant.CONTROL_EXECUTIVE_RETURN, ListMenuActivity.class.getName());
		assertTrue(systems.get().isFinishing());
		assertEquals(RemoteConstant.REQUEST_EXECUTIVE_RETURN_CMP, friend.last().getCommand());
		// Finishing only flags the screen, so the test destroys it and brings the vehicles screen
		// back to the front itself.
		systems.pause().stop().destroy();
		vehicles.restart().resume();

		// Ending the session clears the request state, and this device echoes the same command
		// back to the friend.
		friend.sends(RemoteConstant.REQUEST_CANCLE_REMOTE, null);
		Host.idle(Duration.ZERO);
		assertEquals(chat.getString(R.string.remote_diagnosis_over), ShadowToast.getTextOfLatestToast());
		assertFalse(RemoteMessage.isRequest());
		assertEquals(RemoteConstant.REQUEST_CANCLE_REMOTE, friend.last().getCommand());
	}
}
