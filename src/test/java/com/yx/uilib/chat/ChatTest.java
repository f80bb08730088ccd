/*
 * Runs the chat features through the app's screens against a StubServer on a port of its own for
 * each test. Users are created on the server, logged in or registered through the app's screens,
 * and the chat screen is opened from the home screen's chat tile. setUp points the app at the
 * server and clears the logged-in user. tearDown logs out of chat and stops the server, because
 * the chat session lives in the app's statics and would carry over to the next test. Friend lists
 * are read from the chat screen's first ListView and compared with the chat account names the
 * server holds.
 */
package com.yx.uilib.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.easemob.EMCallBack;
import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.R;
import com.yx.uilib.chat.chatui.activity.MainActivity;
import com.yx.uilib.chat.inithx.HxsdkHelper;
import com.yx.uilib.systemsetting.MainSetAccountActivity;
import com.yx.uilib.systemsetting.RegisterActivity;
import com.yx.wevan.account.ATSMainActivity;
import com.yx.wevan.account.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import start.Host;
import stubserver.StubServer;

/** The chat jobs, each from its screen through the chat stand-in to the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
	/**
	 * Log-in names of the two users the tests create on the server.
	 */
	private static final String PHONE = "13800000001";
	private static final String FRIEND = "13800000002";
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		// Each test has a new Application, so Host.runServices also drops the previous test's
		// connections and holds. currentUser is cleared so that no user stays logged in across
		// tests.
		Host.signPackage();
		Host.runServices();
		server = new StubServer(0);
		server.start();
		StoragePaths.softwareVersion = "http://127.0.0.1:" + server.getPort() + "/service";
		StoragePaths.currentUser = null;
	}

	@After
	public void tearDown() {
		// The process ends: so does its chat session, which the app's statics keep.
		HxsdkHelper.logout(new EMCallBack() {
			public void onSuccess() {
			}

			public void onError(int code, String message) {
			}

			public void onProgress(int progress, String status) {
			}
		});
		server.stop();
	}

	@Test
	public void chatTileLogsInToChatAndListsTheFriends() throws Exception {
		server.addUser(PHONE, null, "abc123");
		server.addUser(FRIEND, null, "abc123");
		server.befriend(PHONE, FRIEND);
		logIn(PHONE, "abc123");
		Activity chat = openChat();
		// The chat screen's title is the logged-in user's chat account name, the first entry the
		// server's chatAccount gives for that user.
		assertEquals(server.chatAccount(PHONE)[0], chat.getTitle().toString());
		assertTrue(shown(chat).contains(server.chatAccount(FRIEND)[0]));
	}

	@Test
	public void chatLogInWithAWrongPasswordFails() {
		server.addUser(PHONE, null, "abc123");
		logIn(PHONE, "abc123");
		// Only the chat password is spoiled after a good app log-in, so just the chat log-in can
		// fail.
		StoragePaths.currentUser.setCHATPASSWORD("wrong");
		ATSMainActivity home = Robolectric.buildActivity(ATSMainActivity.class).setup().get();
		home.findViewById(R.id.chat_layout).performClick();
		// The failure toast marks the end of the chat attempt. After it, the chat screen must not
		// have been started, and no start at all also passes.
		Host.waitFor(() -> home.getString(R.string.failure).equals(ShadowToast.getTextOfLatestToast()));
		Intent next = shadowOf(home).getNextStartedActivity();
		assertTrue(next == null || !MainActivity.class.getName().equals(next.getComponent().getClassName()));
	}

	@Test
	public void appLogOutLogsOutOfChatSoTheNextUserChatsAsThemselves() throws Exception {
		server.addUser(PHONE, null, "abc123");
		server.addUser(FRIEND, null, "abc123");
		server.befriend(PHONE, FRIEND);
		logIn(PHONE, "abc123");
		openChat();
		Activity account = Robolectric.buildActivity(MainSetAccountActivity.class).setup().get();
		account.findViewById(R.id.btn_quit).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		// Idling for zero time still runs the posted work and the services that the log-out
		// confirmation set going.
		Host.idle(Duration.ZERO);
		assertNull(StoragePaths.currentUser);

		logIn(FRIEND, "abc123");
		Activity chat = openChat();
		// The second user sees the first as a friend but not themselves, which shows chat was left
		// and entered again as the new user.
		assertEquals(server.chatAccount(FRIEND)[0], chat.getTitle().toString());
		assertTrue(shown(chat).contains(server.chatAccount(PHONE)[0]));
		assertFalse(shown(chat).contains(server.chatAccount(FRIEND)[0]));
	}

	@Test
	public void registeringSyncsTheChatFriendsTheAccountHas() throws Exception {
		server.addUser(FRIEND, null, "abc123");
		Activity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		screen.findViewById(R.id.layout_agree).performClick();
		((EditText) screen.findViewById(R.id.reg_tel_edit)).setText(PHONE);
		((EditText) screen.findViewById(R.id.reg_email_edit)).setText("li@example.com");
		((EditText) screen.findViewById(R.id.reg_password_edit)).setText("abc_123");
		((EditText) screen.findViewById(R.id.reg_password_double_edit)).setText("abc_123");
		screen.findViewById(R.id.reg_register_button).performClick();
		// The friend adds the new account before the app, which waits for its looper, logs into chat.
		for (int i = 0; i < 300 && !befriend(PHONE, FRIEND); i++) {
			// Up to 300 rounds of 100 ms, about 30 s of real time. befriend keeps failing until
			// the registration has made the account on the server.
			Thread.sleep(100);
		}
		// Registration ends the screen with result code 300 and the success toast. The friend
		// added earlier must then be in the chat helper's contacts and in the chat screen's list.
		Host.waitFor(screen::isFinishing);
		assertEquals(300, shadowOf(screen).getResultCode());
		assertEquals(screen.getString(R.string.regidter_success), ShadowToast.getTextOfLatestToast());
		String friend = server.chatAccount(FRIEND)[0];
		assertEquals(friend, HxsdkHelper.getContactList().get(friend).getUsername());
		assertTrue(shown(Robolectric.buildActivity(MainActivity.class).setup().get()).contains(friend));
	}

	/** Makes the two friends on the server; false while the first has no account yet. */
	private boolean befriend(String loginName, String otherLoginName) {
		try {
			// Only a NullPointerException counts as a missing account. Any other exception from
			// the server still propagates.
			server.befriend(loginName, otherLoginName);
			return true;
		} catch (NullPointerException e) {
			return false;
		}
	}

	/** Taps the home screen's chat tile and opens the chat screen it starts. */
	private static Activity openChat() throws Exception {
		return openChat(Robolectric.buildActivity(ATSMainActivity.class).setup().get());
	}

	static Activity openChat(ATSMainActivity home) throws Exception {
		home.findViewById(R.id.chat_layout).performClick();
		// peekNextStartedActivity leaves the intent queued so Host.nextScreen can take it next.
		// The wait holds until the head of the queue is the chat MainActivity.
		Host.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null
				&& MainActivity.class.getName().equals(shadowOf(home).peekNextStartedActivity().getComponent().getClassName()));
		return Host.screen(Host.nextScreen(home)).setup().get();
	}

	static List<String> shown(Activity chat) {
		List<String> names = new ArrayList<String>();
		// Item texts come from String.valueOf of each adapter item. A screen with no ListView
		// fails here with a NullPointerException.
		ListView view = findList(chat.getWindow().getDecorView());
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			names.add(String.valueOf(view.getAdapter().getItem(i)));
		}
		return names;
	}

	/**
	 * Depth first with children in order, it returns the first ListView met, the root included, or
	 * null when the tree has none.
	 */
	static ListView findList(android.view.View v) {
		if (v instanceof ListView) {
			return (ListView) v;
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				ListView found = findList(((android.view.ViewGroup) v).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Logs in from the log-in screen, as the user does before the chat jobs. */
	static void logIn(String account, String password) {
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_login_account)).setText(account);
		((EditText) login.findViewById(R.id.et_login_password)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		// A successful log-in finishes the log-in screen. A failed one leaves it open, and waitFor
		// then fails after its 300 rounds.
		Host.waitFor(login::isFinishing);
	}
}
